/*
 * Searches a music catalog by keyword and shows paged results, then lets the user play or download
 * a chosen song from a dialog. The search button, the Enter key, refresh and load-more all call
 * searchMusic. It runs the query on a worker thread and hands the result to the UI thread, which
 * replaces or extends the adapter and switches load-more on or off. A row click stores
 * selectedSong and opens the dialog. playMusic looks up the song's listen address and sends the
 * song to the handler, which loads it into the bottom player view. downloadMusic requests a
 * download URL and passes it to downLoadMap3. A receiver registered in initData and unregistered
 * in onDestroy keeps the player view's state and time current.
 */
package com.zalnetec.gmylh.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;

import com.cmsc.cmmusic.common.CMMusicCallback;
import com.cmsc.cmmusic.common.FullSongManagerInterface;
import com.cmsc.cmmusic.common.MusicQueryInterface;
import com.cmsc.cmmusic.common.data.MusicInfo;
import com.cmsc.cmmusic.common.data.MusicInfoResult;
import com.cmsc.cmmusic.common.data.MusicListRsp;
import com.cmsc.cmmusic.common.data.OrderResult;
import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.adapter.MusicSearchAdapter;
import com.zalnetec.gmylh.ui.constant.MusicConstant;
import com.zalnetec.gmylh.ui.model.MusicItemModel;
import com.zalnetec.gmylh.ui.net.NetWorkRout;
import com.zalnetec.gmylh.ui.util.LogUtil;
import com.zalnetec.gmylh.ui.util.PlayUtil;
import com.zalnetec.gmylh.ui.view.MusicBottomView;
import com.zalnetec.gmylh.ui.widget.MusicDialog;
import com.zalnetec.gmylh.ui.widget.XListView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import netlib.net.AsyncModel;

/**
 * 搜索音乐
 */
public class SearchMusicActivity extends BaseNetActivity implements XListView.IXListViewListener {

    private MusicSearchAdapter adapter;
    private MusicBottomView broadcastingStationView;
    private View back;
    private MusicDialog dialog;
    private View search;
    private EditText searchText;
    private XListView listView;
    /**
     * Next page to request; searchMusic sets it to page + 1 after each successful query, and
     * onRefresh resets it to 1.
     */
    private int index=1;
    /**
     * Page size for every query, and the row count at which a page counts as full.
     */
    private int LIMIT=20;
    /**
     * Registered in initData and unregistered in onDestroy, so it receives broadcasts only while
     * the activity exists.
     */
    private MyBroadCastReceiver receiver=new  MyBroadCastReceiver();
    private int currentPosition=-1;
    /**
     * Guard that lets one search run at a time; searchMusic clears it before starting its thread
     * and the worker sets it back after the query returns.
     */
    boolean sycn = true;



    /**
     * Runs on the main thread; playMusic posts message 10 about two seconds after fetching the
     * listen address, so its song must already carry the new address by then.
     */
    private Handler handler = new Handler(){
    	 public void handleMessage(Message msg){
             switch (msg.what) {
                 case 10:
                     MusicItemModel  data=new MusicItemModel();
                     // msg.obj is the song playMusic fetched, whatever row was clicked since.
                     MusicInfo song = (MusicInfo) msg.obj;
                     // The bottom view gets the song's id, listen address and name, which
                     // playMusic's worker thread stored on this same object.
                     data.setId(song.getMusicId());
                     data.setMusicUrl(song.getSongListenDir());

                     data.setMusicName(song.getSongName());
                     broadcastingStationView.setData(data);
                     // Whatever is playing is stopped before the view is switched to the start
                     // state with the new song.
                     PlayUtil.getInstance(SearchMusicActivity.this).stopPlay();
                     broadcastingStationView.setPlayState(MusicConstant.PLAY_START);
                     break;
             }
         }
    };


	@Override
	protected void updateView(Object result, int mode) {
		
	}

    @Override
    protected void initData() {
        super.initData();
        //init broad

        IntentFilter    intentFilter = new IntentFilter(ACTION_INTENT_RECEIVER);
        // Only intents with this action string reach the receiver; onDestroy undoes this
        // registration.
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_search);
        initDialog();
        listView= (XListView) findViewById(R.id.listView);
        dialog=new MusicDialog(this, R.style.my_dialog);

        adapter=new MusicSearchAdapter(this);
        listView.setAdapter(adapter);

        back= findViewById(R.id.back);

        search=findViewById(R.id.search);
        searchText= (EditText) findViewById(R.id.search_text);
        
        broadcastingStationView=(MusicBottomView) findViewById(R.id.music_view);
        

        
    }

    @Override
    protected void initWidgetActions() {

        listView.setXListViewListener(this);

        // Load-more stays off until a search returns a full page; refresh is never switched on in
        // this file.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        broadcastingStationView.setPlayOnClick(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                broadcastingStationView.playOnclik();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                clickItem(adapterView,view,i,l);

            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A button search starts over at page 1, so the results replace the list instead
                // of being added to it.
                searchMusic(searchText.getText().toString(),1,LIMIT);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        dialog.setMusicListener(new MusicDialog.MusinDialogListener() {
            @Override
            public void downloadMusic() {
                dialog.dismiss();
                // The loading dialog is hidden from the worker thread through handler.post once
                // the lookup returns, whatever the result.
                showLoadingDialog();
                new Thread(){
                    @Override
                    public void run() {
                        // selectedSong is read on the worker thread at this point, so a row
                        // clicked before this line runs decides which song is looked up.
                        final MusicInfoResult musicInfoResult = MusicQueryInterface.getMusicInfoByMusicId(SearchMusicActivity.this, selectedSong.getMusicId());
                        Log.d("tag", "musicInfoResult=>" + musicInfoResult);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                            }
                        });
                        // The download URL is requested only when NetWorkRout.hashToken returns
                        // true and the lookup returned a music with an id.
                        if (NetWorkRout.hashToken(SearchMusicActivity.this) && musicInfoResult != null && musicInfoResult.getMusicInfo() != null && musicInfoResult.getMusicInfo().getMusicId() != null) {
                            FullSongManagerInterface.getFullSongDownloadUrl(SearchMusicActivity.this, musicInfoResult.getMusicInfo().getMusicId(), new CMMusicCallback<OrderResult>() {
                                public void operationResult(final OrderResult downloadResult) {
                                    Log.d("tag", "result==>" + downloadResult);
                                    // The SDK callback may not arrive on the main thread, so the
                                    // toasts and the download start are posted to the UI thread.
                                    SearchMusicActivity.this.runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (downloadResult != null) {
                                                // Code "000000" is the success case; the lookup's
                                                // song name becomes the file title, so a song named
                                                // Song is saved as Song.mp3 by downLoadMap3.
                                                if (downloadResult.getResCode().equalsIgnoreCase("000000")) {
                                                    downLoadMap3(downloadResult.getDownUrl(),musicInfoResult.getMusicInfo().getSongName());
                                                    Toast.makeText(SearchMusicActivity.this, "购买成功，自动下载", Toast.LENGTH_SHORT).show();
                                                } else if (downloadResult.getResCode().equalsIgnoreCase("5")) {
                                                    Toast.makeText(SearchMusicActivity.this, "操作繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
                                                } else if (downloadResult.getResCode().equalsIgnoreCase("5")) {
                                                    Toast.makeText(SearchMusicActivity.this, "请确认是否插入移动SIM卡", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                // A null order result is the only case that shows
                                                // the purchase-failed message.
                                                Toast.makeText(SearchMusicActivity.this, "购买失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });

                        }
                        else {


                            SearchMusicActivity.this.runOnUiThread(new Runnable() {
                                public void run() {

                                }
                            });
                        }




                    }
                }.start();



            }

            @Override
            public void playMusic() {
                // The clicked song is captured before the thread starts, so a later row click
                // cannot change which song this thread handles.
                final MusicInfo song = selectedSong;
                dialog.dismiss();
                showLoadingDialog();
                new Thread(){
                    @Override
                    public void run() {
                        final MusicInfoResult musicInfoResult = MusicQueryInterface.getMusicInfoByMusicId(SearchMusicActivity.this,song.getMusicId());

                        Log.d("tag", "musicInfoResult==>" + musicInfoResult);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                            }
                        });


                        // Only a token and a looked-up music id lead to playback; the song object
                        // itself goes to the handler, not the lookup result.
                        if (NetWorkRout.hashToken(SearchMusicActivity.this) && musicInfoResult != null && musicInfoResult != null && musicInfoResult.getMusicInfo() != null && musicInfoResult.getMusicInfo().getMusicId() != null) {
                            Message msg=new Message();
                            msg.what=10;
                            msg.obj=song;
                            // Sent before the song is updated on the next line; the two-second
                            // delay lets that write happen before the handler reads it.
                            handler.sendMessageDelayed(msg, 2000);

                            song.setSongListenDir(musicInfoResult.getMusicInfo().getSongListenDir());

                        }
                        else {


                            SearchMusicActivity.this.runOnUiThread(new Runnable() {
                                public void run() {

                                }
                            });
                        }




                    }
                }.start();



            }
        });

    }


    @Override
    public void onRefresh() {
        // Refresh starts over at page 1 and resets the page counter before the query runs.
        index=1;
        searchMusic(searchText.getText().toString(),1,LIMIT);
    }

    @Override
    public void onLoadMore() {
        // Requests page index, the page after the last one shown.
        searchMusic(searchText.getText().toString(),index,LIMIT);
    }

    private  MusicInfo selectedSong;

    /**
     * The list has one header row, so the adapter position is i - 1; the click keeps the song for
     * the dialog actions.
     */
    private void clickItem(AdapterView<?> adapterView, View view, int i, long l) {
        selectedSong=(MusicInfo)adapter.getItem(i-1);
        dialog.show();

    }

    MusicListRsp rsp;

    /**
     * Runs a keyword query for one page on a worker thread, then updates the list and the pull
     * states on the UI thread.
     */
    private void searchMusic(final String key,final int page,final int limit){
		// A call made while another search is still running is dropped, not queued.
		if(sycn){
			sycn = false;

		
		
		 showLoadingDialog();

         new Thread(){
			public void run() {
				super.run();
				String encodedKey="";
				try {
					
					// The key is URL-encoded as UTF-8 before it is sent; for example, a space
					// becomes "+".
					encodedKey = URLEncoder.encode(key, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					sycn = true;
				}
				Log.e("tag", "encodedKey = " + encodedKey);
	            // The response is kept in the field rsp, which the UI runnable below reads once it
	            // runs.
	            rsp=MusicQueryInterface.getMusicsByKey(SearchMusicActivity.this,encodedKey, "2",page,limit);
	            Log.e("tag", "rsp  = " +rsp);
	            sycn = true;
	            SearchMusicActivity.this.runOnUiThread(new Runnable() {
	                public void run() {
	                    hideLoadingDialog();
	                    if(rsp!=null){
		                    if(rsp.getResCode().equals("000000")){
		                        // After page 1 succeeds, index becomes 2, so the next onLoadMore
		                        // asks for page 2.
		                        index = page + 1;
		                        // Every page sets load-more: 20 results enable it, fewer disable
		                        // it.
		                        if(page>1){
		                            if (rsp != null && rsp.getMusics() != null) {
		                            	int lt = rsp.getMusics().size();
		                            	if(lt<LIMIT){
		                            		listView.setPullLoadEnable(false);
		                            	}else{
		                            		listView.setPullLoadEnable(true);
		                            	}
		                                // Later pages are appended to the rows already shown.
		                                adapter.addData(rsp.getMusics());
		                            }
		                        }else{
		                            if (rsp != null && rsp.getMusics() != null) {
		                            	// A first page replaces all rows; 20 results switch
		                            	// load-more on and 7 would switch it off.
		                            	listView.setPullLoadEnable(rsp.getMusics().size() >= LIMIT);
		                                adapter.refresh(rsp.getMusics());
		                            }
		                            
		                        }
		                    }else{
		                        // A non-success code shows the server's own message text.
		                        Toast.makeText(SearchMusicActivity.this, rsp.getResMsg(), Toast.LENGTH_SHORT).show();
		                    }

	                    }else {
	                    	Toast.makeText(SearchMusicActivity.this, "无搜索结果", Toast.LENGTH_SHORT).show();
						}

	                    // Both pull indicators are stopped on every outcome, including no
	                    // response, so the list leaves its loading state.
	                    listView.stopRefresh();
	                    listView.stopLoadMore();
	                   
	                }
	            });


	        }
	        }.start();
		}
    	
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter starts a page-1 search and consumes the event; every other key gets the default
        // dispatch.
        boolean  ret = false;
        switch (event.getKeyCode()) {

            // The event's action is not checked, so both the down and the up event of one Enter
            // press reach this case; a second call made while the first search is still running is
            // dropped by sycn.
            case KeyEvent.KEYCODE_ENTER:
                InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    // The keyboard is hidden from the window that currently has focus before the
                    // search starts.
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }

                searchMusic(searchText.getText().toString(),1,LIMIT);

                ret = true;
                break;

            default:

                ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }


  
    
    /**
     * The receiver matches broadcasts by this action and reads the play state as an int from the
     * extra named below.
     */
    private static final String ACTION_INTENT_RECEIVER = "broadcast_news_digest_intent_filter";
    private static final String ACTION_INTENT_RECEIVER_KEY = "broadcast_news_digest_push_type_key";
	//2：播放结束，3：暂停，4：播放中
	public class MyBroadCastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra yields -1, which falls to the default case and is
            // ignored.
            int pushType = intent.getIntExtra(ACTION_INTENT_RECEIVER_KEY, -1);

            switch (pushType) {
                case MusicConstant.PLAY_FINISH:
                    LogUtil.debug("----PLAY_FINISH-----");
                    broadcastingStationView.setPlayState(MusicConstant.PLAY_FINISH);

                    // When playback ends, the view is marked finished first and then the player is
                    // stopped.
                    PlayUtil.getInstance(SearchMusicActivity.this).stopPlay();
                    break;
                case MusicConstant.PLAY_STOP:
                    LogUtil.debug("----PLAY_STOP-----");

                    String stopUrl = intent.getStringExtra("url");
                    broadcastingStationView.isStop(stopUrl);
                    break;
                case MusicConstant.PLAY_TIME:
                    LogUtil.debug("----PLAY_TIME-----");
                    broadcastingStationView.setTime(intent.getIntExtra("current", 0), intent.getIntExtra("total", 0));
                    // When the name extra is missing, string concatenation shows the text "null".
                    broadcastingStationView.setName("" + intent.getStringExtra("name"));
                    // The position and length also go to the PlayUtil instance; missing extras
                    // become 0.
                    PlayUtil.getInstance(SearchMusicActivity.this).currentTime=intent.getIntExtra("current",0);
                    PlayUtil.getInstance(SearchMusicActivity.this).toal=intent.getIntExtra("total",0);
                    break;
                default:
                    break;
            }


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData.
        unregisterReceiver(receiver);

    }

    /** 开始下载文件 */
    public void downLoadMap3(String url,String title) {
        // Builds the download request and posts it on the default EventBus; this method does not
        // download anything itself.
        AsyncModel model = new AsyncModel();
        model.setTitle(title+".mp3");
        Log.e("tag", ">>>>>>>>" + url);
        model.setActionUrl(url);
        EventBus.getDefault().post(model);

    }
}
