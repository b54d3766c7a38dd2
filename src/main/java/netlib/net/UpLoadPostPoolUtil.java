package netlib.net;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import netlib.util.LibIOUtil;

/**
 * 下载池：每个任务在自己的线程中把actionUrl下载到LibIOUtil.getMusicPath(context) + title。
 * A task stays in poolList with its progress while it runs and is taken out when it ends, whether
 * it succeeded or failed.
 */
public class UpLoadPostPoolUtil {

	private static UpLoadPostPoolUtil instance;

	/**
	 * 正在下载的任务；a copy-on-write list, so the UI thread can read it while workers change it.
	 */
	public List<AsyncModel> poolList = new CopyOnWriteArrayList<AsyncModel>();

	private Context context;

	private UpLoadPostPoolUtil() {
	}

	/**
	 * One pool for the process; it keeps the application context of the latest caller.
	 */
	public static synchronized UpLoadPostPoolUtil getInstance(Context context) {
		if (instance == null) {
			instance = new UpLoadPostPoolUtil();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	/**
	 * 添加下载任务并立即开始下载
	 */
	public void addTask(final AsyncModel model) {
		// The music path string and the title are joined directly, with nothing put between them.
		final File file = new File(LibIOUtil.getMusicPath(context) + model.getTitle());
		// Listed before the thread starts, so readers see the task at once.
		poolList.add(model);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					download(model, file);
				} catch (IOException e) {
					e.printStackTrace();
					// A broken download must not be listed as a downloaded file.
					file.delete();
				} finally {
					// Runs after success and failure alike, so finished tasks never stay listed.
					poolList.remove(model);
				}
			}
		}, "download-" + model.getTitle()).start();
	}

	/**
	 * Downloads model's actionUrl into file, keeping the model's fileSize and progress; a reply that
	 * is not 200 or ends before its Content-Length throws. AsyncImageLoader saves images with it too.
	 */
	static void download(AsyncModel model, File file) throws IOException {
		Log.e("tag", "download url =" + model.getActionUrl());
		HttpURLConnection conn = (HttpURLConnection) new URL(model.getActionUrl()).openConnection();
		InputStream in = null;
		OutputStream out = null;
		try {
			// Any status other than 200 throws before the file is opened, so no file is written.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("download failed: " + conn.getResponseCode());
			}
			model.setFileSize(conn.getContentLength());
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8 * 1024];
			long downloaded = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				downloaded += len;
				if (model.getFileSize() > 0) {
					// The product is computed in long: a 30,000,000-byte file times 100 would
					// overflow int. 4,096 of 8,192 bytes gives 50.
					model.setProgress((int) (downloaded * 100 / model.getFileSize()));
				}
			}
			// Only checked when the length is known; without one, any end of stream counts as
			// complete.
			if (model.getFileSize() > 0 && downloaded < model.getFileSize()) {
				throw new IOException("download cut short: " + downloaded);
			}
			model.setProgress(100);
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
			conn.disconnect();
		}
	}

}
