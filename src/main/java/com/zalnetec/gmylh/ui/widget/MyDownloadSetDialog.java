/*
 * An action menu for one music item with five rows: add to favourites, phone ring, message ring,
 * alarm ring and delete. Each row hands the AsyncModel given to show(AsyncModel) to the listener
 * and then dismisses. All three constructors run init, which inflates dialog_my_download_set and
 * centers the window at 80% of PhoneUtil's display width. Opening with plain show() leaves the
 * earlier model, or null, in place. The listener is optional: without one a tap only closes the
 * dialog.
 */
package com.zalnetec.gmylh.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnetec.gmylh.R;

import netlib.net.AsyncModel;
import netlib.util.PhoneUtil;

public class MyDownloadSetDialog extends Dialog {

	TextView addFav;
	TextView setPhone;
	TextView setMessage;
	TextView setAlarm;
	TextView delete;
	AsyncModel asyncModel;
	
	/**
	 * The model is stored before showing so the row handlers receive it. It stays until the next
	 * call to this method replaces it.
	 */
	public void show(AsyncModel asyncModel) {
		this.asyncModel = asyncModel;
		show();
	}
	
	MyDownLoadSetDialogListener myDownLoadSetDialogListener;
	
	public MyDownloadSetDialog(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	public MyDownloadSetDialog(Context context) {
		super(context);
		init(context);
	}

	protected MyDownloadSetDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	/**
	 * setContentView has to come before the findViewById calls, which search the inflated content.
	 */
	private void init(Context context) {
		setContentView(R.layout.dialog_my_download_set);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int)(PhoneUtil.getDisplayWidth(context)*0.8);
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
		
		addFav = (TextView) findViewById(R.id.add_to_fav);
		setPhone = (TextView) findViewById(R.id.phone_ring);
		setMessage = (TextView) findViewById(R.id.message_ring);
		setAlarm = (TextView) findViewById(R.id.set_alarm_ring);
		delete = (TextView) findViewById(R.id.delete_music);
		
		// Handlers read asyncModel when they are tapped, not when they are created, so they always
		// pass the model from the latest show(AsyncModel).
		addFav.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(myDownLoadSetDialogListener != null){
					myDownLoadSetDialogListener.onClickAddFav(asyncModel);
				}
				dismiss();
			}
		});
		
		setPhone.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(myDownLoadSetDialogListener != null){
					myDownLoadSetDialogListener.onClickSetPhoneRing(asyncModel);
				}
				dismiss();
			}
		});
		
		setMessage.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(myDownLoadSetDialogListener != null){
					myDownLoadSetDialogListener.onClickSetMessageRing(asyncModel);
				}
				dismiss();
			}
		});
		
		setAlarm.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(myDownLoadSetDialogListener != null){
					myDownLoadSetDialogListener.onClickSetAlarmRing(asyncModel);
				}
				dismiss();
			}
		});
		
		delete.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(myDownLoadSetDialogListener != null){
					myDownLoadSetDialogListener.onClickDeleteMusic(asyncModel);
				}
				dismiss();
			}
		});
	}
	
	/**
	 * The listener can be set or replaced at any time, even while the dialog is showing, because
	 * handlers read it when tapped.
	 */
	public void setMyDownLoadSetDialogListener(MyDownLoadSetDialogListener myDownLoadSetDialogListener ) {
		this.myDownLoadSetDialogListener = myDownLoadSetDialogListener;
	}
	
	public interface MyDownLoadSetDialogListener {
		public void onClickAddFav(AsyncModel asyncModel);
		public void onClickSetPhoneRing(AsyncModel asyncModel);
		public void onClickSetMessageRing(AsyncModel asyncModel);
		public void onClickSetAlarmRing(AsyncModel asyncModel);
		public void onClickDeleteMusic(AsyncModel asyncModel);
	}
}
