/*
 * Stand-in for the China Mobile music SDK's per-use billing interface (com.cmsc.cmmusic.common.ExclusiveManagerInterface):
 * not the vendor's code; written from the app's calls (exclusiveOnce). It is a purchase: it answers
 * unpaid unless a test switched BillingStandIn to paid.
 */
package com.cmsc.cmmusic.common;

import android.content.Context;

import com.cmsc.cmmusic.common.data.OrderResult;

/**
 * 按次计费。
 */
public class ExclusiveManagerInterface {

    /**
     * 按次订购，结果在主线程上交给回调。
     */
    public static void exclusiveOnce(Context context, String serviceId, String memo, CMMusicCallback<OrderResult> callback) {
        BillingStandIn.answerOrder(callback);
    }
}
