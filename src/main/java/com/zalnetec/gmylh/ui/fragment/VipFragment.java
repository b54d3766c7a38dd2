/*
 * Shows a VIP item list loaded with a Volley GET request, the user's balance loaded through
 * NetWorkRout.balance, and login, logout, pay and record controls. initView assigns the views;
 * initWidgetActions wires the clicks and gives the adapter a listener, so adapter actions can show
 * the dialog or update the balance. testData, which refreshData and the error retry button also
 * call, loads the list and then the balance. The balance is kept both in the money label and in
 * the shared UserInfo singleton. EventBus registration in initData and unregistration in onDestroy
 * bracket onEvent, which refreshes state after login or purchase events.
 */
package com.zalnetec.gmylh.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.LoginActivity;
import com.zalnetec.gmylh.ui.PayActivity;
import com.zalnetec.gmylh.ui.RecordActivity;
import com.zalnetec.gmylh.ui.adapter.VipListAdapter;
import com.zalnetec.gmylh.ui.event.BaseEvent;
import com.zalnetec.gmylh.ui.event.BuyEvent;
import com.zalnetec.gmylh.ui.event.LoginSuccessEvent;
import com.zalnetec.gmylh.ui.model.LoginModel;
import com.zalnetec.gmylh.ui.model.VipModel;
import com.zalnetec.gmylh.ui.net.ErrorConnectModel;
import com.zalnetec.gmylh.ui.net.NetWorkCallBack;
import com.zalnetec.gmylh.ui.net.NetWorkRout;
import com.zalnetec.gmylh.ui.util.LogUtil;
import com.zalnetec.gmylh.ui.util.UserInfo;
import com.zalnetec.gmylh.ui.widget.XListView;

import de.greenrobot.event.EventBus;

import netlib.net.volley.VolleyErrorUtil;
import netlib.net.volley.VolleyGetRequest;
import netlib.net.volley.VolleyUtil;

public class VipFragment extends BaseSynchronousFragment implements XListView.IXListViewListener {

    private XListView listView;
    private VipListAdapter adapter;

    private TextView money;
    private View pay;
    private View quit;
    private View login;
    private View record;
    private View topLayout;
    private View logiinLayout;
    private View errorbtn;
    private View errorLayout;

    /**
     * Callbacks the adapter uses. showLoading and hideLoading map to the base dialog, and success
     * asks the network for the balance again. bingo writes a balance it already has straight into
     * UserInfo and the label, with no request.
     */
    private VipListAdapter.LoadingDialogListioner loadingDialogListioner = new VipListAdapter.LoadingDialogListioner() {
        @Override
        public void showLoading() {
            showLoadingDialog();
        }

        @Override
        public void hideLoading() {
            hideLoadingDialog();
        }

        @Override
        public void success() {
            refreshMoney();
        }

        @Override
        public void fail() {

        }

        @Override
        public void bingo(String balance) {
            UserInfo.getIntance().balance = balance;
            // Every "%" in the my_money template is replaced by the balance, so a template
            // "Balance: %" with balance "30" reads "Balance: 30".
            money.setText(mContext.getString(R.string.my_money).replace("%", balance));
        }
    };

    @Override
    protected void initData() {
        super.initData();
        // Registers the fragment so EventBus delivers events to onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View view) {
        listView = (XListView) view.findViewById(R.id.listView);
        money = (TextView) view.findViewById(R.id.money);
        listView.setXListViewListener(this);
        // Pull refresh and load-more are both off, so the list reloads only through refreshData or
        // the retry button.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        adapter = new VipListAdapter(mContext);
        listView.setAdapter(adapter);
        pay = view.findViewById(R.id.pay);
        quit = view.findViewById(R.id.quit);
        login = view.findViewById(R.id.login);
        logiinLayout = view.findViewById(R.id.login_layout);
        topLayout = view.findViewById(R.id.top_layout);
        record = view.findViewById(R.id.record);
        errorbtn = view.findViewById(R.id.error_btn);
        errorLayout = view.findViewById(R.id.error_layout);
        initDialog();
    }

    @Override
    protected void initWidgetActions() {
        // Starts with the top layout shown and the login layout hidden, whatever the login state;
        // here only logout switches to the login layout.
        changeTop(true);
        errorbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testData();
            }
        });
        adapter.setLoadingDialogListener(loadingDialogListioner);
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RecordActivity.class);
                mContext.startActivity(intent);
            }
        });
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the session through UserInfo, then hides logout and swaps in the login
                // layout; the balance label keeps its last value.
                UserInfo.getIntance().logout(mContext);
                quit.setVisibility(View.GONE);
                changeTop(false);
            }
        });
        // Balance shows "0" until refreshMoney answers.
        money.setText(getString(R.string.my_money).replace("%", "0"));
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PayActivity.class);
                mContext.startActivity(intent);
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_vip, container, false);
        return view;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void refreshData() {
        testData();
    }

    /**
     * EventBus calls this for each posted BaseEvent. On a login success it refreshes the balance
     * and shows logout, and it swaps the login layout for the top layout only after queryIsMing
     * calls back. On a purchase it only refreshes the balance, and other event types get nothing
     * beyond super.onEvent().
     */
    public void onEvent(BaseEvent event) {
        super.onEvent();
        if (event instanceof LoginSuccessEvent) {
            refreshMoney();
            quit.setVisibility(View.VISIBLE);
            NetWorkRout.queryIsMing(mContext, new NetWorkRout.QureyCallBack() {
                @Override
                public void callBack() {
                    changeTop(true);
                }
            });
        } else if (event instanceof BuyEvent) {
            refreshMoney();
        }
    }

    @Override
    protected void updateView(Object o, int requestType) {
    }

    private void testData() {
        showLoadingDialog();
        listView.stopRefresh();
        String url = getString(R.string.url_vip) ;
        VolleyGetRequest<VipModel> request = new VolleyGetRequest<VipModel>(
                url,
                VipModel.class,
                new Response.Listener<VipModel>() {
                    @Override
                    public void onResponse(VipModel response) {
                        hideLoadingDialog();
                        listView.stopRefresh();
                        listView.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        // Only code 0 replaces the adapter items and matches logout to the login
                        // state. Any other code still shows the list and hides the error layout,
                        // so the previous items stay.
                        if (response.getCode() == 0) {
                            adapter.refresh(response.getList());
                            if(UserInfo.getIntance().isLogin()){
                                quit.setVisibility(View.VISIBLE);
                            }else {
                                quit.setVisibility(View.GONE);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hideLoadingDialog();
                        listView.stopRefresh();
                        // On failure the list is hidden and the error layout shown; its button
                        // calls testData again.
                        listView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(mContext, VolleyErrorUtil.disposeError(error),
                                Toast.LENGTH_SHORT).show();
                    }
                }, mContext);
        // Caching is off, so each call goes to the network instead of Volley's cache.
        request.setShouldCache(false);
        VolleyUtil.getQueue(mContext).add(request);
        // The balance request goes out right after the list request is queued, without waiting for
        // it, so the two can finish in either order.
        refreshMoney();
    }

    /**
     * Asks for the balance and copies it into UserInfo and the label; on failure nothing changes.
     * The result is cast to LoginModel, and a null balance would make replace throw
     * NullPointerException.
     */
    private void refreshMoney() {
        NetWorkRout.balance(mContext, new NetWorkCallBack() {
            @Override
            public void onSuccess(Object result) {
                LoginModel response = (LoginModel) result;
                UserInfo.getIntance().balance=response.getBalance();
                money.setText(mContext.getString(R.string.my_money).replace("%", response.getBalance()));
            }

            @Override
            public void onFail(ErrorConnectModel result) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if(UserInfo.getIntance().isLogin()){
            quit.setVisibility(View.VISIBLE);
            LogUtil.debug("---start---");
        }else {
            quit.setVisibility(View.GONE);
        }
    }

    private void changeTop(boolean isLogin) {
        if (isLogin) {
            topLayout.setVisibility(View.VISIBLE);
            logiinLayout.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.GONE);
            logiinLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so EventBus stops delivering events to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
