/*
 * Plain serializable bean with two strings, url and content, stored and returned unchanged by its
 * getters and setters; both are null until set.
 */
package com.zalnetec.gmylh.ui.model;

import java.io.Serializable;

/**
 * One picture of an article with its caption.
 */
public class ImageItem implements Serializable {

    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
