/*
 * Runs a two-step flow for registering a new account or resetting a password, chosen by the int
 * extra "type": 2 means register, anything else takes the change-password path. Step one takes a
 * phone number and a code; the get-code button requests the code and starts a 60-second countdown
 * driven by handler. The next button validates both fields, stores them in the shared UserInfo
 * singleton and switches to step two. Step two checks the two new-password fields, then calls
 * userRegister or changePassword and finishes the activity on success.
 */
package com.zalnetec.gmylh.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.model.LoginModel;
import com.zalnetec.gmylh.ui.net.ErrorConnectModel;
import com.zalnetec.gmylh.ui.net.NetWorkCallBack;
import com.zalnetec.gmylh.ui.net.NetWorkRout;
import com.zalnetec.gmylh.ui.util.PatternUtil;
import com.zalnetec.gmylh.ui.util.UserInfo;
import com.zalnetec.gmylh.ui.view.BackHeadTitleView;

public class RegisterActivity extends BaseNetActivity {
	/**
	 * Compared against type; type is 1 when no "type" extra is passed, so the default is the
	 * change-password flow.
	 */
	public static int  REGISTER_TYPE_CHANGE_PASSWORD = 1;
	public static int  REGISTER_TYPE_REGISTER = 2;
	
	private  EditText username;
	private EditText password;
	
	BackHeadTitleView topBar;
	private Button getPassword;
	
	private Button next;

	private UserInfo userInfo;
	String getPasswordStr;
	String waitStr;
	private TextView setPassword;
	private EditText setPasswordEdit;
	private EditText setPasswordEditToo;
	private View firstLayout;
	private View nextLayout;
	/**
	 * Seconds left before the get-code button is enabled again; reset to 60 once the countdown
	 * reaches 0.
	 */
	private int time = 60;
	private int type = 1;
	@Override
	protected void updateView(Object result, int mode) {
		
	}
	String passwordDontSp;
	String passwordNotEqual;
	String phoneNotNull ;
	String phoneErrorStr;
	String passwordError;
	@Override
	protected void initData() {
		super.initData();
		userInfo  =UserInfo.getIntance();
		getPasswordStr  = getString(R.string.get_password);
		waitStr  =getString(R.string.wait);
		passwordDontSp  = getString(R.string.password_dont_sp);
		passwordNotEqual  = getString(R.string.password_not_equal);
		phoneNotNull  =getString(R.string.input_phone_number_cant_null);
		phoneErrorStr  =getString(R.string.input_right_phone_number);
		passwordError =getString( R.string.input_password_length_error);
		type  =getIntent().getIntExtra("type", 1);
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_register);
		username =	(EditText) findViewById(R.id.username);
		password =	(EditText) findViewById(R.id.password);
		topBar = (BackHeadTitleView) findViewById(R.id.titleView);
		getPassword =  (Button) findViewById(R.id.get_password);
		next  = (Button) findViewById(R.id.login);
		setPassword  = (TextView) findViewById(R.id.set_password);
		
		setPasswordEdit  = (EditText) findViewById(R.id.set_password_edit);
		setPasswordEditToo  = (EditText) findViewById(R.id.set_password_edit_too);
		firstLayout  =findViewById(R.id.first_layout);
		nextLayout  =findViewById(R.id.next_layout);
		initDialog();
	}
	
	@Override
	protected void initWidgetActions() {
		// Starts on the phone-and-code step; changgeUi then sets the title from type.
		changeLayout(1);
		changgeUi();
		getPassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getPassword();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goNext();;
			}
		});
		setPassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submitPassword();
			}
		});
	}


	/**
	 * The request sends the raw field text, while userInfo.mobile gets the trimmed copy captured
	 * before the call.
	 */
	private void submitPassword(){
		final String userNameStr =username.getText().toString().trim();
		
		if (passwordPostError()) {
			showLoadingDialog();
			
			// Any type other than 2 takes the change-password branch, not only type 1.
			if (type == REGISTER_TYPE_REGISTER) {
				NetWorkRout.userRegister(this, username.getText().toString(), setPasswordEdit.getText().toString(), new NetWorkCallBack() {
					
					@Override
					public void onSuccess(Object data) {
						LoginModel model  =(LoginModel) data;
						hideLoadingDialog();
						userInfo.mobile = userNameStr;
						Toast.makeText(RegisterActivity.this,  getString(R.string.register_successful), Toast.LENGTH_SHORT).show();
						finish();
					}

					@Override
					public void onFail(ErrorConnectModel error) {
						hideLoadingDialog();
						Toast.makeText(RegisterActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
					}
				});
			}else {
				NetWorkRout.changePassword(this, username.getText().toString(),setPasswordEdit.getText().toString(), new NetWorkCallBack() {
					
					@Override
					public void onSuccess(Object data) {
						LoginModel model  =(LoginModel) data;
						hideLoadingDialog();
						userInfo.mobile = userNameStr;
						Toast.makeText(RegisterActivity.this,  getString(R.string.set_password_successful), Toast.LENGTH_SHORT).show();
						finish();
					}

					@Override
					public void onFail(ErrorConnectModel error) {
						hideLoadingDialog();
						Toast.makeText(RegisterActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
					}
				});
			}
			
		}
	}
	
	/**
	 * Returns true when the input is valid. Checks run in order and only the first failure is
	 * toasted: empty phone, then a phone rejected by PatternUtil.isMobileNO, then a code shorter
	 * than 6 characters, so a 5-character code yields passwordError.
	 */
	private boolean postError() {
		boolean isSuccess = false;
		if (username.getText().toString().equals("")) {
			Toast.makeText(RegisterActivity.this,phoneNotNull, Toast.LENGTH_SHORT).show();
		}else if (!PatternUtil.isMobileNO(username.getText().toString())) {
			Toast.makeText(RegisterActivity.this, phoneErrorStr, Toast.LENGTH_SHORT).show();
		}else if (password.getText().toString().length() < 6) {
			Toast.makeText(RegisterActivity.this,passwordError, Toast.LENGTH_SHORT).show();
        } else {
        	isSuccess = true;
        }
		return isSuccess;
	}
	
	/**
	 * Returns true when both fields are at least 6 characters, the second has no space, and both
	 * match. Since they must be equal, checking the second field for spaces covers the first too;
	 * "abc 123" entered twice passes the length checks but fails with passwordDontSp.
	 */
	private boolean passwordPostError() {
		boolean isSuccess = false;
		String setPasswordStr  = setPasswordEdit.getText().toString();
		String setPasswordTooStr  = setPasswordEditToo.getText().toString();
		if (setPasswordStr.length() <6) {
			Toast.makeText(RegisterActivity.this,passwordError, Toast.LENGTH_SHORT).show();
		}else if (setPasswordTooStr.length() <6) {
			Toast.makeText(RegisterActivity.this,passwordError, Toast.LENGTH_SHORT).show();
		}  else if (setPasswordTooStr.contains(" ")) {
			Toast.makeText(RegisterActivity.this,passwordDontSp, Toast.LENGTH_SHORT).show();
		} else if(!setPasswordTooStr.equals(setPasswordStr)) {
			Toast.makeText(RegisterActivity.this, passwordNotEqual, Toast.LENGTH_SHORT).show();
        } else {
        	isSuccess = true;
        }
		return isSuccess;
	}
	
	/**
	 * On success the response is cast but unused; only the phone number is saved. On failure the
	 * server message is toasted.
	 */
	private void getPasswordNet(String mobile){
		showLoadingDialog();
		NetWorkRout.getPassword(this, mobile, new NetWorkCallBack() {
			
			@Override
			public void onSuccess(Object data) {
				hideLoadingDialog();
				LoginModel model  =(LoginModel) data;
				userInfo.mobile =username.getText().toString();
			}
			
			@Override
			public void onFail(ErrorConnectModel error) {
				hideLoadingDialog();
				Toast.makeText(RegisterActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	/**
	 * Uses the same two phone checks as postError. The countdown and the disabled button start as
	 * soon as the request is sent, whatever its outcome.
	 */
	private void getPassword(){

		if (username.getText().toString().equals("")) {
			Toast.makeText(RegisterActivity.this,phoneNotNull, Toast.LENGTH_SHORT).show();
		}else if (!PatternUtil.isMobileNO(username.getText().toString())) {
			Toast.makeText(RegisterActivity.this, phoneErrorStr, Toast.LENGTH_SHORT).show();
		}else {
		getPasswordNet(username.getText().toString());
			// The button can be clicked again only after handler brings time back to 0.
			handler.sendEmptyMessage(TIME_LIMIT);
			getPassword.setClickable(false);
		}
	
	}
	private void goNext(){
		String userNameStr =username.getText().toString().trim();
		String passWordStr =password.getText().toString().trim();
		
			// Stored even when validation below fails, so UserInfo can hold a rejected number.
			userInfo.mobile = userNameStr;
			if (postError()) {
				userInfo.code =passWordStr;
				changeLayout(0);
			}
	}
	/**
	 * The parameter shadows the field, so this.type is used for the flow: 1 shows step one and any
	 * other value shows step two.
	 */
	private void changeLayout(int type){
		if (type == 1) {
			firstLayout.setVisibility(View.VISIBLE);
			nextLayout.setVisibility(View.GONE);
			next.setText(R.string.next);
		}else {
			firstLayout.setVisibility(View.GONE);
			nextLayout.setVisibility(View.VISIBLE);
			if (this.type == REGISTER_TYPE_CHANGE_PASSWORD) {
				topBar.setCenterText(getString(R.string.title_set_password));
				setPassword.setText(getString( R.string.dialog_yes));
			} else {
				setPassword.setText(getString( R.string.title_register));
			}
			
		}
	}
	private void changgeUi(){
		if (this.type == REGISTER_TYPE_CHANGE_PASSWORD) {
			topBar.setCenterText(getString(R.string.forget_password));
		}else {
			topBar.setCenterText(getString( R.string.title_register));
		}
	}
	 /**
	  * Only message code used by handler; it is both sent and removed under this value.
	  */
	 protected static final int TIME_LIMIT = 0;
	 // Counts the resend button down once per second, then re-enables it
	 private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == TIME_LIMIT) {
				// Trace: the first message shows 60 and leaves time at 59. Later ticks show 59
				// down to 1, and the tick after that finds 0, restores the label and re-enables
				// the button about 60 seconds after the click.
				if (time==0) {
					time = 60;
					getPassword.setText(getPasswordStr);
					getPassword.setClickable(true);
				} else {
					// Every "%" in the wait string is replaced by the remaining seconds.
					getPassword.setText(waitStr.replace("%", ""+time));
					time--;
					// Each tick schedules the next one until onDestroy removes it.
					handler.sendEmptyMessageDelayed(TIME_LIMIT, 1000);
				}
			
			}
		}
	 };

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the pending tick so the countdown stops changing the button once the activity is
		// destroyed.
		handler.removeMessages(TIME_LIMIT);
	}
}
