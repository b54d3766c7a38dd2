/*
 * Title bar for the home screen, inflated from head_title_view. Its centre text is shown at once
 * with the title_home string. Tapping the left icon sends the
 * "parentalcontrolapp4.index.selectMenu" broadcast, carrying isAnimationBundle set to
 * Constant.START_ANIMATION_TAG, so whichever receiver listens for that action can react. The right
 * icon starts with a listener that does nothing until setRightIconOnClickListener replaces it.
 */
package com.zalnetec.gmylh.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.constant.Constant;

public class HomeHeadTitleView extends LinearLayout {
	
	private ImageView rightIcon;
	private ImageView leftIcon;
	private TextView centerText;
	private Context mContext;
	public HomeHeadTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}
	
	public HomeHeadTitleView(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	
	private void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.head_title_view, this,
				true);
		rightIcon = (ImageView) findViewById(R.id.right_icon);
		leftIcon = (ImageView) findViewById(R.id.left_icon);
		centerText = (TextView) findViewById(R.id.center_text);
		centerText.setVisibility(View.VISIBLE);
		centerText.setText(mContext.getResources().getString(R.string.title_home));
		leftIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The intent is implicit and holds only an action string, so it reaches every
				// registered receiver whose filter matches that action.
				Intent intent = new Intent("parentalcontrolapp4.index.selectMenu");
				Bundle bundle = new Bundle();
				bundle.putInt("isAnimationBundle",Constant.START_ANIMATION_TAG);
				intent.putExtras(bundle);
				mContext.sendBroadcast(intent);
			}
		});
		
		// The empty listener still makes the icon clickable under Android's setOnClickListener
		// rules, so taps on it are consumed even though nothing happens.
		rightIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}
	
	public void setCenterText(String title){
		// Unlike BackHeadTitleView, this does not touch visibility, because initView already made
		// the text visible.
		centerText.setText(title);
	}
	
	public void setRightIconOnClickListener(OnClickListener onclicklistener) {
		rightIcon.setOnClickListener(onclicklistener);
	}
	
	public void setCenterTextOnClickListener(OnClickListener onclicklistener) {
		centerText.setOnClickListener(onclicklistener);
	}
}
