/*
 * Adds a list of AdItemModel entries to what BaseModel carries, with only a getter and a setter.
 */
package com.zalnetec.gmylh.ui.model;

import java.util.List;

import netlib.model.BaseModel;

public class AdModel extends BaseModel {

    private List<AdItemModel> adArray;

    public List<AdItemModel> getAdArray() {
        return adArray;
    }

    public void setAdArray(List<AdItemModel> adArray) {
        this.adArray = adArray;
    }
}
