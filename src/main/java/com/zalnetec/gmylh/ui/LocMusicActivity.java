/*
 * Lists the music files already downloaded to the app's music folder, plays a tapped one, and
 * offers per-file actions from a long-press dialog: set the file as one of three ringtone kinds,
 * or delete it after a confirmation. The list comes from FileUtil.getDownloadList, and each item's
 * file path is built by appending its title to LibIOUtil.getMusicPath, so a title must equal its
 * file name. A broadcast receiver, registered in initData and unregistered in onDestroy, feeds
 * playback events into the bottom player view. The fields list and current are shared by the item
 * listeners, the two dialogs and the delete callback.
 */
package com.zalnetec.gmylh.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.adapter.LocMusicAdapter;
import com.zalnetec.gmylh.ui.constant.MusicConstant;
import com.zalnetec.gmylh.ui.model.MusicItemModel;
import com.zalnetec.gmylh.ui.util.FileUtil;
import com.zalnetec.gmylh.ui.util.PlayUtil;
import com.zalnetec.gmylh.ui.view.BackHeadTitleView;
import com.zalnetec.gmylh.ui.view.MusicBottomView;
import com.zalnetec.gmylh.ui.widget.DeleteTipDialog;
import com.zalnetec.gmylh.ui.widget.MyDownloadSetDialog;
import com.zalnetec.gmylh.ui.widget.XListView;

import java.io.File;
import java.util.List;

import netlib.net.AsyncModel;
import netlib.util.LibIOUtil;

public class LocMusicActivity extends BaseActivity {
    XListView xListView;
    LocMusicAdapter adapter;
    BackHeadTitleView backHeadTitleView;
    private MusicBottomView broadcastingStationView;
    /**
     * Created with the activity, so the same instance is registered in initData and unregistered
     * in onDestroy.
     */
    private MyBroadCastReceiver receiver = new MyBroadCastReceiver();
    MyDownloadSetDialog dialog;
    /**
     * Snapshot of the downloaded files, read by index in the click listeners and replaced as a
     * whole after a delete, so it has to match what the adapter shows.
     */
    List<AsyncModel> list;
    /**
     * Item picked for deletion: set when the delete action is chosen and read only when the
     * confirm dialog's ensure button fires.
     */
    AsyncModel current;
    DeleteTipDialog deleteTipDialog;

    @Override
    protected void initData() {
        // Loaded here because initView hands this list to the adapter, so initView depends on
        // initData having run first.
        list = FileUtil.getDownloadList(this);
        // Only broadcasts with this action reach the receiver, which then dispatches on an int
        // extra.
        IntentFilter intentFilter = new IntentFilter("broadcast_news_digest_intent_filter");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_download);
        backHeadTitleView = (BackHeadTitleView) findViewById(R.id.headTitleView);
        backHeadTitleView.setCenterText("已下载");
        xListView = (XListView) findViewById(R.id.listView);
        adapter = new LocMusicAdapter(this, toString());
        xListView.setAdapter(adapter);
        adapter.refreshData(list);
        // Pull-to-load and pull-to-refresh are both off, so the list changes only through the
        // delete path.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        broadcastingStationView = (MusicBottomView) findViewById(R.id.music_view);
        dialog = new MyDownloadSetDialog(this, R.style.my_dialog);
        deleteTipDialog = new DeleteTipDialog(this, R.style.my_dialog);
        broadcastingStationView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initWidgetActions() {
        broadcastingStationView.setPlayOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                broadcastingStationView.playOnclik();
            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The listeners read list at position - 1, so position 1 is taken as the first
                // file; for example, tapping position 3 plays list.get(2) from the music folder
                // path plus its title.
                PlayUtil.getInstance(LocMusicActivity.this).stopPlay();
                //先停掉
                PlayUtil.getInstance(LocMusicActivity.this).play(LibIOUtil.getMusicPath(LocMusicActivity.this) + list.get(position - 1).getTitle(), list.get(position - 1).getTitle(), 0, 0);
                // The bottom view gets the same name and path that were passed to play, so its
                // display matches the track just started.
                MusicItemModel model = new MusicItemModel();
                model.setMusicName(list.get(position - 1).getTitle());
                model.setMusicUrl(LibIOUtil.getMusicPath(LocMusicActivity.this) + list.get(position - 1).getTitle());
                broadcastingStationView.setData(model);
            }
        });
        xListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so it does not also count as an item
                // click.
                dialog.show(list.get(position - 1));
                return true;
            }
        });
        dialog.setMyDownLoadSetDialogListener(new MyDownloadSetDialog.MyDownLoadSetDialogListener() {
            @Override
            public void onClickAddFav(AsyncModel model) {

            }

            @Override
            public void onClickSetPhoneRing(AsyncModel model) {
                // The three ringtone actions differ only in the type code passed to
                // FileUtil.setRingtone (2, 1 and 0 here), and each resolves the file the same way
                // playback does.
                FileUtil.setRingtone(LocMusicActivity.this, 2, new File(LibIOUtil.getMusicPath(LocMusicActivity.this) + model.getTitle()));
            }

            @Override
            public void onClickSetMessageRing(AsyncModel model) {
                FileUtil.setRingtone(LocMusicActivity.this, 1, new File(LibIOUtil.getMusicPath(LocMusicActivity.this) + model.getTitle()));

            }

            @Override
            public void onClickSetAlarmRing(AsyncModel model) {
                FileUtil.setRingtone(LocMusicActivity.this, 0, new File(LibIOUtil.getMusicPath(LocMusicActivity.this) + model.getTitle()));

            }

            @Override
            public void onClickDeleteMusic(AsyncModel model) {
                // Deletion is deferred: the model is remembered here and acted on only if the user
                // confirms in deleteTipDialog.
                current = model;
                deleteTipDialog.show();
            }
        });
        deleteTipDialog.setOnClickEnsureListener(new DeleteTipDialog.OnClickEnsureListener() {
            @Override
            public void onClickEnsure() {
                FileUtil.deleteFile(new File(LibIOUtil.getMusicPath(LocMusicActivity.this) + current.getTitle()));
                // The list is reloaded from disk instead of being edited in place, so indices stay
                // aligned with what the adapter shows after the file is gone.
                list = FileUtil.getDownloadList(LocMusicActivity.this);
                adapter.refreshData(list);
            }
        });
    }

    /**
     * An inner class, so it can reach the bottom view and the activity; when the type extra is
     * missing it reads as -1, falls to default and is ignored.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("broadcast_news_digest_push_type_key", -1);
            switch (type) {
                case MusicConstant.PLAY_FINISH:
                    // PLAY_FINISH: the view's state is set to PLAY_FINISH and playback is stopped.
                    broadcastingStationView.setPlayState(MusicConstant.PLAY_FINISH);
                    PlayUtil.getInstance(LocMusicActivity.this).stopPlay();
                    break;
                case MusicConstant.PLAY_STOP:
                    String stopUrl = intent.getStringExtra("url");
                    // PLAY_STOP passes the stopped track's url to the view, which decides whether it
                    // matches its own track.
                    broadcastingStationView.isStop(stopUrl);
                    break;
                case MusicConstant.PLAY_TIME:
                    // PLAY_TIME is a progress update. A missing value counts as 0.
                    broadcastingStationView.setTime(intent.getIntExtra("current", 0), intent.getIntExtra("total", 0));
                    broadcastingStationView.setName(intent.getStringExtra("name") + "");
                    // The latest position and length are also written to the PlayUtil singleton,
                    // so code that reads it sees the same progress as the view.
                    PlayUtil.getInstance(LocMusicActivity.this).currentTime = intent.getIntExtra("current", 0);
                    PlayUtil.getInstance(LocMusicActivity.this).toal = intent.getIntExtra("total", 0);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the bottom view's play state each time the screen comes back to the
        // foreground.
        broadcastingStationView.changePlayState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        unregisterReceiver(receiver);
    }

}
