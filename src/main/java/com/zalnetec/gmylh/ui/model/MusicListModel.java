/*
 * Carries a MusicItemModel list and an ItemBaseModel title list alongside the BaseModel data. The
 * accessors store and return the list references without copying, and an unset list stays null.
 */
package com.zalnetec.gmylh.ui.model;

import java.util.List;

import netlib.model.BaseModel;

public class MusicListModel extends BaseModel {
    private List<MusicItemModel> musicList;
    private List<ItemBaseModel> titleNewsItems;

    public List<MusicItemModel> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<MusicItemModel> musicList) {
        this.musicList = musicList;
    }

    public List<ItemBaseModel> getTitleNewsItems() {
        return titleNewsItems;
    }

    public void setTitleNewsItems(List<ItemBaseModel> titleNewsItems) {
        this.titleNewsItems = titleNewsItems;
    }

}
