/*
 * Shared base for the JSON helpers here: each subclass names its path in reqAction, and
 * createReqUrl puts the base_url string resource in front of it.
 */
package com.zalnetec.gmylh.ui.net;

import android.content.Context;

import com.zalnetec.gmylh.R;

import netlib.helper.BaseJsonHelper;

public abstract class BaseJapanneseJsonHelper extends BaseJsonHelper {

    public BaseJapanneseJsonHelper(Context context) {
        super(context);
    }

    @Override
    public String createReqUrl() {
        return context.getString(R.string.base_url) + reqAction();
    }

    public abstract String reqAction();

}
