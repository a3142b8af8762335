/*
 * Holds two optional ids set through setters, and the boxed Integer fields keep "not set" distinct
 * from 0.
 */
package com.example.cyymall.nets.requestBean;

/**
 * 消息查询请求。没设置的 id 为 null，序列化时不出现在 JSON 里。
 */
public class MessageReq {
    private Integer shopId;
    private Integer siteId;

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }
}
