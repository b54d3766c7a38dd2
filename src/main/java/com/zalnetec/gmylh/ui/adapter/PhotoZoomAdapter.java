/*
 * Pages through a list of ImageItem photos, each page a zoomable PhotoView loaded from its URL by
 * Universal Image Loader with memory and disk caching. Taps and long presses on a page go to the
 * SingleClickListener, and a long press carries that photo's URL. refreshList() copies new items
 * in, and because getItemPosition() always returns POSITION_NONE, every page is rebuilt on each
 * refresh.
 */
package com.zalnetec.gmylh.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.model.ImageItem;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class PhotoZoomAdapter extends PagerAdapter {

    private List<ImageItem> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;
    private DisplayImageOptions avatarOptions;

    public PhotoZoomAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        // A failed load falls back to photo_default_big, and EXACTLY decodes the bitmap down to
        // the view's target size.
        avatarOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .showImageOnFail(R.drawable.photo_default_big)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new SimpleBitmapDisplayer()).build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The cast requires the context given to the constructor to be an Activity.
        View view = ((Activity) context).getLayoutInflater().inflate(
                R.layout.item_photo_zoom, null);
        PhotoView image = (PhotoView) view.findViewById(R.id.photo_zoom_image);
        // Both a plain click and PhotoView's view tap report a single tap through onClick().
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        image.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                listener.onClick();
            }
        });
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // position is captured when the page is created; refreshList() rebuilds all pages,
                // so it stays in step with the list. Returning false leaves the long press
                // unconsumed.
                listener.onLongClick(list.get(position).getUrl());
                return false;
            }
        });
        try {
            // Concatenating with "" turns a null URL into the text "null" instead of passing null;
            // an IllegalArgumentException from the loader is only printed, so the page is still
            // added.
            ImageLoader.getInstance().displayImage("" + list.get(position).getUrl(), image, avatarOptions);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        container.addView(view);
        // The page view itself is the key object, which isViewFromObject() compares by identity.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void refreshList(List<ImageItem> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page after
        // notifyDataSetChanged().
        return POSITION_NONE;
    }

    /**
     * Every tap calls this listener without a null check, so it must be set before pages can be
     * touched.
     */
    private SingleClickListener listener;

    public void setOnSingleClickListener(SingleClickListener listener) {
        this.listener = listener;
    }

    public interface SingleClickListener {
        public void onClick();
        public void onLongClick(String url);
    }
}
