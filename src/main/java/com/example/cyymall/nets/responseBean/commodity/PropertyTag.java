/*
 * Models a read-only property label whose remarkFlag decides whether the tag leads to a detail
 * lookup.
 */
package com.example.cyymall.nets.responseBean.commodity;

import java.io.Serializable;

/**
 * 商品行上的一个属性标签，如 "品质：A级"。
 * remarkFlag 为 0 的标签有说明（点开查 PropertyValueDetailBean），显示为红色可点。
 */
public class PropertyTag implements Serializable {
    /**
     * This id is a boxed Integer so that a missing id stays null instead of turning into 0.
     */
    private Integer propertyValueId;   // 属性值 id；可能没有，调用方判空
    private String propertyName;       // 属性名，如 品质
    private String propertyValueName;  // 属性值，标签上显示的文字
    private int remarkFlag;            // 0 = 有说明可点击，其他 = 普通灰色标签

    public Integer getPropertyValueId() {
        return propertyValueId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getPropertyValueName() {
        return propertyValueName;
    }

    public int getRemarkFlag() {
        return remarkFlag;
    }
}
