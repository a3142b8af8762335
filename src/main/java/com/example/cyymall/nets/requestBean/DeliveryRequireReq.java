package com.example.cyymall.nets.requestBean;

/**
 * 保存门店的配送要求：id 为门店 id（没设置时不出现在 JSON 里），deliverGuide 为 DeliverGuide 的 JSON 文本，
 * checkTMSOrder 为 "1" 时同时改到门店未配送完的订单上。
 */
public class DeliveryRequireReq {
    private Integer id;
    private String checkTMSOrder;
    private String deliverGuide;

    public void setId(int id) {
        this.id = id;
    }

    public void setCheckTMSOrder(String checkTMSOrder) {
        this.checkTMSOrder = checkTMSOrder;
    }

    public void setDeliverGuide(String deliverGuide) {
        this.deliverGuide = deliverGuide;
    }
}
