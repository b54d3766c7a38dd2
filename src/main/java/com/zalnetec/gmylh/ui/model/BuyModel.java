/*
 * Holds a list of BuyItemModel entries on top of BaseModel, with plain accessors.
 */
package com.zalnetec.gmylh.ui.model;

import java.util.List;

import netlib.model.BaseModel;

public class BuyModel extends BaseModel {

    private List<BuyItemModel> list;

    public List<BuyItemModel> getList() {
        return list;
    }

    public void setList(List<BuyItemModel> list) {
        this.list = list;
    }
}
