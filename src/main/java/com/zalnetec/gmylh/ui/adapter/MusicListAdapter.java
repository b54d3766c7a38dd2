/*
 * Backs a list of MusicItemModel rows, each showing the song name and singer in the item_music
 * layout. Row views are reused through a ViewHolder kept in the view's tag, so the two text views
 * are looked up only once per inflated view. refresh replaces the rows and addData appends to
 * them, both on the same internal list, and both then notify the view to rebind.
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

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.model.MusicItemModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 音乐列表
 */
public class MusicListAdapter extends BaseAdapter {
    private List<MusicItemModel> musicList;
    private Context mContext;

    private DisplayImageOptions avatarOptions;

    public MusicListAdapter(Context context) {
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
        // The position serves as the id, so an id refers to a different song once refresh changes
        // the list.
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
    public void refresh(List<MusicItemModel> musicList) {
        this.musicList.clear();
        this.musicList.addAll(musicList);
        notifyDataSetChanged();
    }


    /**
     * Appends after the existing rows, so rows already on screen keep their positions.
     */
    public void addData(List<MusicItemModel> musicList) {
        Log.d("tag", "musicList==>" + musicList.size());
        this.musicList.addAll(musicList);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public MusicItemModel data;
        private TextView nameText;
        private TextView singer;
        private ImageView imageView;

        public ViewHolder(View view) {
            nameText = (TextView) view.findViewById(R.id.text_name);
            singer = (TextView) view.findViewById(R.id.singer);
        }

        /**
         * Keeps the bound model in data, so anything holding the holder can reach that row's item;
         * only the name and the singer are displayed.
         */
        public void update(MusicItemModel model) {
            data = model;
            nameText.setText(model.getMusicName());
            singer.setText(model.getSinger());
        }
    }
}
