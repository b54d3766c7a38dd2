package com.zalnetec.gmylh.ui.widget;

import android.support.v4.view.ViewPager;

/**
 * PageIndicator 页码指示器的接口
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * 关联的ViewPager
     *
     * @param view for a ViewPager that has its own item layout. The ViewPager must have an adapter.
     */
    public void setViewPager(ViewPager view);

    /**
     * 关联ViewPager
     *
     * @param view 指定ViewPager.
     * @param initialPosition 初始位置
     */
    public void setViewPager(ViewPager view, int initialPosition);

    /**
     * 选择当前页
     */
    public void setCurrentItem(int item);

    /**
     * 页码监听
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * 通知改变
     */
    public void notifyDataSetChanged();
}
