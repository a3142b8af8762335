/*
 * Holds a mutable pair of two int ids with getters and setters. Both ids default to 0, which
 * cannot be told apart from a real id of 0.
 */
package com.example.cyymall.nets.responseBean.commodity;

/**
 * 一个（一级分类, 分组）组合，按菜单顺序排成列表后决定上拉、下拉时的下一个和上一个分组。
 */
public class CategoryAndGroupBean {
    private int categoryId;
    private int groupId;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
