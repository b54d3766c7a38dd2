package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the plain list adapters: keeps its own copy of the rows, inflates one row layout and lets
 * the subclass fill a row's views from its item.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private int layout;
    /**
     * The adapter's own list, never the caller's; only setList changes it.
     */
    private List<T> list = new ArrayList<>();

    protected BaseListAdapter(Context context, int layout) {
        this.mContext = context;
        this.layout = layout;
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
        // Ids are positions, so they change whenever setList changes the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the row layout's root layout params are not applied.
            convertView = LayoutInflater.from(mContext).inflate(layout, null);
        }
        // Recycled rows are refilled every time, so update must set every view it uses.
        update(convertView, list.get(position));
        return convertView;
    }

    /**
     * Copies the rows, so the caller may later change its own list without touching these.
     */
    protected void setList(List<T> list) {
        this.list.clear();
        // The old rows are cleared first; duplicates in the given list are kept as separate rows.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 用一行的数据填充这一行的控件.
     */
    protected abstract void update(View view, T model);
}
