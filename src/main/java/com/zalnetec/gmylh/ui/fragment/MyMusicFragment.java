/*
 * Shows a fixed two-entry menu under a title header and opens the download screen or the local
 * music screen when an entry is tapped. initData fills the label list and refreshData passes it to
 * the adapter. Pull refresh and load-more are both turned off, so the list changes only through
 * refreshData.
 */
package com.zalnetec.gmylh.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.DownLoadActivity;
import com.zalnetec.gmylh.ui.LocMusicActivity;
import com.zalnetec.gmylh.ui.adapter.MyMusicAdapter;
import com.zalnetec.gmylh.ui.model.NewsModel;
import com.zalnetec.gmylh.ui.net.NewsJsonHelper;
import com.zalnetec.gmylh.ui.widget.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import netlib.util.StringUtil;

public class MyMusicFragment extends BaseSynchronousFragment {

    /**
     * Puts the index into the arguments bundle under the key index.
     */
    public static MyMusicFragment getInstance(int index) {
        MyMusicFragment fragment = new MyMusicFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    private int index;
    private NewsJsonHelper jsonHleper;


    private XListView listView;
    private TextView error_text;
    private MyMusicAdapter adapter;

    private int LOAD_MODE = 100;
    private int LOAD_LOCAL = 101;

    @Override
    protected void initData() {
        index = 2;
        jsonHleper = new NewsJsonHelper(mContext);
        // These two labels are the entire content that testData later hands to the adapter.
        list.add("正在下载");
        list.add("已下载");
    }

    @Override
    protected void refreshData() {
        testData();
    }

    @Override
    protected void updateView(Object object, int mode) {

    }

    @Override
    protected void initView(View view) {
        initDialog();
        error_text = (TextView) view.findViewById(R.id.error_text);
        listView = (XListView) view.findViewById(R.id.listView);
        View headView1 = LayoutInflater.from(mContext).inflate(R.layout.view_music_title, null);
        listView.setHeaderDividersEnabled(false);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headView1);
        adapter = new MyMusicAdapter(mContext, mContext.toString());
        listView.setAdapter(adapter);

    }

    @Override
    protected void initWidgetActions() {
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickItem(parent, view, position, id);
            }
        });


    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_music, container, false);


        return view;
    }

    private void clickItem(AdapterView<?> parent, View view, int position, long id) {
        Log.d("tag","position==>"+position);
        // Positions count header rows, so only 2 and 3 lead anywhere: 2 opens downloads and 3
        // opens local music. Any other tap is ignored.
        if(position==2){
            Intent intent = new Intent(mContext, DownLoadActivity.class);
            startActivity(intent);
        }else if(position==3){
            Intent intent = new Intent(mContext, LocMusicActivity.class);
            mContext.startActivity(intent);

        }

    }


    private void testData() {
        // Ends any refresh indicator before the fixed labels are shown.
        listView.stopRefresh();
        Gson gson = new Gson();
        NewsModel response = gson.fromJson(StringUtil.readTextFileFromRawResourceId(mContext, R.raw.run), NewsModel.class);

        // The adapter receives the fixed labels from initData; the list is empty if initData has
        // not run.
        adapter.refresh(list);

        listView.setPullLoadEnable(false);
    }

    private List<String> list = new ArrayList<String>();

}
