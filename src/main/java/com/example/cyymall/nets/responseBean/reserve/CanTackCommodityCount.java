/*
 * Data of queryOneKeyTakeCount; count is 0 when the response omits it.
 */
package com.example.cyymall.nets.responseBean.reserve;

/**
 * 一键取货（把预约的商品加入购物车）能取的商品有几种。
 */
public class CanTackCommodityCount {
    private int count;

    public int getCount() {
        return count;
    }
}
