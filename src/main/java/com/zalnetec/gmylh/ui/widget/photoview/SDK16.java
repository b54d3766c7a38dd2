package com.zalnetec.gmylh.ui.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Since Android SDK versions before 16 don't support some methods, we wrap them in the required SDK.
 * Unfortunately, this thing *will* (eventually) crash, so make sure you wrap around proper
 * SDK-Checks.
 */
@TargetApi(16)
public class SDK16 {

    /**
     * Calls View.postOnAnimation directly, which only exists from API 16, so callers must check
     * the SDK version before calling this.
     */
    public static void postOnAnimation(View v, Runnable r) {
        v.postOnAnimation(r);
    }

}
