/*
 * Shows the pool list from UpLoadPostPoolUtil in a list with both pull gestures turned off. The
 * list is refreshed about once a second by a Handler message that reposts itself. The loop starts
 * in initWidgetActions and stops in onDestroy.
 */
package com.zalnetec.gmylh.ui;

import android.os.Handler;
import android.os.Message;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.adapter.DownLoadMusicAdapter;
import com.zalnetec.gmylh.ui.view.BackHeadTitleView;
import com.zalnetec.gmylh.ui.widget.XListView;

import netlib.net.UpLoadPostPoolUtil;

public class DownLoadActivity extends BaseActivity {
	BackHeadTitleView backHeadTitleView;

	private XListView listView;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_download);
		backHeadTitleView = (BackHeadTitleView) this
				.findViewById(R.id.headTitleView);
		backHeadTitleView.setCenterText("正在下载");

		listView = (XListView) this.findViewById(R.id.listView);
		adapter = new DownLoadMusicAdapter(this, this.toString());
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {

	}

	private DownLoadMusicAdapter adapter;

	@Override
	protected void initWidgetActions() {
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// Starts the first refresh; each later one is scheduled by the handler itself after it
		// redraws.
		handler.sendEmptyMessage(DOWNLOAD_LIST);
	}

	private static int DOWNLOAD_LIST = 0;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == DOWNLOAD_LIST) {
				adapter.refresh(UpLoadPostPoolUtil.getInstance(
						DownLoadActivity.this).poolList);
				// The loop reposts itself until onDestroy removes it.
				handler.sendEmptyMessageDelayed(DOWNLOAD_LIST, 1000);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending message ends the loop, so the handler no longer refreshes the
		// adapter once the activity is destroyed.
		handler.removeMessages(DOWNLOAD_LIST);
	}
}
