/*
 * Stand-in for the China Mobile video SDK's log helper (com.cmcc.cmvsdk.main.LogUtil): not the vendor's
 * code; written from the app's Util.java (LogUtil.i).
 */
package com.cmcc.cmvsdk.main;

import android.util.Log;

/**
 * 日志。
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
