/*
 * Holds a setter-only query for a group's zones, where categoryId is a primitive that reads 0 if
 * never set, unlike the nullable shop and site ids.
 */
package com.example.cyymall.nets.requestBean;

/**
 * 分组的专区列表请求：categoryId 为分组 id。没设置的 id 为 null，序列化时不出现在 JSON 里。
 */
public class ZoneTagReq {
    private Integer shopId;
    private Integer siteId;
    private int categoryId;

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
