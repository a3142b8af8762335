package com.cc.track.bean;

/**
 * Stand-in for the com.cc.track analytics SDK, which no registry serves: the "added to cart"
 * details of one SKU, wrapped by AddCarMulit and recorded to the log by Track.trackAddCar.
 * All values are text, as the app sends them.
 */
public class AddCarReq {
    private String skuName;
    private String skuCode;
    private String skuSaleUnit;
    private String skuSpecNum;
    private String skuQty;
    private String skuFrom;

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuSaleUnit() {
        return skuSaleUnit;
    }

    public void setSkuSaleUnit(String skuSaleUnit) {
        this.skuSaleUnit = skuSaleUnit;
    }

    public String getSkuSpecNum() {
        return skuSpecNum;
    }

    public void setSkuSpecNum(String skuSpecNum) {
        this.skuSpecNum = skuSpecNum;
    }

    public String getSkuQty() {
        return skuQty;
    }

    public void setSkuQty(String skuQty) {
        this.skuQty = skuQty;
    }

    public String getSkuFrom() {
        return skuFrom;
    }

    public void setSkuFrom(String skuFrom) {
        this.skuFrom = skuFrom;
    }

    @Override
    public String toString() {
        return "{skuName=" + skuName + ", skuCode=" + skuCode + ", skuSaleUnit=" + skuSaleUnit
                + ", skuSpecNum=" + skuSpecNum + ", skuQty=" + skuQty + ", skuFrom=" + skuFrom + "}";
    }
}
