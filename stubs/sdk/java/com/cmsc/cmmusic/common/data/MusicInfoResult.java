/*
 * Stand-in for the China Mobile music SDK's song query result (com.cmsc.cmmusic.common.data.MusicInfoResult):
 * not the vendor's code; written from the app's calls (getMusicInfo).
 */
package com.cmsc.cmmusic.common.data;

/**
 * 按歌曲 id 查询的结果。
 */
public class MusicInfoResult extends Result {

    private MusicInfo musicInfo;

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }
}
