/*
 * Event carrying per-SKU cart counts; the list is stored and returned exactly as passed, so sender
 * and receivers share one list object, and null passes through.
 */
package com.example.cyymall.ui.event;

import com.example.cyymall.nets.responseBean.cart.CartCountBean;

import java.util.List;

/**
 * 购物车中各 sku 的数量
 */
public class RefreshCartCountEvent implements CyyBaseEvent {
    private final List<CartCountBean> cartCountBeanList;

    public RefreshCartCountEvent(List<CartCountBean> cartCountBeanList) {
        this.cartCountBeanList = cartCountBeanList;
    }

    public List<CartCountBean> getCartCountBeanList() {
        return cartCountBeanList;
    }
}
