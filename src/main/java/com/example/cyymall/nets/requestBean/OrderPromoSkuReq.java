/*
 * Carries a promotion code, site ID and shop ID for a request; each getter turns an unset (null)
 * field into an empty string, so callers never receive null from it.
 */
package com.example.cyymall.nets.requestBean;

public class OrderPromoSkuReq {
    private String promotionCode;
    private String siteId;
    private String shopId;



    public String getPromotionCode() {
        return promotionCode==null ? "" :promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public String getSiteId() {
        return siteId==null ? "" :siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getShopId() {
        return shopId==null ? "" :shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
