/*
 * Groups six lists on top of BaseModel: titleList, titleSongs, otherSongs and moreList hold
 * MusicItemModel entries, and titleNewsItems and otherNewsItems hold ItemBaseModel entries. Each
 * accessor pair only stores or returns its reference, with no copying and no null checks. A list
 * the caller never sets stays null, and a change made through a returned list shows in the model.
 */
package com.zalnetec.gmylh.ui.model;

import java.util.List;

import netlib.model.BaseModel;

public class NewsModel extends BaseModel {

    private List<MusicItemModel> titleList;
    private List<ItemBaseModel> titleNewsItems;
    private List<ItemBaseModel> otherNewsItems;
    private List<MusicItemModel> titleSongs;
    private List<MusicItemModel> otherSongs;
    private List<MusicItemModel> moreList;

    public List<MusicItemModel> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<MusicItemModel> titleList) {
        this.titleList = titleList;
    }

    public List<ItemBaseModel> getTitleNewsItems() {
        return titleNewsItems;
    }

    public void setTitleNewsItems(List<ItemBaseModel> titleNewsItems) {
        this.titleNewsItems = titleNewsItems;
    }

    public List<ItemBaseModel> getOtherNewsItems() {
        return otherNewsItems;
    }

    public void setOtherNewsItems(List<ItemBaseModel> otherNewsItems) {
        this.otherNewsItems = otherNewsItems;
    }

    public List<MusicItemModel> getTitleSongs() {
        return titleSongs;
    }

    public void setTitleSongs(List<MusicItemModel> titleSongs) {
        this.titleSongs = titleSongs;
    }

    public List<MusicItemModel> getOtherSongs() {
        return otherSongs;
    }

    public void setOtherSongs(List<MusicItemModel> otherSongs) {
        this.otherSongs = otherSongs;
    }

    public List<MusicItemModel> getMoreList() {
        return moreList;
    }

    public void setMoreList(List<MusicItemModel> moreList) {
        this.moreList = moreList;
    }

}
