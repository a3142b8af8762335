/*
 * Holds a paged query of four int fields, each with a getter and setter, and any field never set
 * reads as 0.
 */
package com.example.cyymall.nets.requestBean;

/**
 * 常购商品（买过的商品）分页请求。
 * Kotlin 以属性方式赋值（purchaseReq.siteId = ...），所以 getter 也要有。
 */
public class PurchaseReq {
    /**
     * All four fields are primitives, so there is no absent state, and an unset siteId or shopId
     * cannot be told apart from id 0.
     */
    private int siteId;
    private int shopId;
    private int pageNum;
    private int pageSize;

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
