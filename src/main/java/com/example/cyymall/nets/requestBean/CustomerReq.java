/*
 * Set-only record of one user action, with its site, shop, member and channel.
 */
package com.example.cyymall.nets.requestBean;

/**
 * 服务记录（如点击客服 click-service）。没设置的 id 为 null，序列化时不出现在 JSON 里。
 */
public class CustomerReq {
    private Integer siteId;
    private Integer shopId;
    private Integer memberId;
    private String behavior;
    private String channel;

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    /**
     * This setter takes a primitive int, so once it is called memberId can no longer be null,
     * while the site and shop setters still accept null.
     */
    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
