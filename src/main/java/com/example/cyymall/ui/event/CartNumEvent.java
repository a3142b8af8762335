package com.example.cyymall.ui.event;

/**
 * 购物车商品变化
 */
public class CartNumEvent implements CyyBaseEvent {
}
