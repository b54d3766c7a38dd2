/*
 * Fills up to three ad image slots from a list of ad models. Each slot is sized from the display
 * width, loads its image URL through Universal Image Loader and opens the ad's link when tapped.
 * Every constructor calls initView and then initAction, so the three image views and the display
 * options exist before setData is called. setData hands each list entry to setView, which does the
 * sizing, loading and click wiring for one slot.
 */
package com.zalnetec.gmylh.ui.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.model.AdItemModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

import netlib.util.PhoneUtil;

public class AdvertisingView extends LinearLayout{
	
	private ImageView view1;
	private ImageView view2;
	private ImageView view3;
	private Context mContext;
	private DisplayImageOptions avatarOptions;
	public AdvertisingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
		initAction();
	}
	public AdvertisingView(Context context) {
		super(context);
		mContext = context;
		initView();
		initAction();
	}
	@SuppressLint("NewApi")
	public AdvertisingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
		initAction();
	}

	private void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.advertising_view, this,
				true);
		view1 = (ImageView) findViewById(R.id.image1);
		view2 = (ImageView) findViewById(R.id.image2);
		view3 = (ImageView) findViewById(R.id.image3);
	}
	
	private void initAction(){
		// The same placeholder drawable shows while loading, for an empty URI and on failure.
		// Loaded images are cached in memory and on disk, so repeat setData calls with the same
		// URLs need not download again.
		avatarOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.item_image_defult)
		.showImageForEmptyUri(R.drawable.item_image_defult)
		.showImageOnFail(R.drawable.item_image_defult)
		.displayer(new SimpleBitmapDisplayer())
		.imageScaleType(ImageScaleType.EXACTLY)
		.considerExifParams(true)
		.cacheInMemory(true)
		.cacheOnDisk(true).build();
	}
	
	public void setData(List<AdItemModel> adArray){
		// Only entries 0 to 2 are used and later ones are ignored. With fewer than three entries,
		// the slots past the end keep whatever they showed before, and an empty list changes
		// nothing.
		for (int i = 0; i < adArray.size(); i++) {
			if(i == 0){
				setView(view1, adArray.get(i));
			}else if(i == 1){
				setView(view2, adArray.get(i));
			}else if(i == 2){
				setView(view3, adArray.get(i));
			}
		}
	}
	
	private void setView(ImageView image, final AdItemModel model){
		LinearLayout.LayoutParams p = (android.widget.LinearLayout.LayoutParams) image
				.getLayoutParams();
				// The width is two thirds of the display width. The height divides by 16 before
				// multiplying by 8, so integer division rounds first. A 1080 px display gives
				// width 720 and height 45*8 = 360. A 1000 px display gives width 666 and height
				// 41*8 = 328, not 333.
				p.width = 2 * PhoneUtil.getDisplayWidth(mContext) / 3;
				p.height = ((p.width / 16*8));
				image.setLayoutParams(p);
				ImageLoader.getInstance().displayImage(model.getImageUrl(), image, avatarOptions);
		
				// The listener captures this call's model, so each slot opens its own ad's URL. A
				// later setData replaces the listener.
				image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JumpIntent(model.getUrl());
			}
		});
	}
	
	private void JumpIntent(String url) {
		// Hands the URL to whichever app handles ACTION_VIEW for it; with none, the tap does nothing.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
