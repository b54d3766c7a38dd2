/*
 * Requests the ad search endpoint: the URL is the configured base address with "search/ad"
 * appended, no parameters are added, and Gson reads the reply text into an AdModel.
 */
package com.zalnetec.gmylh.ui.net;

import android.content.Context;

import com.zalnetec.gmylh.ui.model.AdModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.util.ErrorCodeUtil;

public class AdJsonHelper extends BaseJapanneseJsonHelper {

    private Context mContext;

    public AdJsonHelper(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public String createReqUrl() {
        return super.createReqUrl();
    }

    @Override
    public String reqAction() {
        return "search/ad";
    }

    @Override
    public Object parseJson(String resultString) {
        Object object;
        try {
            object = new Gson().fromJson(resultString, AdModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            // If Gson cannot parse the text, the raw string goes to ErrorCodeUtil.getError
            // instead, so callers get back either an AdModel or that error result as a plain
            // Object and must check which.
            object = ErrorCodeUtil.getError(resultString);
        }
        return object;
    }

    @Override
    public HashMap<String, String> createReqParams() {
        HashMap<String, String> jApiKeyMap = new HashMap<String, String>();
        return jApiKeyMap;
    }

    @Override
    public String createReqJson() {
        return "{}";
    }

}
