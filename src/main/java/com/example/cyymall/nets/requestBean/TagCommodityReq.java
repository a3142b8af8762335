/*
 * Holds the paging, category, zone, sort and filter fields of a commodity-list request, and lets
 * Android pass it between components as a Parcelable. The parcel constructor must read values in
 * exactly the order writeToParcel writes them: two nullable Integers, each preceded by a presence
 * byte, then three ints, the zone key and two string lists. propertyIds, tagIds and stockFlag are
 * left out of the parcel. After unparcelling they start null, and their getters then supply an
 * empty list or an empty string.
 */
package com.example.cyymall.nets.requestBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TagCommodityReq implements Parcelable {
    private Integer shopId;
    private Integer siteId;
    private int categoryId;
    private int pageNum;
    private int pageSize;
    private String zoneKey;
    private List<String> columns;
    private List<String> orders;
    private List<List<Integer>> propertyIds;//filter筛选skuPropertyIds
    private List<Integer> tagIds;//filter筛选tag
    private String stockFlag;


    public TagCommodityReq() {
    }

    protected TagCommodityReq(Parcel in) {
        // A zero byte marks a shopId that was null when written; any other byte means an int
        // follows. siteId is read the same way.
        if (in.readByte() == 0) {
            shopId = null;
        } else {
            shopId = in.readInt();
        }
        if (in.readByte() == 0) {
            siteId = null;
        } else {
            siteId = in.readInt();
        }
        categoryId = in.readInt();
        pageNum = in.readInt();
        pageSize = in.readInt();
        zoneKey = in.readString();
        // createStringArrayList gives null when writeStringList was given null, so columns and
        // orders keep their null state across the parcel.
        columns = in.createStringArrayList();
        orders = in.createStringArrayList();
    }

    /**
     * Android looks up this static field to rebuild instances from a parcel; it hands the parcel
     * to the protected constructor.
     */
    public static final Creator<TagCommodityReq> CREATOR = new Creator<TagCommodityReq>() {
        @Override
        public TagCommodityReq createFromParcel(Parcel in) {
            return new TagCommodityReq(in);
        }

        @Override
        public TagCommodityReq[] newArray(int size) {
            return new TagCommodityReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt takes a primitive, so unboxing a null Integer would throw; the presence byte (0
        // null, 1 present) avoids that and must match the read order in the constructor.
        if (shopId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(shopId);
        }
        if (siteId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(siteId);
        }
        dest.writeInt(categoryId);
        dest.writeInt(pageNum);
        dest.writeInt(pageSize);
        dest.writeString(zoneKey);
        dest.writeStringList(columns);
        dest.writeStringList(orders);
    }


    public Integer getShopId() {
        return shopId;
    }

    public void setShopId(Integer shopId) {
        this.shopId = shopId;
    }

    public Integer getSiteId() {
        return siteId;
    }

    public void setSiteId(Integer siteId) {
        this.siteId = siteId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getZoneKey() {
        return zoneKey;
    }

    public void setZoneKey(String zoneKey) {
        this.zoneKey = zoneKey;
    }

    public List<String> getColumns() {
        return columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }

    public List<String> getOrders() {
        return orders;
    }

    public void setOrders(List<String> orders) {
        this.orders = orders;
    }

    public List<List<Integer>> getPropertyIds() {
        // Creates and stores an empty list on the first read of a null field, so filter entries
        // added to the returned list stay on this request.
        if (propertyIds == null) {
            propertyIds = new ArrayList<>();
        }
        return propertyIds;
    }

    public void setPropertyIds(List<List<Integer>> propertyIds) {
        this.propertyIds = propertyIds;
    }

    public List<Integer> getTagIds() {
        if (tagIds == null) {
            tagIds = new ArrayList<>();
        }
        return tagIds;
    }

    public void setTagIds(List<Integer> tagIds) {
        this.tagIds = tagIds;
    }

    public String getStockFlag() {
        // Unset stock flag reads as an empty string.
        return stockFlag == null ? "" : stockFlag;
    }

    public void setStockFlag(String stockFlag) {
        this.stockFlag = stockFlag;
    }
}
