/*
 * Turns a Volley failure into a message for the user, and into an ErrorConnectModel that pairs an
 * ErrorCode value with that message. Both methods test the error's class, checking the more
 * specific classes first.
 */
package netlib.net.volley;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalnetec.gmylh.ui.constant.ErrorCode;
import com.zalnetec.gmylh.ui.net.ErrorConnectModel;

public class VolleyErrorUtil {

	private static final String TIME_OUT_MSG = "网络请求超时，请稍后再试";
	private static final String NO_CONNECTION_MSG = "网络连接失败，请检查网络设置";
	private static final String NETWORK_MSG = "网络异常，请稍后再试";
	private static final String SERVER_MSG = "服务器异常，请稍后再试";
	private static final String OTHER_MSG = "请求失败，请稍后再试";

	/**
	 * 根据错误类型返回提示文字
	 */
	public static String disposeError(VolleyError error) {
		if (error instanceof TimeoutError) {
			return TIME_OUT_MSG;
		}
		// NoConnectionError is a NetworkError, so it is checked first.
		if (error instanceof NoConnectionError) {
			return NO_CONNECTION_MSG;
		}
		if (error instanceof NetworkError) {
			return NETWORK_MSG;
		}
		if (error instanceof ServerError) {
			return SERVER_MSG;
		}
		// Errors of any other class end here, and so does a null error, since instanceof is false
		// for null.
		return OTHER_MSG;
	}

	/**
	 * 根据错误类型返回错误模型：ErrorCode中对应的错误码及disposeError的提示文字
	 */
	public static ErrorConnectModel disposeErrorModel(VolleyError error) {
		// NoConnectionError has no branch of its own here: as a NetworkError it gets
		// NET_WLAN_ERROR_CODE, while its message still comes from disposeError's separate
		// NoConnectionError check.
		int code;
		if (error instanceof TimeoutError) {
			code = ErrorCode.TIME_OUT_ERROR_CODE;
		} else if (error instanceof NetworkError) {
			code = ErrorCode.NET_WLAN_ERROR_CODE;
		} else if (error instanceof ServerError) {
			code = ErrorCode.SERVER_ERROR_CODE;
		} else {
			code = ErrorCode.OHTHER_ERROR_CODE;
		}
		return new ErrorConnectModel(code, disposeError(error));
	}

}
