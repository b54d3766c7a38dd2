/*
 * Loads the purchase record list with NetWorkRout.buyList when the screen starts, and shows it in
 * an XListView. When the request fails, the list is swapped for an error layout whose button
 * repeats the same request. Pull-to-refresh and load-more are switched off, so the XListView
 * callbacks stay empty. The top-bar icon opens a MyDialog built in initView.
 */
package com.zalnetec.gmylh.ui;

import android.content.Context;
import android.view.View;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.adapter.RecordAdapter;
import com.zalnetec.gmylh.ui.model.BuyModel;
import com.zalnetec.gmylh.ui.net.ErrorConnectModel;
import com.zalnetec.gmylh.ui.net.NetWorkCallBack;
import com.zalnetec.gmylh.ui.net.NetWorkRout;
import com.zalnetec.gmylh.ui.view.BackHeadTitleView;
import com.zalnetec.gmylh.ui.widget.MyDialog;
import com.zalnetec.gmylh.ui.widget.XListView;

public class RecordActivity extends BaseNetActivity implements XListView.IXListViewListener{
	
	BackHeadTitleView topBar;
	private Context mContext = this;
	private XListView listView; 
	private RecordAdapter adapter;
	
	private MyDialog dialog;
	private View errorbtn;
	private View errorLayout;
	@Override
	protected void initView() {
		setContentView(R.layout.record_activity);
		topBar = (BackHeadTitleView) findViewById(R.id.titleView);
		topBar.setCenterText(getString(R.string.title_record));
		listView =(XListView) findViewById(R.id.listView);
		// The listener is registered, but both pull gestures are disabled just below, so onRefresh
		// and onLoadMore are never triggered by the user.
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		adapter  =new RecordAdapter(mContext);
		listView.setAdapter(adapter);
		errorbtn  =findViewById(R.id.error_btn);	
		errorLayout  =findViewById(R.id.error_layout);
		initDialog();
		dialog  =new MyDialog(mContext, R.style.my_type_dialog);
		dialog.setType(5);
	}

	@Override
	protected void initWidgetActions() {
		topBar.setRightIcon(R.drawable.service_icon);
		errorbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retry repeats the whole request; on success it also hides the error layout
				// again.
				testData();
			}
		});
		topBar.setRightIconOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});
		testData();
	}
	
	/**
	 * Shows the loading dialog, then hides it in either callback. On success the data is cast to
	 * BuyModel and its list replaces the adapter's contents; on failure only the visibility of the
	 * list and error views changes.
	 */
	private void testData(){
		showLoadingDialog();
		NetWorkRout.buyList(this, new NetWorkCallBack() {
			
			@Override
			public void onSuccess(Object data) {
				hideLoadingDialog();
				BuyModel model  =(BuyModel) data;
				adapter.refresh(model.getList());
				listView.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
			}
			
			@Override
			public void onFail(ErrorConnectModel error) {
				hideLoadingDialog();
				listView.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
			}
		});
		
	}

	@Override
	protected void updateView(Object result, int mode) {
		
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}

}
