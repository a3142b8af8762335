/*
 * Models a coupon's site scope using the same pattern as the product scope: type defaults to "all"
 * and the site list is created on first read.
 */
package com.example.cyymall.nets.responseBean.coupon;

import com.example.cyymall.nets.responseBean.store.SiteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券适用的站点：type 为 "all" 时全部站点，否则只有 storeList 里的站点。
 */
public class CouponStoreModel {
    /**
     * When the response omits storeModel, CouponBatchVo builds a new CouponStoreModel, and that
     * new model reads as covering all sites.
     */
    private String type = "all";
    private List<SiteBean> storeList;

    public String getType() {
        return type;
    }

    /**
     * 从不返回 null。
     */
    public List<SiteBean> getStoreList() {
        if (storeList == null) {
            storeList = new ArrayList<>();
        }
        return storeList;
    }
}
