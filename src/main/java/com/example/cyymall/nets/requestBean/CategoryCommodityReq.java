/*
 * Set-only holder for one page of a category's items at a site and shop. Unset ints stay 0, and
 * with no getters the values leave only through serialization or reflection.
 */
package com.example.cyymall.nets.requestBean;

/**
 * 分类商品列表请求：categoryId 为二级分类（分组）的 id，第 pageNum 页（从 1 起）、每页 pageSize 条。
 */
public class CategoryCommodityReq {
    private int categoryId;
    private int pageNum;
    private int pageSize;
    private int shopId;
    private int siteId;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * The default pageNum of 0 is below the first page, which is 1, so set it before sending.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }
}
