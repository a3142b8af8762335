/*
 * Holds a notice query whose channel, audience, site and slot are fixed by the constructor and
 * cannot be changed afterwards.
 */
package com.example.cyymall.nets.requestBean;

/**
 * 站点公告请求：某站点某位置（type，如 sku_top、sku_foot）的公告。
 * 游客的 siteId 为 0，publishTarget 为 tourist。
 */
public class NoticeReq {
    private String channel;
    private String publishTarget;
    private int siteId;
    private String type;

    /**
     * No argument is checked, so each value is stored exactly as passed.
     */
    public NoticeReq(String channel, String publishTarget, int siteId, String type) {
        this.channel = channel;
        this.publishTarget = publishTarget;
        this.siteId = siteId;
        this.type = type;
    }
}
