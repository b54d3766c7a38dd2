/*
 * Keeps one text-size setting as a string in its own private preferences file, named by the
 * package name plus "text". getTextSize returns "2" until setTextSize has stored a value with a
 * blocking commit.
 */
package com.zalnetec.gmylh.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import netlib.util.AppUtil;

public class TextSizeUtil {

    public static final String PREFERENCES_NAME = "text";
    public static final String TEXT_SIZE = "textSize";

    public static String getTextSize(Context context) {
        return context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE).getString(TEXT_SIZE, "2");
    }

    public static void setTextSize(Context context, String textSize) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppUtil.getPackageName(context) + PREFERENCES_NAME, Activity.MODE_PRIVATE);
        sharedPreferences.edit().putString(TEXT_SIZE, textSize).commit();
    }
}
