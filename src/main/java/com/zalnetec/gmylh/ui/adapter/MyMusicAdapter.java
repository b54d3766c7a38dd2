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

/**
 * Description: 我的音乐的入口行（正在下载、已下载）
 */
public class MyMusicAdapter extends BaseAdapter {
    private String TAG;
    private List<String> list;
    private Context mContext;

    public MyMusicAdapter(Context context, String TAG) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_music, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.update(list.get(position));
        return convertView;
    }

    public void refresh(List<String> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public String data;
        private TextView title;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.title);
        }

        public void update(String model) {
            data = model;
            title.setText(model);
        }
    }
}
