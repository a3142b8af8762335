/*
 * Holds a read-only pair of a sku code and an integer quantity, with no setters.
 */
package com.example.cyymall.nets.responseBean.cart;

/**
 * 购物车中某个 sku 的总数量。
 */
public class CartCountBean {
    private String skuCode;
    private int count;

    public String getSkuCode() {
        return skuCode;
    }

    public int getCount() {
        return count;
    }
}
