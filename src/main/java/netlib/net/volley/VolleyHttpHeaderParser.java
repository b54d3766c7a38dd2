/*
 * Builds Volley cache entries from a reply's caching headers by passing the reply straight to
 * Volley's own HttpHeaderParser.
 */
package netlib.net.volley;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

public class VolleyHttpHeaderParser {

	/**
	 * 根据返回的头信息生成缓存项，交给Volley自己的HttpHeaderParser处理
	 */
	public static Cache.Entry volleyParseCacheHeaders(NetworkResponse response) {
		return HttpHeaderParser.parseCacheHeaders(response);
	}

}
