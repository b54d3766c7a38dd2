/*
 * Holds a count kept as a String and a list of TVBean results. Unlike the other models, it does
 * not extend BaseModel, so it inherits no fields.
 */
package com.zalnetec.gmylh.ui.model;

import java.util.List;

public class TVModel {

    private String contentCount;
    private List<TVBean> resultList;

    public String getContentCount() {
        return contentCount;
    }

    public void setContentCount(String contentCount) {
        this.contentCount = contentCount;
    }

    public List<TVBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<TVBean> resultList) {
        this.resultList = resultList;
    }

}
