/*
 * Read-only holder for the jump data attached to a push message; the fields are filled by JSON
 * parsing, since nothing here sets them and the getters return them as parsed.
 */
package com.example.cyymall.nets.responseBean.message;

/**
 * 推送消息附带的跳转信息，由 JSON 解析得到。
 */
public class MessageTypeBean {
    private String templateType;  // 消息模板类型，如 coupon.get、order.delivery
    private String orderId;
    private String skuName;
    private String verifyResult;  // shop.apply.result 的审核结果：ok / fail

    public String getTemplateType() {
        return templateType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getVerifyResult() {
        return verifyResult;
    }
}
