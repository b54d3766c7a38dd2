/*
 * List adapter for the user's BuyItemModel records, one item_record row each with title, result
 * text and date; refresh replaces every row with a copy of the given list.
 */
package com.zalnetec.gmylh.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.model.BuyItemModel;

import java.util.List;

/**
 * Description: 抽奖记录，每行是奖品、结果和日期
 */
public class RecordAdapter extends BaseListAdapter<BuyItemModel> {

    public RecordAdapter(Context context) {
        super(context, R.layout.item_record);
    }

    /**
     * An empty list clears all rows and still redraws.
     */
    public void refresh(List<BuyItemModel> list) {
        setList(list);
    }

    @Override
    protected void update(View view, BuyItemModel model) {
        ((TextView) view.findViewById(R.id.title)).setText(model.getTitle());
        // A won draw shows its prize code, a lost one says so.
        ((TextView) view.findViewById(R.id.text)).setText(
                model.isRewardFlag() ? "兑奖码：" + model.getRewardCode() : "未中奖");
        ((TextView) view.findViewById(R.id.date)).setText(model.getDate());
    }
}
