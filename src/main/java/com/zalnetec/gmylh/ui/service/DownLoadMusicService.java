package com.zalnetec.gmylh.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import de.greenrobot.event.EventBus;

import netlib.net.AsyncModel;
import netlib.net.UpLoadPostPoolUtil;

/**
 * Download service started by MainActivity. While it lives it takes every AsyncModel posted on the
 * default EventBus and hands it to the download pool.
 */
public class DownLoadMusicService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered in onCreate and unregistered in onDestroy, so tasks are taken only while the
        // service exists; an AsyncModel posted at any other time does not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started, never bound.
        return null;
    }

    //eventbus 接收下载任务
    public void onEvent(AsyncModel model) {
        // EventBus calls onEvent on the posting thread, so the pool receives the task there.
        UpLoadPostPoolUtil.getInstance(this).addTask(model);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
