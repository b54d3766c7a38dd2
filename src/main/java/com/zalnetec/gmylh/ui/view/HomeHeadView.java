/*
 * Looping banner carousel made of a MainViewPager with HomeHeadViewAdapter, a circle indicator and
 * a title line. setData pads the items with a copy of the last item in front and a copy of the
 * first at the end. The page listener then jumps from either copy to the matching real page
 * without animation, so swiping seems endless. initHeadView must run before setData, because it
 * creates the adapter, the listener and the title TextView that setData uses. The adapter's
 * bitmaps are recycled when the view leaves the window.
 */
package com.zalnetec.gmylh.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.adapter.HomeHeadViewAdapter;
import com.zalnetec.gmylh.ui.model.ItemBaseModel;
import com.zalnetec.gmylh.ui.widget.MainViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeHeadView extends LinearLayout{
	
	private MainViewPager viewPager;
	private View view;
	private HomeHeadViewAdapter adapter;
	private List<ItemBaseModel> list = new ArrayList<ItemBaseModel>();
	private MyViewPagerCircleView indicator;
	private TextView textView;
	private RelativeLayout relayout;
	private ImageView line,images_icon;

	public HomeHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HomeHeadView(Context context) {
		super(context);
		initView(context);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (adapter != null) {
			// onDetachedFromWindow runs before initHeadView only if the view is detached early.
			// The null check covers that case.
			adapter.recycleBitmaps();
		}
	}

	private void initView(Context context) {
		LayoutInflater inflate = LayoutInflater.from(context);
		view = inflate.inflate(R.layout.view_pager_head_view, this, true);
		// view is reassigned to the inner layout, so visiEnable hides only that layout and not
		// this whole LinearLayout.
		view = view.findViewById(R.id.layout);
		viewPager = (MainViewPager) view.findViewById(R.id.viewPager);
		
		images_icon = (ImageView) findViewById(R.id.images_icon);
		indicator = (MyViewPagerCircleView) this.findViewById(R.id.indicator);
		relayout = (RelativeLayout) this.findViewById(R.id.relayout);
		line = (ImageView) this.findViewById(R.id.line);
	}
	
	public void initHeadView() {
		adapter = new HomeHeadViewAdapter(getContext(), toString());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onPageSelected(int position) {
				// The title and indicator get the padded position. On a copy page they show the
				// copy, which holds the same item as the real page that replaces it just below.
				textView.setText(list.get(position).getTitle());
				indicator.checkItem(position);
				if(list.size() > 0){
					relayout.setBackgroundColor(getResources().getColor(R.color.bottom_bg_change));
					line.setVisibility(View.VISIBLE);
				}else{
					relayout.setBackgroundColor(getResources().getColor(R.color.transparent));
					line.setVisibility(View.GONE);
				}
				// The extra icon appears only when the selected item has a non-null image list
				// with two or more entries.
				if(list.get(position).getImages()!=null&&list.get(position).getImages().size() >1){
					images_icon.setVisibility(View.VISIBLE);
				}else{
					images_icon.setVisibility(View.GONE);
				}
				// the list is padded with a copy at each end, so jump from the copies to the real pages
				int newPos = position;
				// Take items A, B, C, padded to [C, A, B, C, A], with the adapter counting those 5
				// pages. Reaching position 0 (copy of C) jumps to 3, the real C. Reaching position
				// 4 (copy of A) jumps to 1, the real A.
				if (newPos == 0) {
					newPos = adapter.getCount() - 2;
				} else if (newPos == adapter.getCount() - 1) {
					newPos = 1;
				}
				if (position != newPos) {
					// smoothScroll is false so the swap is not seen. The jump fires onPageSelected
					// again at newPos, which maps to itself, so there is no loop.
					viewPager.setCurrentItem(newPos, false);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		textView = (TextView) findViewById(R.id.title);
		// This registers the fixed tag "mainfragment" with MainViewPager as soon as the header is
		// set up.
		packConflictViewId("mainfragment");
	}

	public void packConflictViewId(String tag) {
		viewPager.packConflictViewId(tag);
	}

	public void setData(List<ItemBaseModel> list){
		this.list.clear();
		// The list must hold at least one item: getList reads list.get(size - 1), which throws on
		// an empty list. Calling this before initHeadView fails at adapter.refresh.
		this.list.addAll(getList(list));
		adapter.refresh(this.list);
		indicator.setData(this.list);
		// Index 1 is the first real item. Even a single item pads to three pages, so index 1
		// always exists here.
		textView.setText(this.list.get(1).getTitle());
		viewPager.setCurrentItem(1);	
	}

	/**
	 * A one-item list [X] becomes [X, X, X]. The input list is only read and never changed.
	 */
	private List<ItemBaseModel> getList(List<ItemBaseModel> list) {
		List<ItemBaseModel> newList = new ArrayList<ItemBaseModel>();
		newList.add(list.get(list.size()-1));
		for(int i=0;i<list.size();i++){
			newList.add(list.get(i));
		}
		newList.add(list.get(0));
		return newList;
	}
	
	public void visiEnable(boolean isVis) {
		// The inner layout and the indicator change together. GONE also frees their space in the
		// parent.
		view.setVisibility(isVis ? View.VISIBLE : View.GONE);
		indicator.setVisibility(isVis ? View.VISIBLE : View.GONE);

	}
}
