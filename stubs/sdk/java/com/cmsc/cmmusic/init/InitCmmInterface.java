/*
 * Stand-in for the China Mobile music SDK's init interface (com.cmsc.cmmusic.init.InitCmmInterface):
 * not the vendor's code; written from the app's calls (initSDK, exitApp, initCmmEnv). The SIM sign-in
 * is not rebuilt: initCmmEnv answers as a signed-in SIM does, code 0.
 */
package com.cmsc.cmmusic.init;

import android.content.Context;

import java.util.Hashtable;

/**
 * 音乐 SDK 初始化。
 */
public class InitCmmInterface {

    /**
     * 初始化 SDK。
     */
    public static void initSDK(Context context) {
    }

    /**
     * 退出应用时释放 SDK。
     */
    public static void exitApp(Context context) {
    }

    /**
     * SIM 卡鉴权（获取 token），"code" 为 "0" 表示成功。
     */
    public static Hashtable<String, String> initCmmEnv(Context context) {
        Hashtable<String, String> result = new Hashtable<String, String>();
        result.put("code", "0");
        return result;
    }
}
