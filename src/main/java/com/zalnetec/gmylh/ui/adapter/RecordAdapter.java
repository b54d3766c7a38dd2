package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.model.BuyItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 抽奖记录，每行是奖品、结果和日期
 */
public class RecordAdapter extends BaseAdapter {
    private List<BuyItemModel> list;
    private Context mContext;

    public RecordAdapter(Context context) {
        this.mContext = context;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.update(list.get(position));
        return convertView;
    }

    public void refresh(List<BuyItemModel> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public BuyItemModel data;
        private TextView title;
        private TextView text;
        private TextView date;

        public ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.title);
            text = (TextView) view.findViewById(R.id.text);
            date = (TextView) view.findViewById(R.id.date);
        }

        public void update(BuyItemModel model) {
            data = model;
            title.setText(model.getTitle());
            // A won draw shows its prize code, a lost one says so.
            if (model.isRewardFlag()) {
                text.setText("兑奖码：" + model.getRewardCode());
            } else {
                text.setText("未中奖");
            }
            date.setText(model.getDate());
        }
    }
}
