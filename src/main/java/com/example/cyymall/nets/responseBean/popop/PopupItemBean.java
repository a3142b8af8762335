package com.example.cyymall.nets.responseBean.popop;

/**
 * 营销弹窗中的一项。popLink 为点击后跳转的小程序式路径，如 /pages/home/home。
 */
public class PopupItemBean {
    private String popLink;

    public String getPopLink() {
        return popLink;
    }
}
