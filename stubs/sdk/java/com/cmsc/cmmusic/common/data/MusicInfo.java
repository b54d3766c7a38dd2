/*
 * Stand-in for the China Mobile music SDK's song info (com.cmsc.cmmusic.common.data.MusicInfo):
 * not the vendor's code; written from the app's calls (musicId, songName, singerName, songListenDir).
 */
package com.cmsc.cmmusic.common.data;

/**
 * 歌曲信息。
 */
public class MusicInfo {

    private String musicId;
    private String songName;
    private String singerName;
    private String songListenDir;

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getSongListenDir() {
        return songListenDir;
    }

    public void setSongListenDir(String songListenDir) {
        this.songListenDir = songListenDir;
    }
}
