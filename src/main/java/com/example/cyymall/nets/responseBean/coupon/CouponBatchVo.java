package com.example.cyymall.nets.responseBean.coupon;

/**
 * 优惠券批次的规则。
 * thresholdType：空或 "none" 无门槛，"item.amount" 满 thresholdAmount 元，其他（"item.count"）满 thresholdAmount 件；
 * mold："reduce" 减 parValue 元，"discount" 打 parValue 折；parValue 为 0 且 freeFareFlag 为 1 是包邮券；
 * discountCeiling 为最高优惠金额（0 不限）；composition 为 0 时不可与促销活动叠加；
 * skuModel、storeModel 为适用的商品和站点，type 为 "all" 时不限。
 */
public class CouponBatchVo {
    private String thresholdType;
    private double thresholdAmount;
    private String mold;
    private double parValue;
    private int freeFareFlag;
    private double discountCeiling;
    private int composition;
    private CouponSkuModel skuModel;
    private CouponStoreModel storeModel;

    public String getThresholdType() {
        return thresholdType;
    }

    public double getThresholdAmount() {
        return thresholdAmount;
    }

    public String getMold() {
        return mold;
    }

    public double getParValue() {
        return parValue;
    }

    public int getFreeFareFlag() {
        return freeFareFlag;
    }

    public double getDiscountCeiling() {
        return discountCeiling;
    }

    public int getComposition() {
        return composition;
    }

    /**
     * 从不返回 null：没给时按 "all"（全部商品）。
     */
    public CouponSkuModel getSkuModel() {
        if (skuModel == null) {
            skuModel = new CouponSkuModel();
        }
        return skuModel;
    }

    /**
     * 从不返回 null：没给时按 "all"（全部站点）。
     */
    public CouponStoreModel getStoreModel() {
        if (storeModel == null) {
            storeModel = new CouponStoreModel();
        }
        return storeModel;
    }
}
