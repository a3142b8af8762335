/*
 * Models a coupon record that is read-only except for the select flag. Its times stay as strings,
 * so callers parse them with the stated pattern.
 */
package com.example.cyymall.nets.responseBean.coupon;

/**
 * 用户的一张优惠券。batchVo 为券批次的规则；useTimeBegin、useTimeEnd 为 "yyyy-MM-dd HH:mm:ss"；
 * 用过的券有 orderNo；不可用的券有 reason（如“已过期”）。select 只是页面的展开状态。
 */
public class CouponBean {
    private String couponNo;
    private String useTimeBegin;
    private String useTimeEnd;
    private String orderNo;
    private String reason;
    /**
     * getBatchVo returns this field directly and can return null, because the null-safe defaults
     * exist only inside CouponBatchVo's own getters.
     */
    private CouponBatchVo batchVo;
    private boolean select;

    public String getCouponNo() {
        return couponNo;
    }

    public String getUseTimeBegin() {
        return useTimeBegin;
    }

    public String getUseTimeEnd() {
        return useTimeEnd;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getReason() {
        return reason;
    }

    public CouponBatchVo getBatchVo() {
        return batchVo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
