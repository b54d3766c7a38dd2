/*
 * Plain ViewPager subclass whose two constructors only call the base ones; it overrides no
 * behaviour.
 */
package com.zalnetec.gmylh.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Base ViewPager of PlaneViewPager.
 */
public class HomeViewPager extends ViewPager {

	public HomeViewPager(Context context) {
		super(context);
	}

	public HomeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
