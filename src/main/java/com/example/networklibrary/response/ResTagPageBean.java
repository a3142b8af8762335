/*
 * When the JSON omits afterKey or list, the getter returns null; a missing hasNextPage reads
 * false.
 */
package com.example.networklibrary.response;

import java.util.List;

/**
 * 按游标翻页的数据：除 list、hasNextPage 外，afterKey 是下一页要带上的游标。
 */
public class ResTagPageBean<T> {
    private List<T> list;
    private boolean hasNextPage;
    private String afterKey;

    public List<T> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public String getAfterKey() {
        return afterKey;
    }
}
