/*
 * Stand-in for the China Mobile music SDK's per-use billing interface (com.cmsc.cmmusic.common.ExclusiveManagerInterface):
 * not the vendor's code; written from the app's calls (exclusiveOnce). It is a purchase: it answers
 * unpaid unless a test switched BillingStandIn to paid.
 */
package com.cmsc.cmmusic.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmsc.cmmusic.common.data.OrderResult;

/**
 * 按次计费。
 */
public class ExclusiveManagerInterface {

    /**
     * 按次订购，结果在主线程上交给回调。
     */
    public static void exclusiveOnce(Context context, String serviceId, String memo, final CMMusicCallback<OrderResult> callback) {
        final OrderResult result = new OrderResult();
        if (BillingStandIn.isPaid()) {
            result.setResCode("000000");
            result.setResMsg("订购成功");
        } else {
            result.setResCode("999001");
            result.setResMsg("未订购，支付未完成");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.operationResult(result);
            }
        });
    }
}
