/*
 * Holds the signed-in user's details in one shared instance, created on first call to getIntance.
 * Login state rests only on userid being non-empty. logout calls SharedPreferencesUtil.deleteUser
 * and blanks userid, token and appToken, but leaves every other field as it was.
 */
package com.zalnetec.gmylh.ui.util;

import android.content.Context;

public class UserInfo {

	public String userid = "";
	public String username = "";
	public String token = "";
	public String avatar = "";
	public String refreshToken = "";
	public String mobile = "";
	public String type = "";
	public String appToken = "";
	public String code = "";
	public boolean hasToken = false;
	public String balance = "0";
	public boolean isMing = false;
	public String guangmingniDay = "0";

	public static UserInfo userInfo;

	public static UserInfo getIntance() {
		if (userInfo == null) {
			userInfo = new UserInfo();
			return userInfo;
		} else {
			return userInfo;
		}
	}

	public boolean isLogin() {
		// An empty userid means logged out. Any other value counts as logged in, whatever the
		// tokens hold.
		if (userid.equals("")) {
			return false;
		}
		return true;
	}

	public void logout(Context context) {
		SharedPreferencesUtil.deleteUser(context);
		userid = "";
		token = "";
		appToken = "";
	}
}
