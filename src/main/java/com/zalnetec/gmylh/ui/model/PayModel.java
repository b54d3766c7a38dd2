/*
 * Holds two PayItemModel lists, bout and monthly, on top of BaseModel; the accessors only store
 * and return them, and an unset list is null.
 */
package com.zalnetec.gmylh.ui.model;

import java.util.List;

import netlib.model.BaseModel;

public class PayModel extends BaseModel {

    private List<PayItemModel> bout;
    private List<PayItemModel> monthly;

    public List<PayItemModel> getBout() {
        return bout;
    }

    public void setBout(List<PayItemModel> bout) {
        this.bout = bout;
    }

    public List<PayItemModel> getMonthly() {
        return monthly;
    }

    public void setMonthly(List<PayItemModel> monthly) {
        this.monthly = monthly;
    }

}
