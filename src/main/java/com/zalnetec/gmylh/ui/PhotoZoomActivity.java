/*
 * Shows the images of an ItemBaseModel, received as the serializable intent extra "model", as
 * swipeable pages with an "n/total" indicator and the current image's text in the bottom view.
 * initData must fill images before initWidgetActions, which hands that same list to the adapter,
 * so pager positions index straight into images. A single tap toggles the top and bottom overlays,
 * a long press offers to download the image through AsyncImageLoader, and the top-right icon shows
 * a mask that a tap on the mask hides again.
 */
package com.zalnetec.gmylh.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.adapter.PhotoZoomAdapter;
import com.zalnetec.gmylh.ui.model.ImageItem;
import com.zalnetec.gmylh.ui.model.ItemBaseModel;
import com.zalnetec.gmylh.ui.view.MyViewPager;
import com.zalnetec.gmylh.ui.view.PhotoZoomBottomView;
import com.zalnetec.gmylh.ui.view.PhotoZoomTopView;

import java.util.List;

import netlib.net.AsyncImageLoader;

public class PhotoZoomActivity extends BaseFragmentActivity {

	private MyViewPager viewPager;
	private PhotoZoomBottomView bottomLayout;
	private PhotoZoomAdapter adapter;
	private String url;
	private TextView pageL;
	private TextView pageR;
	private ItemBaseModel model;
	private View mask;
	private List<ImageItem> images;
	private PhotoZoomTopView headTitleView;
	/**
	 * Starts at 0, so the pager opens on the first image and the indicator reads "1/total".
	 */
	private int position = 0;
	/**
	 * True while the top and bottom overlays are shown; each single tap flips it after hiding or
	 * showing both.
	 */
	private boolean isShowPop=true;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initData() {
		// With no "model" extra this is null and the next line throws a NullPointerException.
		model  =(ItemBaseModel) getIntent().getSerializableExtra("model");	
		url =model.getUrl();
		images  = model.getImages();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_photo_zoom);
		viewPager =(MyViewPager) findViewById(R.id.viewPager);
		bottomLayout =(PhotoZoomBottomView) findViewById(R.id.bottom_layout);
		headTitleView =(PhotoZoomTopView) findViewById(R.id.headview);
		mask  =findViewById(R.id.shadow);
		pageL =(TextView) findViewById(R.id.pageL);
		pageR =(TextView) findViewById(R.id.pageR);
		adapter  =new PhotoZoomAdapter(this);
		viewPager.setAdapter(adapter);	
	}

	@Override
	protected void initWidgetActions() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Positions are zero-based, so with 5 images, selecting position 2 shows "3" and
				// "/5".
				pageL.setText(""+(arg0+1));
				pageR.setText("/"+adapter.getCount());
				// Works because the adapter holds this same images list, so arg0 is a valid index
				// into it.
				bottomLayout.setData(images.get(arg0).getContent(), "");
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		headTitleView.setRightIconOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mask.setVisibility(View.VISIBLE);
			}
		});
		adapter.setOnSingleClickListener(new PhotoZoomAdapter.SingleClickListener() {
			
			@Override
			public void onLongClick(final String url) {
				saveDialog(url);
			}

			@Override
			public void onClick() {
				if (isShowPop) {
					bottomLayout.dismissPop();
					headTitleView.dismissPop();
				}else {
					bottomLayout.showPop();	
					headTitleView.showPop();
				}
				isShowPop =!isShowPop;
			}
		});
		
		// The list must reach the adapter before setCurrentItem, or the pager has no page to move
		// to.
		adapter.refreshList(images);
		viewPager.setCurrentItem(position );
		// The indicator and bottom text for the starting page are set here instead of relying on
		// the page-change listener; an empty images list makes images.get(position) throw
		// IndexOutOfBoundsException.
		pageL.setText(""+(position+1));
		pageR.setText("/"+adapter.getCount());
		bottomLayout.setData(images.get(position).getContent(), "");

		mask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mask.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Asks for confirmation first; only the positive button starts the load, and the negative
	 * button just closes the dialog.
	 */
	private void  saveDialog(final String url){
	
		new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage("点击确定下载图片？")
		.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The loading dialog is hidden in both branches of the callback, whether or not a
				// path comes back.
				showLoadingDialog();
				// A null path means the image could not be saved.
				AsyncImageLoader.getInstance(PhotoZoomActivity.this).loadAsync(TAG, url, new AsyncImageLoader.BitmapCallback() {
					
					@Override
					public void onImageLoaded(String path, String url) {
						if (path != null) {
							hideLoadingDialog();
							// The success toast is posted through runOnUiThread, while the failure
							// toast below is shown directly.
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									Toast.makeText(PhotoZoomActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
								}
							});
							
						} else {
							hideLoadingDialog();
							Toast.makeText(PhotoZoomActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
				

			}
		})
		.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		})
		.show();

	}
	/**
	 * Returns the text before the first space: "abc def" gives "abc", and null or "" gives "". A
	 * string of only spaces splits to an empty array, so result[0] throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String interception (String date){
		if (date == null|| "".equals(date)) {
			return "";
		} 
		String[] result = date.split(" ");

		return result[0];
	}

}
