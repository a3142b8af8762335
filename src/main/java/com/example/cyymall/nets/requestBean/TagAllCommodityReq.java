/*
 * Holds a cursor-paged zone query built only through setters. The boxed shopId and siteId can stay
 * null, while the primitive categoryId and pageSize default to 0.
 */
package com.example.cyymall.nets.requestBean;

/**
 * 分组下各专区的商品（按游标翻页）：categoryId 为分组 id，zoneKey 为空或 all 时是分组的全部专区，
 * 否则只有该专区；每页 pageSize 个专区，afterKey 为上一页返回的游标（第一页不设）。
 * 没设置的 id 为 null，序列化时不出现在 JSON 里（游客请求不带门店、站点）。
 */
public class TagAllCommodityReq {
    private int categoryId;
    private Integer shopId;
    private Integer siteId;
    private int pageSize;
    /**
     * This field stays null until it is set, and that null value is the first-page state.
     */
    private String afterKey;
    private String zoneKey;

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setAfterKey(String afterKey) {
        this.afterKey = afterKey;
    }

    public void setZoneKey(String zoneKey) {
        this.zoneKey = zoneKey;
    }
}
