package com.example.cyymall.ui.fragment.CartFragment.pay_order.model;

/**
 * 门店的配送要求，以 JSON 文本保存。type："door" 放门口，"inside" 放店内（subType "key" 有钥匙、"noKey" 无钥匙），
 * "appoint" 其他约定；text 为备注；videos 为逗号分隔的视频地址；imgs 为 Img 数组的 JSON 文本。
 */
public class DeliverGuide {
    private String type;
    private String subType;
    private String text;
    private String videos;
    private String imgs;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getText() {
        return text;
    }

    public String getVideos() {
        return videos;
    }

    public String getImgs() {
        return imgs;
    }
}
