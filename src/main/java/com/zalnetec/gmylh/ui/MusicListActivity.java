/*
 * Shows one music channel: a pull-to-refresh song list fetched as JSON from the channel model's
 * URL, a header image and a bottom player view. A tapped song, or playMusic from the song dialog,
 * is looked up on a worker thread through MusicQueryInterface. On success, the handler's message
 * 10 hands the item to the bottom view after 2000 ms. downloadMusic asks FullSongManagerInterface
 * for a full-song URL and posts an AsyncModel on EventBus. Refresh and load-more also pass through
 * the handler with a 2000 ms delay, and a receiver registered in initData and unregistered in
 * onDestroy feeds playback state and progress to the bottom view.
 */
package com.zalnetec.gmylh.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cmsc.cmmusic.common.CMMusicCallback;
import com.cmsc.cmmusic.common.FullSongManagerInterface;
import com.cmsc.cmmusic.common.MusicQueryInterface;
import com.cmsc.cmmusic.common.data.MusicInfoResult;
import com.cmsc.cmmusic.common.data.OrderResult;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.adapter.MusicListAdapter;
import com.zalnetec.gmylh.ui.constant.MusicConstant;
import com.zalnetec.gmylh.ui.model.MusicItemModel;
import com.zalnetec.gmylh.ui.model.NewsModel;
import com.zalnetec.gmylh.ui.net.NetWorkRout;
import com.zalnetec.gmylh.ui.util.LogUtil;
import com.zalnetec.gmylh.ui.util.PlayUtil;
import com.zalnetec.gmylh.ui.view.BackHeadTitleView;
import com.zalnetec.gmylh.ui.view.MusicBottomView;
import com.zalnetec.gmylh.ui.view.MusicListHeadView;
import com.zalnetec.gmylh.ui.widget.LoadingDialog;
import com.zalnetec.gmylh.ui.widget.MusicDialog;
import com.zalnetec.gmylh.ui.widget.XListView;

import de.greenrobot.event.EventBus;

import netlib.net.AsyncModel;
import netlib.net.volley.VolleyErrorUtil;
import netlib.net.volley.VolleyGetRequest;
import netlib.net.volley.VolleyUtil;

/**
 * 音乐频道
 */
public class MusicListActivity extends BaseNetActivity implements XListView.IXListViewListener {
    private XListView listView;
    private MusicDialog dialog;
    private MusicListAdapter adapter;
    private MusicBottomView broadcastingStationView;
    private MusicItemModel musicModel;
    private MusicListHeadView headView;
    /**
     * Created with the field so that the same instance registered in initData is the one
     * unregistered in onDestroy.
     */
    private MyBroadCastReceiver receiver = new MyBroadCastReceiver();
    private boolean isCp;
    // 当前的position
    private int currentPosition = -1;
    /**
     * The item of the last tap; both dialog callbacks read this field, so they act on whichever
     * song was tapped most recently.
     */
    private MusicItemModel musicItemModel;
    private Context mContext = this;
    private BackHeadTitleView head_title_view;
    LoadingDialog loadingDialog;

    @Override
    protected void updateView(Object result, int mode) {
    }

    @Override
    protected void initData() {
        super.initData();
        showLoadingDialog();
        adapter = new MusicListAdapter(mContext);
        // Only broadcasts whose action equals this exact string reach the receiver, so the sender
        // must use the same action.
        IntentFilter MyIntentFilter = new IntentFilter("broadcast_news_digest_intent_filter");
        // Registration is paired with unregisterReceiver in onDestroy; without that pairing the
        // receiver would stay registered past the activity's life.
        mContext.registerReceiver(receiver, MyIntentFilter);
        hideLoadingDialog();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_music_list);
        listView = (XListView) findViewById(R.id.listView);
        broadcastingStationView = (MusicBottomView) findViewById(R.id.music_view);
        dialog = new MusicDialog(mContext, R.style.my_dialog);
        headView = new MusicListHeadView(this);
        head_title_view = (BackHeadTitleView) findViewById(R.id.titleView);
        initDialog();
    }

    /**
     * Uses the adapter created in initData and the views found in initView, so both must have run
     * before this method.
     */
    @Override
    protected void initWidgetActions() {
        // Precondition: the starting Intent must carry a MusicItemModel under "model"; getTitle on
        // the next lines and testData dereference it without a null check.
        musicModel = (MusicItemModel) getIntent().getSerializableExtra("model");
        isCp = getIntent().getBooleanExtra("isCp", false);
        head_title_view.setCenterText(musicModel.getTitle());
        listView.setXListViewListener(this);
        // Load-more stays off until the first successful page load turns it on in testData.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // The channel image header is counted in getHeaderViewsCount, so click positions include
        // it and must be shifted before indexing the adapter.
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list's own headers (pull header, channel image) are not songs.
                if (position < listView.getHeaderViewsCount()) {
                    return;
                }
                //点击播放
                // 保存当前的position
                currentPosition = position;
                // 获取当前的MusicItemModel
                musicItemModel = (MusicItemModel) adapter.getItem(position - listView.getHeaderViewsCount());
                // The worker thread and the what == 10 handler branch take this tap's item as their
                // own.
                final MusicItemModel item = musicItemModel;
                dialog.dismiss();
                showLoadingDialog();
                // The lookup returns its result directly rather than through a callback, so it
                // runs on a new thread and reports back through the handler and runOnUiThread.
                new Thread() {
                    @Override
                    public void run() {
                        MusicInfoResult musicInfoResult = MusicQueryInterface.getMusicInfoByMusicId(
                                MusicListActivity.this, item.getId());
                        Log.d("tag", "musicInfoResult==>" + musicInfoResult);
                        // The loading dialog is a view, so hiding it is posted to the handler,
                        // which runs on the main thread; this happens whether the lookup succeeded
                        // or not.
                        handler.post(new Runnable() {
                            public void run() {
                                hideLoadingDialog();
                            }
                        });
                        // Playback proceeds only with a token present and a result that carries a
                        // music id; otherwise the only visible effect is the hidden loading
                        // dialog.
                        if (NetWorkRout.hashToken(mContext) && musicInfoResult != null && musicInfoResult.getMusicInfo() != null
                                && musicInfoResult.getMusicInfo().getMusicId() != null) {
                            Message msg = new Message();
                            msg.what = 10;
                            msg.obj = item;
                            // Message 10 makes the handler push the tapped item into the bottom
                            // player after 2000 ms. The listen URL is set on the line below, from
                            // this worker thread, and is expected to be in place before that
                            // message runs.
                            handler.sendMessageDelayed(msg, 2000);
                            item.setMusicUrl(musicInfoResult.getMusicInfo().getSongListenDir());
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(mContext, "获取成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                }
                            });
                        }
                    }
                }.start();
            }
        });
        // 点击播放按钮
        broadcastingStationView.setPlayOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                broadcastingStationView.playOnclik();
            }
        });
        // Both callbacks start from musicItemModel, so they depend on a song having been tapped
        // first.
        dialog.setMusicListener(new MusicDialog.MusinDialogListener() {

            @Override
            public void downloadMusic() {
                // 下载
                dialog.dismiss();
                showLoadingDialog();
                new Thread() {
                    @Override
                    public void run() {
                        // Reads musicItemModel when the thread runs, not when the callback fired,
                        // unlike playMusic, which captures the item up front.
                        MusicInfoResult musicInfoResult = MusicQueryInterface.getMusicInfoByMusicId(
                                MusicListActivity.this, musicItemModel.getId());
                        Log.d("tag", "musicInfoResult=>" + musicInfoResult);
                        handler.post(new Runnable() {
                            public void run() {
                                hideLoadingDialog();
                            }
                        });
                        if (NetWorkRout.hashToken(mContext) && musicInfoResult != null && musicInfoResult.getMusicInfo() != null
                                && musicInfoResult.getMusicInfo().getMusicId() != null) {

                            // The download URL is requested with the music id returned by the
                            // lookup, not the list item's id; the callback's UI work is moved to
                            // the main thread with runOnUiThread.
                            FullSongManagerInterface.getFullSongDownloadUrl(
                                    MusicListActivity.this,
                                    musicInfoResult.getMusicInfo().getMusicId(),
                                    new CMMusicCallback<OrderResult>() {
                                        @Override
                                        public void operationResult(final OrderResult result) {
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    Log.e("tag", "result==>" + result);
                                                    if (result != null) {
                                                        // Only a result code equal to "000000", ignoring
                                                        // case, leads to a download; any other code or a
                                                        // null result shows the failure toast.
                                                        if (result.getResCode().equalsIgnoreCase("000000")) {
                                                            // The song name from the lookup becomes the file
                                                            // name; see downLoadMap3.
                                                            downLoadMap3(result.getDownUrl(), musicInfoResult.getMusicInfo().getSongName());
                                                            Toast.makeText(mContext, "获取成功，自动下载", Toast.LENGTH_SHORT).show();

                                                        } else {
                                                            Toast.makeText(mContext, "获取失败", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(mContext, "获取失败", Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            });

                                        }
                                    });
                        } else {
                            // Reached when the token is missing or the lookup lacks info or a
                            // music id.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(mContext, "信息不全", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }.start();
            }

            @Override
            public void playMusic() {
                // 播放
                final MusicItemModel item = musicItemModel;
                dialog.dismiss();
                showLoadingDialog();
                new Thread() {
                    @Override
                    public void run() {
                        MusicInfoResult musicInfoResult = MusicQueryInterface.getMusicInfoByMusicId(
                                MusicListActivity.this, item.getId());
                        Log.d("tag", "musicInfoResult==>" + musicInfoResult);
                        handler.post(new Runnable() {
                            public void run() {
                                hideLoadingDialog();
                            }
                        });
                        if (NetWorkRout.hashToken(mContext) && musicInfoResult != null && musicInfoResult.getMusicInfo() != null
                                && musicInfoResult.getMusicInfo().getMusicId() != null) {
                            Message msg = new Message();
                            msg.what = 10;
                            msg.obj = item;
                            // Same delayed hand-off as a tap, but this path shows no success
                            // toast.
                            handler.sendMessageDelayed(msg, 2000);

                            item.setMusicUrl(musicInfoResult.getMusicInfo().getSongListenDir());
                        } else {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                }
                            });
                        }
                    }
                }.start();
            }
        });

        // Initial page load; it needs musicModel, which was read from the Intent above.
        testData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the bottom view's play state back in step with the player each time the screen
        // returns to the foreground.
        broadcastingStationView.changePlayState();
    }

    /**
     * Loads the first page from the channel URL. A response with code 0 replaces the list and
     * enables load-more; any other code only hides the loader and keeps the current list. The
     * header image is set again on every refresh.
     */
    private void testData() {
        showLoadingDialog();
        headView.setData(musicModel.getImageUrl());
        listView.stopRefresh();
        String url = musicModel.getUrl();
        VolleyGetRequest<NewsModel> request = new VolleyGetRequest<NewsModel>(
                url,
                NewsModel.class,
                new Response.Listener<NewsModel>() {
                    @Override
                    public void onResponse(NewsModel response) {
                        hideLoadingDialog();
                        listView.stopRefresh();
                        if (response.getCode() == 0) {
                            listView.setPullLoadEnable(true);
                            adapter.refresh(response.getTitleList());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                listView.stopRefresh();
                Toast.makeText(mContext, VolleyErrorUtil.disposeError(error), Toast.LENGTH_SHORT).show();
            }
        }, mContext);
        // Disabling the Volley cache makes every refresh go to the network.
        request.setShouldCache(false);
        VolleyUtil.getQueue(mContext).add(request);
    }

    /**
     * Fetches one extra page and then turns load-more off, so at most one additional page is ever
     * appended per successful call.
     */
    private void testAddData() {
        showLoadingDialog();
        headView.setData(musicModel.getImageUrl());
        listView.stopRefresh();
        String url = musicModel.getUrl();
        // Derives the more-page URL, for example ".../songs.json" becomes ".../songs_more.json";
        // every ".json" occurrence is replaced, and a URL without it is fetched unchanged.
        url = url.replace(".json", "_more.json");
        VolleyGetRequest<NewsModel> request = new VolleyGetRequest<NewsModel>(
                url,
                NewsModel.class,
                new Response.Listener<NewsModel>() {
                    @Override
                    public void onResponse(NewsModel response) {
                        hideLoadingDialog();
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        if (response.getCode() == 0) {
                            listView.setPullLoadEnable(false);
                            // The more page may put its songs in titleList or moreList; titleList
                            // wins when it is present.
                            if (response.getTitleList() != null) {
                                adapter.addData(response.getTitleList());
                            } else {
                                adapter.addData(response.getMoreList());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingDialog();
                listView.stopRefresh();
                listView.stopLoadMore();
                Toast.makeText(mContext, VolleyErrorUtil.disposeError(error), Toast.LENGTH_SHORT).show();
            }
        }, mContext);
        request.setShouldCache(false);
        VolleyUtil.getQueue(mContext).add(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initData.
        mContext.unregisterReceiver(receiver);

    }

    /**
     * what 0 is refresh, 1 is load-more, and 10 hands the tapped item (msg.obj) to the bottom player, stops
     * current playback and resets its play state to 0.
     */
    private Handler handler = new Handler() {
        // Created without a Looper while the activity is being constructed on the main thread, so
        // handleMessage and every post run on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                testData();
            } else if (msg.what == 1) {
                testAddData();
            } else if (msg.what == 10) {
                broadcastingStationView.setData((MusicItemModel) msg.obj);
                PlayUtil.getInstance(mContext).stopPlay();
                broadcastingStationView.setPlayState(MusicConstant.PLAY_START);
            }
        }
    };

    @Override
    public void onRefresh() {
        // Refresh runs testData after a 2000 ms delay; each pull queues its own message, so
        // repeated pulls each start a request.
        Message meg = new Message();
        meg.what = 0;
        handler.sendMessageDelayed(meg, 2000);
    }

    @Override
    public void onLoadMore() {
        // Load-more runs testAddData after the same 2000 ms delay.
        Message meg = new Message();
        meg.what = 1;
        handler.sendMessageDelayed(meg, 2000);
    }

    /**
     * An inner class, so it can reach the activity's bottom view and context directly.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The push type selects the action: PLAY_FINISH stops playback, PLAY_STOP passes the stopped
            // URL to the player view, and PLAY_TIME reports progress. -1 and other values are ignored.
            int push_state = intent.getIntExtra("broadcast_news_digest_push_type_key", -1);
            switch (push_state) {
                case MusicConstant.PLAY_FINISH:
                    broadcastingStationView.setPlayState(MusicConstant.PLAY_FINISH);
                    PlayUtil.getInstance(mContext).stopPlay();

                    break;
                case MusicConstant.PLAY_STOP:
                    LogUtil.debug("----play-----");
                    String stopUrl = intent.getStringExtra("url");
                    broadcastingStationView.isStop(stopUrl);
                    break;
                case MusicConstant.PLAY_TIME:
                    // Missing current or total extras count as 0.
                    broadcastingStationView.setTime(intent.getIntExtra("current", 0), intent.getIntExtra("total", 0));
                    broadcastingStationView.setName("" + intent.getStringExtra("name"));
                    // Stores the same progress on the shared PlayUtil instance, next to what the
                    // bottom view shows.
                    PlayUtil.getInstance(MusicListActivity.this).currentTime = intent.getIntExtra("current", 0);
                    PlayUtil.getInstance(MusicListActivity.this).toal = intent.getIntExtra("total", 0);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Builds a download request named after the title plus ".mp3", for example "Song" becomes
     * "Song.mp3", and posts it on the default EventBus; the download itself is done by whatever
     * subscriber handles AsyncModel.
     */
    public void downLoadMap3(String url, String title) {
        AsyncModel asyncModel = new AsyncModel();
        asyncModel.setTitle(title + ".mp3");
        Log.e("tag", ">>>>>>>>" + url);
        asyncModel.setActionUrl(url);
        EventBus.getDefault().post(asyncModel);
    }


}
