/*
 * Bottom playback bar that shows the current track name, the elapsed and total time, and a
 * play/pause button, and drives the shared PlayUtil player. setData loads a MusicItemModel and
 * resets the resume position. A tap on play shows a toast when neither the model nor PlayUtil has
 * a URL. Otherwise it tells the BroadcastingListener the wanted state and then starts or stops
 * playback through setPlayState. setTime and changePlayState copy state back from PlayUtil into
 * the icon, name, time text and isPlaying. currentTime is the offset handed to the player on each
 * start, so stopping and then playing resumes from the last time reported by setTime.
 */
package com.zalnetec.gmylh.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.constant.MusicConstant;
import com.zalnetec.gmylh.ui.model.MusicItemModel;
import com.zalnetec.gmylh.ui.util.LogUtil;
import com.zalnetec.gmylh.ui.util.PlayUtil;

public class MusicBottomView extends LinearLayout {

	private Context mContext;
	private TextView time;
	private ImageView play;
	private ImageView menu;
	private TextView name;
	/**
	 * It starts as a new empty model so the tap handler can call getMusicUrl before setData has
	 * run.
	 */
	private MusicItemModel dataModel = new MusicItemModel();
	/**
	 * Milliseconds, as ShowTime reads them. setTime updates it, while setData and PLAY_FINISH
	 * reset it to 0.
	 */
	private int currentTime;
	private boolean isPlaying;

	public MusicBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MusicBottomView(Context context) {
		super(context);
		initView(context);
	}

	public MusicBottomView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.view_boradcasting_station,
				this, true);

		play = (ImageView) findViewById(R.id.play_btn);
		menu = (ImageView) findViewById(R.id.menu);
		time = (TextView) findViewById(R.id.time);
		name = (TextView) findViewById(R.id.audio_name);
		play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toast, which asks the user to choose music, shows only when both the model
				// URL and PlayUtil.currentUrl are null or empty. Either one being set is enough to
				// go on.
				if ((dataModel.getMusicUrl() == null || dataModel.getMusicUrl()
						.equals(""))
						&& (PlayUtil.getInstance(mContext).currentUrl == null || PlayUtil
								.getInstance(mContext).currentUrl.equals(""))) {
					Toast.makeText(mContext, "请选择要播放的音乐", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (listener != null) {
						// The listener receives the state being switched to (the opposite of the
						// current isPlaying) before playback actually changes.
						listener.onClickPlay(!isPlaying);
					}
					if (isPlaying) {
						setPlayState(MusicConstant.PLAY_STOP);
					} else {
						setPlayState(MusicConstant.PLAY_START);
					}
				}

			}
		});
	}

	public void setPlayOnClick(View.OnClickListener listener) {
		// This replaces the built-in handler completely, so the toast check, the listener call and
		// setPlayState no longer run on tap.
		play.setOnClickListener(listener);
	}

	public void setName(String str) {
		name.setText(str);
	}

	/**
	 * The bar's playing flag follows PlayUtil, as the icon does.
	 */
	public void setTime(int currTime, int toalTime) {
		this.currentTime = currTime;
		// For example, setTime(65000, 200000) shows "01:05  /  03:20".
		time.setText(ShowTime(currTime) + "  /  " + ShowTime(toalTime));
		play.setImageResource(R.drawable.play_pause);
		if (PlayUtil.getInstance(mContext).isPlaying) {
			play.setImageResource(R.drawable.play_pause);
		} else {
			play.setImageResource(R.drawable.boradcasting_paly_btn);
		}
		isPlaying = PlayUtil.getInstance(mContext).isPlaying;
	}

	public void changePlayState() {
		LogUtil.debug("PlayUtil.getInstance(mContext).isPlaying = "
				+ PlayUtil.getInstance(mContext).isPlaying);
		// The name is replaced only when PlayUtil has a non-empty name. The time text, and through
		// setTime the isPlaying flag, update only when PlayUtil.currentTime is non-zero, so at
		// position 0 isPlaying keeps its old value.
		if (PlayUtil.getInstance(mContext).isPlaying) {
			play.setImageResource(R.drawable.play_pause);
		} else {
			play.setImageResource(R.drawable.boradcasting_paly_btn);
		}
		if (PlayUtil.getInstance(mContext).currentName != null
				&& !PlayUtil.getInstance(mContext).currentName.equals("")) {
			setName(PlayUtil.getInstance(mContext).currentName);
		}
		if (PlayUtil.getInstance(mContext).currentTime != 0) {
			setTime(PlayUtil.getInstance(mContext).currentTime, PlayUtil
					.getInstance(mContext).toal);
		}
	}

	/**
	 * PLAY_START stops the player and then restarts the set track from currentTime. PLAY_PAUSE,
	 * PLAY_FINISH and PLAY_STOP stop it, and only PLAY_FINISH also rewinds to zero. Any other value
	 * also takes the play branch.
	 */
	public void setPlayState(int state) {
		if (state == MusicConstant.PLAY_FINISH
				|| state == MusicConstant.PLAY_PAUSE
				|| state == MusicConstant.PLAY_STOP) {
			play.setImageResource(R.drawable.boradcasting_paly_btn);
			PlayUtil.getInstance(mContext).stopPlay();
			isPlaying = false;
			if (state == MusicConstant.PLAY_FINISH) {
				currentTime = 0;
			}
		} else {
			play.setImageResource(R.drawable.play_pause);
			// The start branch always stops the player before calling play, and then plays the
			// loaded model's URL and name from the saved offset.
			PlayUtil.getInstance(mContext).stopPlay();
			PlayUtil.getInstance(mContext).play(dataModel.getMusicUrl(),
					dataModel.getMusicName(), 1, currentTime);
			isPlaying = true;
		}
	}

	public void setNextPlayState(int state) {
		// This matches setPlayState except in the start branch, which calls PlayUtil.nextPlay with
		// the saved offset and never reads dataModel.
		if (state == MusicConstant.PLAY_FINISH
				|| state == MusicConstant.PLAY_PAUSE
				|| state == MusicConstant.PLAY_STOP) {
			play.setImageResource(R.drawable.boradcasting_paly_btn);
			PlayUtil.getInstance(mContext).stopPlay();
			isPlaying = false;
			if (state == MusicConstant.PLAY_FINISH) {
				currentTime = 0;
			}
		} else {
			play.setImageResource(R.drawable.play_pause);
			PlayUtil.getInstance(mContext).stopPlay();
			PlayUtil.getInstance(mContext).nextPlay(1, currentTime);
			isPlaying = true;
		}
	}

	public void isStop(String url) {
		// url must not be null. Only a match with the loaded model's URL clears isPlaying and
		// tells the listener false, and the icon is left unchanged.
		if (dataModel != null && dataModel.getMusicUrl() != null) {
			if (url.equals(dataModel.getMusicUrl())) {
				isPlaying = false;
				if (listener != null) {
					listener.onClickPlay(false);
				}
			}
		}
	}

	public void setData(MusicItemModel data) {
		this.dataModel = data;
		// getMusicName must not be null. Each &quot; entity becomes a plain double quote, and the
		// total time shows the model's time string as it is.
		name.setText(data.getMusicName().replace("&quot;", "\""));
		time.setText("00:00  /  " + data.getTime());
		currentTime = 0;
	}

	/**
	 * Package-private and null until set. Every use in this class checks for null first.
	 */
	BroadcastingListener listener;

	public void setBroadcastingListener(BroadcastingListener listener) {
		this.listener = listener;
	}

	public interface BroadcastingListener {
		void onClickPlay(boolean isPlaying);

		void onClickMenu();
	}

	/**
	 * 毫秒 截取 分和秒
	 * 
	 * @param milliseconds
	 *            毫秒
	 */
	protected String ShowTime(int milliseconds) {
		// Minutes are not folded into hours, so 3725000 ms gives "62:05". Partial seconds are
		// truncated, so 1999 ms gives "00:01".
		int minute = milliseconds / 1000 / 60;
		int second = milliseconds / 1000 % 60;
		return String.format("%02d:%02d", minute, second);
	}

	public void playOnclik() {
		// Unlike the play button's own handler, this goes through setNextPlayState, so starting
		// uses PlayUtil.nextPlay and the listener is not notified.
		if (isPlaying) {
			setNextPlayState(MusicConstant.PLAY_STOP);
		} else {
			setNextPlayState(MusicConstant.PLAY_START);
		}
	}
}
