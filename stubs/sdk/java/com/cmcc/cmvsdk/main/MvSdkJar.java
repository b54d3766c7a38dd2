/*
 * Stand-in for the China Mobile video SDK's entry class (com.cmcc.cmvsdk.main.MvSdkJar): not the vendor's
 * code; written from the calls of TVListActivity, MainActivity and Util.java. Sign-in
 * is not rebuilt (doLogin answers 11, signed in). doAuth is the playback-rights check, so billing: it
 * refuses (23) unless a test switched com.cmsc.cmmusic.common.BillingStandIn to paid, then answers 22
 * with the play url. Programmes come from stubs/sdk/data/cmvsdk/programmes.json on the classpath.
 * Answers are messages sent with handler.sendMessage, so they arrive on the handler's looper.
 */
package com.cmcc.cmvsdk.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cmsc.cmmusic.common.BillingStandIn;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;

/**
 * 视频 SDK 入口。
 */
public class MvSdkJar {

    /** 登录成功 */
    private static final int LOGIN_SUCCESS = 11;
    /** 鉴权通过，obj 为播放地址 */
    private static final int AUTH_SUCCESS = 22;
    /** 鉴权未通过（未订购），obj 为说明 */
    private static final int AUTH_REFUSED = 23;
    /** 节目列表，obj 为 JSON 串 */
    private static final int CONTENT_LIST = 61;

    /** init 传入的 Handler，订购相关的消息发到这里 */
    public static Handler handler;
    /** init 传入的 Context */
    public static Context owner;
    /** 订购参数 */
    public static String payCpparam = "";
    /** 当前剧集 id */
    public static String episodeId = "";

    private static JsonArray programmes;

    /**
     * 初始化 SDK，返回 0 表示成功。
     */
    public static int init(Context context, int appNameId, Handler handler) {
        MvSdkJar.owner = context;
        MvSdkJar.handler = handler;
        return 0;
    }

    /**
     * 登录，结果以消息 11 发给 handler；返回 0。
     */
    public static int doLogin(Context context, String channelId, String appId, String pkName, String key, Handler handler) {
        Message msg = new Message();
        msg.what = LOGIN_SUCCESS;
        handler.sendMessage(msg);
        return 0;
    }

    /**
     * 获取节目列表第 page 页（从 1 开始，每页 size 个），JSON 串（contentCount, resultList）以消息 61 发给 handler；返回 0。
     */
    public static int getContentList(Context context, String nodeId, String channelId, String appId, String pkName,
                                     int page, int size, String key, Handler handler) {
        JsonArray all = getProgrammes();
        JsonArray pageList = new JsonArray();
        int from = Math.max((page - 1) * size, 0);
        for (int i = from; i < all.size() && i < from + size; i++) {
            pageList.add(all.get(i));
        }
        JsonObject json = new JsonObject();
        json.addProperty("contentCount", String.valueOf(all.size()));
        json.add("resultList", pageList);
        Message msg = new Message();
        msg.what = CONTENT_LIST;
        msg.obj = json.toString();
        handler.sendMessage(msg);
        return 0;
    }

    /**
     * 播放鉴权：已订购时以消息 22 发出节目的播放地址，否则以消息 23 发出未订购的说明。
     * 除 contentId 和 handler 外的参数是 TVListActivity 照原 SDK 传入的，这里不用。
     */
    public static void doAuth(Context context, String nodeId, String parentNodeId, String contentId, String param5,
                              int param6, String param7, String channelId, String appId, String pkName, int param11,
                              String key, String param13, String param14, Handler handler) {
        Message msg = new Message();
        String playUrl = null;
        for (JsonElement e : getProgrammes()) {
            if (e.getAsJsonObject().get("contentId").getAsString().equals(contentId)) {
                playUrl = e.getAsJsonObject().get("playUrl").getAsString();
            }
        }
        if (!BillingStandIn.isPaid()) {
            msg.what = AUTH_REFUSED;
            msg.obj = "未订购，无播放权限";
        } else if (playUrl == null) {
            msg.what = AUTH_REFUSED;
            msg.obj = "节目不存在";
        } else {
            msg.what = AUTH_SUCCESS;
            msg.obj = playUrl;
        }
        handler.sendMessage(msg);
    }

    private static synchronized JsonArray getProgrammes() {
        if (programmes == null) {
            try (Reader reader = new InputStreamReader(
                    MvSdkJar.class.getResourceAsStream("/cmvsdk/programmes.json"), "UTF-8")) {
                programmes = new Gson().fromJson(reader, JsonObject.class).getAsJsonArray("programmes");
            } catch (Exception e) {
                throw new IllegalStateException("cmvsdk/programmes.json", e);
            }
        }
        return programmes;
    }
}
