/*
 * A bottom panel for a photo viewer that shows an HTML-formatted title and text, and slides in or
 * out with view animations. The constructors inflate the layout, load both animations and find the
 * text views. showPop and dismissPop only animate the panel and never change its visibility.
 */
package com.zalnetec.gmylh.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetec.gmylh.R;

public class PhotoZoomBottomView extends LinearLayout {

	public PhotoZoomBottomView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	private Context mContext;

	private TextView text, title;

	private TextView pageL, pageR;

	private LinearLayout layout;

	private Animation animaShow;

	private Animation animaHide;

	public PhotoZoomBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.bottom_zoom_view, this,
				true);

		animaShow = AnimationUtils.loadAnimation(mContext,
				R.anim.push_btm_in);
		animaHide = AnimationUtils.loadAnimation(mContext,
				R.anim.push_btm_out);

		// Fill-after keeps the view where each animation ends, so after dismissPop it stays in
		// that end position until showPop runs.
		animaShow.setFillAfter(true);
		animaHide.setFillAfter(true);

		text = (TextView) findViewById(R.id.text);
		title = (TextView) findViewById(R.id.title);
		pageL = (TextView) findViewById(R.id.pageL);
		pageR = (TextView) findViewById(R.id.pageR);

		// Lets a long title scroll inside its TextView.
		title.setMovementMethod(ScrollingMovementMethod.getInstance());

		layout = (LinearLayout) findViewById(R.id.layout);

		// The empty listener makes the panel clickable, so taps on it are consumed instead of
		// passing to views behind it.
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
	}

	public void setData(String myTitle, String myText) {
		// A null or empty argument leaves that field's current text in place, so one field can be
		// updated on its own.
		if (myTitle != null && !myTitle.equals("")) {
			title.setText(Html.fromHtml(myTitle));
		}
		if (myText != null && !myText.equals("")) {
			text.setText(Html.fromHtml(myText));
		}
	}

	@SuppressLint("NewApi")
	public void showPop() {
		startAnimation(animaShow);
	}

	public void dismissPop() {
		startAnimation(animaHide);
	}

}
