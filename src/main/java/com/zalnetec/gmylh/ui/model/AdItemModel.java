/*
 * Plain serializable bean with two string fields whose getters and setters store and return values
 * unchanged; both are null until set.
 */
package com.zalnetec.gmylh.ui.model;

import java.io.Serializable;

/**
 * One advertisement: its image and the page it opens.
 */
public class AdItemModel implements Serializable {

    private String imageUrl;
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
