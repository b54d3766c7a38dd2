/*
 * Starts a video SDK, logs in and lists its programs; clicking a program requests playback auth.
 * Every SDK answer arrives on callbackHandler, which acts on the message code: 11 leads to
 * getList, 61 carries JSON that Gson parses into the list and adapter, 22 carries a URL that opens
 * PlayerActivity, and 31 repeats doAuth for the last clicked program. So the calls go in this
 * order: initSdk, then doLogin, then getList, then doAuth.
 */
package com.zalnetec.gmylh.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.cmvsdk.main.MvSdkJar;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.adapter.SelectionLocalAdapter;
import com.zalnetec.gmylh.ui.constant.Constant;
import com.zalnetec.gmylh.ui.model.TVBean;
import com.zalnetec.gmylh.ui.model.TVModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class TVListActivity extends Activity {
    ListView listView;
    TextView cID, nID;

    SelectionLocalAdapter adapter;

    /**
     * Empty until a code-61 message replaces it with the parsed program list; clicks and code 31
     * index into it.
     */
    List<TVBean> list;

    /**
     * Position of the last clicked row, reused when code 31 repeats the auth call.
     */
    int index = 0;
    /**
     * Holds the return code of doLogin, which is only logged.
     */
    int initState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initSdk();
        listView = (ListView) findViewById(R.id.listView);
        list = new ArrayList<>();
        adapter = new SelectionLocalAdapter(TVListActivity.this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The position is used as the list index directly, since this list has no header
                // row.
                index = arg2;
                doAuth(list.get(index).getContentId());
            }
        });
        cID = (TextView) findViewById(R.id.cID);
        nID = (TextView) findViewById(R.id.nID);
        cID.setText("channelid:" + Constant.CHANNEL_ID);
        nID.setText("node:" + Constant.NODE_ID);
        // Login runs last in onCreate, after the SDK init and after the list and adapter exist,
        // because its callbacks read both.
        doLogin();
    }

    /**
     * 初始化sdk
     */
    public void initSdk() {
        int code = MvSdkJar.init(this, R.string.app_name, new Handler());
        Log.e("tag", "init code =" + code);
        Log.e("tag", "-----------start initializeApp-----------");

    }

    /**
     * 登陆
     */
    private void doLogin() {
        initState = MvSdkJar.doLogin(this, Constant.CHANNEL_ID, Constant.APP_ID, Constant.PK_NAME, Constant.PUBLIC_KEY, callbackHandler);
        Log.e("tag", "loginCode = " + initState);
    }

    /**
     * 播放视频鉴权
     *
     * @param contentId 节目id
     */
    private void doAuth(String contentId) {
        MvSdkJar.doAuth(this, Constant.NODE_ID, Constant.NODE_ID, contentId, "", 4, "3", Constant.CHANNEL_ID, Constant.APP_ID, Constant.PK_NAME, 1, Constant.PUBLIC_KEY, "", "",
                callbackHandler);
    }

    /**
     * 获取节目列表
     */
    private void getList() {
        int listCode = MvSdkJar.getContentList(this, Constant.NODE_ID,  Constant.CHANNEL_ID, Constant.APP_ID, Constant.PK_NAME, 1, 10, Constant.PUBLIC_KEY, callbackHandler);
        Log.e("tag", "listCode = " + listCode);
    }

    private Handler callbackHandler = new Handler() {
        public void handleMessage(Message msg) {
            Log.e("tag", "code = " + msg.what);
            Log.e("tag", "object = " + msg.obj);
            switch (msg.what) {
                case 11:
                    getList();
                    break;
                case 22:
                    Intent intent = new Intent(TVListActivity.this, PlayerActivity.class);
                    // The message object's string form is passed on to PlayerActivity as the "url"
                    // extra.
                    intent.putExtra("url", msg.obj.toString());
                    startActivity(intent);
                    break;
                case 31:
                    doAuth(list.get(index).getContentId());
                    break;
                case 61:
                    // Concatenating with an empty string turns a null object into the text "null"
                    // instead of throwing.
                    TVModel model = parseTVModel("" + msg.obj);
                    // The list field is replaced, so later clicks index into the newly loaded
                    // programs.
                    list = model.getResultList();
                    adapter.refresh(list);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 将json串转成TVModel对象
     *
     * @param jsonString json串
     * @return TVModel
     */
    private TVModel parseTVModel(String jsonString) {
        // Pretty printing affects only Gson's output, not how this JSON is parsed.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        TVModel response = gson.fromJson(jsonString, TVModel.class);
        return response;
    }
}
