package com.example.cyymall.nets.responseBean.cart;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车按促销活动分的一组：list 是这组的商品行，promo 是活动信息。
 * 不参加任何活动的行在 promo 为 null 的一组里。
 */
public class PromoSelectBean {
    private List<PromoBean> list;
    private PromoInfoBean promo;

    /**
     * 从不返回 null：服务端没给列表时返回一个空的可变列表（并保存）。
     */
    public List<PromoBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 不参加活动的一组，活动编码为空。
     */
    public PromoInfoBean getPromo() {
        return promo;
    }
}
