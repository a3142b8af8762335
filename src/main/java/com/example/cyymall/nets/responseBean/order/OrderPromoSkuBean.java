/*
 * Describes a SKU offered under an order promotion, with its price, quantity and limit fields,
 * plus a list of LimitSplitSubListBean entries. Those entries repeat the same SKU fields and add
 * bundle, quantity, stock and selection data. Each entry holds its own limitSplitSubList, so
 * entries can nest to any depth. String getters return an empty string instead of null, and list
 * getters create, store and return an empty list, so callers can read a partly filled object
 * without null checks. Both classes implement Serializable, so every nested entry must stay
 * serializable for the whole tree to be written.
 */
package com.example.cyymall.nets.responseBean.order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderPromoSkuBean implements Serializable {

    /**
     * Numeric fields here are primitive ints, so a field that is never set keeps Java's default 0
     * and cannot be told apart from a real zero.
     */
    private int addTime;
    private int isPreSell;
    private int skuId;
    private String skuSaleUnit;//规格单位
    private int overSkuQty;
    private int listPrice;

    /**
     * limitType and the other String fields are read through getters that map null to an empty
     * string, so callers should test with isEmpty rather than for null.
     */
    private String limitType;
    private String skuName;//商品名称
    private int exchangePrice;
    private int salePrice;
    private String skuCode;
    private int advanceArriveItemId;
    private String advanceItemId;//预约规格ID
    private String status;//可售状态
    private int promoPrice; //加价兑换基础加价价格
    private String skuPriceFlag;//规格价格标志
    /**
     * Top-level sub-entries; read them through getLimitSplitSubList, which never returns null.
     */
    private List<LimitSplitSubListBean> limitSplitSubList;

    public String getSkuName() {
        // Returns "" for null, so an omitted name and an empty name look the same to callers.
        return skuName == null ? "" : skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuCode() {
        return skuCode == null ? "" : skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuSaleUnit() {
        return skuSaleUnit == null ? "" : skuSaleUnit;
    }

    public void setSkuSaleUnit(String skuSaleUnit) {
        this.skuSaleUnit = skuSaleUnit;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public int getListPrice() {
        return listPrice;
    }

    public void setListPrice(int listPrice) {
        this.listPrice = listPrice;
    }

    /**
     * exchangePrice, salePrice, listPrice and promoPrice are separate stored values; no getter
     * derives one from another.
     */
    public int getExchangePrice() {
        return exchangePrice;
    }

    public void setExchangePrice(int exchangePrice) {
        this.exchangePrice = exchangePrice;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getIsPreSell() {
        return isPreSell;
    }

    public void setIsPreSell(int isPreSell) {
        this.isPreSell = isPreSell;
    }

    public int getOverSkuQty() {
        return overSkuQty;
    }

    public void setOverSkuQty(int overSkuQty) {
        this.overSkuQty = overSkuQty;
    }

    public int getAddTime() {
        return addTime;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public String getLimitType() {
        return limitType == null ? "" : limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public String getSkuPriceFlag() {
        return skuPriceFlag == null ? "" : skuPriceFlag;
    }

    public void setSkuPriceFlag(String skuPriceFlag) {
        this.skuPriceFlag = skuPriceFlag;
    }

    public int getAdvanceArriveItemId() {
        return advanceArriveItemId;
    }

    public void setAdvanceArriveItemId(int advanceArriveItemId) {
        this.advanceArriveItemId = advanceArriveItemId;
    }

    public String getAdvanceItemId() {
        return advanceItemId == null ? "" : advanceItemId;
    }

    public void setAdvanceItemId(String advanceItemId) {
        this.advanceItemId = advanceItemId;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPromoPrice() {
        return promoPrice;
    }

    public void setPromoPrice(int promoPrice) {
        this.promoPrice = promoPrice;
    }

    public List<LimitSplitSubListBean> getLimitSplitSubList() {
        // Creates and stores an empty list on the first read of a null field, so later reads
        // return the same list object and additions made through it stay in this bean. Calling
        // setLimitSplitSubList(null) gives a fresh empty list on the next read.
        if (limitSplitSubList == null) {
            limitSplitSubList = new ArrayList<>();
        }
        return limitSplitSubList;
    }

    public void setLimitSplitSubList(List<LimitSplitSubListBean> limitSplitSubList) {
        this.limitSplitSubList = limitSplitSubList;
    }


    /**
     * Sub-entry of a promoted SKU. It repeats the parent's SKU and price fields and adds a bundle
     * code, maximum and chosen quantity, stock, free-shipping and selection flags, plus its own
     * child list, so entries form a tree.
     */
    public static class LimitSplitSubListBean implements Serializable {
        private int addTime;
        private int advanceArriveItemId;
        private String advanceItemId;//预约规格ID
        private String bundlePromotionCode;//加价购组合码
        private int exchangePrice;//换购价格
        private int isPreSell;
        private int listPrice;
        private String limitType;//限购设置类型
        private int maxSkuQty;//最大购买数量
        private int overSkuQty;
        private int promoPrice; //加价兑换基础加价价格
        private int salePrice;//原售卖价格
        private String skuCode;
        private int skuId;//规格ID
        private String skuName;//商品名称
        private String skuPriceFlag;//规格价格标志
        private String skuSaleUnit;//规格单位
        private String status;//可售状态
        /**
         * Primitive booleans default to false, so an entry with no flag set counts as neither
         * free-shipping nor selected.
         */
        private boolean freeShippingFlag;
        private int stockQty;
        private boolean selectFlag;
        private int skuQty;
        private String itemGoodFlag;//商品状态标志
        /**
         * Children of the same type, so the structure nests to any depth; each level's getter
         * creates its empty list only when that level is read.
         */
        private List<LimitSplitSubListBean> limitSplitSubList;

        public String getSkuName() {
            return skuName == null ? "" : skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getSkuCode() {
            return skuCode == null ? "" : skuCode;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public String getSkuSaleUnit() {
            return skuSaleUnit == null ? "" : skuSaleUnit;
        }

        public void setSkuSaleUnit(String skuSaleUnit) {
            this.skuSaleUnit = skuSaleUnit;
        }

        public int getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(int salePrice) {
            this.salePrice = salePrice;
        }

        public int getListPrice() {
            return listPrice;
        }

        public void setListPrice(int listPrice) {
            this.listPrice = listPrice;
        }

        public int getExchangePrice() {
            return exchangePrice;
        }

        public void setExchangePrice(int exchangePrice) {
            this.exchangePrice = exchangePrice;
        }

        public int getStockQty() {
            return stockQty;
        }

        public void setStockQty(int stockQty) {
            this.stockQty = stockQty;
        }

        public int getSkuQty() {
            return skuQty;
        }

        /**
         * Stores any int as given, with no check against stockQty or maxSkuQty.
         */
        public void setSkuQty(int skuQty) {
            this.skuQty = skuQty;
        }

        public boolean isSelectFlag() {
            // Plain stored flag with no side effects; changing it does not touch skuQty or any
            // child entry.
            return selectFlag;
        }

        public void setSelectFlag(boolean selectFlag) {
            this.selectFlag = selectFlag;
        }


        public String getItemGoodFlag() {
            // Like every String getter here, it maps null to "", so the flag can be compared with
            // equals without a null check.
            return itemGoodFlag == null ? "" : itemGoodFlag;
        }

        public void setItemGoodFlag(String itemGoodFlag) {
            this.itemGoodFlag = itemGoodFlag;
        }

        public boolean isFreeShippingFlag() {
            return freeShippingFlag;
        }

        public void setFreeShippingFlag(boolean freeShippingFlag) {
            this.freeShippingFlag = freeShippingFlag;
        }

        public String getBundlePromotionCode() {
            // Empty string when no bundle code was set.
            return bundlePromotionCode == null ? "" : bundlePromotionCode;
        }

        public void setBundlePromotionCode(String bundlePromotionCode) {
            this.bundlePromotionCode = bundlePromotionCode;
        }

        public int getMaxSkuQty() {
            // Returns the stored maximum as is, or 0 when it is unset.
            return maxSkuQty;
        }

        public void setMaxSkuQty(int maxSkuQty) {
            this.maxSkuQty = maxSkuQty;
        }

        public int getSkuId() {
            return skuId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public int getIsPreSell() {
            return isPreSell;
        }

        public void setIsPreSell(int isPreSell) {
            this.isPreSell = isPreSell;
        }

        public int getOverSkuQty() {
            return overSkuQty;
        }

        public void setOverSkuQty(int overSkuQty) {
            this.overSkuQty = overSkuQty;
        }

        public int getAddTime() {
            return addTime;
        }

        public void setAddTime(int addTime) {
            this.addTime = addTime;
        }

        public String getLimitType() {
            return limitType == null ? "" : limitType;
        }

        public void setLimitType(String limitType) {
            this.limitType = limitType;
        }

        public String getSkuPriceFlag() {
            return skuPriceFlag == null ? "" : skuPriceFlag;
        }

        public void setSkuPriceFlag(String skuPriceFlag) {
            this.skuPriceFlag = skuPriceFlag;
        }

        public int getAdvanceArriveItemId() {
            return advanceArriveItemId;
        }

        public void setAdvanceArriveItemId(int advanceArriveItemId) {
            this.advanceArriveItemId = advanceArriveItemId;
        }

        public String getAdvanceItemId() {
            return advanceItemId == null ? "" : advanceItemId;
        }

        public void setAdvanceItemId(String advanceItemId) {
            this.advanceItemId = advanceItemId;
        }

        public String getStatus() {
            // Empty string rather than null when the sale status is absent.
            return status == null ? "" : status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getPromoPrice() {
            return promoPrice;
        }

        public void setPromoPrice(int promoPrice) {
            this.promoPrice = promoPrice;
        }

        public List<LimitSplitSubListBean> getLimitSplitSubList() {
            // Same lazy creation as the outer getter, so walking a tree with getLimitSplitSubList
            // never hits null at any level, and each visited leaf is left holding a stored empty
            // list.
            if (limitSplitSubList == null) {
                limitSplitSubList = new ArrayList<>();
            }
            return limitSplitSubList;
        }

        public void setLimitSplitSubList(List<LimitSplitSubListBean> limitSplitSubList) {
            // Passing null is allowed; the next get call replaces it with a new empty list.
            this.limitSplitSubList = limitSplitSubList;
        }
    }
}
