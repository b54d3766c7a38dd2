/*
 * Grid adapter for music channels. Each cell is inflated from item_music_grid once, and its image
 * and title views are kept in a ViewHolder stored as the view's tag. Every getView rebinds that
 * holder to the model at the position. Images load through the shared ImageLoader with one set of
 * options built in the constructor. refresh replaces the rows and addData appends them; both copy
 * into the adapter's own list and redraw.
 */
package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.model.MusicItemModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 在线音乐宫格，每格是一个频道的图片和标题
 */
public class MusicAdapter extends BaseAdapter {
    /**
     * The adapter's own list; refresh and addData copy into it, so it never holds the caller's
     * list object.
     */
    private List<MusicItemModel> musicList;
    private Context mContext;

    private DisplayImageOptions avatarOptions;

    public MusicAdapter(Context context) {
        this.mContext = context;
        musicList = new ArrayList<>();
        // The default picture shows while loading, for a null or empty url and on failure; EXACTLY
        // scaling and both caches apply to every cell.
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
        return musicList.size();
    }

    @Override
    public Object getItem(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_music_grid, null);
            holder = new ViewHolder(convertView);
            // MusicFragment's click reads this tag to know the tapped channel.
            convertView.setTag(holder);
        } else {
            // A recycled cell keeps the holder made when it was inflated, so its views are not
            // looked up again.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.update(musicList.get(position), avatarOptions);
        return convertView;
    }

    public void refresh(List<MusicItemModel> musicList) {
        this.musicList.clear();
        this.musicList.addAll(musicList);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so passing rows that are already shown duplicates them.
     */
    public void addData(List<MusicItemModel> musicList) {
        this.musicList.addAll(musicList);
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        /**
         * Points at the model last bound, so it changes when the cell is reused for another
         * position.
         */
        public MusicItemModel data;
        private ImageView image;
        private TextView title;

        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            title = (TextView) view.findViewById(R.id.title);
        }

        public void update(MusicItemModel model, DisplayImageOptions options) {
            data = model;
            title.setText(model.getTitle());
            ImageLoader.getInstance().displayImage(model.getImageUrl(), image, options);
        }
    }
}
