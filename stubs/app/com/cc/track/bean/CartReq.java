/*
 * Holds a cart-change event whose item list and mode are set through setters, while each row's
 * fields are fixed once in the positional constructor; nothing reads them back except toString,
 * which prints every field so that logging the event shows the whole cart, with null for any field
 * never set.
 */
package com.cc.track.bean;

import java.util.ArrayList;

/**
 * Stand-in for the com.cc.track analytics SDK, which no registry serves: a cart-change event (the
 * cart's items after an edit and the edit mode, e.g. "delete"), which Track.trackUpdateCar records
 * to the log.
 */
public class CartReq {
    private ArrayList<CartItemList> cartItemList;
    private String cartModel;

    public void setCartItemList(ArrayList<CartItemList> cartItemList) {
        this.cartItemList = cartItemList;
    }

    public void setCartModel(String cartModel) {
        this.cartModel = cartModel;
    }

    @Override
    public String toString() {
        return "{cartModel=" + cartModel + ", cartItemList=" + cartItemList + "}";
    }

    /**
     * One cart row, given positionally. Values whose type the app's cart bean decides (flags,
     * quantities, row number) are taken as Object, so any of its field types fits; they are only
     * recorded.
     */
    public static class CartItemList {
        private final Long addTime;
        private final Object canBuyFlag;
        private final int exchangePrice;
        private final boolean firstBuyFlag;
        private final Object freeShippingFlag;
        private final String imgUrl;
        private final Object invalidateFlag;
        private final Object isPreSell;
        private final Object itemGoodFlag;
        private final Object limitQty;
        private final Double listPrice;
        private final Object maxSkuQty;
        private final Object minPurchase;
        private final Object minSaleUnit;
        private final Object overSkuQty;
        private final Object preSaleFlag;
        private final int promoPrice;
        private final Object rowNum;
        private final Double salePrice;
        private final Object selectFlag;
        private final String skuCode;
        private final Object skuId;
        private final String skuName;
        private final String skuPrefix;
        private final Object skuQty;
        private final String skuSaleUnit;
        private final Object skuSpecNum;
        private final String status;
        private final Object stockQty;

        public CartItemList(Long addTime, Object canBuyFlag, int exchangePrice, boolean firstBuyFlag,
                            Object freeShippingFlag, String imgUrl, Object invalidateFlag, Object isPreSell,
                            Object itemGoodFlag, Object limitQty, Double listPrice, Object maxSkuQty,
                            Object minPurchase, Object minSaleUnit, Object overSkuQty, Object preSaleFlag,
                            int promoPrice, Object rowNum, Double salePrice, Object selectFlag,
                            String skuCode, Object skuId, String skuName, String skuPrefix, Object skuQty,
                            String skuSaleUnit, Object skuSpecNum, String status, Object stockQty) {
            this.addTime = addTime;
            this.canBuyFlag = canBuyFlag;
            this.exchangePrice = exchangePrice;
            this.firstBuyFlag = firstBuyFlag;
            this.freeShippingFlag = freeShippingFlag;
            this.imgUrl = imgUrl;
            this.invalidateFlag = invalidateFlag;
            this.isPreSell = isPreSell;
            this.itemGoodFlag = itemGoodFlag;
            this.limitQty = limitQty;
            this.listPrice = listPrice;
            this.maxSkuQty = maxSkuQty;
            this.minPurchase = minPurchase;
            this.minSaleUnit = minSaleUnit;
            this.overSkuQty = overSkuQty;
            this.preSaleFlag = preSaleFlag;
            this.promoPrice = promoPrice;
            this.rowNum = rowNum;
            this.salePrice = salePrice;
            this.selectFlag = selectFlag;
            this.skuCode = skuCode;
            this.skuId = skuId;
            this.skuName = skuName;
            this.skuPrefix = skuPrefix;
            this.skuQty = skuQty;
            this.skuSaleUnit = skuSaleUnit;
            this.skuSpecNum = skuSpecNum;
            this.status = status;
            this.stockQty = stockQty;
        }

        @Override
        public String toString() {
            return "{addTime=" + addTime + ", canBuyFlag=" + canBuyFlag + ", exchangePrice=" + exchangePrice
                    + ", firstBuyFlag=" + firstBuyFlag + ", freeShippingFlag=" + freeShippingFlag
                    + ", imgUrl=" + imgUrl + ", invalidateFlag=" + invalidateFlag + ", isPreSell=" + isPreSell
                    + ", itemGoodFlag=" + itemGoodFlag + ", limitQty=" + limitQty + ", listPrice=" + listPrice
                    + ", maxSkuQty=" + maxSkuQty + ", minPurchase=" + minPurchase + ", minSaleUnit=" + minSaleUnit
                    + ", overSkuQty=" + overSkuQty + ", preSaleFlag=" + preSaleFlag + ", promoPrice=" + promoPrice
                    + ", rowNum=" + rowNum + ", salePrice=" + salePrice + ", selectFlag=" + selectFlag
                    + ", skuCode=" + skuCode + ", skuId=" + skuId + ", skuName=" + skuName
                    + ", skuPrefix=" + skuPrefix + ", skuQty=" + skuQty + ", skuSaleUnit=" + skuSaleUnit
                    + ", skuSpecNum=" + skuSpecNum + ", status=" + status + ", stockQty=" + stockQty + "}";
        }
    }
}
