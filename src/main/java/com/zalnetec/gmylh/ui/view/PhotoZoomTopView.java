/*
 * A top bar for a photo viewer with optional left and right icons and a centre title, which slides
 * up out of view and back down with property animators. The left icon finishes the hosting
 * activity until setLeftIconOnClickListener replaces that handler. Each setter also makes its part
 * visible.
 */
package com.zalnetec.gmylh.ui.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnetec.gmylh.R;

public class PhotoZoomTopView extends LinearLayout {

	public PhotoZoomTopView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	private Context mContext;

	private ImageView rightIcon, leftIcon;

	private TextView centerText;

	private RelativeLayout layout;

	private ObjectAnimator animaShow;

	private ObjectAnimator animaHide;

	public PhotoZoomTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.top_zoom_view, this,
				true);

		// Both animators move this view on its Y axis between 200 pixels above its laid-out place
		// and that place, over 300 ms. Because translationY is a view property, the view stays
		// where each run ends.
		animaShow = ObjectAnimator.ofFloat(this, "translationY", -200, 0);
		animaHide = ObjectAnimator.ofFloat(this, "translationY", 0, -200);
		animaShow.setDuration(300);
		animaHide.setDuration(300);

		rightIcon = (ImageView) findViewById(R.id.right_icon);
		leftIcon = (ImageView) findViewById(R.id.left_icon);
		centerText = (TextView) findViewById(R.id.center_text);
		layout = (RelativeLayout) findViewById(R.id.layout);
		// The empty listener makes the bar clickable, so it consumes taps that would otherwise
		// reach views behind it.
		layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		// Casts the context to Activity, so this default handler works only when the view was
		// created with an Activity context.
		leftIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity)mContext).finish();
			}
		});
	}

	/**
	 * Each setter makes its part visible before filling it, so a part shows only once it has been
	 * set.
	 */
	public void setCenterText(String title) {
		centerText.setVisibility(VISIBLE);
		centerText.setText(title);
	}

	public void setLeftIcon(int res) {
		leftIcon.setVisibility(VISIBLE);
		leftIcon.setImageResource(res);
	}

	public void setRightIcon(int res) {
		rightIcon.setVisibility(VISIBLE);
		rightIcon.setImageResource(res);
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

	@SuppressLint("NewApi")
	public void showPop() {
		animaShow.start();
	}

	public void dismissPop() {
		animaHide.start();
	}

}
