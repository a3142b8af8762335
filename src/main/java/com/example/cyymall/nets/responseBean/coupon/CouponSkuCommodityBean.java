/*
 * Holds one coupon product's code and name as private fields.
 */
package com.example.cyymall.nets.responseBean.coupon;

/**
 * 优惠券指定的一个商品。
 */
public class CouponSkuCommodityBean {
    private String skuCode;
    private String skuName;
}
