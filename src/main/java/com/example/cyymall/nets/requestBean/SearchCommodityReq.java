/*
 * Holds one mutable search query shared by name search and sku-code search. Every field has a
 * plain getter and setter with no checks. Each list setter stores the caller's list object itself,
 * so edits the caller makes afterwards still show here.
 */
package com.example.cyymall.nets.requestBean;

import java.util.List;

/**
 * 商品搜索请求，按名称（getSkuList）或按 sku 编码（getListBySkuCodes）查。
 * orders/columns 成对：columns 为 salesNum 或 priceMin，orders 为 ASC 或 DESC；不排序时都不设。
 * propertyIds 每组一个列表，tagIds 为标签 id；stockFlag 为文本 "true"/"false"（仅看有货）。
 * Kotlin 以属性方式赋值，所以 getter 也要有。
 */
public class SearchCommodityReq {
    private String spuName;
    private List<String> skuCodes;
    /**
     * The class does not check that orders and columns are set together or have the same length,
     * so callers must keep the pair consistent. For example, columns [priceMin] with orders [ASC],
     * or neither set when no sort is wanted.
     */
    private List<String> orders;
    private List<String> columns;
    /**
     * shopId, siteId, pageNum and pageSize are primitives and read as 0 when never set.
     */
    private int shopId;
    private int siteId;
    private int pageNum;
    private int pageSize;
    /**
     * The outer list holds one inner list per property group, for example [[3,5],[9]] for two
     * groups. The getter returns that stored nested list itself.
     */
    private List<List<Integer>> propertyIds;
    private List<Integer> tagIds;
    /**
     * This field is a String rather than a boolean, so null (never set) is a third state besides
     * "true" and "false".
     */
    private String stockFlag;

    public String getSpuName() {
        return spuName;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public List<String> getSkuCodes() {
        return skuCodes;
    }

    public void setSkuCodes(List<String> skuCodes) {
        this.skuCodes = skuCodes;
    }

    public List<String> getOrders() {
        return orders;
    }

    public void setOrders(List<String> orders) {
        this.orders = orders;
    }

    public List<String> getColumns() {
        return columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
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

    public List<List<Integer>> getPropertyIds() {
        return propertyIds;
    }

    public void setPropertyIds(List<List<Integer>> propertyIds) {
        this.propertyIds = propertyIds;
    }

    public List<Integer> getTagIds() {
        return tagIds;
    }

    public void setTagIds(List<Integer> tagIds) {
        this.tagIds = tagIds;
    }

    public String getStockFlag() {
        return stockFlag;
    }

    public void setStockFlag(String stockFlag) {
        this.stockFlag = stockFlag;
    }
}
