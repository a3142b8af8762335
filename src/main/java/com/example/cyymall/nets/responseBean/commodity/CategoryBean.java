/*
 * Models a category with its group list, where id and name are read-only and select is UI state
 * toggled through its setter.
 */
package com.example.cyymall.nets.responseBean.commodity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级分类和它的分组（二级分类）。select 是界面上的选中状态，服务端不下发。
 */
public class CategoryBean {
    private int id;
    private String name;
    private List<CommodityGroupBean> children;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * 从不返回 null：服务端没给分组时返回一个空的可变列表（并保存）。
     */
    public List<CommodityGroupBean> getChildren() {
        if (children == null) {
            // Storing the new list means groups a caller adds to it are kept on the next
            // getChildren call.
            children = new ArrayList<>();
        }
        return children;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
