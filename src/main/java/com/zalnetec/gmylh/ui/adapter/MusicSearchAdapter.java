/*
 * Backs a list of MusicInfo rows, each showing the song name and singer name in the same
 * item_music layout as the music list. Row views are reused through a ViewHolder kept in the
 * view's tag. refresh replaces the rows and addData appends to them, both on the one internal
 * list, and both notify the view so that getView rebinds the visible rows.
 */
package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmsc.cmmusic.common.data.MusicInfo;
import com.zalnetec.gmylh.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 音乐列表
 */
public class MusicSearchAdapter extends BaseAdapter {
    private List<MusicInfo> musicList;
    private Context mContext;

    private DisplayImageOptions avatarOptions;

    public MusicSearchAdapter(Context context) {
        this.mContext = context;
        musicList = new ArrayList<>();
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
        Log.d("tag", "position==>" + position);
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id refers to a different result once refresh
        // changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when nothing is offered for reuse; otherwise the tagged holder is rebound,
        // and update overwrites both texts.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_music, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.update(musicList.get(position));
        return convertView;
    }

    /**
     * Replaces all rows by copying the argument's elements, so later changes to the caller's list
     * aren't shown until the next call.
     */
    public void refresh(List<MusicInfo> musicList) {
        this.musicList.clear();
        this.musicList.addAll(musicList);
        notifyDataSetChanged();
    }


    /**
     * Appends after the existing rows, so rows already on screen keep their positions.
     */
    public void addData(List<MusicInfo> musicList) {
        Log.d("tag", "musicList==>" + musicList.size());
        this.musicList.addAll(musicList);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public MusicInfo data;
        private TextView nameText;
        private TextView singer;
        private ImageView imageView;

        public ViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.text_name);
            singer = (TextView) view.findViewById(R.id.singer);
        }

        /**
         * Keeps the bound MusicInfo in data for code that holds the holder; only song name and
         * singer name are displayed.
         */
        public void update(MusicInfo model) {
            data = model;
            nameText.setText(model.getSongName());
            singer.setText(model.getSingerName());
        }
    }
}
