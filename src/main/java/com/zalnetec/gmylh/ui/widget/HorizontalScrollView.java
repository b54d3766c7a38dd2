/*
 * Builds a fixed row of five labelled text tabs inside this LinearLayout and highlights whichever
 * one is picked. Each constructor calls initView, which inflates tab_home_view into this view and
 * then calls initList to find the five TextViews and set their labels. A caller registers one
 * click listener for all five through setTagChangeListener. Inside that listener it passes the
 * clicked view to changestatu, which turns that tab red and the other four black. The id getters
 * let the caller work out which tab was clicked.
 */
package com.zalnetec.gmylh.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetec.gmylh.R;

public class HorizontalScrollView extends LinearLayout {

	/**
	 * Holds the tab_layout container found after inflation; nothing in this class reads it
	 * afterwards.
	 */
	private LinearLayout linearLayout;
	private Context mContext;

	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private TextView text5;

	public HorizontalScrollView(Context context) {
		super(context);
		initView(context);
	}

	public HorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * The layout is inflated with attachToRoot set to true, so its views become children of this
	 * view and findViewById on this view can reach text1 to text5. initList has to run after the
	 * inflate, or its lookups find nothing.
	 */
	private void initView(Context context) {
		this.mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.tab_home_view, this, true);
		linearLayout = (LinearLayout) findViewById(R.id.tab_layout);
		initList();
	}

	private void initList() {
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		text3 = (TextView) findViewById(R.id.text3);
		text4 = (TextView) findViewById(R.id.text4);
		text5 = (TextView) findViewById(R.id.text5);
		
		text1.setText("娱乐新闻");
		text2.setText("音乐新闻");
		text3.setText("新闻要闻");
		text4.setText("我的音乐");
		text5.setText("在线音乐");
	}
	
	/**
	 * These return the tabs' resource ids, so a click listener can compare v.getId() against them
	 * to tell the tabs apart.
	 */
	public int getTextOneId() {
		return text1.getId();
	}
	public int getTextTowId() {
		return text2.getId();
	}
	public int getTextThreeId() {
		return text3.getId();
	}
	public int getTextFourId() {
		return text4.getId();
	}
	public int getTextFiveId() {
		return text5.getId();
	}

	/**
	 * The same listener goes on every tab, so the listener must tell the tabs apart by the clicked
	 * view's id.
	 */
	public void setTagChangeListener(OnClickListener click) {
		text1.setOnClickListener(click);
		text2.setOnClickListener(click);
		text3.setOnClickListener(click);
		text4.setOnClickListener(click);
		text5.setOnClickListener(click);
	}
	
	/**
	 * Only one tab is red at a time: clicking text3 makes text3 red and text1, text2, text4 and
	 * text5 black. A view whose id matches none of the five falls to default and leaves every
	 * colour as it was.
	 */
	public void changestatu(View v) {
		switch (v.getId()) {
		case R.id.text1:
			text1.setTextColor(Color.RED);
			text2.setTextColor(Color.BLACK);
			text3.setTextColor(Color.BLACK);
			text4.setTextColor(Color.BLACK);
			text5.setTextColor(Color.BLACK);
			break;
		case R.id.text2:
			text1.setTextColor(Color.BLACK);
			text2.setTextColor(Color.RED);
			text3.setTextColor(Color.BLACK);
			text4.setTextColor(Color.BLACK);
			text5.setTextColor(Color.BLACK);
			break;
		case R.id.text3:
			text1.setTextColor(Color.BLACK);
			text2.setTextColor(Color.BLACK);
			text3.setTextColor(Color.RED);
			text4.setTextColor(Color.BLACK);
			text5.setTextColor(Color.BLACK);
			break;
		case R.id.text4:
			text1.setTextColor(Color.BLACK);
			text2.setTextColor(Color.BLACK);
			text3.setTextColor(Color.BLACK);
			text4.setTextColor(Color.RED);
			text5.setTextColor(Color.BLACK);
			break;
		case R.id.text5:
			text1.setTextColor(Color.BLACK);
			text2.setTextColor(Color.BLACK);
			text3.setTextColor(Color.BLACK);
			text4.setTextColor(Color.BLACK);
			text5.setTextColor(Color.RED);
			break;

		default:
			break;
		}
	}
	
}
