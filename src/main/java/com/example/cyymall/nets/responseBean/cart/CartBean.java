package com.example.cyymall.nets.responseBean.cart;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车。cartItemList 是购物车里的每一行商品。
 */
public class CartBean {
    private List<PromoBean> cartItemList;

    public CartBean() {
    }

    /**
     * 从不返回 null：服务端没给列表时返回一个空的可变列表（并保存）。
     */
    public List<PromoBean> getCartItemList() {
        if (cartItemList == null) {
            cartItemList = new ArrayList<>();
        }
        return cartItemList;
    }
}
