/*
 * Maps two positions to lowercase codes; getCode(), not name(), gives the string, so LEFT yields
 * left.
 */
package com.example.cyymall.nets.requestBean;

/**
 * 活动区的位置。code 是发给接口的区编码，也写进 AreaSku.areaCode。
 */
public enum Area {
    LEFT("left"),
    RIGHT("right");

    private final String code;

    Area(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
