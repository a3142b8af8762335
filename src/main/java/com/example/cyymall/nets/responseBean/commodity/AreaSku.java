/*
 * Models a serializable area product. Its id, name, image and price come only through getters,
 * while areaCode, strategyId and areaTitle have setters so the owning area's values can be copied
 * onto each product.
 */
package com.example.cyymall.nets.responseBean.commodity;

import java.io.Serializable;

/**
 * 活动区里的一个商品。areaCode、strategyId、areaTitle 由客户端从所属 AreaBean / Area 填入。
 */
public class AreaSku implements Serializable {
    private int id;              // 商品 id
    private String skuName;
    private String skuPicUrl;    // 图片地址
    private double salePrice;    // 售价
    private String areaCode;     // 所属区，Area.getCode()：left / right
    /**
     * Because strategyId, areaCode and areaTitle are stored on each product, later reads of a
     * single AreaSku need no link back to its AreaBean.
     */
    private int strategyId;
    private String areaTitle;

    public int getId() {
        return id;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getSkuPicUrl() {
        return skuPicUrl;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public String getAreaCode() {
        return areaCode;
    }

    /**
     * The area setters store their values without checks, so a null area title or code is kept as
     * null.
     */
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(int strategyId) {
        this.strategyId = strategyId;
    }

    public String getAreaTitle() {
        return areaTitle;
    }

    public void setAreaTitle(String areaTitle) {
        this.areaTitle = areaTitle;
    }
}
