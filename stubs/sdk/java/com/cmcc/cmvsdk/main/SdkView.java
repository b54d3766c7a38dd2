/*
 * Stand-in for the China Mobile video SDK's order page view (com.cmcc.cmvsdk.main.SdkView): not the
 * vendor's code; written from the app's Util.java (refashHandler, CloseOrderPage). The order
 * page is billing and is not rebuilt: the handler takes 259 (show the order page) and 260 (order ids)
 * and shows nothing.
 */
package com.cmcc.cmvsdk.main;

import android.os.Handler;
import android.os.Looper;

/**
 * 订购页面。
 */
public class SdkView {

    /** 订购页面的消息 Handler（259 显示订购页面，260 订购的产品 id） */
    public static Handler refashHandler = new Handler(Looper.getMainLooper());

    /**
     * 关闭订购页面。
     */
    public static void CloseOrderPage() {
    }
}
