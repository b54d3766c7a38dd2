/*
 * Feeds a ViewPager header with one page per ItemBaseModel. refresh swaps in a copy of the models
 * and notifies the pager. Because getItemPosition returns POSITION_NONE, each notify rebuilds
 * every page through instantiateItem, which inflates the page, loads the model's title image into
 * it and attaches a click listener. A tap sends the model to an activity chosen by its type
 * string, under the extra key "model".
 */
package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.NewsDetailActivity;
import com.zalnetec.gmylh.ui.NewsWebActivity;
import com.zalnetec.gmylh.ui.PhotoZoomActivity;
import com.zalnetec.gmylh.ui.model.ItemBaseModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeHeadViewAdapter extends PagerAdapter {

    private String TAG;
    private Map<String, String> urls;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Current pages in order; refresh replaces the whole list, so getCount and instantiateItem
     * read one consistent list.
     */
    private List<ItemBaseModel> list = new ArrayList<>();//要展示的图片地址集合
    /**
     * Shared by every page: one placeholder drawable shows while loading, for an empty URI and on
     * failure, and images are cached in memory and on disk.
     */
    private DisplayImageOptions avatarOptions;
    private Handler handler = new Handler();

    public HomeHeadViewAdapter(Context context, String TAG) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.TAG = TAG;
        urls = new HashMap<String, String>();
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.item_image_defult)
                .showImageForEmptyUri(R.drawable.item_image_defult)
                .showImageOnFail(R.drawable.item_image_defult)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public int getCount() {
        return list.size();
    }


    /**
     * Every page is built again after refresh, so none keeps an old image or click target.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Copies the models into a fresh list before assigning it, so later changes to the caller's
     * list don't reach the pages until the next refresh.
     */
    public void refresh(List<ItemBaseModel> models) {
        List<ItemBaseModel> list = new ArrayList<>();
        list.addAll(models);
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflates without a parent and adds the page itself, then returns the view as the page
        // key; isViewFromObject matches that key by identity and destroyItem casts it back to
        // remove it.
        View view = inflater.inflate(R.layout.view_pager_item_fragment, null);
        container.addView(view);
        initView(view, list.get(position));
        return view;
    }

    private void initView(View view, final ItemBaseModel model) {
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        ImageLoader.getInstance().displayImage(model.getTitleImage(), imageView, avatarOptions);
        Log.e("tag", "");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem(model);
            }
        });

    }

    /**
     * Chooses the target by type: "0" opens NewsDetailActivity, "10" NewsWebActivity and "1"
     * PhotoZoomActivity. Any other type, including null, does nothing, because the constant sits
     * on the left of equals.
     */
    private void clickItem(ItemBaseModel model) {
        /***
         * 文章跳转
         */
        if ("0".equals(model.getType())) {
            Intent intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra("model", model);
            context.startActivity(intent);
        } else if ("10".equals(model.getType())) {
            Intent intent = new Intent(context, NewsWebActivity.class);
            intent.putExtra("model", model);
            context.startActivity(intent);
        } else if ("1".equals(model.getType())) {
            Intent intent = new Intent(context, PhotoZoomActivity.class);
            intent.putExtra("model", model);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void recycleBitmaps() {
    }
}
