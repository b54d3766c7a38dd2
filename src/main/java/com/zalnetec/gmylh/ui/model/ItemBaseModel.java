/*
 * Plain serializable bean with ten strings, a list of images and two flags that mark layout rows.
 * Getters and setters store and return values unchanged, and no field is checked.
 */
package com.zalnetec.gmylh.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * One news article or prize as the server sends it; the section title and "more" rows of a list are
 * made of it too.
 */
public class ItemBaseModel implements Serializable {

    private String type;
    private String title;
    private String publishDate;
    private String from;
    private String titleImage;
    private String content;
    /**
     * This is the page address that NewsWebActivity loads for the item.
     */
    private String url;
    private String imageUrl;
    private String guangmingmi;
    private String sortText;
    /**
     * Stored and returned as given, not copied; it is null until set.
     */
    private List<ImageItem> images;
    /**
     * isTitle and isAddMore both default to false, so a bean whose flags are never set counts as
     * an ordinary row.
     */
    private boolean isTitle;
    private boolean isAddMore;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Sets the text; the boolean overload below sets the title-row flag instead.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGuangmingmi() {
        return guangmingmi;
    }

    public void setGuangmingmi(String guangmingmi) {
        this.guangmingmi = guangmingmi;
    }

    public String getSortText() {
        return sortText;
    }

    public void setSortText(String sortText) {
        this.sortText = sortText;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    /**
     * A row that only shows its section's name.
     */
    public boolean isTitle() {
        return isTitle;
    }

    /**
     * Overloads setTitle(String): a boolean argument sets the title-row flag and a string sets the
     * text, so a literal true or false picks this one.
     */
    public void setTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    /**
     * The "more" row that closes a section.
     */
    public boolean isAddMore() {
        return isAddMore;
    }

    public void setAddMore(boolean isAddMore) {
        this.isAddMore = isAddMore;
    }
}
