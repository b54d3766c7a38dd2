package com.zalnetec.gmylh.ui.constant;

/**
 * 请求网络时错误码
 *
 */
public interface ErrorCode {

	/**
	 * 服务器超时错误码
	 */
	int TIME_OUT_ERROR_CODE = 1000;
	
	/**
	 * 服务器错误
	 */
	int SERVER_ERROR_CODE = 1001;
	
	/**
	 * 没有网络，或者WLAN错误
	 */
	int NET_WLAN_ERROR_CODE = 1002;
	
	/**
	 * 其他错误
	 */
	int OHTHER_ERROR_CODE = 1003;

}
