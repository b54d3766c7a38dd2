package com.zalnetec.gmylh.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.widget.LoadingDialog;

/**
 * Base of every screen: onCreate runs initData, initView and initWidgetActions in that order, so
 * data a subclass prepares in initData is there when its views are built.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Built per instance from the runtime class, so each subclass gets its own simple name, e.g.
	 * "NewsWebActivity".
	 */
	protected String TAG = getClass().getSimpleName();

	/**
	 * Null until initDialog runs; show and hide do nothing before that.
	 */
	protected LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before initView, so subclasses that call setContentView in initView have no views
		// yet in initData.
		initData();
		initView();
		initWidgetActions();
	}

	/**
	 * 初始化数据.
	 */
	protected abstract void initData();

	/**
	 * 初始化界面.
	 */
	protected abstract void initView();

	/**
	 * 设置控件的事件.
	 */
	protected abstract void initWidgetActions();

	/**
	 * 初始化加载的dialog.
	 */
	protected void initDialog() {
		// onCreate does not call this; a subclass that wants the dialog calls it itself.
		loadingDialog = new LoadingDialog(this, R.style.my_dialog);
	}

	/**
	 * 显示加载的dialog.
	 */
	protected void showLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	/**
	 * 使加载dialog隐藏.
	 */
	protected void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
