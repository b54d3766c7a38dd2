/*
 * Feeds a ViewPager header with one page per MusicItemModel. Each page shows the model's image URL
 * and opens MusicListActivity on tap. refresh swaps in a copy of the models and notifies the
 * pager; because getItemPosition returns POSITION_NONE, every page is then rebuilt through
 * instantiateItem. Each page's listener captures its model and position when the page is created,
 * and the position decides the isCp flag sent along with the model.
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
import com.zalnetec.gmylh.ui.MusicListActivity;
import com.zalnetec.gmylh.ui.model.MusicItemModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicHeadViewAdapter extends PagerAdapter {

    private String TAG;
    private Map<String, String> urls;

    private Context context;
    private LayoutInflater inflater;
    private List<MusicItemModel> list = new ArrayList<>();//要展示的图片地址集合
    private DisplayImageOptions avatarOptions;
    private Handler handler = new Handler();

    public MusicHeadViewAdapter(Context context, String TAG) {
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

    public void refresh(List<MusicItemModel> models) {
        // Copies into a fresh list before assigning it, so later changes to the caller's list
        // don't reach the pages until the next refresh.
        List<MusicItemModel> list = new ArrayList<>();
        list.addAll(models);
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the inflated view itself as the page key; isViewFromObject compares it by
        // identity and destroyItem casts it back to remove it.
        View view = inflater.inflate(R.layout.view_pager_item_fragment, null);
        container.addView(view);
        // The position is captured per page, and pages are rebuilt after a refresh, so the
        // captured positions follow the new list.
        initView(view, list.get(position),position);
        return view;
    }

    private void initView(View view, final MusicItemModel model, final int position) {
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        ImageLoader.getInstance().displayImage(model.getImageUrl(), imageView, avatarOptions);
        Log.e("tag", "");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItem(model,position);
            }
        });

    }

    /**
     * isCp is true only for positions 1, 2 and 3. With five pages, positions 0 and 4 get false.
     * The model goes under the key "model", so MusicItemModel must be a type that putExtra
     * accepts.
     */
    private void clickItem(MusicItemModel model, int position) {
        Intent intent = new Intent(context, MusicListActivity.class);
        intent.putExtra("model", model);
        if(position == 1 ||position ==2 || position == 3){
            intent.putExtra("isCp",true);
        }else{
            intent.putExtra("isCp",false);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void recycleBitmaps() {
    }
}
