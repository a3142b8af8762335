/*
 * Holds the cut-off time as unparsed text, read-only.
 */
package com.example.cyymall.nets.responseBean.cart;

/**
 * 站点的配送规则：cutOffAt 为当天截单时间，如 "22:00"。
 */
public class DeliveryBean {
    private String cutOffAt;

    public String getCutOffAt() {
        return cutOffAt;
    }
}
