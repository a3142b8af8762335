/*
 * Request that pairs a site and shop with a cart operation and the AddCartBean lines it applies
 * to. siteId and shopId default to 0, and cartModel and cartItemList default to null, until set.
 */
package com.example.cyymall.nets.requestBean;

import java.util.List;

/**
 * 加入购物车请求：CartReq 的字段加上要加入的行。cartModel 为操作方式，如 append。
 * Kotlin 以属性方式赋值，所以 getter 也要有。
 */
public class AddCartReq {
    private int siteId;
    private int shopId;
    private String cartModel;
    private List<AddCartBean> cartItemList;

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getCartModel() {
        return cartModel;
    }

    public void setCartModel(String cartModel) {
        this.cartModel = cartModel;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this request.
     */
    public List<AddCartBean> getCartItemList() {
        return cartItemList;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list change what this request
     * holds.
     */
    public void setCartItemList(List<AddCartBean> cartItemList) {
        this.cartItemList = cartItemList;
    }
}
