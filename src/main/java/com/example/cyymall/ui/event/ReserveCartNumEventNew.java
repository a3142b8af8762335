/*
 * Event carrying one int cart line-item count, fixed in the constructor and read through
 * getCartNum.
 */
package com.example.cyymall.ui.event;

/**
 * 购物车商品条目数
 */
public class ReserveCartNumEventNew implements CyyBaseEvent {
    private final int cartNum;

    public ReserveCartNumEventNew(int cartNum) {
        this.cartNum = cartNum;
    }

    public int getCartNum() {
        return cartNum;
    }
}
