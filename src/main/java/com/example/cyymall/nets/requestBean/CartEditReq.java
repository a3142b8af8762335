/*
 * Only cartItemList has a getter, so once set, siteId, shopId and cartModel can be read only
 * through serialization or reflection. The lines are PromoBean objects rather than AddCartBean.
 */
package com.example.cyymall.nets.requestBean;

import com.example.cyymall.nets.responseBean.cart.PromoBean;

import java.util.List;

/**
 * 购物车编辑请求（购物车、预约购物车）：门店、站点、操作方式 cartModel 和要操作的行 cartItemList。
 * cartModel：mix 按行设置数量和勾选（没发来的行不变），delete 删除这些行，
 * clear.off.sell / clear.off.stock 删除下架 / 缺货的行，append 加入这些行（数量累加）。
 * 不带 cartItemList 时只查询。
 */
public class CartEditReq {
    private int siteId;
    private int shopId;
    private String cartModel;
    private List<PromoBean> cartItemList;

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setCartModel(String cartModel) {
        this.cartModel = cartModel;
    }

    public List<PromoBean> getCartItemList() {
        return cartItemList;
    }

    /**
     * Stores the list reference as given; leaving it null keeps the request a plain query, as the
     * class comment describes.
     */
    public void setCartItemList(List<PromoBean> cartItemList) {
        this.cartItemList = cartItemList;
    }
}
