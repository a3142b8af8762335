/*
 * Holds optional shop and site id lists, and each setter keeps the caller's list reference, so
 * later changes to that list show in this request.
 */
package com.example.cyymall.nets.requestBean;

import java.util.List;

/**
 * 按门店、站点统计预约商品的请求。id 以字符串列表传，没设置的列表不出现在 JSON 里（不限）。
 */
public class OrderNumReq {
    private List<String> shopIdList;
    private List<String> siteIdList;

    public void setShopIdList(List<String> shopIdList) {
        this.shopIdList = shopIdList;
    }

    public void setSiteIdList(List<String> siteIdList) {
        this.siteIdList = siteIdList;
    }
}
