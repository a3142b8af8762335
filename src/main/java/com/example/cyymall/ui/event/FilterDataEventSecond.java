/*
 * Carries the same filter payload as FilterDataEvent, but as a separate event class. The list
 * getters create and keep empty lists in place of null, and getType gives an empty string for a
 * null type. getStockFlag alone can still return null.
 */
package com.example.cyymall.ui.event;

import java.util.ArrayList;
import java.util.List;

public class FilterDataEventSecond implements CyyBaseEvent {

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
