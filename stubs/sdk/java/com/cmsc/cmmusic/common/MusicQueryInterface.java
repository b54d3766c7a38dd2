/*
 * Stand-in for the China Mobile music SDK's query interface (com.cmsc.cmmusic.common.MusicQueryInterface):
 * not the vendor's code; written from the app's calls (getMusicInfoByMusicId, getMusicsByKey). Songs
 * come from the stand-in catalogue stubs/sdk/data/cmmusic/catalogue.json on the classpath.
 */
package com.cmsc.cmmusic.common;

import android.content.Context;

import com.cmsc.cmmusic.common.data.MusicInfo;
import com.cmsc.cmmusic.common.data.MusicInfoResult;
import com.cmsc.cmmusic.common.data.MusicListRsp;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 歌曲查询（同步调用，在工作线程上调用）。
 */
public class MusicQueryInterface {

    private static List<Song> songs;

    /**
     * 按歌曲 id 查询歌曲信息；未知 id 返回 null。
     */
    public static MusicInfoResult getMusicInfoByMusicId(Context context, String musicId) {
        Song song = findSong(musicId);
        if (song == null) {
            return null;
        }
        MusicInfoResult result = new MusicInfoResult();
        result.setResCode("000000");
        result.setResMsg("成功");
        result.setMusicInfo(song.toMusicInfo());
        return result;
    }

    /**
     * 按关键字（URL 编码，UTF-8）搜索歌名和歌手名，返回第 page 页（从 1 开始），每页 limit 首。
     */
    public static MusicListRsp getMusicsByKey(Context context, String key, String type, int page, int limit) {
        MusicListRsp rsp = new MusicListRsp();
        String word = "";
        try {
            word = URLDecoder.decode(key == null ? "" : key, "UTF-8").trim().toLowerCase(Locale.ROOT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (word.length() == 0) {
            rsp.setResCode("999002");
            rsp.setResMsg("请输入搜索关键字");
            return rsp;
        }
        List<MusicInfo> matches = new ArrayList<MusicInfo>();
        for (Song song : getSongs()) {
            if (song.songName.toLowerCase(Locale.ROOT).contains(word)
                    || song.singerName.toLowerCase(Locale.ROOT).contains(word)) {
                matches.add(song.toMusicInfo());
            }
        }
        int from = Math.min((page - 1) * limit, matches.size());
        int to = Math.min(from + limit, matches.size());
        rsp.setResCode("000000");
        rsp.setResMsg("成功");
        rsp.setMusics(new ArrayList<MusicInfo>(matches.subList(from, to)));
        return rsp;
    }

    /**
     * 目录中的歌曲；未知 id 返回 null。
     */
    static Song findSong(String musicId) {
        for (Song song : getSongs()) {
            if (song.musicId.equals(musicId)) {
                return song;
            }
        }
        return null;
    }

    private static synchronized List<Song> getSongs() {
        if (songs == null) {
            try (Reader reader = new InputStreamReader(
                    MusicQueryInterface.class.getResourceAsStream("/cmmusic/catalogue.json"), "UTF-8")) {
                songs = new Gson().fromJson(reader, Catalogue.class).songs;
            } catch (Exception e) {
                throw new IllegalStateException("cmmusic/catalogue.json", e);
            }
        }
        return songs;
    }

    private static class Catalogue {
        List<Song> songs;
    }

    /**
     * 目录中的一首歌。
     */
    static class Song {
        String musicId;
        String songName;
        String singerName;
        String songListenDir;
        String downUrl;

        MusicInfo toMusicInfo() {
            MusicInfo info = new MusicInfo();
            info.setMusicId(musicId);
            info.setSongName(songName);
            info.setSingerName(singerName);
            info.setSongListenDir(songListenDir);
            return info;
        }
    }
}
