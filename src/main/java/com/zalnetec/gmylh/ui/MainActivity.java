/*
 * Home screen that sets up the network layer and a music SDK on start, launches
 * DownLoadMusicService, and needs two back presses within two seconds to close. The first back
 * press sets isExit and schedules a message that clears it after 2000 ms; a second press before
 * then finishes the activity. The SDK is shut down through InitCmmInterface.exitApp in onDestroy.
 */
package com.zalnetec.gmylh.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.cmcc.cmvsdk.main.MvSdkJar;
import com.cmsc.cmmusic.init.InitCmmInterface;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.constant.Constant;
import com.zalnetec.gmylh.ui.net.NetWorkRout;
import com.zalnetec.gmylh.ui.service.DownLoadMusicService;

import netlib.util.PhoneUtil;

public class MainActivity extends BaseActivity {
    /**
     * True only during the two-second window after a first back press.
     */
    private Boolean isExit = false;
    /**
     * 退出应用延时Handler
     */
    @SuppressLint("HandlerLeak")
    private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs 2000 ms after the first back press; once it clears the flag, the next press
            // starts the countdown again.
            isExit = false;
        }
    };

    @Override
    protected void initData() {
        Log.e("gmwtag", "-----init------");
        Log.e("tag", "-----------start initializeApp-----------");
        NetWorkRout.init(this);
        InitCmmInterface.initSDK(this);
        Log.e("tag", "-----PhoneUtil.getNativePhoneNumber(this)------" + PhoneUtil.getNativePhoneNumber(this));
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initWidgetActions() {
        Intent in = new Intent();
        in.setClass(this,DownLoadMusicService.class);
        // startService on a service that is already running delivers another start command instead
        // of creating a second instance.
        startService(in);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isDeal = false;
        // 返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // Back is always consumed, so the system never closes this activity on its own.
            isDeal = true;

        } else {
            isDeal = super.onKeyDown(keyCode, event);
        }
        return isDeal;
    }

    protected void exit() {
        if (isExit) {
            finish();
        } else {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    int initState = 0;

    private void doLogin() {
        // Keeps the SDK's immediate return code in initState; later results arrive through
        // callbackHandler.
        initState = MvSdkJar.doLogin(MainActivity.this, Constant.CHANNEL_ID, Constant.APP_ID, Constant.PK_NAME, Constant.PUBLIC_KEY, callbackHandler);
        Log.e("tag", "loginCode = " + initState);
    }

    private Handler callbackHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            // Each callback's code and object are logged, and every code falls to the empty
            // default case.
            Log.e("tag", "code = " + msg.what);
            Log.e("tag", "object = " + msg.obj);
            switch (msg.what) {
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the application context and pairs with initSDK in initData.
        InitCmmInterface.exitApp(getApplicationContext());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("migu"  , "=================================00000");
    }
}
