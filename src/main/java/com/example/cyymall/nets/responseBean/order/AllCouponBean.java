/*
 * Splits an order's coupons into available and unavailable lists. Both getters create and keep an
 * empty list when their field is null, so a response that omits either list still yields something
 * to iterate. Items added to a returned list stay in this bean.
 */
package com.example.cyymall.nets.responseBean.order;

import com.example.cyymall.nets.responseBean.coupon.CouponBean;

import java.util.ArrayList;
import java.util.List;

public class AllCouponBean {
    private List<CouponBean> availableCouponList;
    private List<CouponBean> unAvailableCouponList;

    public List<CouponBean> getAvailableCouponList() {
        if (availableCouponList==null) {
            availableCouponList = new ArrayList<>();
        }
        return availableCouponList;
    }

    public void setAvailableCouponList(List<CouponBean> availableCouponList) {
        this.availableCouponList = availableCouponList;
    }

    public List<CouponBean> getUnAvailableCouponList() {
        if (unAvailableCouponList == null) {
            unAvailableCouponList = new ArrayList<>();
        }
        return unAvailableCouponList;
    }

    public void setUnAvailableCouponList(List<CouponBean> unAvailableCouponList) {
        this.unAvailableCouponList = unAvailableCouponList;
    }
}
