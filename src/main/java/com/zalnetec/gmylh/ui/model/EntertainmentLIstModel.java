/*
 * Pairs two lists on top of BaseModel: titleNewsItems holds ItemBaseModel entries and
 * otherNewsItems holds EntertainmentModel entries. The accessors only store and return the
 * references, and either list stays null until set.
 */
package com.zalnetec.gmylh.ui.model;

import java.util.List;

import netlib.model.BaseModel;

public class EntertainmentLIstModel extends BaseModel {

    private List<ItemBaseModel> titleNewsItems;
    private List<EntertainmentModel> otherNewsItems;

    public List<ItemBaseModel> getTitleNewsItems() {
        return titleNewsItems;
    }

    public void setTitleNewsItems(List<ItemBaseModel> titleNewsItems) {
        this.titleNewsItems = titleNewsItems;
    }

    public List<EntertainmentModel> getOtherNewsItems() {
        return otherNewsItems;
    }

    public void setOtherNewsItems(List<EntertainmentModel> otherNewsItems) {
        this.otherNewsItems = otherNewsItems;
    }

}
