/*
 * Plays one streamed audio URL at a time through a single MediaPlayer owned by a lazily created
 * singleton, and reports playback as broadcasts. play and nextPlay release any playing player,
 * prepare the URL asynchronously and register listeners. When preparation finishes, onPrepared
 * seeks, starts playback, and posts PLAY_START and the first PLAY_TIME to mHandler. The handler
 * turns each message into a broadcast and re-posts PLAY_TIME every second until stopPlay or
 * onDestroy removes it. The player, the playing flag and the current URL and name are shared by
 * all of these methods and callbacks.
 */
package com.zalnetec.gmylh.ui.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalnetec.gmylh.ui.constant.MusicConstant;

import java.io.IOException;

/**
 * 播放音乐工具类
 */
public class PlayUtil extends MusicConstant {

    /**
     * Null after any release. play and nextPlay create a new player when this is null.
     */
    private MediaPlayer mPlayer;

    /**
     * True only from onPrepared until a stop, release or completion. While a URL is still
     * preparing, this is false even though mPlayer is non-null.
     */
    public boolean isPlaying;

    public int currentTime;
    public int toal;
    public String currentUrl;
    public String currentName;
    private int type;
    /**
     * Holds the context from the first getInstance call for the singleton's lifetime and uses it
     * for every broadcast.
     */
    private Context mContext;

    private static PlayUtil ourInstance;

    /**
     * Creates the single instance on the first call, and later calls return it and ignore their
     * context argument. The Handler field is built during construction, so the first call must
     * come from a thread that has a Looper.
     */
    public static PlayUtil getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new PlayUtil(context);
        }
        return ourInstance;
    }

    private PlayUtil(Context context) {
        mContext = context;
    }

    /**
     * position is a start offset in milliseconds passed to seekTo once the player is prepared, so
     * play(url, name, type, 30000) starts 30 seconds in. currentUrl and currentName change before
     * preparation, so stop and progress broadcasts already refer to the new track.
     */
    public void play(String url, String name, int type, final int position) {
        currentName = name;
        currentUrl = url;
        this.type = type;
        // Only a playing player is stopped and released here. One that is still preparing is kept,
        // and the reset below drops its old data source.
        if (isPlaying && mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            isPlaying = false;
        }
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        try {
            mPlayer.reset();
            Log.e("tag", ">>>>>>>" + currentUrl);
            mPlayer.setDataSource(currentUrl);
            mPlayer.prepareAsync();
            // PLAY_PREPARE is handled as a no-op.
            mHandler.sendEmptyMessage(PLAY_PREPARE);

            if (mPlayer != null) {

                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    //播放结束 播放下一首
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // PLAY_FINISH is sent only when the position is within 2000 ms of the
                        // duration. Position 178500 against duration 180000 differs by 1500 and
                        // asks for the next track, while position 60000 sends nothing.
                        if (Math.abs(mPlayer.getCurrentPosition() - mPlayer.getDuration()) < 2000) {
                            mHandler.sendEmptyMessage(PLAY_FINISH);
                        }
                        // After completion the player is released and nulled, so the next play
                        // builds a new one.
                        if (isPlaying && mPlayer != null) {
                            mPlayer.stop();
                            mPlayer.release();
                            mPlayer = null;
                            isPlaying = false;
                        }
                    }
                });

                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(final MediaPlayer mp) {


                        // Skips starting if the player was released and cleared before the prepare
                        // callback arrived.
                        if (mPlayer != null) {
                            mPlayer.seekTo(position);
                            mPlayer.start();
                            isPlaying = true;
                            // PLAY_START announces the started URL. PLAY_TIME starts the one-second
                            // progress loop, which reschedules itself.
                            mHandler.sendEmptyMessage(PLAY_START);
                            mHandler.sendEmptyMessage(PLAY_TIME);
                        }
                    }
                });
            }


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stop broadcast carries the URL so receivers can match it. Removing PLAY_TIME ends the
     * progress loop.
     */
    public void stopPlay() {
        if (currentUrl != null) {
            Message message = new Message();
            message.what = PLAY_STOP;
            message.obj = currentUrl;
            mHandler.sendMessage(message);
        }
        mHandler.removeMessages(PLAY_TIME);
        // Clears the prepared listener first so nothing restarts the player, then pauses and
        // releases it.
        if (isPlaying) {
            mPlayer.setOnPreparedListener(null);
            mPlayer.pause();
            mPlayer.release();
            mPlayer = null;
            isPlaying = false;
        }
        // A player that is still preparing is released too, so its prepare cannot start it later.
        if (mPlayer != null) {
            mPlayer.setOnPreparedListener(null);
            mPlayer.release();
            mPlayer = null;
        }

    }

    /**
     * Performs the same teardown as stopPlay but also clears currentUrl, so a later stopPlay sends
     * no stop broadcast and nextPlay has nothing to load.
     */
    public void onDestroy() {
        if (currentUrl != null) {
            Message message = new Message();
            message.what = PLAY_STOP;
            message.obj = currentUrl;
            mHandler.sendMessage(message);
            currentUrl = null;
        }
        mHandler.removeMessages(PLAY_TIME);
        if (isPlaying) {
            mPlayer.pause();
            mPlayer.release();
            mPlayer = null;
            isPlaying = false;
        }
        if (mPlayer != null) {
            mPlayer.setOnPreparedListener(null);
            mPlayer.release();
            mPlayer = null;
        }

    }

    /**
     * All events go out as broadcasts with the same action string, told apart by the push-type
     * extra: PLAY_START, PLAY_FINISH (next), PLAY_STOP and PLAY_TIME (progress).
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // The broadcast carries currentUrl as it is when the message is handled, and is
                // skipped if the player is already gone by then.
                case PLAY_START:
                    if (mPlayer != null) {
                        Intent intent = new Intent("broadcast_news_digest_intent_filter");
                        intent.putExtra("broadcast_news_digest_push_type_key", PLAY_START);
                        intent.putExtra("url", currentUrl);
                        mContext.sendBroadcast(intent);
                    }
                    break;
                case PLAY_PAUSE:
                    break;
                case PLAY_FINISH: //下一首
                    Intent intent2 = new Intent("broadcast_news_digest_intent_filter");
                    intent2.putExtra("broadcast_news_digest_push_type_key", PLAY_FINISH);
                    mContext.sendBroadcast(intent2);
                    break;
                case PLAY_STOP: //停止播放
                    Intent intent3 = new Intent("broadcast_news_digest_intent_filter");
                    intent3.putExtra("broadcast_news_digest_push_type_key", PLAY_STOP);
                    // String.valueOf turns a null obj into the text "null", but stopPlay and
                    // onDestroy post this message only with a non-null URL.
                    intent3.putExtra("url", String.valueOf(msg.obj));
                    mContext.sendBroadcast(intent3);
                    break;
                case PLAY_TIME: //每秒广播播放进度
                    // Positions and durations are MediaPlayer milliseconds, so 65 seconds into a
                    // track the broadcast carries current 65000.
                    if (mPlayer != null && isPlaying) {
                        Intent intent4 = new Intent("broadcast_news_digest_intent_filter");
                        intent4.putExtra("broadcast_news_digest_push_type_key", PLAY_TIME);
                        intent4.putExtra("current", mPlayer.getCurrentPosition());
                        intent4.putExtra("total", mPlayer.getDuration());
                        intent4.putExtra("name", currentName);
                        mContext.sendBroadcast(intent4);
                    }
                    // The message is re-posted even while paused, so the loop keeps running until
                    // PLAY_TIME is removed.
                    mHandler.sendEmptyMessageDelayed(PLAY_TIME, 1000);
                    break;
                case PLAY_PREPARE:
                    break;
            }
            return true;
        }
    });


    /**
     * Reloads currentUrl, which play sets and which is public, with the same teardown, listeners
     * and start position handling as play, but without changing the URL or name.
     */
    public void nextPlay(int type, final int position) {
        this.type = type;
        if (isPlaying && mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            isPlaying = false;
        }
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        }
        try {
            mPlayer.reset();
            Log.e("tag", ">>>>>>>" + currentUrl);

            // With no current URL, the player is left reset and unprepared, and no broadcast is
            // sent.
            if (currentUrl != null) {
                mPlayer.setDataSource(currentUrl);
                mPlayer.prepareAsync();
                mHandler.sendEmptyMessage(PLAY_PREPARE);

                if (mPlayer != null) {

                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        //播放结束 播放下一首
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            if (Math.abs(mPlayer.getCurrentPosition() - mPlayer.getDuration()) < 2000) {
                                mHandler.sendEmptyMessage(PLAY_FINISH);
                            }
                            if (isPlaying && mPlayer != null) {
                                mPlayer.stop();
                                mPlayer.release();
                                mPlayer = null;
                                isPlaying = false;
                            }
                        }
                    });

                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(final MediaPlayer mp) {


                            if (mPlayer != null) {

                                mPlayer.seekTo(position);
                                mPlayer.start();
                                isPlaying = true;
                                mHandler.sendEmptyMessage(PLAY_START);
                                mHandler.sendEmptyMessage(PLAY_TIME);
                            }
                        }
                    });
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
