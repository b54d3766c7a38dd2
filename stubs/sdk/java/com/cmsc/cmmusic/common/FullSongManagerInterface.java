/*
 * Stand-in for the China Mobile music SDK's full-song interface (com.cmsc.cmmusic.common.FullSongManagerInterface):
 * not the vendor's code; written from the app's calls (getFullSongDownloadUrl). It is a purchase: it
 * answers unpaid unless a test switched BillingStandIn to paid.
 */
package com.cmsc.cmmusic.common;

import android.content.Context;

import com.cmsc.cmmusic.common.data.OrderResult;

/**
 * 全曲下载。
 */
public class FullSongManagerInterface {

    /**
     * 订购全曲下载，结果（成功时带下载地址；未支付时为 null）在主线程上交给回调。
     */
    public static void getFullSongDownloadUrl(Context context, String musicId, CMMusicCallback<OrderResult> callback) {
        MusicQueryInterface.Song song = MusicQueryInterface.findSong(musicId);
        OrderResult result;
        if (!BillingStandIn.isPaid()) {
            // Unpaid, the purchase never completes: there is no order result.
            result = null;
        } else if (song == null) {
            result = new OrderResult();
            result.setResCode("999003");
            result.setResMsg("歌曲不存在");
        } else {
            result = new OrderResult();
            result.setResCode("000000");
            result.setResMsg("成功");
            result.setDownUrl(song.downUrl);
        }
        BillingStandIn.answer(callback, result);
    }
}
