/*
 * Asks the server for an update check: the URL is the base address plus "check_update", no
 * parameters are added, and the reply becomes a netlib UpdateModel.
 */
package com.zalnetec.gmylh.ui.net;

import android.content.Context;

import com.google.gson.Gson;

import java.util.HashMap;

import netlib.model.UpdateModel;
import netlib.util.ErrorCodeUtil;

public class UpDataJsonHelper extends BaseJapanneseJsonHelper {

    private Context mContext;

    public UpDataJsonHelper(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public String createReqUrl() {
        return super.createReqUrl();
    }

    @Override
    public String reqAction() {
        return "check_update";
    }

    @Override
    public Object parseJson(String resultString) {
        Object object;
        try {
            object = new Gson().fromJson(resultString, UpdateModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            // When Gson throws, the raw reply goes to ErrorCodeUtil.getError, so the returned
            // Object is either an UpdateModel or that error result.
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
