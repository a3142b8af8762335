/*
 * Holds a filter selection as a CyyBaseEvent: nested property id lists, tag ids, a stock flag and
 * a type string. Each list getter stores and returns a new empty list when its field is null, so
 * callers can add to the result directly. getType turns a null type into an empty string.
 */
package com.example.cyymall.ui.event;

import java.util.ArrayList;
import java.util.List;

public class FilterDataEvent implements CyyBaseEvent {
    private List<List<String>> propertyIds;

    private List<String> tagIds;

    private Boolean stockFlag;

    private String type;


    public List<List<String>> getPropertyIds() {
        if (propertyIds==null){
            propertyIds=new ArrayList<>();
        }
        return propertyIds;
    }

    public void setPropertyIds(List<List<String>> propertyIds) {
        this.propertyIds = propertyIds;
    }

    public List<String> getTagIds() {
        if (tagIds==null){
            tagIds=new ArrayList<>();
        }
        return tagIds;
    }

    public void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    /**
     * Unlike the other getters, this returns null when no flag was ever set.
     */
    public Boolean getStockFlag() {
        return stockFlag;
    }

    public void setStockFlag(Boolean stockFlag) {
        this.stockFlag = stockFlag;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }


}
