/*
 * Sends a GET through Volley and decodes the UTF-8 body into the given BaseModel subclass with
 * Gson. parseNetworkResponse runs on Volley's worker thread and keeps the Response it builds.
 * deliverResponse then reads that Response to stamp the model's cacheKey and isCache before
 * passing it to the listener. The listener therefore always gets a model that knows its key and
 * whether it is a cached copy.
 */
package netlib.net.volley;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.zalnetec.gmylh.ui.util.LogUtil;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import netlib.model.BaseModel;

/**
 * The GET twin of VolleyPostRequest: the reply is parsed by Gson into the model class.
 */
public class VolleyGetRequest<T extends BaseModel> extends Request<T> {

	private Context mContext;

	private final Response.Listener<T> mListener;
	private Class<T> modelClass;
	/**
	 * Written by each successful parse and read on delivery. Its intermediate flag is what marks a
	 * copy delivered from the cache ahead of the network reply.
	 */
	private Response<T> responseWrapper;

	public VolleyGetRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener, Context mContext) {
		super(Request.Method.GET, url, errorListener);
		mListener = listener;
		this.modelClass = clazz;
		this.mContext = mContext;

		// Same policy as VolleyPostRequest: four-second timeout and no retries.
		RetryPolicy retryPolicy = new DefaultRetryPolicy(
				4 * 1000, 0, 1.0f);
		setRetryPolicy(retryPolicy);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		LogUtil.debug("get url =" + this.getUrl());
		try {
			String jsonString = new String(response.data, "UTF-8");
			Log.e("tag", "网络请求结果=" + jsonString);
			// As in VolleyPostRequest, a bad charset or an empty body becomes a ParseError here.
			T model = new Gson().fromJson(jsonString, modelClass);
			if (model == null) {
				return Response.error(new ParseError(response));
			}
			// The cache entry is built from the reply's HTTP headers, so whether Volley keeps and
			// reuses the reply follows the server's caching headers.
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
		response.isCache = responseWrapper.intermediate;
		mListener.onResponse(response);
	}

}
