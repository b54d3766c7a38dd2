/*
 * Plain serializable bean that groups a section's name and type with its list of ItemBaseModel
 * articles.
 */
package com.zalnetec.gmylh.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * One section of the entertainment page: its name, type and articles.
 */
public class EntertainmentModel implements Serializable {

    private String sortName;
    private String type;
    /**
     * Stored and returned as given, not copied, so changes made through another reference show
     * here; it is null until set.
     */
    private List<ItemBaseModel> sortOtherList;

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ItemBaseModel> getSortOtherList() {
        return sortOtherList;
    }

    public void setSortOtherList(List<ItemBaseModel> sortOtherList) {
        this.sortOtherList = sortOtherList;
    }
}
