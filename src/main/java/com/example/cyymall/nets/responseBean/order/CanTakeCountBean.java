/*
 * Data of queryTakeCommodityCount; count is 0 when the response omits it.
 */
package com.example.cyymall.nets.responseBean.order;

/**
 * 预约核销的数量：预约的商品中可以取货的有几种。
 */
public class CanTakeCountBean {
    private int count;

    public int getCount() {
        return count;
    }
}
