/*
 * Stand-in for the China Mobile music SDK's full-song interface (com.cmsc.cmmusic.common.FullSongManagerInterface):
 * not the vendor's code; written from the app's calls (getFullSongDownloadUrl). It is a purchase: it
 * answers unpaid unless a test switched BillingStandIn to paid.
 */
package com.cmsc.cmmusic.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmsc.cmmusic.common.data.OrderResult;

/**
 * 全曲下载。
 */
public class FullSongManagerInterface {

    /**
     * 订购全曲下载，结果（成功时带下载地址）在主线程上交给回调。
     */
    public static void getFullSongDownloadUrl(Context context, String musicId, final CMMusicCallback<OrderResult> callback) {
        final OrderResult result = new OrderResult();
        MusicQueryInterface.Song song = MusicQueryInterface.findSong(musicId);
        if (!BillingStandIn.isPaid()) {
            result.setResCode("999001");
            result.setResMsg("未订购，支付未完成");
        } else if (song == null) {
            result.setResCode("999003");
            result.setResMsg("歌曲不存在");
        } else {
            result.setResCode("000000");
            result.setResMsg("成功");
            result.setDownUrl(song.downUrl);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.operationResult(result);
            }
        });
    }
}
