/*
 * Two ways a request body is sent: form fields or JSON.
 */
package netlib.net;

/**
 * 请求方式枚举类，默认为RequestMode.JSON_MODE;
 * 
 */
public enum RequestMode {

	FORM_MODE, // 表单模式
	JSON_MODE;
}
