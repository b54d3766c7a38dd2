/*
 * A dialog offering two music actions, download and try-play, that forwards each tap to a
 * MusinDialogListener. The constructor inflates dialog_music, wires both buttons and centers the
 * window at 80% of the display width. setMusicListener has to be called before either button is
 * tapped, because the handlers call the listener directly.
 */
package com.zalnetec.gmylh.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zalnetec.gmylh.R;

public class MusicDialog extends Dialog {

	private View download;
	private View playMusic;
	private View set;
	private MusinDialogListener listener;

	public MusicDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_music);
		download = findViewById(R.id.dowload_music);
		playMusic = findViewById(R.id.try_music);
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.downloadMusic();
			}
		});
		playMusic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				listener.playMusic();
			}
		});
		
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The width is 80% of the full display width, truncated by the cast: 1080 px gives 864.
		lp.width = (int) (getDisplayWidth(context) * 0.8);
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
	}

	/**
	 * Reads the default display's width in pixels through the WindowManager service.
	 */
	public int getDisplayWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	
	public void setMusicListener(MusinDialogListener listener) {
		this.listener = listener;
	}
	
	public interface MusinDialogListener {
		public abstract void downloadMusic();
		public abstract void playMusic();
	}
}
