/*
 * Title bar with a left back icon, a centre title and a right icon, inflated from head_back_title.
 * By default the left icon finishes the hosting Activity. Callers can replace that handler and
 * attach handlers to the other two views. Each text or icon setter makes its view VISIBLE before
 * changing it, so callers need not show the view themselves.
 */
package com.zalnetec.gmylh.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetec.gmylh.R;

public class BackHeadTitleView extends LinearLayout {
	
	private ImageView rightIcon;
	private ImageView leftIcon;
	private TextView centerText;
	private Context mContext;
	public BackHeadTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}
	
	public BackHeadTitleView(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	
	private void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.head_back_title, this,
				true);
		rightIcon = (ImageView) findViewById(R.id.right_icon);
		leftIcon = (ImageView) findViewById(R.id.left_icon);
		centerText = (TextView) findViewById(R.id.center_text);
		// This default back behaviour stays in place until setLeftIconOnClickListener installs a
		// different listener.
		leftIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 ((Activity)mContext).finish();
			}
		});
	}
	
	public void setCenterText(String title){
		centerText.setVisibility(View.VISIBLE);
		centerText.setText(title);
	}
	
	public void setLeftIcon(int draId){
		leftIcon.setVisibility(View.VISIBLE);
		leftIcon.setImageResource(draId);
	}
	
	public void setRightIcon(int draId){
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(draId);
	}
	
	public void setRightIconIsClick(boolean isHave) {
		// This only changes clickability. Calling setRightIconOnClickListener afterwards makes the
		// icon clickable again, because Android's setOnClickListener turns clickable on.
		rightIcon.setClickable(isHave);
	}
	
	public void setLeftIconOnClickListener(OnClickListener onclicklistener) {
		leftIcon.setOnClickListener(onclicklistener);
	}
	
	public void setRightIconOnClickListener(OnClickListener onclicklistener) {
		rightIcon.setOnClickListener(onclicklistener);
	}
	
	public void setCenterTextOnClickListener(OnClickListener onclicklistener) {
		centerText.setOnClickListener(onclicklistener);
	}
}
