package com.example.cyymall.ui.event;

/**
 * 预定购物车数量变化
 */
public class ReserveCartNumEvent implements CyyBaseEvent {
}
