package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnetec.gmylh.R;

import java.util.List;

import netlib.net.AsyncModel;

/**
 * Description: 正在下载的音乐，每行是文件名和下载进度
 */
public class DownLoadMusicAdapter extends BaseListAdapter<AsyncModel> {

    public DownLoadMusicAdapter(Context context, String TAG) {
        super(context, R.layout.item_download);
    }

    /**
     * Copies the pool's rows as they are now; DownLoadActivity calls it again every second.
     */
    public void refresh(List<AsyncModel> list) {
        setList(list);
    }

    /**
     * Shows the progress with a percent sign appended, e.g. 42 becomes "42%". Every view is set
     * again, since rows are recycled.
     */
    @Override
    protected void update(View view, AsyncModel model) {
        ((TextView) view.findViewById(R.id.title)).setText(model.getTitle());
        ((TextView) view.findViewById(R.id.progress)).setText(model.getProgress() + "%");
    }
}
