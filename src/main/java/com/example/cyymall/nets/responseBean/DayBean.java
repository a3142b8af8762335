/*
 * Holds a single day count that is read-only, with no setter and no checks.
 */
package com.example.cyymall.nets.responseBean;

/**
 * 门店冻结弹窗信息：门店已有多少天没有下单。
 */
public class DayBean {
    private int noOrderDays;

    public int getNoOrderDays() {
        return noOrderDays;
    }
}
