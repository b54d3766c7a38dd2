/*
 * Keeps app settings and per-provider login flags as booleans in one private SharedPreferences
 * file, named from the app package name followed by setting_name. Each method reopens that file
 * under the same name, so every setter and getter shares one store. Setters use commit, which
 * writes synchronously on the calling thread before returning.
 */
package netlib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingUtil {
    
    /**
     * Used as a suffix only: for package x.y the file name becomes x.ysetting_name.
     */
    public static final String PREFERENCES_NAME = "setting_name";
    public static final String NEW_MESSAGE = "new_message";
    public static final String WIFI_IMAGE = "wifi_image";

    /**
     * Keys for the login flags; each is written by the matching setSharaLogin method below.
     */
    public static final String LOGIN_SINA = "login_sina";
    public static final String LOGIN_QQ = "login_qq";
    public static final String LOGIN_WEIXIN = "login_weixin";
    public static final String LOGIN_RENREN = "login_renren";
    public static final String LOGIN_DOUBAN = "login_douban";
    
    public static final String SIGNATURE = "signature";//个人签名
    /**
     * The context must be non-null, since it supplies both the package name and the preferences
     * file.
     */
    public static void setNewMessage(Context context,boolean isNewMeg){
        SharedPreferences sp = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(NEW_MESSAGE, isNewMeg).commit();
    }
    public static boolean getNewMessage(Context context){
        SharedPreferences sp = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Returns true when the key has never been written.
        return sp.getBoolean(NEW_MESSAGE, true);
    }
    public static void setWifiImage(Context context,boolean isWifiImage){
        SharedPreferences sp = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(WIFI_IMAGE, isWifiImage).commit();
    }
    public static boolean getWifiImage(Context context){
        SharedPreferences sp = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Returns false when the key has never been written, unlike getNewMessage.
        return sp.getBoolean(WIFI_IMAGE, false);
    }
    /**
     * 标识新浪微博是否登录
     */
    public static void setSharaLoginSina(Context context, boolean isLogin){
        SharedPreferences sp = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Overwrites any earlier LOGIN_SINA value; the QQ, WeiXin, RenRen and DouBan setters below
        // follow the same pattern, each with its own key.
        sp.edit().putBoolean(LOGIN_SINA, isLogin).commit();
    }
    /**
     * 标识QQ是否登录
     */
    public static void setSharaLoginQQ(Context context, boolean isLogin){
        SharedPreferences sp = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(LOGIN_QQ, isLogin).commit();
    }
    /**
     * 标识WeiXin是否登录
     */
    public static void setSharaLoginWeiXin(Context context, boolean isLogin){
        SharedPreferences sp = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(LOGIN_WEIXIN, isLogin).commit();
    }
    /**
     * 标识RenRen是否登录
     */
    public static void setSharaLoginRenRen(Context context, boolean isLogin){
        SharedPreferences sp = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(LOGIN_RENREN, isLogin).commit();
    }
    /**
     * 标识DouBan是否登录
     */
    public static void setSharaLoginDouBan(Context context, boolean isLogin){
        SharedPreferences sp = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(LOGIN_DOUBAN, isLogin).commit();
    }
    
}
