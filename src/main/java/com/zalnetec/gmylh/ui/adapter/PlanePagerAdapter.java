/*
 * Supplies a fixed six fragment pages, each created by FragmentUtil for its position;
 * FragmentStatePagerAdapter keeps the saved state of pages it removes.
 */
package com.zalnetec.gmylh.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalnetec.gmylh.ui.util.FragmentUtil;

public class PlanePagerAdapter extends FragmentStatePagerAdapter{


    public PlanePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentUtil.getFrament(position);
    }

    @Override
    public int getCount() {
        return 6;
    }
}
