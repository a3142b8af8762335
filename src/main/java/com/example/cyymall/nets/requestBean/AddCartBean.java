/*
 * Holds one cart line to add, with no validation. Each field stays at Java's default value (null,
 * 0, false or 0.0) until its setter is called.
 */
package com.example.cyymall.nets.requestBean;

/**
 * 加入购物车的一行，由选中的 SpecBean 和数量填成；价格、规格数的类型与 SpecBean 一致。
 * Kotlin 以属性方式赋值，所以每个字段都有 getter；selectFlag 用 getSelectFlag 以便写成 x.selectFlag。
 */
public class AddCartBean {
    /**
     * skuCode and skuName start as null, so a line built without setting them carries nulls.
     */
    private String skuCode;
    private String skuName;
    private String skuSaleUnit;   // 销售单位，取自 SpecBean.skuSaleUnitName
    private int skuQty;           // 数量
    private boolean selectFlag;   // 是否勾选
    private double listPrice;
    private double salePrice;
    private int unitRate;         // 规格数

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuSaleUnit() {
        return skuSaleUnit;
    }

    public void setSkuSaleUnit(String skuSaleUnit) {
        this.skuSaleUnit = skuSaleUnit;
    }

    public int getSkuQty() {
        return skuQty;
    }

    /**
     * The value is stored as given, with no bound check, so callers must keep quantities in range.
     */
    public void setSkuQty(int skuQty) {
        this.skuQty = skuQty;
    }

    public boolean getSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(boolean selectFlag) {
        this.selectFlag = selectFlag;
    }

    public double getListPrice() {
        return listPrice;
    }

    public void setListPrice(double listPrice) {
        this.listPrice = listPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public int getUnitRate() {
        return unitRate;
    }

    public void setUnitRate(int unitRate) {
        this.unitRate = unitRate;
    }
}
