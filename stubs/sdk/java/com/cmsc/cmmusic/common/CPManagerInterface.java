/*
 * Stand-in for the China Mobile music SDK's monthly-plan interface (com.cmsc.cmmusic.common.CPManagerInterface):
 * not the vendor's code; written from the app's calls (openCPMonth, queryCPMonth, cancelCPMonth). It is
 * billing: it answers unpaid (not subscribed) unless a test switched BillingStandIn to paid.
 */
package com.cmsc.cmmusic.common;

import android.content.Context;

import com.cmsc.cmmusic.common.data.OrderResult;
import com.cmsc.cmmusic.common.data.QueryResult;
import com.cmsc.cmmusic.common.data.Result;

/**
 * 包月订购、查询与退订。
 */
public class CPManagerInterface {

    /**
     * 开通包月，结果在主线程上交给回调。
     */
    public static void openCPMonth(Context context, String serviceId, String memo, CMMusicCallback<OrderResult> callback) {
        BillingStandIn.answerOrder(callback);
    }

    /**
     * 查询包月订购关系（同步调用，在工作线程上调用）；已订购时 resMsg 为 "已订购"。
     */
    public static QueryResult queryCPMonth(Context context, String serviceId) {
        QueryResult result = new QueryResult();
        if (BillingStandIn.isPaid()) {
            result.setResCode("000000");
            result.setResMsg("已订购");
        } else {
            result.setResCode("999001");
            result.setResMsg("未订购");
        }
        return result;
    }

    /**
     * 退订包月（同步调用，在工作线程上调用）。
     */
    public static Result cancelCPMonth(Context context, String serviceId) {
        Result result = new Result();
        if (BillingStandIn.isPaid()) {
            result.setResCode("000000");
            result.setResMsg("退订成功");
        } else {
            result.setResCode("999001");
            result.setResMsg("未订购");
        }
        return result;
    }
}
