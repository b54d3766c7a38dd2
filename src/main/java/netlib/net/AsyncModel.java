package netlib.net;

/**
 * 一个下载任务：文件名、下载地址、文件大小及下载进度
 */
public class AsyncModel {

	// 保存的文件名
	private String title;
	// 下载地址
	private String actionUrl;
	// 文件大小（字节）
	private int fileSize;
	/**
	 * Download progress in percent (0-100), written by the pool's worker while the file downloads.
	 */
	private int progress;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	/**
	 * Content-Length of the reply; -1 when the server sends none, and then progress stays 0 until
	 * the end sets 100.
	 */
	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

}
