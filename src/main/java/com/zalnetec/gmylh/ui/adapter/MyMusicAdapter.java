/*
 * List adapter whose rows are plain strings, each set as the title text of an item_my_music row;
 * refresh replaces all rows with a copy of the given list.
 */
package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnetec.gmylh.R;

import java.util.List;

/**
 * Description: 我的音乐的入口行（正在下载、已下载）
 */
public class MyMusicAdapter extends BaseListAdapter<String> {

    public MyMusicAdapter(Context context, String TAG) {
        super(context, R.layout.item_my_music);
    }

    public void refresh(List<String> list) {
        setList(list);
    }

    @Override
    protected void update(View view, String model) {
        ((TextView) view.findViewById(R.id.title)).setText(model);
    }
}
