/*
 * String codes and message keys for failed requests, covering JSON parsing errors, timeouts, other
 * exceptions and non-ok server replies.
 */
package netlib.constant;

public interface BaseReturnCodeConstant {

	// 提示异常描述
	public static final String CONNECTION_FAIL = "connection_fail";
	public static final String UPLOAD_IMAGE_FAIL_MSG = "upload_images_fail";

	// Json解析异常
	public static final String JSON_ERROR = "19";// Json解析异常
	public static final String JSON_OTHER_ERROR = "20";// json其他异常

	// 请求异常
	public static final String TIME_OUT_EXCEPTION = "100001";// 请求超时
	/**
	 * Codes are strings, so compare them with equals rather than ==.
	 */
	public static final String OTHEREXCEPTION = "100002";// 其他异常
	public static final String EXCEPTION = "100003";// 有异常提示
	public static final String SCORECT_EXCEPTION = "100004";// 请求返回结果非ok结果

}
