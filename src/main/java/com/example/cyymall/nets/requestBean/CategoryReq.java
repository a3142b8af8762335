/*
 * Uses boxed Integer ids, unlike the int ids in the other requests, so an unset id can be told
 * apart from 0.
 */
package com.example.cyymall.nets.requestBean;

/**
 * 按门店、站点查询的通用请求（分类、弹窗、预约规则等）。没设置的 id 为 null，序列化时不出现在 JSON 里。
 * publishTarget 为投放对象（shop 或 tourist），channel 为渠道，sign 为手机号或设备标识。
 */
public class CategoryReq {
    private Integer shopId;
    private Integer siteId;
    private String publishTarget;
    private String channel;
    private String sign;

    /**
     * Passing null clears the id again, so it drops out of the JSON.
     */
    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public void setPublishTarget(String publishTarget) {
        this.publishTarget = publishTarget;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
