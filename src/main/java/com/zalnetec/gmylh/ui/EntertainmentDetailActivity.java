/*
 * Lists news items of the content type and title passed in the launching intent. initData reads
 * the extras and builds the adapter, then initWidgetActions wires the list and starts the first
 * load. Pull-to-refresh reloads the first page through detailUrl and replaces the adapter data,
 * while load more fetches a per-type "more" URL and appends. Both requests are uncached Volley
 * GETs that show a loading dialog and, on success or failure, hide it and stop the list indicator.
 * Tapping a row opens PhotoZoomActivity for items of type "1" and NewsDetailActivity for all
 * others.
 */
package com.zalnetec.gmylh.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.adapter.HomeListAdapter;
import com.zalnetec.gmylh.ui.model.NewsModel;
import com.zalnetec.gmylh.ui.view.BackHeadTitleView;
import com.zalnetec.gmylh.ui.widget.XListView;

import netlib.net.volley.VolleyErrorUtil;
import netlib.net.volley.VolleyGetRequest;
import netlib.net.volley.VolleyUtil;

public class EntertainmentDetailActivity extends BaseNetActivity implements
		XListView.IXListViewListener {
	private BackHeadTitleView titleView;

	@Override
	protected void initWidgetActions() {
		listView.setAdapter(adapter);
		// Type "4" has no load-more URL in detailMMoreUrl, so load more stays off for it.
		if (type.equals(TYPE_PICTURE)) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
		listView.setPullRefreshEnable(true);
		titleView.setCenterText(title);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The row's tag must be a HomeListAdapter.ViewHolder; its data model is handed to
				// the next screen under "model".
				HomeListAdapter.ViewHolder  viewHolder = (HomeListAdapter.ViewHolder) view
						.getTag();
				if("1".equals(viewHolder.data.getType())){
					Intent intent = new Intent(EntertainmentDetailActivity.this,
							PhotoZoomActivity.class);
					intent.putExtra("model", viewHolder.data);
					startActivity(intent);
				}else{

					Intent intent = new Intent(EntertainmentDetailActivity.this,
							NewsDetailActivity.class);
					intent.putExtra("model", viewHolder.data);
					startActivity(intent);
				}
			}
		});

		detailUrl();
	}

	@Override
	protected void updateView(Object result, int resultTag) {

	}

	private String title;

	private XListView listView;
	private String TYPE_YAOWEN = "1";
	private String TYPE_YINYUE = "2";
	private String TYPE_VIDIO = "3";
	private String TYPE_PICTURE = "4";

	private String url = "";
	private String moreUrl = "";
	// 内容类型：1 娱闻，2 音乐，3 视频，4 图片
	private String type;

	private HomeListAdapter adapter;

	@Override
	protected void initData() {
		// super.initData must run first to create the pool and helper. initWidgetActions and
		// detailUrl call type.equals, so the intent must carry "type".
		super.initData();
		initDialog();
		title = getIntent().getStringExtra("title");
		type = getIntent().getStringExtra("type");

		adapter = new HomeListAdapter(this, this.TAG);
	}

	/**
	 * Picks the first-page URL by type; an unknown type leaves url as it was, initially "".
	 */
	private void detailUrl() {
		if (type.equals(TYPE_YAOWEN)) {
			url = getResources().getString(
					R.string.url_entertainment_more_type_1);
		} else if (type.equals(TYPE_YINYUE)) {
			url = getResources().getString(
					R.string.url_entertainment_more_type_2);
		} else if (type.equals(TYPE_VIDIO)) {
			url = getResources().getString(
					R.string.url_entertainment_more_type_3);
		} else if (type.equals(TYPE_PICTURE)) {
			url = getResources().getString(
					R.string.url_entertainment_more_type_4);
		}
		if (type.equals(TYPE_PICTURE)) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
		getEntertainmentNet();
	}

	private void detailMMoreUrl() {
		// Load more is switched off before the request. Only a later detailUrl call, on refresh,
		// turns it back on for types other than "4".
		listView.setPullLoadEnable(false);
		if (type.equals(TYPE_YAOWEN)) {
			moreUrl = getResources().getString(
					R.string.url_entertainment_more_type_1_more);
		} else if (type.equals(TYPE_YINYUE)) {
			moreUrl = getResources().getString(
					R.string.url_entertainment_more_type_2_more);
		} else if (type.equals(TYPE_VIDIO)) {
			moreUrl = getResources().getString(
					R.string.url_entertainment_more_type_3_more);
		}
		getEntertainmentMoreNet();
	}

	@Override
	public void onRefresh() {
		detailUrl();
	}

	@Override
	public void onLoadMore() {
		detailMMoreUrl();
	}

	private void getEntertainmentNet() {
		showLoadingDialog();
		VolleyGetRequest<NewsModel> getRequest = new VolleyGetRequest<NewsModel>(
				url, NewsModel.class, new Response.Listener<NewsModel>() {

					@Override
					public void onResponse(NewsModel response) {
						hideLoadingDialog();
						listView.stopRefresh();
						// Only code 0 updates the list; any other code just ends the refresh.
						if (response.getCode() == 0) {
							adapter.refresh(response.getOtherNewsItems());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						hideLoadingDialog();
						listView.stopRefresh();
						Toast.makeText(
								EntertainmentDetailActivity.this,
								VolleyErrorUtil.disposeError(error),
								Toast.LENGTH_SHORT).show();
					}
				}, this);
		// Caching is off, so every refresh goes to the network.
		getRequest.setShouldCache(false);
		VolleyUtil.getQueue(this).add(getRequest);
	}

	private void getEntertainmentMoreNet() {
		showLoadingDialog();
		VolleyGetRequest<NewsModel> getRequest = new VolleyGetRequest<NewsModel>(
				moreUrl, NewsModel.class, new Response.Listener<NewsModel>() {

					@Override
					public void onResponse(NewsModel response) {
						hideLoadingDialog();
						listView.stopLoadMore();
						if (response.getCode() == 0) {
							// addData appends the next page, whereas refresh in
							// getEntertainmentNet replaces the list.
							adapter.addData(response.getOtherNewsItems());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						hideLoadingDialog();
						listView.stopLoadMore();
						Toast.makeText(
								EntertainmentDetailActivity.this,
								VolleyErrorUtil.disposeError(error),
								Toast.LENGTH_SHORT).show();
					}
				}, this);
		getRequest.setShouldCache(false);
		VolleyUtil.getQueue(this).add(getRequest);
	}

	@Override
	protected void initView() {
		// Must run before initWidgetActions, which uses listView and titleView.
		setContentView(R.layout.activity_more);
		listView = (XListView) this.findViewById(R.id.listView);
		titleView = (BackHeadTitleView) this.findViewById(R.id.head_title_view);
	}

}
