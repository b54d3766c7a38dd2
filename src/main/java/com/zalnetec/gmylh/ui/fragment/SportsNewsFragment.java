/*
 * Shows sports news fetched over the network in a pull-to-refresh list with a banner header, and
 * opens a photo or article screen for a tapped item. Pull to refresh, the error button and
 * refreshData all fetch the first page, which replaces the items and the banner. Load-more stays
 * off until a first page succeeds. It is switched off again after one more page is appended, so
 * each refresh allows one extra page.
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

public class SportsNewsFragment extends BaseSynchronousFragment implements XListView.IXListViewListener {

    private XListView listView;

    private HomeListAdapter adapter;

    protected HomeHeadView indexHeadView;

    private View errorbtn;

    private View errorLayout;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sports_news, container, false);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initView(View view) {
        initDialog();
        listView = (XListView) view.findViewById(R.id.listView);
        // The header is built from the hosting activity and added before setAdapter. Its content
        // is filled only after a successful fetch.
        indexHeadView = new HomeHeadView(getActivity());
        listView.setHeaderDividersEnabled(false);
        listView.addHeaderView(indexHeadView);
        errorbtn = view.findViewById(R.id.error_btn);
        errorLayout = view.findViewById(R.id.error_layout);

        adapter = new HomeListAdapter(mContext,mContext.toString());
        listView.setAdapter(adapter);
        indexHeadView.initHeadView();

    }

    @Override
    protected void initWidgetActions() {

        // Registering this fragment makes the list call onRefresh and onLoadMore. Load-more starts
        // disabled until the first page arrives.
        listView.setXListViewListener(this);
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
                clickItem(parent,view,position,id);

            }
        });
    }


    @Override
    public void onRefresh() {
        getSportsNews();
    }

    @Override
    public void onLoadMore() {
        getSportsNewsMore();
    }

    /**
     * Opens the matching detail screen and passes the tapped item's model as the model extra.
     */
    private void clickItem(AdapterView<?> parent, View view, int position, long id) {


        HomeListAdapter.ViewHolder holder = (HomeListAdapter.ViewHolder) view.getTag();
        // The banner header has no holder. Type "1" items open the photo viewer and all others
        // open the article view.
        if (holder == null) {
            return;
        }
        if ("1".equals(holder.data.getType())) {
            Intent intent = new Intent(mContext, PhotoZoomActivity.class);
            intent.putExtra("model", holder.data);
            startActivity(intent);
        }else{
            Intent intent = new Intent(mContext, NewsDetailActivity.class);
            intent.putExtra("model", holder.data);
            startActivity(intent);
        }

    }

    @Override
    protected void refreshData() {
        getSportsNews();
    }

    @Override
    protected void updateView(Object object, int mode) {

    }

    /**
     * Requests the first page. On success it shows the list, and for code 0 it enables load-more,
     * replaces the items, and fills the banner or hides it when no title items come back. Other
     * codes leave the items unchanged. On failure it hides the list behind the error layout, whose
     * button calls refreshData again, and toasts the error.
     */
    private void getSportsNews() {
        showLoadingDialog();
        // The refresh indicator is stopped here and again in both callbacks, so it is cleared
        // whichever path runs.
        listView.stopRefresh();
        String url = getResources().getString(R.string.url_sport);
        VolleyGetRequest<NewsModel> request = new VolleyGetRequest<NewsModel>(url, NewsModel.class, new Response.Listener<NewsModel>() {
            @Override
            public void onResponse(NewsModel response) {
                hideLoadingDialog();
                listView.stopRefresh();
                listView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                if (response.getCode() == 0) {
                    listView.setPullLoadEnable(true);
                    adapter.refresh(response.getOtherNewsItems());
                    if (response.getTitleNewsItems().size() > 0) {
                        indexHeadView.setData(response.getTitleNewsItems());
                    } else {
                        indexHeadView.visiEnable(false);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                listView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                listView.stopRefresh();
                Toast.makeText(mContext, VolleyErrorUtil.disposeError(error), Toast.LENGTH_SHORT).show();
            }
        }, mContext);
        // Caching off makes each pull to refresh reach the network.
        request.setShouldCache(false);
        VolleyUtil.getQueue(mContext).add(request);
    }

    /**
     * Fetches the fixed more URL and appends its items. After a code 0 response load-more is
     * disabled, so a second page needs a new refresh first. On failure the current items stay and
     * only the load-more indicator stops.
     */
    private void getSportsNewsMore() {
        showLoadingDialog();
        listView.stopRefresh();
        String url = getResources().getString(R.string.url_sport_more);
        VolleyGetRequest<NewsModel> request = new VolleyGetRequest<NewsModel>(url, NewsModel.class, new Response.Listener<NewsModel>() {
            @Override
            public void onResponse(NewsModel response) {
                hideLoadingDialog();
                listView.stopLoadMore();
                if (response.getCode() == 0) {
                    listView.setPullLoadEnable(false);
                    adapter.addData(response.getOtherNewsItems());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                listView.stopLoadMore();
                Toast.makeText(mContext, VolleyErrorUtil.disposeError(error), Toast.LENGTH_SHORT).show();
            }
        }, mContext);
        request.setShouldCache(false);
        VolleyUtil.getQueue(mContext).add(request);
    }
}
