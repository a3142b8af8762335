/*
 * Models a group whose id and name are read-only, plus a select flag that the UI sets and that is
 * false until changed.
 */
package com.example.cyymall.nets.responseBean.commodity;

/**
 * 分组（二级分类）。select 是界面上的选中状态，服务端不下发。
 */
public class CommodityGroupBean {
    private int id;
    private String name;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
