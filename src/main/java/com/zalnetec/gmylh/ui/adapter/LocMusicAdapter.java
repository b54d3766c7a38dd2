/*
 * List adapter for AsyncModel rows that shows only each model's title in an item_loc_music row;
 * refreshData swaps in a new set of rows.
 */
package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnetec.gmylh.R;

import java.util.List;

import netlib.net.AsyncModel;

/**
 * Description: 已下载的音乐，每行是文件名
 */
public class LocMusicAdapter extends BaseListAdapter<AsyncModel> {

    public LocMusicAdapter(Context context, String TAG) {
        super(context, R.layout.item_loc_music);
    }

    /**
     * Replaces every row with a copy of the given list and redraws the list.
     */
    public void refreshData(List<AsyncModel> list) {
        setList(list);
    }

    @Override
    protected void update(View view, AsyncModel model) {
        ((TextView) view.findViewById(R.id.title)).setText(model.getTitle());
    }
}
