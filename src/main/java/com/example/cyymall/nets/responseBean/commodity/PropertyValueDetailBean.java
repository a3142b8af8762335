/*
 * Holds the raw remark JSON text unparsed, plus a settable name, and the getter returns the remark
 * string exactly as received.
 */
package com.example.cyymall.nets.responseBean.commodity;

/**
 * 属性值说明。remark 是 JSON 文本 {"imgUrl":..,"imgRatio":..,"text":..}；
 * propertyName 不来自接口，由请求方在收到后填入。
 */
public class PropertyValueDetailBean {
    private String remark;
    private String propertyName;

    public String getRemark() {
        return remark;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
}
