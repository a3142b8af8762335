/*
 * Set-only holder for looking up one item; unset ids stay 0 and skuId stays null.
 */
package com.example.cyymall.nets.requestBean;

/**
 * 商品详情请求：某门店、站点下的一个商品，skuId 是 CommodityBean.id 的文本形式。
 * 规格弹窗用它查这个商品可选的销售规格（SpecBean）。
 */
public class CommodityDetailReq {
    private int shopId;
    private int siteId;
    private String skuId;

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    /**
     * skuId is text, so a numeric id must be converted first; for example, 42 becomes "42".
     */
    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
