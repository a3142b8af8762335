/*
 * Models one row of a multi-type list for the com.chad.library adapter: getItemType reports the
 * stored itemType, and the four ITEM_TYPE constants are the row kinds defined here. A row can also
 * carry a zone tag, a CommodityBean, and filter and sort state.
 */
package com.example.cyymall.nets.responseBean.commodity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CommodityTypeBean implements Serializable, MultiItemEntity {
    /**
     * Row-kind values returned through getItemType; they must stay distinct so the adapter can
     * tell title, data, more and empty rows apart.
     */
    public static final int ITEM_TYPE_TITLE = 1;
    public static final int ITEM_TYPE_DATA = 2;
    public static final int ITEM_TYPE_MORE = 3;
    public static final int ITEM_TYPE_EMPTY = 4;
    private int itemType;
    private String zoneTagId;
    private String zoneTagName;
    private CommodityBean commodityBean;
    public boolean isFilter;//是否有过筛选操作不为初始值
    public boolean isAll = true;//是否显示为初始值全部
    private boolean hasSort;//是否有排序操作
    private String sortName;
    private String sortPriceType;
    private String sortSaleType;

    public CommodityBean getCommodityBean() {
        return commodityBean;
    }

    public void setCommodityBean(CommodityBean commodityBean) {
        this.commodityBean = commodityBean;
    }

    public String getZoneTagName() {
        return zoneTagName;
    }

    public void setZoneTagName(String zoneTagName) {
        this.zoneTagName = zoneTagName;
    }

    public String getZoneTagId() {
        return zoneTagId;
    }

    public void setZoneTagId(String zoneTagId) {
        this.zoneTagId = zoneTagId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isHasSort() {
        return hasSort;
    }

    public void setHasSort(boolean hasSort) {
        this.hasSort = hasSort;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getSortPriceType() {
        return sortPriceType;
    }

    public void setSortPriceType(String sortPriceType) {
        this.sortPriceType = sortPriceType;
    }

    public String getSortSaleType() {
        return sortSaleType;
    }

    public void setSortSaleType(String sortSaleType) {
        this.sortSaleType = sortSaleType;
    }
}
