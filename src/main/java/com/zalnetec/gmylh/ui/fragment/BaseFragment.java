package com.zalnetec.gmylh.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.widget.LoadingDialog;

/**
 * Base of every fragment. onCreateView inflates through initView(inflater, container, bundle), then
 * runs initData, initView(view) and initWidgetActions in that order.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Built per instance from the runtime class, so each subclass gets its own simple name.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * The hosting activity, set in onAttach, so it is there before initData runs.
     */
    protected Context mContext;

    /**
     * Null until a dialog is made; show and hide do nothing before that.
     */
    protected LoadingDialog loadingDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses the Activity overload of onAttach; the activity then serves as the context for
        // dialogs.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated first, so initView(view) gets the root, and initData already runs
        // with the views inflated.
        View view = initView(inflater, container, savedInstanceState);
        initData();
        initView(view);
        initWidgetActions();
        // Runs on every onCreateView, so when the view is created again all three steps run again.
        return view;
    }

    /**
     * 加载布局.
     */
    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化数据.
     */
    protected abstract void initData();

    /**
     * 初始化控件.
     */
    protected abstract void initView(View view);

    /**
     * 设置控件的事件.
     */
    protected abstract void initWidgetActions();

    /**
     * 初始化加载的dialog.
     */
    protected void initDialog() {
        // Reads mContext, so it must be called after onAttach.
        loadingDialog = new LoadingDialog(mContext, R.style.my_dialog);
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

    /**
     * Called by the subclasses' EventBus handlers. Public with no parameter, so EventBus skips it
     * (EventBus rejects onEvent methods that are not public).
     */
    public void onEvent() {
    }

    /**
     * Hands a back press to the hosting activity's own back handling.
     */
    protected void exit() {
        // getActivity() is null once detached, so call this only while attached. Only the down
        // event is sent, not an up.
        getActivity().onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
