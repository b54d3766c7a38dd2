/*
 * Collects a phone number and password, checks them locally, then sends them through
 * NetWorkRout.userLogin. On success the returned user id is stored both in the UserInfo singleton
 * and in shared preferences, a LoginSuccessEvent is posted on the default EventBus, and the screen
 * closes. On failure the server's message is shown and the user stays on this screen. The register
 * and forgotten-password links open the same RegisterActivity and differ only in the type extra
 * they pass.
 */
package com.zalnetec.gmylh.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnetec.gmylh.R;
import com.zalnetec.gmylh.ui.event.LoginSuccessEvent;
import com.zalnetec.gmylh.ui.model.LoginModel;
import com.zalnetec.gmylh.ui.net.ErrorConnectModel;
import com.zalnetec.gmylh.ui.net.NetWorkCallBack;
import com.zalnetec.gmylh.ui.net.NetWorkRout;
import com.zalnetec.gmylh.ui.util.PatternUtil;
import com.zalnetec.gmylh.ui.util.SharedPreferencesUtil;
import com.zalnetec.gmylh.ui.util.UserInfo;
import com.zalnetec.gmylh.ui.view.BackHeadTitleView;

import de.greenrobot.event.EventBus;

public class LoginActivity extends BaseNetActivity {

	private EditText username, password;
	private Button login;
	TextView register;
	private Button getPassword;
	TextView agreement;
	TextView local_code;
	protected static final int TIME_LIMIT = 0;

	/**
	 * Read from the launching intent's extras, defaulting to 0 when the extra or the bundle is
	 * absent.
	 */
	private int type;

	TextView forgentPassword;
	private View local;
	/**
	 * Request code that onActivityResult compares against.
	 */
	private int SELECATION_RES_CODE = 1;
	String phoneNotNull;
	String passwordError;
	String phoneErrorStr;
	String loginSuccessful;
	String agree;
	String agreementStr;
	BackHeadTitleView topBar;
	@Override
	protected void initData() {
		// The validation messages are resolved once here, so postError only has to show them.
		phoneNotNull = getString(R.string.input_phone_number_cant_null);
		passwordError = getString(R.string.input_password_length_error);
		phoneErrorStr = getString(R.string.input_right_phone_number);
		loginSuccessful = getString(R.string.login_successful);
		Bundle bundle = getIntent().getExtras();
		if (bundle!= null){
			type = bundle.getInt("type",0);
		}
	}

	@Override
	protected void updateView(Object result, int mode) {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_login);
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		topBar = (BackHeadTitleView) findViewById(R.id.titleView);
		getPassword = (Button) findViewById(R.id.get_password);
		topBar.setCenterText(getString(R.string.account_login));
		login = (Button) findViewById(R.id.login);
		agreement = (TextView) findViewById(R.id.agreement);
		register = (TextView) findViewById(R.id.register);
		forgentPassword = (TextView) findViewById(R.id.forget_password);
		initDialog();

	}

	@Override
	protected void initWidgetActions() {
		// Prefills the phone field with the mobile number saved in preferences.
		username.setText(SharedPreferencesUtil.getMobile(this));
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doLogin();
			}
		});

		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				// RegisterActivity reads this type extra to tell registration apart from a
				// password change.
				intent.putExtra("type",RegisterActivity.REGISTER_TYPE_REGISTER);
				startActivity(intent);
			}
		});
		forgentPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				intent.putExtra("type",RegisterActivity.REGISTER_TYPE_CHANGE_PASSWORD);
				startActivity(intent);
			}
		});

	}

	private void doLogin() {
		final String userNameStr = username.getText().toString().trim();
		final String passwordStr = password.getText().toString().trim();

		// postError returns true only when every check passes; only then is the loading dialog
		// shown and the request sent.
		if (postError()) {
			showLoadingDialog();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					NetWorkRout.userLogin(LoginActivity.this, username.getText().toString(), password.getText().toString(), new NetWorkCallBack() {
						@Override
						public void onSuccess(Object data) {
							LoginModel model = (LoginModel) data;
							hideLoadingDialog();
							Toast.makeText(LoginActivity.this, R.string.login_successful, Toast.LENGTH_SHORT).show();
							// The id is kept in the UserInfo singleton and also saved to
							// preferences.
							UserInfo.getIntance().userid = model.getUser().getUserId();
							SharedPreferencesUtil.savaUserid(LoginActivity.this, model.getUser().getUserId());
							// Subscribers elsewhere learn of the login through this event, posted
							// before the screen finishes.
							EventBus.getDefault().post(new LoginSuccessEvent());
							finish();
						}
						@Override
						public void onFail(ErrorConnectModel error) {
							// The loading dialog is hidden on both paths, so a failed request does
							// not leave it on screen.
							hideLoadingDialog();
							Toast.makeText(LoginActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
			});
		}
	}

	private boolean postError() {

		// Checks run in order and stop at the first failure, with one toast each: empty number,
		// then number format via PatternUtil.isMobileNO, then a password under six characters; for
		// example, a valid number with a five-character password shows passwordError and returns
		// false.
		if (username.getText().toString().equals("")){
			Toast.makeText(this, phoneNotNull, Toast.LENGTH_SHORT).show();
		}else if (!PatternUtil.isMobileNO(username.getText().toString())){
			Toast.makeText(this, phoneErrorStr, Toast.LENGTH_SHORT).show();
		}else if (password.getText().toString().length() < 6){
			Toast.makeText(this, passwordError, Toast.LENGTH_SHORT).show();
		}else {
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this request code is handled, and any result code is accepted.
		if (requestCode == SELECATION_RES_CODE){
			local_code.setText("+" + SharedPreferencesUtil.getLocation(this));
		}
	}

}
