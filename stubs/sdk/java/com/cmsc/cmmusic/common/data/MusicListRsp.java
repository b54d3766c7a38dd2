/*
 * Stand-in for the China Mobile music SDK's song list answer (com.cmsc.cmmusic.common.data.MusicListRsp):
 * not the vendor's code; written from the app's calls (getResCode, getResMsg, getMusics).
 */
package com.cmsc.cmmusic.common.data;

import java.util.List;

/**
 * 歌曲搜索结果（一页）。
 */
public class MusicListRsp extends Result {

    private List<MusicInfo> musics;

    public List<MusicInfo> getMusics() {
        return musics;
    }

    public void setMusics(List<MusicInfo> musics) {
        this.musics = musics;
    }
}
