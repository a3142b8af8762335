/*
 * Models one product row that is read-only and shared by several lists. Java serialization throws
 * NotSerializableException when any referenced object's class lacks Serializable, which is why
 * PropertyTag, ShowTag and SpecBean also implement it.
 */
package com.example.cyymall.nets.responseBean.commodity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表中的一个 sku：搜索结果、常购商品和分类商品列表共用。
 * CommodityTypeBean 可序列化并持有它，所以它和它引用的类也实现 Serializable。
 */
public class CommodityBean implements Serializable {
    private int id;                          // 商品 id，进详情页、加购规格弹窗都按它查
    private String skuCode;                  // 与购物车数量 CartCountBean.skuCode 对应
    private String spuName;                  // 商品名
    private String barcode;                  // 条码，显示在描述行
    /**
     * Callers have to tell a plain URL from JSON text themselves, because the getter returns the
     * raw string.
     */
    private String imgUrl;                   // 图片地址；也可能是带 imgUrl、markUrl 的 JSON 文本
    private double priceMin;                 // 价格（最低价），也是排序字段 priceMin
    private String skuSaleUnitName;          // 销售单位，如 箱、袋
    private List<PropertyTag> propertyList;  // 属性标签，可为空
    private ShowTag showTag;                 // 名称下方的标签，可为空
    /**
     * None of the reference fields has a null guard. getPropertyList, getShowTag and
     * getPromotionList return the parsed values directly, and lists are handed out uncopied, so
     * edits a caller makes show in this bean.
     */
    private List<SpecBean> promotionList;    // 促销规格，可为空

    public int getId() {
        return id;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getSpuName() {
        return spuName;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public double getPriceMin() {
        return priceMin;
    }

    public String getSkuSaleUnitName() {
        return skuSaleUnitName;
    }

    public List<PropertyTag> getPropertyList() {
        return propertyList;
    }

    public ShowTag getShowTag() {
        return showTag;
    }

    public List<SpecBean> getPromotionList() {
        return promotionList;
    }
}
