/*
 * Data of getAdvanceItemCount; advanceCount is 0 when the response omits it.
 */
package com.example.cyymall.nets.responseBean.order;

/**
 * 预约待收货数量：预约商品的总件数。
 */
public class ReserveCountBean {
    private int advanceCount;

    public int getAdvanceCount() {
        return advanceCount;
    }
}
