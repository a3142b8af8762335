/*
 * Holds a cart response as two parallel views of the same rows. Both getters replace a missing
 * list with an empty ArrayList and store it, so every later call returns that same list.
 */
package com.example.cyymall.nets.responseBean.cart;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车。cartItemList 是购物车里的每一行商品；promoSelectList 是同样这些行按促销活动分好的组
 * （参加活动的行在该活动的组里，其余的行在 promo 为 null 的一组里），由服务端算好。
 */
public class CartBean {
    private List<PromoBean> cartItemList;
    private List<PromoSelectBean> promoSelectList;

    public CartBean() {
    }

    /**
     * 从不返回 null：服务端没给列表时返回一个空的可变列表（并保存）。
     */
    public List<PromoBean> getCartItemList() {
        if (cartItemList == null) {
            // Assigning the new list to the field, rather than only returning it, means items a
            // caller adds are still there on the next call.
            cartItemList = new ArrayList<>();
        }
        return cartItemList;
    }

    /**
     * 从不返回 null，同 getCartItemList。组里的行与 cartItemList 的行是分别解析的对象。
     */
    public List<PromoSelectBean> getPromoSelectList() {
        if (promoSelectList == null) {
            promoSelectList = new ArrayList<>();
        }
        return promoSelectList;
    }
}
