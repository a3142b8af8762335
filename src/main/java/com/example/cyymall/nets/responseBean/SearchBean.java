/*
 * Holds one keyword string that is read-only, since the class has no setter.
 */
package com.example.cyymall.nets.responseBean;

/**
 * 一个热门搜索词，来自 HotSearchBean.templateData。
 */
public class SearchBean {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
