/*
 * Draws one radio button for each inner entry of a list, leaving out the first and last entries,
 * and checks the button that matches a page index. setData must run before checkItem, because
 * checkItem reads the stored list.
 */
package com.zalnetec.gmylh.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnetec.gmylh.R;

import java.util.List;

public class MyViewPagerCircleView extends LinearLayout {

	public MyViewPagerCircleView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	private Context mContext;

	private RadioGroup group;// Radiobutton的Group

	private List list;
	
	public MyViewPagerCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.my_viewpager_circle,
				this, true);
		group = (RadioGroup) findViewById(R.id.radiogroup);
	}

	/**
	 * For a list of 5 entries, indexes 1 to 3 get buttons tagged "1" to "3", three buttons in all.
	 * A list of two or fewer entries gives no buttons.
	 */
	public void setData(List list) {
		this.list = list;
		group.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			if (i == 0 || i == list.size() - 1) {
				continue;
			}
			RadioButton radio = new RadioButton(mContext);
			radio.setTag("" + i);
			radio.setWidth(30);
			radio.setHeight(30);
			radio.setButtonDrawable(R.drawable.viewpager_ridio);
			radio.setGravity(Gravity.CENTER);
			group.addView(radio);
		}
	}
	
	/**
	 * Page i checks button i - 1. Page 1, page 0 and the last page all check button 0. For 5
	 * entries, checkItem(3) checks button 2 and checkItem(4) checks button 0.
	 */
	public void checkItem(int i){
		if(i == 1){
			((RadioButton)group.getChildAt(0)).setChecked(true);
		}else if(i == list.size() - 1){
			((RadioButton)group.getChildAt(0)).setChecked(true);
		}else if(i == 0){
			((RadioButton)group.getChildAt(i)).setChecked(true);
		}else{
			
			((RadioButton)group.getChildAt(i - 1)).setChecked(true);
		}
		
	}


}
