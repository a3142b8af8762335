package com.example.cyymall.nets.responseBean.cart;

import java.util.List;

/**
 * 购物车中的一行商品。这里只有购物车页面直接读写的字段。
 */
public class PromoBean {
    private String skuId;
    private String skuCode;
    private String skuName;
    private String skuPrefix;
    private int skuQty;           // 数量
    private boolean selectFlag;   // 是否勾选
    private List<PromoBean> limitSplitSubList;  // 限购拆分出的子行

    public String getSkuId() {
        return skuId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getSkuPrefix() {
        return skuPrefix;
    }

    public int getSkuQty() {
        return skuQty;
    }

    public void setSkuQty(int skuQty) {
        this.skuQty = skuQty;
    }

    public boolean getSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(boolean selectFlag) {
        this.selectFlag = selectFlag;
    }

    public List<PromoBean> getLimitSplitSubList() {
        return limitSplitSubList;
    }
}
