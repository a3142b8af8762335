/*
 * When the JSON omits list or hasNextPage, getList returns null and isHasNextPage returns false.
 */
package com.example.networklibrary.response;

import java.util.List;

/**
 * 分页数据：data 为 {"list":[...],"total":n,"hasNextPage":true}。
 */
public class ResPageBean<T> {
    private List<T> list;
    private int total;
    private boolean hasNextPage;

    public List<T> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
