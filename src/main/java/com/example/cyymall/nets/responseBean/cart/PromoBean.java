/*
 * Models one cart row that is read mostly through getters. Only the quantity and the selection
 * flag can be changed, so the page can edit a row in place. Rows split off by purchase limits nest
 * as PromoBean children, so one row can hold a tree of rows. getSkuPrefix is the only computed
 * value, and it gives a non-null key for any row.
 */
package com.example.cyymall.nets.responseBean.cart;

import java.util.List;

/**
 * 购物车中的一行商品（也用于促销的换购商品）。这里只有购物车页面读写和埋点上报用到的字段。
 * 价格单位为元；skuPrefix 是服务端给每一行的标识（skuCode-skuId），同一 sku 的限购拆分行各有自己的 skuId 和 skuPrefix。
 */
public class PromoBean {
    /**
     * skuId is kept as a String so it can be null, and getSkuPrefix then uses an empty string in
     * its place.
     */
    private String skuId;
    private String skuCode;
    private String skuName;
    private String skuPrefix;
    private int skuQty;           // 数量
    private boolean selectFlag;   // 是否勾选
    /**
     * This list may be null, and its getter returns it as stored, without the empty-list default
     * that CartBean and PromoInfoBean apply.
     */
    private List<PromoBean> limitSplitSubList;  // 限购拆分出的子行
    private String imgUrl;
    private String skuSaleUnit;   // 销售单位
    private int skuSpecNum;       // 规格数
    private double listPrice;     // 划线价
    private double salePrice;     // 售价
    private double exchangePrice; // 换购价
    private double promoPrice;    // 促销价
    private String status;        // 可售状态：normal、off.sell（下架）、off.stock（缺货）
    private int stockQty;         // 库存
    private long addTime;         // 加入时间（毫秒）
    /**
     * These flags, like the other fields without setters, only ever hold what the parsed response
     * carried.
     */
    private boolean canBuyFlag;
    private boolean firstBuyFlag;
    private boolean freeShippingFlag;
    private boolean invalidateFlag;
    private int isPreSell;
    private String itemGoodFlag;
    private int limitQty;         // 限购数量
    private int maxSkuQty;        // 最大购买数量
    private int minPurchase;      // 起购数量
    private int minSaleUnit;
    private int overSkuQty;       // 超出限购的数量
    private boolean preSaleFlag;
    private int rowNum;

    public String getSkuId() {
        return skuId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getSkuName() {
        return skuName;
    }

    /**
     * 服务端给的行标识。没有时（不是从购物车来的商品，如凑单、换购商品）按服务端同样的规则
     * 取 skuCode + "-" + skuId，与购物车里该商品的（非拆分）行相同；连 skuCode 也没有时为空字符串。从不返回 null。
     */
    public String getSkuPrefix() {
        // A value given by the server always wins when it is non-null, even if it is an empty
        // string.
        if (skuPrefix != null) {
            return skuPrefix;
        }
        // Worked cases for the fallback: skuCode "A01" with skuId "7" gives "A01-7", skuCode "A01"
        // with a null skuId gives "A01-", and a null skuCode gives "" whatever skuId is.
        return skuCode == null ? "" : skuCode + "-" + (skuId == null ? "" : skuId);
    }

    public int getSkuQty() {
        return skuQty;
    }

    /**
     * This setter changes a row's count locally, and nothing in this class checks the new value
     * against limitQty, maxSkuQty, minPurchase or stockQty.
     */
    public void setSkuQty(int skuQty) {
        this.skuQty = skuQty;
    }

    public boolean getSelectFlag() {
        return selectFlag;
    }

    /**
     * Selection is the only other state the page can change, and the setter stores the flag as
     * given.
     */
    public void setSelectFlag(boolean selectFlag) {
        this.selectFlag = selectFlag;
    }

    /**
     * Returns the stored list directly, so it can be null, and changes made to it change this row.
     */
    public List<PromoBean> getLimitSplitSubList() {
        return limitSplitSubList;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSkuSaleUnit() {
        return skuSaleUnit;
    }

    public int getSkuSpecNum() {
        return skuSpecNum;
    }

    public double getListPrice() {
        return listPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public double getExchangePrice() {
        return exchangePrice;
    }

    public double getPromoPrice() {
        return promoPrice;
    }

    public String getStatus() {
        return status;
    }

    public int getStockQty() {
        return stockQty;
    }

    public long getAddTime() {
        return addTime;
    }

    public boolean getCanBuyFlag() {
        return canBuyFlag;
    }

    public boolean isFirstBuyFlag() {
        return firstBuyFlag;
    }

    public boolean getFreeShippingFlag() {
        return freeShippingFlag;
    }

    public boolean getInvalidateFlag() {
        return invalidateFlag;
    }

    /**
     * isPreSell is an int while preSaleFlag is a boolean, and the class does not keep the two
     * consistent with each other.
     */
    public int getIsPreSell() {
        return isPreSell;
    }

    public String getItemGoodFlag() {
        return itemGoodFlag;
    }

    public int getLimitQty() {
        return limitQty;
    }

    public int getMaxSkuQty() {
        return maxSkuQty;
    }

    public int getMinPurchase() {
        return minPurchase;
    }

    public int getMinSaleUnit() {
        return minSaleUnit;
    }

    public int getOverSkuQty() {
        return overSkuQty;
    }

    public boolean getPreSaleFlag() {
        return preSaleFlag;
    }

    public int getRowNum() {
        return rowNum;
    }
}
