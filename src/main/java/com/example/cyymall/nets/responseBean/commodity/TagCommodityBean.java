/*
 * Models a read-only zone summary in which skuList holds only the first few products, so total can
 * exceed skuList.size(), for example 4 shown out of 30.
 */
package com.example.cyymall.nets.responseBean.commodity;

import java.util.List;

/**
 * "全部"页上的一个专区：专区的前几个商品 skuList，以及专区的商品总数 total。
 */
public class TagCommodityBean {
    private String zoneKey;
    private String zoneTagName;
    /**
     * This list is returned as parsed, and it may be null.
     */
    private List<CommodityBean> skuList;
    private int total;

    public String getZoneKey() {
        return zoneKey;
    }

    public String getZoneTagName() {
        return zoneTagName;
    }

    public List<CommodityBean> getSkuList() {
        return skuList;
    }

    public int getTotal() {
        return total;
    }
}
