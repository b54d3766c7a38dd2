/*
 * Fetches news for one item: updateParams stores the item text, createReqUrl joins the base
 * address, "news/" and that item, and Gson parses the reply into a NewsModel, falling back to
 * ErrorCodeUtil when parsing throws.
 */
package com.zalnetec.gmylh.ui.net;

import android.content.Context;

import com.zalnetec.gmylh.ui.model.NewsModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.util.ErrorCodeUtil;

public class NewsJsonHelper extends BaseJapanneseJsonHelper {

    private Context mContext;
    private String item;

    public NewsJsonHelper(Context context) {
        super(context);
        mContext = context;
    }

    public void updateParams(String item) {
        this.item = item;
    }

    @Override
    public String createReqUrl() {
        // Example: item "sports" gives a URL ending in "news/sports". Without an earlier
        // updateParams call, the joined text ends in "null".
        return super.createReqUrl() + item;
    }

    @Override
    public String reqAction() {
        return "news/";
    }

    @Override
    public Object parseJson(String resultString) {
        Object object;
        try {
            object = new Gson().fromJson(resultString, NewsModel.class);
        } catch (Exception e) {
            e.printStackTrace();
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
