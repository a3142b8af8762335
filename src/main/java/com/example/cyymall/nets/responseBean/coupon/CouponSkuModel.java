/*
 * Models a coupon's product scope, where the field initializer makes a freshly constructed model
 * mean every product until type is overwritten.
 */
package com.example.cyymall.nets.responseBean.coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券适用的商品：type 为 "all" 时全部商品，否则只有 skuList 里的商品。
 */
public class CouponSkuModel {
    private String type = "all";
    private List<CouponSkuCommodityBean> skuList;

    public String getType() {
        return type;
    }

    /**
     * 从不返回 null。
     */
    public List<CouponSkuCommodityBean> getSkuList() {
        // An empty list is created and stored on first read, so callers can iterate skuList
        // without a null check even when type is "all".
        if (skuList == null) {
            skuList = new ArrayList<>();
        }
        return skuList;
    }
}
