/*
 * Dialog in the given theme that uses dialog_loading as its content and sets its text view to a
 * fixed loading message; it has no other behaviour.
 */
package com.zalnetec.gmylh.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zalnetec.gmylh.R;

/**
 * Plain progress dialog shown while a request runs.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_loading);
		TextView text = (TextView) findViewById(R.id.text);
		text.setText("正在加载...");
	}
}
