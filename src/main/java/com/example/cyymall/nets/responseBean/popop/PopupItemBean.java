/*
 * An element of PopupBean's popList; both strings come straight from the response and are null
 * when absent.
 */
package com.example.cyymall.nets.responseBean.popop;

/**
 * 营销弹窗中的一项。imgUrl 为图片地址；popLink 为点击后跳转的小程序式路径，如 /pages/home/home。
 */
public class PopupItemBean {
    private String imgUrl;
    private String popLink;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPopLink() {
        return popLink;
    }
}
