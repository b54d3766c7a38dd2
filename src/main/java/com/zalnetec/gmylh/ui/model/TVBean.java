/*
 * Plain serializable bean of a programme's id and name; SelectionLocalAdapter shows contentName as
 * the row text, and both fields are null until set.
 */
package com.zalnetec.gmylh.ui.model;

import java.io.Serializable;

/**
 * One programme of the TV list.
 */
public class TVBean implements Serializable {

    private String contentId;
    private String contentName;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }
}
