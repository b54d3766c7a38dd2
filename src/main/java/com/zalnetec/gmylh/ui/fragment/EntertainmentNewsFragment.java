/*
 * Shows entertainment news as a pull-to-refresh list under a banner header. Every load goes
 * through getEntertainmentNet: the first visible refreshData, a pull, or the error button. That
 * method sends an uncached Volley GET. On success it flattens the response's categories into rows
 * with dealData and feeds the headline items to the banner; on failure it swaps the list for an
 * error layout. Tapping a row opens a screen chosen by row kind and type; load-more is off, and
 * updateView is unused.
 */
package com.zalnetec.gmylh.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.EntertainmentDetailActivity;
import com.zalnetec.gmylh.ui.NewsDetailActivity;
import com.zalnetec.gmylh.ui.NewsWebActivity;
import com.zalnetec.gmylh.ui.PhotoZoomActivity;
import com.zalnetec.gmylh.ui.adapter.HomeListAdapter;
import com.zalnetec.gmylh.ui.model.EntertainmentLIstModel;
import com.zalnetec.gmylh.ui.model.ItemBaseModel;
import com.zalnetec.gmylh.ui.view.HomeHeadView;
import com.zalnetec.gmylh.ui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import netlib.net.volley.VolleyErrorUtil;
import netlib.net.volley.VolleyGetRequest;
import netlib.net.volley.VolleyUtil;

/**
 * 娱乐新闻
 */
public class EntertainmentNewsFragment extends BaseSynchronousFragment implements XListView.IXListViewListener {

    private HomeListAdapter adapter;
    private XListView listView;
    protected HomeHeadView indexHeadView;
    private View errorLayout;
    private View errorbtn;

    @Override
    protected void updateView(Object obj, int mode) {

    }

    @Override
    protected void initData() {
        // Builds the data pool and helper before the dialog and adapter; initWidgetActions
        // attaches the adapter made here, so that method needs this one to have run first.
        super.initData();
        initDialog();
        adapter = new HomeListAdapter(mContext, TAG);

    }

    @Override
    protected void initView(View view) {
        listView = (XListView) view.findViewById(R.id.listView);
        errorbtn = view.findViewById(R.id.error_btn);
        errorLayout = view.findViewById(R.id.error_layout);

    }

    @Override
    protected void initWidgetActions() {
        errorbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        // The header is added before setAdapter, which older ListView versions require.
        indexHeadView = new HomeHeadView(getActivity());
        listView.setHeaderDividersEnabled(false);
        listView.addHeaderView(indexHeadView);
        listView.setAdapter(adapter);
        // Only pull-to-refresh is on; the footer load stays off, and onLoadMore is empty.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        indexHeadView.initHeadView();
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter stores a ViewHolder as each row's tag; the banner header has none.
                HomeListAdapter.ViewHolder holder = (HomeListAdapter.ViewHolder) view.getTag();
                if (holder == null) {
                    return;
                }
                Log.e("tag", "holder.data.isAddMore()=" + holder.data.isAddMore());
                // A 'more' row opens the category detail screen with the category name and type
                // that dealData copied onto it.
                if (holder.data.isAddMore()) {
                    Intent intent = new Intent(mContext, EntertainmentDetailActivity.class);
                    intent.putExtra("title", holder.data.getSortText());
                    intent.putExtra("type", holder.data.getType());
                    startActivity(intent);
                } else if (!holder.data.isTitle()) {
                    // Article rows route by type: "1" to PhotoZoomActivity, "10" to
                    // NewsWebActivity, and anything else, null included, to NewsDetailActivity.
                    // The row model travels under the extra key "model", the same string as
                    // Constant.JUMP_PASS_VALUE.
                    if ("1".equals(holder.data.getType())) {
                        Intent intent = new Intent(mContext, PhotoZoomActivity.class);
                        intent.putExtra("model", holder.data);

                        startActivity(intent);
                    } else if ("10".equals(holder.data.getType())) {
                        Intent intent = new Intent(mContext, NewsWebActivity.class);
                        intent.putExtra("model", holder.data);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        intent.putExtra("model", holder.data);

                        startActivity(intent);
                    }

                }
            }
        });


    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entertainment, container, false);
        return view;
    }

    @Override
    protected void refreshData() {
        getEntertainmentNet();
    }

    //结果封装成List<ItemBase>
    private void detailData(EntertainmentLIstModel model) {
        // Stops the pull indicator and replaces all rows; a response with no categories leaves the
        // list empty.
        listView.stopRefresh();
        adapter.refresh(dealData(model));

        // Both response lists are used without null checks; an empty headline list hides the
        // banner instead of filling it.
        if (model.getTitleNewsItems().size() > 0) {
            indexHeadView.setData(model.getTitleNewsItems());
        } else {
            indexHeadView.visiEnable(false);
        }
    }

    /**
     * Each category becomes a title row, then its articles, then a 'more' row carrying the
     * category name and type. Categories of 3 and 2 articles give 5 + 4 = 9 rows, and a category
     * with no articles still yields its title and 'more' rows.
     */
    private List<ItemBaseModel> dealData(EntertainmentLIstModel model) {
        List<ItemBaseModel> list = new ArrayList<>();
        for (int i = 0; i < model.getOtherNewsItems().size(); i++) {
            ItemBaseModel firstModel = new ItemBaseModel();
            firstModel.setSortText(model.getOtherNewsItems().get(i).getSortName());
            firstModel.setTitle(true);
            list.add(firstModel);
            for (int j = 0; j < model.getOtherNewsItems().get(i).getSortOtherList().size(); j++) {
                list.add(model.getOtherNewsItems().get(i).getSortOtherList().get(j));
            }
            ItemBaseModel lastModel = new ItemBaseModel();
            lastModel.setAddMore(true);
            lastModel.setSortText(model.getOtherNewsItems().get(i).getSortName());
            lastModel.setType(model.getOtherNewsItems().get(i).getType());
            list.add(lastModel);
        }
        return list;
    }

    @Override
    public void onRefresh() {
        getEntertainmentNet();
    }

    @Override
    public void onLoadMore() {

    }

    private void getEntertainmentNet() {

        // The dialog stays up for the whole request; both callbacks hide it and stop the pull
        // indicator.
        showLoadingDialog();
        String url = getResources().getString(R.string.url_entertainment);
        VolleyGetRequest<EntertainmentLIstModel> request = new VolleyGetRequest<>(url,
                EntertainmentLIstModel.class,
                new Response.Listener<EntertainmentLIstModel>() {
                    @Override
                    public void onResponse(EntertainmentLIstModel model) {
                        hideLoadingDialog();
                        listView.stopRefresh();
                        listView.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        // A nonzero code still shows the list and hides the error view, but it
                        // leaves the previous rows untouched.
                        if (model.getCode() == 0) {
                            detailData(model);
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
                hideLoadingDialog();
                // On failure the list is hidden and the error layout is shown; its button retries
                // through refreshData.
                listView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                listView.stopRefresh();
                Toast.makeText(mContext,
                        VolleyErrorUtil.disposeError(volleyError), Toast.LENGTH_SHORT).show();
            }
        }, mContext);

        // With the cache disabled, every refresh goes to the network instead of replaying a stored
        // response.
        request.setShouldCache(false);
        // 添加到队列中
        VolleyUtil.getQueue(mContext).add(request);
    }
}
