/*
 * Plain serializable bean of eight strings for a song or channel; getters and setters store and
 * return values unchanged, and all are null until set.
 */
package com.zalnetec.gmylh.ui.model;

import java.io.Serializable;

/**
 * One song, or one music channel whose url is its song list.
 */
public class MusicItemModel implements Serializable {

    private String id;
    private String title;
    private String musicName;
    private String singer;
    /**
     * imageUrl and title are what MusicAdapter's grid cell shows: title as text, and imageUrl
     * loaded through ImageLoader, with the default picture when it is null or empty.
     */
    private String imageUrl;
    /**
     * url and musicUrl are separate fields; setting one leaves the other as it was.
     */
    private String url;
    private String musicUrl;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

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

    public String getMusicUrl() {
        return musicUrl;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
