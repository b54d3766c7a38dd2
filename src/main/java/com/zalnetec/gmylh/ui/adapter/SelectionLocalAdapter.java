/*
 * List adapter for TVBean programmes that shows each one's contentName in an item_tv row; refresh
 * swaps in a copy of the given list and redraws.
 */
package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.model.TVBean;

import java.util.List;

/**
 * Description: 视频节目列表，每行是节目名称
 */
public class SelectionLocalAdapter extends BaseListAdapter<TVBean> {

    public SelectionLocalAdapter(Context context) {
        super(context, R.layout.item_tv);
    }

    public void refresh(List<TVBean> list) {
        setList(list);
    }

    @Override
    protected void update(View view, TVBean model) {
        ((TextView) view.findViewById(R.id.title)).setText(model.getContentName());
    }
}
