/*
 * Binds a list of PayItemModel entries to grid rows whose button runs one of two payment flows,
 * chosen by the isM flag set at construction. With isM false, a tap places a one-off order through
 * ExclusiveManagerInterface and, on the accepted code, calls buy() to recharge the account through
 * NetWorkRout, which then posts a BuyEvent. With isM true, the row acts as a monthly-subscription
 * toggle: the shared flag UserInfo.getIntance().isMing picks between an open prompt and a cancel
 * prompt. Each outcome writes that flag back and calls notifyDataSetChanged(), so update() redraws
 * every row from it. Blocking SDK calls run on new threads and return through runOnUiThread, so
 * mContext must be an Activity, and the loading listener must be set before the first tap.
 */
package com.zalnetec.gmylh.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cmsc.cmmusic.common.CMMusicCallback;
import com.cmsc.cmmusic.common.CPManagerInterface;
import com.cmsc.cmmusic.common.ExclusiveManagerInterface;
import com.cmsc.cmmusic.common.data.OrderResult;
import com.cmsc.cmmusic.common.data.QueryResult;
import com.cmsc.cmmusic.common.data.Result;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.event.BuyEvent;
import com.zalnetec.gmylh.ui.model.NewsModel;
import com.zalnetec.gmylh.ui.model.PayItemModel;
import com.zalnetec.gmylh.ui.net.ErrorConnectModel;
import com.zalnetec.gmylh.ui.net.NetWorkCallBack;
import com.zalnetec.gmylh.ui.net.NetWorkRout;
import com.zalnetec.gmylh.ui.util.LogUtil;
import com.zalnetec.gmylh.ui.util.UserInfo;
import com.zalnetec.gmylh.ui.widget.MyDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import netlib.net.AsyncModel;
import netlib.net.volley.VolleyErrorUtil;
import netlib.net.volley.VolleyPostRequest;
import netlib.net.volley.VolleyUtil;

public class PayGridAdaptar extends BaseAdapter {
    private Context mContext;
    private List<PayItemModel> list;
    /**
     * Only the two-argument constructor changes this flag; the one-argument constructor keeps
     * true, which selects the subscription flow.
     */
    private boolean isM = true;

    public PayGridAdaptar(Context context) {
        mContext = context;
        list = new ArrayList<>();
        // One confirmation dialog is built here and reused for every row's cancel prompt; each tap
        // replaces its listener.
        dialog = new MyDialog(mContext,R.style.my_type_dialog);
        dialog.setType(7);
    }

    public PayGridAdaptar(Context context,boolean isM) {
        mContext = context;
        this.isM = isM;
        list = new ArrayList<>();
        dialog = new MyDialog(mContext,R.style.my_type_dialog);
        dialog.setType(7);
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
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_pay, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.update(list.get(position));
        return convertView;
    }

    /**
     * Holds one row's views and the model last bound to it; the click listener reads the data
     * field when the tap happens, not when the holder is built.
     */
    public class ViewHolder {
        public PayItemModel data;
        private TextView money;
        private Button button;

        public ViewHolder(View view) {
            this.money = (TextView) view.findViewById(R.id.money);
            this.button = (Button) view.findViewById(R.id.button);

            this.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One-off order path: the OrderResult is checked for null and for a null code
                    // before the comparison, and only the code "000000" triggers the recharge with
                    // the item's guangmingmi amount; any other result is only logged.
                    if (!isM) {
                        ExclusiveManagerInterface.exclusiveOnce(mContext, data.getDeductionId(), ""
                                , new CMMusicCallback<OrderResult>() {
                                    public void operationResult(OrderResult arg0) {
                                        Log.e("tag", "exclusiveOnceByNet  exclusiveOnceByNet ======= " + arg0);
                                        if ((arg0 != null) && (arg0.getResCode() != null) && arg0.getResCode().equals("000000")) {
                                            buy(data.getGuangmingmi());
                                        }
                                    }
                                });
                    } else {
                        // Not subscribed yet: a new type 8 dialog shows the item's prompt, and
                        // confirming it opens the monthly order.
                        if (!UserInfo.getIntance().isMing) {
                            final MyDialog dialogM = new MyDialog(mContext, R.style.my_type_dialog);
                            dialogM.setType(8);
                            dialogM.setMText(data.getPrompt());
                            dialogM.setMusicListener(new MyDialog.MyDialogListener() {
                                @Override
                                public void yesBtn() {
                                    // Loading is shown before openCPMonth and hidden as soon as
                                    // its callback runs, whatever the result.
                                    listener.showLoading();
                                    CPManagerInterface.openCPMonth(mContext, data.getDeductionId(), ""
                                            , new CMMusicCallback<OrderResult>() {
                                                public void operationResult(OrderResult o) {
                                                    listener.hideLoading();
                                                    Log.e("tag", "operationResult  operationResult ======= " + o);
                                                    // The open order counts as accepted for either code
                                                    // "000000" or "0"; any other code leaves isMing
                                                    // unchanged and makes no further call.
                                                    if ((o != null) && o.getResCode() != null
                                                            && (o.getResCode().equals("000000") || o.getResCode().equals("0"))) {
                                                        // queryCPMonth blocks, so it runs on a new thread,
                                                        // and isMing is set from the query's result message
                                                        // rather than from the order result.
                                                        new Thread(){
                                                            @Override
                                                            public void run() {
                                                                super.run();
                                                                final QueryResult b = CPManagerInterface
                                                                        .queryCPMonth(mContext, data.getDeductionId());
                                                                LogUtil.debug("b  = " + b);
                                                                UserInfo.getIntance().isMing = b.getResMsg().equals("已订购");
                                                                ((Activity)mContext).runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Toast.makeText(mContext,"订购成功",Toast.LENGTH_SHORT).show();
                                                                        notifyDataSetChanged();
                                                                        testData(data.getUrl());
                                                                    }
                                                                });

                                                            }
                                                        }.start();

                                                    }
                                                }
                                            });

                                }

                                @Override
                                public void noBtn() {

                                }
                            });
                            dialogM.show();
                        } else {
                            // Already subscribed: the shared dialog is reset to type 7 with the
                            // item title and a new listener, replacing whatever an earlier tap
                            // attached.
                            dialog.setType(7);
                            dialog.setText(data.getTitle());
                            LogUtil.debug("money = " + data.getRenminbi() + mContext.getString(R.string.pay_btn_money));
                            dialog.setMusicListener(new MyDialog.MyDialogListener() {
                                @Override
                                public void yesBtn() {
                                    listener.showLoading();
                                    //退订
                                    new Thread(){
                                        @Override
                                        public void run() {
                                            super.run();
                                            final Result b = CPManagerInterface
                                                    .cancelCPMonth(mContext, data.getDeductionId());
                                            LogUtil.debug("b  = " + b);
                                            ((Activity)mContext).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Only result code "000000" clears isMing; any other
                                                    // code sets it back to true, and both branches
                                                    // redraw the rows.
                                                    listener.hideLoading();
                                                        /* 处理退订结果 */
                                                    if (b.getResCode().equals("000000")) {
                                                        // 退订已经成功
                                                        UserInfo.getIntance().isMing = false;
                                                        notifyDataSetChanged();
                                                        Toast.makeText(mContext,"退订成功",Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        UserInfo.getIntance().isMing = true;
                                                        notifyDataSetChanged();
                                                        Toast.makeText(mContext,"退订失败",Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });

                                        }
                                    }.start();

                                    // The dialog closes right after the thread starts, without
                                    // waiting for the cancel result; the loading indicator covers
                                    // the wait.
                                    dialog.dismiss();
                                }

                                @Override
                                public void noBtn() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }
                }
            });
        }


        /**
         * Rebinds the row. In the isM mode the button background reflects the subscription; in the
         * other mode the button and the text show the price.
         */
        public void update(PayItemModel model) {
            data = model;
            if (isM) {
                // While the shared flag says subscribed, each bind queries the SDK again on a new
                // thread and picks one of two background colours from the returned message, so the
                // colour appears only once the query returns.
                if (UserInfo.getIntance().isMing) {
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            final QueryResult b = CPManagerInterface
                                    .queryCPMonth(mContext, data.getDeductionId());
                            LogUtil.debug("b  = " + b);
                            ((Activity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(b.getResMsg().equals("已订购")){
                                        button.setBackgroundColor(0xff4a9c07);
                                    }else{
                                        button.setBackgroundColor(0xffb0b0b0);
                                    }
                                }
                            });

                        }
                    }.start();
                } else {
                    // Not subscribed: the standard selector drawable replaces any colour an
                    // earlier bind set on this recycled row.
                    button.setBackgroundResource(R.drawable.pay_item_selector);

                }
                // In this mode the amount text is blanked and the button carries the item title.
                money.setText("");
                button.setText(model.getTitle());
            } else {
                // Example: a renminbi value of "6" gives the button text "6" followed by the
                // pay_btn_money string.
                button.setText(model.getRenminbi() + mContext.getString(R.string
                        .pay_btn_money));
                // String.replace substitutes every "%" in the pay_btn_gmm template with the
                // guangmingmi value.
                money.setText(mContext.getString(R.string.pay_btn_gmm).replace("%",model.getGuangmingmi()));
            }

        }

    }

    /**
     * Recharges the given amount through NetWorkRout and hides loading on both outcomes; success
     * posts a BuyEvent on the default EventBus for any subscriber to react to.
     */
    private void buy(String money){
        listener.showLoading();
        NetWorkRout.recharge(mContext, money, new NetWorkCallBack() {
            @Override
            public void onSuccess(Object data) {
                listener.hideLoading();
                EventBus.getDefault().post(new BuyEvent());
                Toast.makeText(mContext, "充值成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(ErrorConnectModel error) {
                listener.hideLoading();
                Toast.makeText(mContext, "充值失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replaces all rows with the given items, copied into this adapter's own list, so later
     * changes to the caller's list do not reach the grid.
     */
    public void refresh(List<PayItemModel> musicList) {
        list.clear();
        list.addAll(musicList);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows; duplicates are kept.
     */
    public void addData(List<PayItemModel> musicList) {
        list.addAll(musicList);
        notifyDataSetChanged();
    }

    /**
     * Every payment flow calls this listener without a null check, so it must be set before the
     * first tap.
     */
    private LoadingDialogListioner listener;

    public void setLoadingDialogListener(LoadingDialogListioner listener) {
        this.listener = listener;
    }

    /**
     * Lets the host show and hide a loading indicator around each network or SDK call.
     */
    public interface LoadingDialogListioner {
        void showLoading();

        void hideLoading();
    }

    /**
     * Shared dialog, created in both constructors and reconfigured on each cancel tap.
     */
    MyDialog dialog;

    /**
     * Packs the URL and the title with ".mp3" appended into an AsyncModel and posts it on the
     * default EventBus; the transfer itself is left to whichever subscriber receives it.
     */
    public void downLoadMap3(String url,String title) {
        AsyncModel asyncModel = new AsyncModel();
        asyncModel.setTitle(title + ".mp3");
        Log.e("tag",">>>>>>>>" + url);
        asyncModel.setActionUrl(url);
        EventBus.getDefault().post(asyncModel);
    }


    /**
     * Sends a Volley POST to the item URL after a subscription and parses the reply as NewsModel;
     * only code 0 opens a new type 9 dialog, and other codes just hide loading.
     */
    private void testData(String url) {
        listener.showLoading();
        VolleyPostRequest<NewsModel> request = new VolleyPostRequest<NewsModel>(url, NewsModel.class, new Response
                .Listener<NewsModel>() {
            public void onResponse(NewsModel response) {
                listener.hideLoading();

                    if(response.getCode() == 0){
                        MyDialog finDialog = new MyDialog(mContext,R.style.my_type_dialog);
                        finDialog.setType(9);
                        finDialog.show();

                    }

            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                listener.hideLoading();
                // Errors are turned into a message by VolleyErrorUtil and shown as a toast.
                Toast.makeText(mContext,VolleyErrorUtil.disposeError(error),Toast.LENGTH_SHORT).show();
            }
        }, mContext);
        // Caching is off, so every call reaches the server.
        request.setShouldCache(false);
        VolleyUtil.getQueue(mContext).add(request);

    }

}
