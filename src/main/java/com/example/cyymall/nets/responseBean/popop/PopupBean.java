package com.example.cyymall.nets.responseBean.popop;

/**
 * 营销弹窗。调用方只判断有没有，不读其中的字段。
 */
public class PopupBean {
}
