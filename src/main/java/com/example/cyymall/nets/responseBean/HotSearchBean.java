package com.example.cyymall.nets.responseBean;

/**
 * 站点的热门搜索配置。templateData 是 SearchBean 数组的 JSON 文本，如 [{"keyword":"大米"}]，
 * 由搜索页自己解析。
 */
public class HotSearchBean {
    private String templateData;

    public String getTemplateData() {
        return templateData;
    }
}
