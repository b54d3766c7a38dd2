/*
 * Base for pager child pages that load their data lazily. onViewCreated arms isInit, and showData
 * clears the flag and calls refreshData once per created view; showData runs when the page becomes
 * visible, or when it resumes while visible. Subclasses supply refreshData and updateView.
 * initData builds a DataServiceHelper whose postExecute hands the result and an Integer mode to
 * updateView. The class also builds, shows and hides a loading dialog that swallows every key but
 * back.
 */
package com.zalnetec.gmylh.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.widget.LoadingDialog;

import netlib.helper.DataServiceHelper;
import netlib.net.DataAsyncTaskPool;
import netlib.net.DataJsonAsyncTask;

/**
 * TabHost/viewpager子页面基类
 * 
 * 
 */

public abstract class BaseSynchronousFragment extends BaseFragment {

    /**
     * True from view creation until the first visible load; later visibility changes do not reload
     * unless the view is recreated.
     */
    protected boolean isInit;
    protected DataServiceHelper dataServiceHelper;
    protected DataAsyncTaskPool dataPool;
    protected DataJsonAsyncTask asyncTask;

    /**
     * 设置切换页面.
     *
     * @param isVisibleToUser true to make it visible to the user
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A hint that arrives before onViewCreated finds isInit false and loads nothing; onResume
        // covers that case.
        if (isVisibleToUser) {
            showData();
        }
    }

    /**
     * 界面创建完毕后标记为待加载.
     *
     * @param view               view
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isInit = true;
    }

    /**
     * 界面初始化完毕后获取到的数据.
     */
    @Override
    protected void initData() {
        dataPool = new DataAsyncTaskPool();

        dataServiceHelper = new DataServiceHelper() {

            @Override
            public void preExecute() {

            }

            @Override
            public Object doInBackground(Object... params) {
                return null;
            }

            @Override
            public void postExecute(String TAG, Object result,
                                    Object... params) {
                // The task's first parameter must be an Integer mode; a missing, null or
                // non-Integer value throws here.
                int mode = (Integer) params[0];
                updateView(result, mode);
            }
        };

    }

    /**
     * 切换到当前页面时refresh界面信息
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            showData();
        }
    }

    /**
     * 刷新数据.
     */
    protected abstract void refreshData();

    /**
     * 更新界面.
     *
     * @param obj  obj
     * @param mode mode
     */
    protected abstract void updateView(Object obj, int mode);

    /**
     * 显示数据.
     */
    private void showData() {
        if (isInit) {
            // The flag is cleared before refreshData, so the hint and onResume both firing still
            // load only once.
            isInit = false;
            refreshData();
        }
    }

    /**
     * 初始化加载的dialog.
     */
    protected void initLoadingDialog() {
        loadingDialog = new LoadingDialog(mContext,
                R.style.my_dialog);
        loadingDialog.setCancelable(false);// 设置是否可以按退回键取消
        // Back while the dialog is showing dismisses it and returns false. Every other key returns
        // true and is swallowed, so with setCancelable(false) back is the only key that closes the
        // dialog.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                boolean isReturn = true;
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    isReturn = false;
                }
                return isReturn;
            }
        });
    }

    /**
     * 显示加载的dialog.
     */
    @Override
    protected void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    /**
     * 使加载dialog隐藏.
     */
    @Override
    protected void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
