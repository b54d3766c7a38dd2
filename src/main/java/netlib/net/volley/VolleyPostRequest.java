/*
 * Sends an HTTP POST through Volley and turns the UTF-8 response body into the requested BaseModel
 * subclass with Gson. Volley calls parseNetworkResponse first: it logs the URL with its params,
 * parses the body and stores the success Response in responseWrapper. deliverResponse then reads
 * that field to stamp the model's cache key and cache flag before handing the model to the
 * listener.
 */
package netlib.net.volley;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.zalnetec.gmylh.ui.util.LogUtil;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import netlib.model.BaseModel;

public class VolleyPostRequest<T extends BaseModel> extends Request<T> {

	private Context mContext;

	/**
	 * The key is the URL followed by the params map's toString, so one URL with different params
	 * is cached separately; if getParams throws, or returns null so that toString fails, the key
	 * is the URL alone.
	 */
	@Override
	public String getCacheKey() {
		String tempParam = "";
		try {
			tempParam = this.getParams().toString();
		} catch (Exception e) {
		}
		return this.getUrl() + tempParam;
	}

	public String getDemoRespose() {
		return null;
	}

	private final Response.Listener<T> mListener;
	private Class<T> modelClass;
	/**
	 * Written by parseNetworkResponse and read by deliverResponse, so delivery depends on a
	 * successful parse of this same request having run first.
	 */
	private Response<T> responseWrapper;

	public VolleyPostRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener, Context mContext) {
		super(Request.Method.POST, url, errorListener);
		mListener = listener;
		this.modelClass = clazz;
		this.mContext = mContext;

		// Four-second timeout, zero retries and backoff multiplier 1.0, so a slow server fails
		// after one attempt.
		RetryPolicy retryPolicy = new DefaultRetryPolicy(
				4 * 1000, 0, 1.0f);
		setRetryPolicy(retryPolicy);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		// The rebuilt URL only feeds the debug log: with params {a=1, b=2} it becomes
		// url?a=1&b=2&, trailing ampersand included, in map iteration order.
		String tempURL = this.getUrl() + "?";
		Map<String, String> params = null;
		try {
			params = this.getParams();
		} catch (AuthFailureError e1) {
			e1.printStackTrace();
		}
		if (params != null && !params.isEmpty()) {
			for (String key : params.keySet()) {
				tempURL += key + "=" + params.get(key) + "&";
			}
		}
		LogUtil.debug("post url =" + tempURL);
		try {
			String jsonString = new String(response.data, "UTF-8");
			Log.e("tag", "网络请求结果=" + jsonString);
			// A bad charset or an empty body becomes a ParseError; an exception thrown by Gson on
			// malformed JSON is not caught here.
			T model = new Gson().fromJson(jsonString, modelClass);
			if (model == null) {
				return Response.error(new ParseError(response));
			}
			// Attaching the parsed cache headers lets Volley store this result under getCacheKey.
			responseWrapper = Response.success(model,
					VolleyHttpHeaderParser.volleyParseCacheHeaders(response));
			return responseWrapper;
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		response.cacheKey = getCacheKey();
		// isCache copies the intermediate flag of the last parsed Response, which Volley sets when
		// a cached entry is delivered ahead of a refresh.
		response.isCache = responseWrapper.intermediate;
		mListener.onResponse(response);
	}

	/**
	 * Joins the entries as key=value pairs separated by &, URL-encoding each value and writing a
	 * null value as the text null; if encoding fails, the key is logged with an empty value.
	 */
	private static void logUrl(HashMap<String, String> reqMap) {
		Iterator<Map.Entry<String, String>> it = reqMap.entrySet().iterator();
		StringBuffer params = new StringBuffer();
		int i = 0;
		while (it.hasNext()) {
			if (i != 0) {
				params.append("&");
			}
			Map.Entry<String, String> entry = it.next();
			Object key = entry.getKey();
			String value = entry.getValue();
			if (value == null) {
				value = "null";
			}
			params.append(key).append("=");
			try {
				params.append(URLEncoder.encode(value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			i++;
		}
		LogUtil.debug("params=>" + params);
	}

}
