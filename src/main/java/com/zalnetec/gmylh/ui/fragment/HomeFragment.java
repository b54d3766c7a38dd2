/*
 * Hosts the home screen: a MainViewPager fed by PlanePagerAdapter, and a tab strip showing six
 * titles. The two stay in sync through setViewPager and the tab click listener. The fragment
 * registers with EventBus in initData and unregisters in onDestroy, and a LoginSuccessEvent sends
 * the pager back to the first page. Back-key handling is exposed through onKeyDown for the host to
 * call.
 */
package com.zalnetec.gmylh.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.adapter.PlanePagerAdapter;
import com.zalnetec.gmylh.ui.event.BaseEvent;
import com.zalnetec.gmylh.ui.event.LoginSuccessEvent;
import com.zalnetec.gmylh.ui.util.LogUtil;
import com.zalnetec.gmylh.ui.widget.MainViewPager;
import com.zalnetec.gmylh.ui.widget.TitleTabHorizontalScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页面.
 * 
 * 
 */
public class HomeFragment extends BaseFragment{

    private MainViewPager viewPager;//自定义主viewpager
    private TitleTabHorizontalScrollView titkeScrollView;//title栏scrollView
    private PlanePagerAdapter pagerAdapter;
    private List<String> titleList = new ArrayList<String>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    protected void initData() {
        // The tab strip shows these titles in this order; a tapped index goes straight to
        // setCurrentItem, so the positions must line up with the pages PlanePagerAdapter supplies.
        titleList.add("娱乐新闻");
        titleList.add("体育新闻");
        titleList.add("乐跑专区");
        titleList.add("乐跑乐听");
        titleList.add("我的音乐");
        titleList.add("会员专区");
        // Pairs with unregister in onDestroy, so the bus drops its reference to this fragment when
        // it is destroyed.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initView(View view) {
        viewPager = (MainViewPager) view.findViewById(R.id.mainViewPager);
        titkeScrollView = (TitleTabHorizontalScrollView) view.findViewById(R.id.scrollView);
        // mContext must be a FragmentActivity, or this cast throws.
        pagerAdapter = new PlanePagerAdapter(((FragmentActivity) mContext).getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        packConflictViewId("mainfragment");
    }

    @Override
    protected void initWidgetActions() {
        titkeScrollView.setViewPager(viewPager);
        titkeScrollView.setOnItemClickListener(new TitleTabHorizontalScrollView.OnItemClickListener() {
            @Override
            public void clickItem(int postion) {
              viewPager.setCurrentItem(postion);
            }
        });
        titkeScrollView.setAllTitle(titleList);
        // With six pages, a limit of 6 keeps every page alive once it is created. Switching tabs
        // therefore does not recreate pages, and pages built on BaseSynchronousFragment keep their
        // first load instead of loading again.
        viewPager.setOffscreenPageLimit(6);
    }


    //eventbus 接收事件, 登录成功后切回第一页
    public void onEvent(BaseEvent event) {
        super.onEvent();
        LogUtil.debug("---event----");
        if (event instanceof LoginSuccessEvent) {
            viewPager.setCurrentItem(0);
        }
    }
    public void packConflictViewId(String id) {
        viewPager.packConflictViewId(id);
    }
    /**
     * 监听返回按钮.
     *
     * @param keyCode keyCode
     * @param event   event
     * @return 是否处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDone = false;

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK: // 如果是返回键,则退出应用程序
                if (event.getRepeatCount() == 0) {
                    exit();
                    isDone = true;
                }
                break;

            default:
        }
        return isDone;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs, at error level, after the default handling.
        Log.e("migu","=================================1111");
    }
}
