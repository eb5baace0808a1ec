package com.zalrivel.pay.sdk.download.listener;

import com.zalrivel.pay.sdk.db.DownloadTask;

/**
 * 下载结果回调
 */
public interface DownloadListener {

	/** The file is whole, with the expected MD5, at task.filePath. */
	void onFinished(DownloadTask task);

	/** The download failed, for the reason in task.errorCode; the file in place stays. */
	void onFailed(DownloadTask task);
}
