/*
 * Holds the site, shop and cart operation for a cart call. The ints default to 0 and cartModel to
 * null when unset, and each setter overwrites the value without checks.
 */
package com.example.cyymall.nets.requestBean;

/**
 * 购物车查询请求。cartModel 为操作方式，如 append、mix。
 * Kotlin 以属性方式赋值（cartReq.siteId = ...），所以 getter 也要有。
 */
public class CartReq {
    private int siteId;
    private int shopId;
    private String cartModel;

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
}
