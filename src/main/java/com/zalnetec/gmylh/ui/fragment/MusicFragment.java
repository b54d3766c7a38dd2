/*
 * Loads an online music listing into a grid, with a header view for title songs and a bottom
 * player view, and passes playback broadcasts on to that player view. initData creates the adapter
 * and registers the receiver. initView finds or builds the views, and initWidgetActions wires them
 * together, so it depends on the first two having run. refreshData fetches the list over the
 * network. onRefresh and onLoadMore post delayed messages to the handler, which reloads, appends
 * bundled data, or resets the player view for the last tapped item. onDestroy releases the player
 * and unregisters the receiver.
 */
package com.zalnetec.gmylh.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.MusicListActivity;
import com.zalnetec.gmylh.ui.adapter.MusicAdapter;
import com.zalnetec.gmylh.ui.constant.MusicConstant;
import com.zalnetec.gmylh.ui.model.MusicListModel;
import com.zalnetec.gmylh.ui.model.NewsModel;
import com.zalnetec.gmylh.ui.util.LogUtil;
import com.zalnetec.gmylh.ui.util.PlayUtil;
import com.zalnetec.gmylh.ui.view.MusicBottomView;
import com.zalnetec.gmylh.ui.view.MusicHeadView;
import com.zalnetec.gmylh.ui.widget.HeaderGridView;
import com.zalnetec.gmylh.ui.widget.LoadingDialog;
import com.zalnetec.gmylh.ui.widget.XListView;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import netlib.net.AsyncModel;
import netlib.net.volley.VolleyErrorUtil;
import netlib.net.volley.VolleyGetRequest;
import netlib.net.volley.VolleyUtil;
import netlib.util.StringUtil;

public class MusicFragment extends BaseSynchronousFragment implements XListView.IXListViewListener {

    private HeaderGridView listView;
    private MusicHeadView headView;
    private MusicAdapter adapter;
    private View errorbtn;

    private View errorLayout;
    private MusicBottomView broadcastingStationView;

    LoadingDialog loadingDialog;

    @Override
    protected void updateView(Object object, int mode) {

    }

    @Override
    protected void initData() {
        super.initData();

        showLoadingDialog();

        adapter = new MusicAdapter(mContext);
        // Only broadcasts with exactly this action reach the receiver, so anything sending
        // playback events must use the same string.
        IntentFilter filter=new IntentFilter("broadcast_news_digest_intent_filter");
        // The receiver field is already set by its initializer when this runs. Registering on
        // mContext pairs with the unregister in onDestroy, which must use the same context.
        mContext.registerReceiver(receiver,filter);
        initLoadingDialog();
        hideLoadingDialog();
    }



    @Override
    protected void initView(View view) {
        listView = (HeaderGridView) view.findViewById(R.id.listView);
        headView = new MusicHeadView(mContext);
        headView.initHeadView();
        errorbtn = view.findViewById(R.id.error_btn);
        errorLayout = view.findViewById(R.id.error_layout);
        broadcastingStationView=(MusicBottomView)view.findViewById(R.id.music_view);

    }

    @Override
    protected void initWidgetActions() {
        // The header is added before the adapter is set, and both headView and adapter must
        // already exist from initView and initData.
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        errorbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both are kept in fields because the handler's message 10 reads holder.data
                // later.
                currentPosition = position;
                holder = (MusicAdapter.ViewHolder) view.getTag();
                LogUtil.debug("----------");
                Intent intent = new Intent(mContext, MusicListActivity.class);
                intent.putExtra("model", holder.data);
                // Positions 1, 2 and 3 send isCp as true to MusicListActivity; every other
                // position, including 0, sends false.
                if(position==1||position==2||position==3){
                    intent.putExtra("isCp",true);
                }else{
                    intent.putExtra("isCp",false);
                }
                mContext.startActivity(intent);

            }
        });

        broadcastingStationView.setPlayOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                broadcastingStationView.playOnclik();
            }
        });


    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_music, container, false);

        return view;
    }

    @Override
    protected void refreshData() {
        testData();
    }

    /**
     * Shows the loading dialog, then requests the music URL from resources. On success it shows
     * the list, and for code 0 it replaces the grid items with the other songs and either fills
     * the header with the title songs or hides it. Any other code keeps the old items but still
     * hides the error layout. A failure hides the list, shows the error layout whose button
     * retries, and toasts the parsed error.
     */
    private void testData() {
        showLoadingDialog();
        String url = getResources().getString(R.string.url_online_music);
        VolleyGetRequest<NewsModel> request = new VolleyGetRequest<NewsModel>(url, NewsModel.class, new Response.Listener<NewsModel>() {
            @Override
            public void onResponse(NewsModel response) {
                hideLoadingDialog();
                listView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                if (response.getCode() == 0) {
                    adapter.refresh(response.getOtherSongs());
                    if (response.getTitleSongs().size() > 0) {
                        headView.setData(response.getTitleSongs());
                    } else {
                        headView.visiEnable(false);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                hideLoadingDialog();
                Toast.makeText(mContext, VolleyErrorUtil.disposeError(error), Toast.LENGTH_SHORT).show();
            }
        }, mContext);
        // Caching is off so each refresh goes to the network instead of returning Volley's stored
        // response.
        request.setShouldCache(false);
        VolleyUtil.getQueue(mContext).add(request);
    }

    MusicAdapter.ViewHolder holder;

    /**
     * The no-argument constructor binds it to the looper of the thread that builds the fragment.
     * Message 0 reloads, 1 appends bundled data, and 10 loads the tapped item into the player
     * view, stops current playback and marks the view as started. Message 10 needs holder to have
     * been set by an item tap first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 0) {
                testData();

            } else if (msg.what == 1) {
                testAddData();
            }else if(msg.what==10){
                broadcastingStationView.setData(holder.data);
                PlayUtil.getInstance(mContext).stopPlay();
                broadcastingStationView.setPlayState(MusicConstant.PLAY_START);
            }
        }

    };


    /**
     * Appends items parsed with Gson from the bundled music_more raw file rather than from the
     * network.
     */
    private void testAddData() {
        Gson gson = new Gson();
        MusicListModel response = gson.fromJson(StringUtil.readTextFileFromRawResourceId(mContext, R.raw.music_more), MusicListModel.class);
        adapter.addData(response.getMusicList());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player, then unregisters so this fragment handles no further
        // playback broadcasts.
        PlayUtil.getInstance(mContext).onDestroy();
        mContext.unregisterReceiver(receiver);
    }


    /**
     * Routes each playback broadcast to the bottom player view by its push type; a missing type
     * reads as -1.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int type =intent.getIntExtra("broadcast_news_digest_push_type_key",-1);
            switch (type) {
                case MusicConstant.PLAY_FINISH:{
                    LogUtil.debug("----PLAY_FINISH-----");
                    broadcastingStationView.setPlayState(MusicConstant.PLAY_FINISH);
                    PlayUtil.getInstance(mContext).stopPlay();

                    break;
                }
                case MusicConstant.PLAY_STOP:{
                    LogUtil.debug("----PLAY_STOP-----");
                    String url=intent.getStringExtra("url");
                    broadcastingStationView.isStop(url);
                    break;
                }
                case MusicConstant.PLAY_TIME:{
                    broadcastingStationView.setTime(intent.getIntExtra("current",0),intent.getIntExtra("total",0));
                    // Concatenating with an empty string turns a missing name into the text null
                    // instead of passing null.
                    broadcastingStationView.setName(""+intent.getStringExtra("name"));
                    // The same current and total positions are copied into the shared player,
                    // defaulting to 0 when the extras are absent.
                    PlayUtil.getInstance(mContext).currentTime=intent.getIntExtra("current",0);
                    PlayUtil.getInstance(mContext).toal=intent.getIntExtra("total",0);
                    LogUtil.debug("----PLAY_TIME-----");
                    break;
                }
            }
        }
    }

    private MyBroadCastReceiver receiver= new MyBroadCastReceiver();
    @Override
    public void onRefresh() {
        // The reload runs through the handler after 2000 ms rather than immediately; onLoadMore
        // does the same with message 1.
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessageDelayed(msg, 2000);

    }
    @Override
    public void onResume(){
        super.onResume();
        // Resyncs the player view with the playback state each time the fragment returns, which
        // relies on initView having found the view.
        broadcastingStationView.changePlayState();
    }

    @Override
    public void onLoadMore() {
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessageDelayed(msg, 2000);
    }

    /**
     * Queues a download by posting an AsyncModel on the default EventBus, and whichever subscriber
     * receives it does the work. A title of Song becomes the file name Song.mp3.
     */
    public void downLoadMap3(String url,String title){
        AsyncModel model = new AsyncModel();
        model.setTitle(title+".mp3");
        Log.e("tag",">>>>>>>>"+url);
        model.setActionUrl(url);
        EventBus.getDefault().post(model);
    }

    /**
     * Stays -1 until the first item tap.
     */
    private int currentPosition=-1;
}
