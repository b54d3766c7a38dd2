package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetec.gmylh.R;

import java.util.ArrayList;
import java.util.List;

import netlib.net.AsyncModel;

/**
 * Description: 正在下载的音乐，每行是文件名和下载进度
 */
public class DownLoadMusicAdapter extends BaseAdapter {
    private String TAG;
    private List<AsyncModel> list;
    private Context mContext;

    public DownLoadMusicAdapter(Context context, String TAG) {
        this.mContext = context;
        this.TAG = TAG;
        list = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_download, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.update(list.get(position));
        return convertView;
    }

    /**
     * Copies the pool's rows as they are now; DownLoadActivity calls it again every second.
     */
    public void refresh(List<AsyncModel> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public AsyncModel data;
        private TextView title;
        private TextView progress;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.title);
            progress = (TextView) view.findViewById(R.id.progress);
        }

        public void update(AsyncModel model) {
            data = model;
            title.setText(model.getTitle());
            progress.setText(model.getProgress() + "%");
        }
    }
}
