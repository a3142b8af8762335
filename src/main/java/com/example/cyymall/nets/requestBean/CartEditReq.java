package com.example.cyymall.nets.requestBean;

/**
 * 购物车请求（预约购物车等）：门店、站点和操作方式 cartModel，如 append。
 */
public class CartEditReq {
    private int siteId;
    private int shopId;
    private String cartModel;

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setCartModel(String cartModel) {
        this.cartModel = cartModel;
    }
}
