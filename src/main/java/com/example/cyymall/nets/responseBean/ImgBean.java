package com.example.cyymall.nets.responseBean;

/**
 * 带角标的商品图：商品图 imgUrl 和盖在上面的角标图 markUrl。商品的 imgUrl 字段可以是这样一段 JSON 文本。
 */
public class ImgBean {
    private String imgUrl;
    private String markUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMarkUrl() {
        return markUrl;
    }
}
