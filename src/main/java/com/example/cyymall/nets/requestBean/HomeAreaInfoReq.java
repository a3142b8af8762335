/*
 * Holds an area-page request whose six values are fixed once by the constructor, since the class
 * has no setters.
 */
package com.example.cyymall.nets.requestBean;

/**
 * 活动区信息请求：某个区（Area.getCode()）在某门店、站点下的第 pageNum 页商品。
 * requestId 标识这次请求。
 */
public class HomeAreaInfoReq {
    private String areaCode;
    private int pageNum;
    private int pageSize;
    private int shopId;
    private int siteId;
    private String requestId;

    /**
     * Arguments are stored as given without checks, so a null areaCode or requestId stays null.
     */
    public HomeAreaInfoReq(String areaCode, int pageNum, int pageSize, int shopId, int siteId, String requestId) {
        this.areaCode = areaCode;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.shopId = shopId;
        this.siteId = siteId;
        this.requestId = requestId;
    }
}
