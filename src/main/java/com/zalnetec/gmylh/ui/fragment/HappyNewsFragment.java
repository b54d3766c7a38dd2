/*
 * Shows running news as a pull-to-refresh list under a banner header, plus one extra batch from a
 * load-more request. The first visible refreshData, a pull and the error button all call
 * getHappypNews. On success it replaces the rows, sets the banner and turns load-more on. The
 * footer then calls getHappypNewsMore, which appends rows and turns load-more off again. A failed
 * first request swaps the list for an error layout, while a failed load-more only shows a toast.
 */
package com.zalnetec.gmylh.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.NewsDetailActivity;
import com.zalnetec.gmylh.ui.PhotoZoomActivity;
import com.zalnetec.gmylh.ui.adapter.HomeListAdapter;
import com.zalnetec.gmylh.ui.model.NewsModel;
import com.zalnetec.gmylh.ui.view.HomeHeadView;
import com.zalnetec.gmylh.ui.widget.XListView;

import netlib.net.volley.VolleyErrorUtil;
import netlib.net.volley.VolleyGetRequest;
import netlib.net.volley.VolleyUtil;

/**
 * 乐跑新闻
 *
 */
public class HappyNewsFragment extends BaseSynchronousFragment implements XListView.IXListViewListener {

    private XListView listView;
    protected HomeHeadView indexHeadView;
    private HomeListAdapter adapter;

    private View errorLayout;
    private View errorbtn;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_happy_news, container, false);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initView(View view) {
        // The dialog, header, adapter and views are all set up here, and initWidgetActions relies
        // on them; the header goes in before setAdapter, as older ListView versions require.
        initDialog();
        listView = (XListView) view.findViewById(R.id.listView);
        errorbtn = view.findViewById(R.id.error_btn);
        errorLayout = view.findViewById(R.id.error_layout);
        indexHeadView = new HomeHeadView(getActivity());
        listView.setHeaderDividersEnabled(false);
        listView.addHeaderView(indexHeadView);

        adapter = new HomeListAdapter(mContext, mContext.toString());

        listView.setAdapter(adapter);

        indexHeadView.initHeadView();
    }

    @Override
    protected void initWidgetActions() {
        listView.setXListViewListener(this);
        // Load-more starts off and is turned on only after a successful first load, so the footer
        // cannot fetch before there are rows to append to.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        errorbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                refreshData();

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                clickItem(parent, view, position, id);
            }
        });
    }

    @Override
    public void onRefresh() {
        getHappypNews();
    }

    @Override
    public void onLoadMore() {
        getHappypNewsMore();
    }

    private void clickItem(AdapterView<?> parent, View view, int position, long id) {
        HomeListAdapter.ViewHolder holder = (HomeListAdapter.ViewHolder) view.getTag();
        // The banner header has no holder.
        if (holder == null) {
            return;
        }
        // This list holds only article rows, with no title or 'more' rows. Type "1" opens the
        // photo viewer, and every other type opens the article detail.
        if ("1".equals(holder.data.getType())) {
            Intent intent = new Intent(mContext, PhotoZoomActivity.class);
            intent.putExtra("model", holder.data);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, NewsDetailActivity.class);
            intent.putExtra("model", holder.data);
            startActivity(intent);
        }
    }

    @Override
    protected void refreshData() {
        getHappypNews();
    }

    @Override
    protected void updateView(Object obj, int mode) {

    }


    private void getHappypNews() {

        showLoadingDialog();
        String url = getResources().getString(R.string.url_run);
        VolleyGetRequest<NewsModel> request = new VolleyGetRequest<>(url,
                NewsModel.class,
                new Response.Listener<NewsModel>() {
                    @Override
                    public void onResponse(NewsModel model) {
                        hideLoadingDialog();
                        listView.stopRefresh();
                        listView.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        // A nonzero code hides the dialog and error view but keeps the old rows
                        // and the current load-more state.
                        if (model.getCode() == 0) {
                            // Each successful refresh re-enables load-more, allowing one footer
                            // request.
                            listView.setPullLoadEnable(true);
                            adapter.refresh(model.getOtherNewsItems());
                            if (model.getTitleNewsItems().size() > 0) {
                                indexHeadView.setData(model.getTitleNewsItems());
                            } else {
                                // An empty headline list hides the banner.
                                indexHeadView.visiEnable(false);
                            }

                        }
                    }
                }, new Response.ErrorListener() {

            /**
             * 错误回调.
             *
             * @param volleyError volleyError
             */
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failure hides the list and shows the error layout, whose button retries through
                // refreshData.
                listView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);

                hideLoadingDialog();
                listView.stopRefresh();
                Toast.makeText(mContext,
                        VolleyErrorUtil.disposeError(volleyError), Toast.LENGTH_SHORT).show();
            }
        }, mContext);

        // With no cache, each refresh reaches the network.
        request.setShouldCache(false);
        // 添加到队列中
        VolleyUtil.getQueue(mContext).add(request);
    }

    //上拉加载更多
    private void getHappypNewsMore() {

        showLoadingDialog();
        // The more URL is a fixed resource with no page parameter, so every call asks for the same
        // batch.
        String url = getResources().getString(R.string.url_run_more);
        VolleyGetRequest<NewsModel> request = new VolleyGetRequest<>(url,
                NewsModel.class,
                new Response.Listener<NewsModel>() {
                    @Override
                    public void onResponse(NewsModel model) {
                        hideLoadingDialog();
                        listView.stopLoadMore();
                        if (model.getCode() == 0) {
                            // Turned off after one successful append, so each refresh allows at
                            // most one extra batch.
                            listView.setPullLoadEnable(false);
                            adapter.addData(model.getOtherNewsItems());

                        }
                    }
                }, new Response.ErrorListener() {

            /**
             * 错误回调.
             *
             * @param volleyError volleyError
             */
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A load-more failure leaves the list and load-more state as they are, so the user
                // can pull up again.
                hideLoadingDialog();
                listView.stopLoadMore();
                Toast.makeText(mContext,
                        VolleyErrorUtil.disposeError(volleyError), Toast.LENGTH_SHORT).show();
            }
        }, mContext);

        request.setShouldCache(false);
        // 添加到队列中
        VolleyUtil.getQueue(mContext).add(request);
    }
}
