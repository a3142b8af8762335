/*
 * Models the filter panel: the server fills the property and tag groups, the page merges them into
 * allList, and the page then flips the public isExpand and isSelected flags as the user taps.
 * Groups and their options are nested static classes. Lists that callers iterate or add to
 * directly are created on first read.
 */
package com.example.cyymall.nets.responseBean.commodity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品全量筛选属性：属性分组（品牌、分类、场景等）和标签分组，以及是否提供“仅看有货”。
 * allList 不由服务端返回，由页面把 propertyList 和 tagList 合并进去。
 * 没有重写 equals，适配器按对象本身查找位置。
 */
public class AllPropertiesBean {
    /**
     * Unlike allList, propertyList and tagList have no null guard, so a caller merging them with
     * addAll must check them for null first.
     */
    private List<PropertyListBean> propertyList;
    private List<PropertyListBean> tagList;
    private List<PropertyListBean> allList;
    private boolean stockFlag;

    public List<PropertyListBean> getPropertyList() {
        return propertyList;
    }

    public List<PropertyListBean> getTagList() {
        return tagList;
    }

    /**
     * 从不返回 null：第一次读取时创建一个空的可变列表，调用方直接 addAll。
     */
    public List<PropertyListBean> getAllList() {
        if (allList == null) {
            allList = new ArrayList<>();
        }
        return allList;
    }

    public boolean isStockFlag() {
        return stockFlag;
    }

    /**
     * 一个筛选分组，如“品牌”，children 是它的选项。
     */
    public static class PropertyListBean {
        private String name;
        private List<ChildrenBean> children;
        // 界面状态：分组是否展开、是否选中
        public boolean isExpand;
        public boolean isSelected;

        public String getName() {
            return name;
        }

        /**
         * 服务端没给 children 时返回一个空列表（并保存），方便调用方直接遍历。
         */
        public List<ChildrenBean> getChildren() {
            if (children == null) {
                children = new ArrayList<>();
            }
            return children;
        }

        /**
         * 一个筛选选项。type 由页面标记为 "property" 或 "tag"。
         */
        public static class ChildrenBean {
            private String id;
            private String name;
            private String type;
            // 界面状态：是否选中
            public boolean isSelected;

            /**
             * The no-argument constructor leaves id, name and type all null.
             */
            public ChildrenBean() {
            }

            /**
             * 只有名称的选项，如“仅看有货商品”。id 给空串，按 id 比较时不会空指针。
             */
            public ChildrenBean(String name) {
                // Because id is "", a test such as getId().equals(otherId) works for this option
                // and matches only another option whose id is also "".
                this.id = "";
                this.name = name;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            /**
             * type is the only option field with a setter, so the page can tag each option as a
             * property or a tag after loading.
             */
            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
