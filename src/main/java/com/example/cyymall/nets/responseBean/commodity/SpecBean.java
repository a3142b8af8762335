/*
 * Models a read-only purchasable spec that is serializable, like the CommodityBean that lists it.
 */
package com.example.cyymall.nets.responseBean.commodity;

import java.io.Serializable;

/**
 * 一个可购买的规格（规格弹窗选中后加入购物车用），字段类型与 AddCartBean 一致。
 */
public class SpecBean implements Serializable {
    private String skuCode;
    private String skuName;
    private String skuSaleUnitName;   // 销售单位，如 箱
    private double listPrice;         // 原价
    private double salePrice;         // 售价
    /**
     * For example, a unitRate of 12 means one sale unit holds 12 pieces, so buying 2 units is 24
     * pieces.
     */
    private int unitRate;             // 每个销售单位含多少件（规格数）

    public String getSkuCode() {
        return skuCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getSkuSaleUnitName() {
        return skuSaleUnitName;
    }

    public double getListPrice() {
        return listPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public int getUnitRate() {
        return unitRate;
    }
}
