/*
 * The list of ItemBaseModel entries that VipFragment requests and hands to its adapter when
 * BaseModel's code is 0.
 */
package com.zalnetec.gmylh.ui.model;

import java.util.List;

import netlib.model.BaseModel;

public class VipModel extends BaseModel {
    private List<ItemBaseModel> list;

    public List<ItemBaseModel> getList() {
        return list;
    }

    public void setList(List<ItemBaseModel> list) {
        this.list = list;
    }
}
