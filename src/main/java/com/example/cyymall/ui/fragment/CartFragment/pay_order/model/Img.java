/*
 * Holds one image address, with only a no-argument constructor and a getter.
 */
package com.example.cyymall.ui.fragment.CartFragment.pay_order.model;

/**
 * 配送要求里的一张图片。
 */
public class Img {
    private String imgUrl;

    public Img() {
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
