/*
 * Models a serializable area that is read through getters, with uuid as the only field the class
 * lets callers change.
 */
package com.example.cyymall.nets.responseBean.commodity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页/搜索页的一个活动区（左区或右区）：标题图和其中的商品。
 * uuid 不来自接口，由请求方填入本次请求的 id。
 */
public class AreaBean implements Serializable {
    private String uuid;
    private int strategyId;            // 活动策略 id
    private String areaTitle;          // 活动名
    private String areaImgUrl;         // 标题图地址
    /**
     * This list has no null guard, so getAreaSkus returns whatever was parsed and callers check it
     * before iterating.
     */
    private List<AreaSku> areaSkus;    // 区内商品，可为空

    public String getUuid() {
        return uuid;
    }

    /**
     * The setter only stores the given id and does not validate it.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getStrategyId() {
        return strategyId;
    }

    public String getAreaTitle() {
        return areaTitle;
    }

    public String getAreaImgUrl() {
        return areaImgUrl;
    }

    public List<AreaSku> getAreaSkus() {
        return areaSkus;
    }
}
