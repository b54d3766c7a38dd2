/*
 * A prompt dialog with a title, a message and either one button (single_layout) or two buttons
 * (double_layout). setType picks one of nine preset contents and layouts. Yes and No first dismiss
 * the dialog and then call MyDialogListener, while the single button only dismisses. Some preset
 * texts contain a '%' placeholder that setText fills in. setMText replaces the whole message. The
 * window is centered at 80% of the display width.
 */
package com.zalnetec.gmylh.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalnetec.gmylh.R;

public class MyDialog extends Dialog {

	private View download;
	private View playMusic;
	private View set;
	private MyDialogListener listener;
	private Button yes;
	private Button no;
	private Button single;
	private View singleLayout;
	private View doubleLayout;
	private TextView title;
	private TextView text;
	private Context context;

	public MyDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_my);
		this.context = context;
		yes = (Button) findViewById(R.id.yes);
		no = (Button) findViewById(R.id.no);
		title = (TextView) findViewById(R.id.title);
		text = (TextView) findViewById(R.id.text);
		singleLayout = findViewById(R.id.single_layout);
		doubleLayout = findViewById(R.id.double_layout);
		single = (Button) findViewById(R.id.single);

		// The dialog is dismissed before the listener runs, and a listener has to be set through
		// setMusicListener before Yes or No is tapped.
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.yesBtn();
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.noBtn();
			}
		});
		// By default the single button only closes the dialog and calls no listener; type 5
		// replaces this handler.
		single.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (getDisplayWidth(context) * 0.8);
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
	}

	/**
	 * Types 1, 7 and 8 show the two-button layout. Types 2 to 6 and 9 show the single button. Any
	 * other value leaves the dialog as it is. Each known type overwrites the title and message, so
	 * setText has to come after setType to fill its placeholder.
	 */
	public void setType(int type) {
		if (type == 1) {
			singleLayout.setVisibility(View.GONE);
			doubleLayout.setVisibility(View.VISIBLE);
			yes.setText(R.string.dialog_login_btn);
			no.setText(R.string.dialog_cancel);
			title.setText(R.string.dialog_login_title);
			text.setText(R.string.dialog_login_text);

		} else if (type == 2) {
			singleLayout.setVisibility(View.VISIBLE);
			doubleLayout.setVisibility(View.GONE);
			single.setText(R.string.dialog_yes);
			title.setText("抽奖结果");
			text.setText("\"抽\"不逢时,下次再来吧");

		} else if (type == 3) {
			singleLayout.setVisibility(View.VISIBLE);
			doubleLayout.setVisibility(View.GONE);
			single.setText(R.string.dialog_yes);
			title.setText("抽奖结果");
			// The '%' here is filled by a later setText(code) call.
			text.setText("恭喜你抽中奖品\n兑奖码为：%\n工作人员将尽快与你联系");
		} else if (type == 4) {
			singleLayout.setVisibility(View.VISIBLE);
			doubleLayout.setVisibility(View.GONE);
			single.setText(R.string.dialog_yes);
			title.setText("抽奖结果");
			text.setText("光明米不足，请充值");
		} else if (type == 5) {
			singleLayout.setVisibility(View.VISIBLE);
			doubleLayout.setVisibility(View.GONE);
			single.setText("拨打");
			// This handler replaces the dismiss-only one. Tapping it starts an ACTION_CALL intent
			// to the phone_num string, which places the call straight away and needs the
			// CALL_PHONE permission. This handler does not dismiss the dialog.
			single.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
							+ context.getString(R.string.phone_num)));
					context.startActivity(intent);
				}
			});
			title.setText("联系客服");
			// The number is put in at once here, so no setText call is needed for this type.
			text.setText("联系电话：%".replace("%", context.getString(R.string.phone_num)));
		} else if (type == 6) {
			singleLayout.setVisibility(View.VISIBLE);
			doubleLayout.setVisibility(View.GONE);
			single.setText(R.string.dialog_yes);
			title.setText("充值");
			text.setText("暂不支持包月");
		} else if (type == 7) {
			singleLayout.setVisibility(View.GONE);
			doubleLayout.setVisibility(View.VISIBLE);
			title.setText("退订提示");
			text.setText("是否退订“%”业务");
			yes.setText(R.string.dialog_yes);
			no.setText(R.string.dialog_cancel);
		} else if(type == 8) {
			singleLayout.setVisibility(View.GONE);
			doubleLayout.setVisibility(View.VISIBLE);
			title.setText("包月提示");
			// The text has three placeholders, but setText fills only '%'. To fill '#' and '$' the
			// caller has to build the whole message and pass it to setMText.
			text.setText("30天内每日登录可领取%光明米，共可领取#光明米（价值人民币$元）");
			yes.setText(R.string.dialog_yes);
			no.setText(R.string.dialog_cancel);
		} else if(type == 9) {
			singleLayout.setVisibility(View.VISIBLE);
			doubleLayout.setVisibility(View.GONE);
			single.setText(R.string.dialog_yes);
			title.setText("下载提示");
			text.setText("正在下载音乐,请查看我的音乐");
		}
	}

	public int getDisplayWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Replaces every '%' in the current message with code. With type 3 and code "A1", the code
	 * appears on the second line. A message with no '%' stays unchanged.
	 */
	public void setText(String code) {
		String str = text.getText().toString();
		text.setText(str.replace("%", code));
	}
	
	public void setMText(String code) {
		text.setText(code);
	}

	public void setMusicListener(MyDialogListener listener) {
		this.listener = listener;
	}

	public interface MyDialogListener {
		public abstract void yesBtn();

		public abstract void noBtn();
	}
}
