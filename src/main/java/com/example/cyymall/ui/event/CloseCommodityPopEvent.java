package com.example.cyymall.ui.event;

/**
 * 关闭专区商品弹窗（CommodityPopup）。Has no fields; the event's type alone carries the meaning.
 */
public class CloseCommodityPopEvent implements CyyBaseEvent {

}
