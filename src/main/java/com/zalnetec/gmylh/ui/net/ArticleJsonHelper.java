/*
 * Fetches one article as JSON: updateParams stores a path suffix, createReqUrl joins the base
 * address, "article_json/" and that suffix, and the reply is parsed into an ItemBaseModel, falling
 * back to ErrorCodeUtil when parsing throws.
 */
package com.zalnetec.gmylh.ui.net;

import android.content.Context;

import com.zalnetec.gmylh.ui.model.ItemBaseModel;
import com.google.gson.Gson;

import java.util.HashMap;

import netlib.util.ErrorCodeUtil;

public class ArticleJsonHelper extends BaseJapanneseJsonHelper {

    private Context mContext;
    private String url;

    public ArticleJsonHelper(Context context) {
        super(context);
        mContext = context;
    }

    public void updateParams(String url) {
        this.url = url;
    }

    @Override
    public String createReqUrl() {
        // Example: with suffix "42" the URL ends in "article_json/42"; if updateParams was never
        // called, Java string joining appends the text "null" instead.
        return super.createReqUrl() + url;
    }

    @Override
    public String reqAction() {
        return "article_json/";
    }

    @Override
    public Object parseJson(String resultString) {
        Object object;
        try {
            object = new Gson().fromJson(resultString, ItemBaseModel.class);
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
