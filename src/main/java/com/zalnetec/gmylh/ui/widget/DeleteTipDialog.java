/*
 * Dialog built entirely in its constructor, which sets the dialog_delete_tip layout, a fixed
 * prompt, both button handlers and the window size. The confirm listener is read at click time, so
 * setOnClickEnsureListener may be called any time after construction and before the tap.
 */
package com.zalnetec.gmylh.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalnetec.gmylh.R;

/**
 * Asks before a delete; yes calls the listener, and either button closes the dialog.
 */
public class DeleteTipDialog extends Dialog {

	private TextView text;
	private Button yes;
	private Button no;
	private OnClickEnsureListener listener;

	public DeleteTipDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_delete_tip);
		text = (TextView) findViewById(R.id.text);
		yes = (Button) findViewById(R.id.yes);
		no = (Button) findViewById(R.id.no);
		text.setText("确定要删除这首歌曲吗？");

		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the listener runs, so the listener sees it already
				// dismissed; with no listener set, yes only closes it.
				dismiss();
				if (listener != null) {
					listener.onClickEnsure();
				}
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 80% of the display width, as in the other dialogs of this package.
		lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
		window.setGravity(Gravity.CENTER);
		// setAttributes is needed for the changed width to reach the window.
		window.setAttributes(lp);
	}

	public void setOnClickEnsureListener(OnClickEnsureListener listener) {
		this.listener = listener;
	}

	public interface OnClickEnsureListener {
		public void onClickEnsure();
	}
}
