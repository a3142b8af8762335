/*
 * A mutable pair of an attachment kind and its address. It can be built empty and filled by
 * setters, or built in one step with the two-argument constructor.
 */
package com.example.cyymall.ui.fragment.CartFragment.pay_order.model;

/**
 * 配送要求的一个附件：type 0 图片，1 视频；url 为上传后的地址。
 */
public class PicOrVideoFile {
    private int type;
    private String url;

    public PicOrVideoFile() {
    }

    public PicOrVideoFile(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
