/*
 * Looping carousel of music items built from a MainViewPager with MusicHeadViewAdapter and a
 * circle indicator, plus a search button that opens SearchMusicActivity. setData pads the items
 * with a copy of the last item in front and a copy of the first at the end. The page listener
 * jumps from those copies to the matching real pages without animation. initHeadView must run
 * before setData, because it creates the adapter and wires the listeners. Unlike the home header,
 * the title text is never set on page change or in setData. The adapter's bitmaps are recycled
 * when the view is detached.
 */
package com.zalnetec.gmylh.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.SearchMusicActivity;
import com.zalnetec.gmylh.ui.adapter.MusicHeadViewAdapter;
import com.zalnetec.gmylh.ui.model.MusicItemModel;
import com.zalnetec.gmylh.ui.widget.MainViewPager;

import java.util.ArrayList;
import java.util.List;

public class MusicHeadView extends LinearLayout{
	
	private View view;
	private Context context;
	private MainViewPager viewPager;
	private MusicHeadViewAdapter adapter;
	private List<MusicItemModel> list = new ArrayList<MusicItemModel>();
	private MyViewPagerCircleView indicator;
	private RelativeLayout relayout;
	private ImageView line, images_icon;
	private TextView textView, search_btn;

	public MusicHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MusicHeadView(Context context) {
		super(context);
		initView(context);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (adapter != null) {
			adapter.recycleBitmaps();
		}
	}

	private void initView(Context context) {
		LayoutInflater inflate = LayoutInflater.from(context);
		view = inflate.inflate(R.layout.music_head_view, this, true);
		// view becomes the inner layout, so visiEnable hides only that part and keeps the search
		// button's row in place.
		view = view.findViewById(R.id.layout);
		// startActivity is later called on this context without FLAG_ACTIVITY_NEW_TASK, which
		// Android requires when the context is not an Activity.
		this.context = context;
		viewPager = (MainViewPager) view.findViewById(R.id.viewPager);
		
		images_icon = (ImageView) findViewById(R.id.images_icon);
		indicator = (MyViewPagerCircleView) this.findViewById(R.id.indicator);
		relayout = (RelativeLayout) this.findViewById(R.id.relayout);
		line = (ImageView) this.findViewById(R.id.line);
		search_btn = (TextView) this.findViewById(R.id.search_btn);
	}
	
	public void initHeadView() {
		adapter = new MusicHeadViewAdapter(getContext(), toString());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onPageSelected(int position) {
				// The indicator gets the padded position, including the copy pages at either end.
				indicator.checkItem(position);
				if(list.size() > 0){
					relayout.setBackgroundColor(getResources().getColor(R.color.bottom_bg_change));
					line.setVisibility(View.VISIBLE);
				}else{
					relayout.setBackgroundColor(getResources().getColor(R.color.transparent));
					line.setVisibility(View.GONE);
				}
				// the list is padded with a copy at each end, so jump from the copies to the real pages
				int newPos = position;
				// With items A, B, C the pages are [C, A, B, C, A]. If the adapter counts those 5,
				// position 0 jumps to 3 and position 4 jumps to 1.
				if (newPos == 0) {
					newPos = adapter.getCount() - 2;
				} else if (newPos == adapter.getCount() - 1) {
					newPos = 1;
				}
				if (position != newPos) {
					// The jump runs onPageSelected again at newPos, which maps to itself, so it
					// does not repeat.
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
		search_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,SearchMusicActivity.class);
				context.startActivity(intent);
			}
		});
		// This registers the same fixed tag, "mainfragment", that the home header uses.
		packConflictViewId("mainfragment");
	}

	public void packConflictViewId(String tag) {
		viewPager.packConflictViewId(tag);
	}

	public void setData(List<MusicItemModel> list){
		this.list.clear();
		// The input must hold at least one item, or getList throws at list.get(-1). Calling this
		// before initHeadView fails at adapter.refresh.
		this.list.addAll(getList(list));
		adapter.refresh(this.list);
		indicator.setData(this.list);
		// Page 1 is the first real item. Even one item pads to three pages, so this index always
		// exists.
		viewPager.setCurrentItem(1);	
	}

	/**
	 * A list [A, B] becomes [B, A, B, A], and the caller's list is left unchanged.
	 */
	private List<MusicItemModel> getList(List<MusicItemModel> list) {
		List<MusicItemModel> newList = new ArrayList<MusicItemModel>();
		newList.add(list.get(list.size()-1));
		for(int i=0;i<list.size();i++){
			newList.add(list.get(i));
		}
		newList.add(list.get(0));
		return newList;
	}
	
	public void visiEnable(boolean isVis) {
		// The pager layout and the indicator are shown or hidden together. GONE removes them from
		// layout.
		view.setVisibility(isVis ? View.VISIBLE : View.GONE);
		indicator.setVisibility(isVis ? View.VISIBLE : View.GONE);
	}
}
