/*
 * Carries a shop-list query in three fields that callers fill through setters, and nothing in the
 * class reads them back.
 */
package com.example.cyymall.nets.requestBean;

/**
 * 当前会员的门店列表请求：按名称 shopName 过滤（空为全部），第 pageNum 页（从 1 起）、每页 pageSize 个。
 */
public class GetShopReq {
    private String shopName;
    /**
     * If never set, pageNum and pageSize stay at Java's default of 0.
     */
    private int pageNum;
    private int pageSize;

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
