package netlib.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * 图片下载：在工作线程中把图片保存为文件，然后在主线程回调保存的路径
 */
public class AsyncImageLoader {

	private static AsyncImageLoader instance;

	private Context context;
	private Handler handler = new Handler(Looper.getMainLooper());

	private AsyncImageLoader() {
	}

	/**
	 * One loader for the process; it keeps the application context of the latest caller.
	 */
	public static synchronized AsyncImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new AsyncImageLoader();
		}
		// The application context keeps the long-lived singleton from holding on to an activity.
		instance.context = context.getApplicationContext();
		return instance;
	}

	/**
	 * Downloads url into the app's image folder under the url's file name. The callback runs on
	 * the main thread with the saved file's path, or null when the download failed.
	 *
	 * @param tag 调用者的标志，用作线程名
	 */
	public void loadAsync(String tag, final String url, final BitmapCallback callback) {
		final File dir = new File(context.getFilesDir(), "image");
		new Thread(new Runnable() {
			@Override
			public void run() {
				String path = null;
				File file = null;
				try {
					// A malformed url throws MalformedURLException, an IOException, so it also
					// ends with a null path.
					URL mURL = new URL(url);
					String name = mURL.getPath();
					if (!dir.exists()) {
						dir.mkdirs();
					}
					// Only the last path segment names the file; the query is not part of it. A
					// path /a/b.png saves as b.png, so urls ending alike share one file.
					file = new File(dir, name.substring(name.lastIndexOf("/") + 1));
					AsyncModel model = new AsyncModel();
					model.setActionUrl(url);
					UpLoadPostPoolUtil.download(model, file);
					path = file.getAbsolutePath();
				} catch (IOException e) {
					e.printStackTrace();
					// A broken download leaves no file behind.
					if (file != null) {
						file.delete();
					}
				}
				final String result = path;
				// Posted after success and after failure alike, so the callback always runs once.
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onImageLoaded(result, url);
					}
				});
			}
		}, tag).start();
	}

	public interface BitmapCallback {
		/**
		 * @param path 保存的文件路径，下载失败时为null
		 * @param url  图片地址
		 */
		public void onImageLoaded(String path, String url);
	}

}
