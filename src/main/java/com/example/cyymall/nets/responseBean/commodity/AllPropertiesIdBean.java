/*
 * Holds the options chosen in one group, split into two lists. The setters store the caller's list
 * objects, and the getters return them as they are, possibly null.
 */
package com.example.cyymall.nets.responseBean.commodity;

import java.util.List;

/**
 * 一个筛选分组里选中的选项，按类型分成属性和标签两组。
 */
public class AllPropertiesIdBean {
    private List<AllPropertiesBean.PropertyListBean.ChildrenBean> propertyList;
    private List<AllPropertiesBean.PropertyListBean.ChildrenBean> tagList;

    /**
     * Both lists start null until their setters are called.
     */
    public AllPropertiesIdBean() {
    }

    public List<AllPropertiesBean.PropertyListBean.ChildrenBean> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<AllPropertiesBean.PropertyListBean.ChildrenBean> propertyList) {
        this.propertyList = propertyList;
    }

    public List<AllPropertiesBean.PropertyListBean.ChildrenBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<AllPropertiesBean.PropertyListBean.ChildrenBean> tagList) {
        this.tagList = tagList;
    }
}
