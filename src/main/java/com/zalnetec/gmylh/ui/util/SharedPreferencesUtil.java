/*
 * Persists the signed-in user's fields and a few app flags in one private preferences file, named
 * by the package name plus "share". Every method reopens that file and writes with commit, which
 * blocks until the write finishes. String getters default to an empty string, except getLocation,
 * which defaults to "86". Daily and monthly markers live in the same file under keys formed from
 * the current date, and only the presence of such a key is checked.
 */
package com.zalnetec.gmylh.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

import netlib.util.AppUtil;

public class SharedPreferencesUtil {
    /**
     * With package name p, the file is p followed by "share", so changing either part makes
     * earlier values unreachable.
     */
    private static final String PREFERENCES_NAME = "share";
    private static final String USER_ID = "userid";
    private static final String USERNAME = "username";
    private static final String TOKEN = "token";
    private static final String REFRESH_TOKEN = "refreshtoken";
    private static final String AVATAR = "avatar";
    private static final String MOBILE = "mobile";
    /**
     * The stored key text is used as it stands, and changing it makes every install read isFirst
     * as true again.
     */
    private static final String IS_FIRST_LOGIN = "fristlogin";
    private static final String TYPE = "type";
    private static final String LOCATION = "location";
    private static final String AU_FBBIND = "au_fb_bind";

    /**
     * The commit result is not checked, and the new value replaces any earlier one under the same
     * key.
     */
    public static void savaAuFBBind(Context context, String bindType) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE);
        sharedPreferences.edit().putString(AU_FBBIND, bindType).commit();
    }

    public static String getAuFBBind(Context context) {
        return context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE).getString(AU_FBBIND, "");
    }

    public static void savaMobile(Context context, String mobile) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE);
        sharedPreferences.edit().putString(MOBILE, mobile).commit();
    }

    public static String getMobile(Context context) {
        return context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE).getString(MOBILE, "");
    }

    public static void savaAvatar(Context context, String avater) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE);
        sharedPreferences.edit().putString(AVATAR, avater).commit();
    }

    public static String getAvatar(Context context) {
        return context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE).getString(AVATAR, "");
    }

    public static void savaUserid(Context context, String userid) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE);
        sharedPreferences.edit().putString(USER_ID, userid).commit();
    }

    public static String getUserid(Context context) {
        return context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE).getString(USER_ID, "");
    }

    public static void savaUsername(Context context, String username) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE);
        sharedPreferences.edit().putString(USERNAME, username).commit();
    }

    public static String getUsername(Context context) {
        return context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE).getString(USERNAME, "");
    }

    public static void savaToken(Context context, String token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE);
        sharedPreferences.edit().putString(TOKEN, token).commit();
    }

    public static String getToken(Context context) {
        return context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE).getString(TOKEN, "");
    }

    /**
     * Each put is committed on the same editor, so afterwards these six keys hold "". MOBILE,
     * TYPE, LOCATION, the first-login flag and the date markers are left as they were.
     */
    public static void deleteUser(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TOKEN, "").commit();
        editor.putString(AVATAR, "").commit();
        editor.putString(USER_ID, "").commit();
        editor.putString(USERNAME, "").commit();
        editor.putString(REFRESH_TOKEN, "").commit();
        editor.putString(AU_FBBIND, "").commit();
    }


    /**
     * The argument is stored under the TYPE key and read back by getType, which defaults to "".
     */
    public static void setType(Context context, String location) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE);
        sharedPreferences.edit().putString(TYPE, location).commit();
    }

    public static String getType(Context context) {
        return context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE).getString(TYPE, "");
    }

    public static void setLocation(Context context, String location) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE);
        sharedPreferences.edit().putString(LOCATION, location).commit();
    }

    /**
     * Returns "86" when no location has ever been saved.
     */
    public static String getLocation(Context context) {
        return context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE).getString(LOCATION, "86");
    }


    /**
     * Returns true until setFirs runs, and deleteUser does not reset it.
     */
    public static boolean isFirst(Context context) {
        return context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE).getBoolean(IS_FIRST_LOGIN, true);
    }

    public static void setFirs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(IS_FIRST_LOGIN, false).commit();
    }


    /**
     * The key is today's date as yyyy-MM-dd in the device's default time zone, so the result
     * becomes true again after local midnight. Only the key's presence is checked, never its
     * value.
     */
    public static boolean isGetGuangmingmi(Context context){
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(new Date());
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE);
        if(sharedPreferences.contains(date)){
            return false;
        }else{
            return true;
        }

    }

    /**
     * Stores an empty string under today's key, so isGetGuangmingmi returns false for the rest of
     * that day. Each day adds a new key to the file.
     */
    public static void setGetGuangmingmi(Context context){
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = sDateFormat.format(new Date());
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE);
        sharedPreferences.edit().putString(date, "").commit();
    }

    /**
     * Performs the same check at month granularity: once setMing has run, the yyyy-MM key is
     * present and this returns false until the month changes.
     */
    public static boolean isMing(Context context){
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM");
        String date = sDateFormat.format(new Date());
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE);
        if(sharedPreferences.contains(date)){
            return false;
        }else{
            return true;
        }

    }

    public static void setMing(Context context){
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM");
        String date = sDateFormat.format(new Date());
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE);
        sharedPreferences.edit().putString(date, "").commit();
    }


}
