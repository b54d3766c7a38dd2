/*
 * Not a class of the China Mobile music SDK: the switch of the stand-ins' billing (music SDK
 * FullSongManagerInterface, ExclusiveManagerInterface, CPManagerInterface, and the video SDK stand-in
 * com.cmcc.cmvsdk.main.MvSdkJar.doAuth), and the order answer the music ones share. They answer
 * unpaid unless a test calls setPaid(true); nothing in the app or its start calls it.
 */
package com.cmsc.cmmusic.common;

import android.os.Handler;
import android.os.Looper;

import com.cmsc.cmmusic.common.data.OrderResult;

/**
 * 计费开关：默认未支付。
 */
public class BillingStandIn {

    private static volatile boolean paid = false;

    public static void setPaid(boolean paid) {
        BillingStandIn.paid = paid;
    }

    public static boolean isPaid() {
        return paid;
    }

    /**
     * 订购（按次、包月）的结果：已支付为 000000，否则为未支付；在主线程上交给回调。
     */
    static void answerOrder(CMMusicCallback<OrderResult> callback) {
        OrderResult result = new OrderResult();
        if (paid) {
            result.setResCode("000000");
            result.setResMsg("订购成功");
        } else {
            result.setResCode("999001");
            result.setResMsg("未订购，支付未完成");
        }
        answer(callback, result);
    }

    /**
     * 在主线程上把结果交给回调，如 SDK 的回调那样。
     */
    static void answer(final CMMusicCallback<OrderResult> callback, final OrderResult result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.operationResult(result);
            }
        });
    }
}
