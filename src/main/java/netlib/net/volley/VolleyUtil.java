/*
 * Keeps one Volley request queue for the process; the first caller creates it from the application
 * context, and every later caller gets the same queue.
 */
package netlib.net.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyUtil {

	private static RequestQueue queue;

	/**
	 * 进程内唯一的请求队列，第一次调用时用application context创建
	 */
	public static synchronized RequestQueue getQueue(Context context) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue;
	}

}
