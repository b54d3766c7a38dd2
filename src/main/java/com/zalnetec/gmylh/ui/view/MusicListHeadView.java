/*
 * Shows one image in a header, loaded by Universal Image Loader. The constructors inflate the
 * header layout into this layout and build the load options, and setData starts a load of a URL
 * into the image view.
 */
package com.zalnetec.gmylh.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnetec.gmylh.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class MusicListHeadView extends LinearLayout {

	private Context context;

	/**
	 * Uses one default drawable while loading, for an empty URL and on failure, and caches loaded
	 * images in memory and on disk.
	 */
	private DisplayImageOptions avatarOptions;

	private ImageView image;

	private View view;

	public MusicListHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MusicListHeadView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(final Context context) {
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.item_image_defult)
				.showImageForEmptyUri(R.drawable.item_image_defult)
				.showImageOnFail(R.drawable.item_image_defult)
				.displayer(new SimpleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).cacheInMemory(true).cacheOnDisk(true).build();
		LayoutInflater layoutInfater = LayoutInflater.from(context);
		// Inflating with attach set to true adds the layout's views to this layout, so the
		// findViewById call below finds the image among them.
		view = layoutInfater.inflate(R.layout.head_music_list, this, true)
				.findViewById(R.id.layout);
		this.context = context;
		image = (ImageView) findViewById(R.id.imageView);
	}

	public void setData(String url) {
		// A null or empty url shows the default drawable configured in avatarOptions.
		ImageLoader.getInstance().displayImage(url, image, avatarOptions);
	}

}
