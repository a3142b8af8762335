/*
 * Data of queryReserveRule; Gson sets these private fields by reflection, matching JSON keys to
 * field names.
 */
package com.example.cyymall.nets.responseBean.reserve;

/**
 * 站点的预约规则。站点没有规则时服务端返回 null，表示不能预约。
 */
public class ReserveRuleBean {
    private int id;
    private int siteId;
    private int advanceDays;      // 最多可提前预约的天数
    private double depositRatio;  // 定金占货款的比例
}
