/*
 * Each download call runs a DownloadTask on a new thread, so the listener is called from that
 * thread. The run takes the URL's saved ranges from the shared DbManager, or starts one open range
 * at byte 0. It fetches them into the .tmp file, then drops the rows, checks the MD5 and renames.
 * Rows left by a failure are what a later call resumes from.
 */
package com.zalrivel.pay.sdk.db;

import android.content.Context;

import com.zalrivel.pay.sdk.download.Logger;
import com.zalrivel.pay.sdk.download.listener.DownloadListener;
import com.zalrivel.pay.sdk.signature.ApkSignatureMd5;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file on a background thread to filePath + ".tmp", keeping its range in the database so
 * that an interrupted download of the same URL asks later for the missing bytes only (HTTP Range).
 * The file at filePath is replaced only by a whole file with the expected MD5.
 */
public class Downloader {
	/** DownloadTask.errorCode: broken off, what has arrived is kept; or the whole file's MD5 differs. */
	public static final int ERROR_IO = 1, ERROR_MD5 = 2;
	private final DbManager dbManager;

	public Downloader(Context context) {
		dbManager = DbManager.getInstance(context);
	}

	public void download(String url, String filePath, String md5, DownloadListener listener) {
		final DownloadTask task = new DownloadTask();
		task.url = url;
		task.filePath = filePath;
		task.md5 = md5;
		task.localFile = new File(filePath + ".tmp");
		task.listener = listener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Downloader.this.run(task);
			}
		}).start();
	}

	/**
	 * Any exception, from the database, the network or the MD5 read, ends in onFailed with
	 * ERROR_IO; ERROR_MD5 comes only from a file whose ranges all completed.
	 */
	private void run(DownloadTask task) {
		try {
			if (dbManager.queryTask(task.url) != null) {
				for (DownloadThread thread : dbManager.queryThreads(task.url)) {
					task.addThread(thread);
				}
			} else {
				// A fresh start drops any stale .tmp bytes; its one range runs from 0 to -1, the
				// end being learned from the first response.
				task.localFile.getParentFile().mkdirs();
				task.localFile.delete();
				DownloadThread thread = new DownloadThread();
				thread.taskId = task.url;
				dbManager.saveTask(task);
				dbManager.saveThread(thread);
				task.addThread(thread);
			}
			for (DownloadThread thread : task.threads) {
				fetch(task, thread);
			}
			// The rows go before the MD5 check, so a file with the wrong MD5 is fetched whole next
			// time, not resumed.
			dbManager.deleteThreads(task.url);
			dbManager.deleteTask(task.url);
			if (!new ApkSignatureMd5().fileMd5(task.localFile).equalsIgnoreCase(task.md5)) {
				task.localFile.delete();
				fail(task, ERROR_MD5, "MD5");
			} else if (!task.localFile.renameTo(new File(task.filePath))) {
				fail(task, ERROR_IO, "rename");
			} else {
				task.listener.onFinished(task);
			}
		} catch (Exception e) {
			fail(task, ERROR_IO, e.toString());
		}
	}

	/**
	 * E.g. start 4, end 9 asks for bytes=4-9; start 0, end -1 asks for bytes=0-, and a reply
	 * length of 10 then sets end to 9.
	 */
	private void fetch(DownloadTask task, DownloadThread thread) throws IOException {
		if (thread.end >= 0 && thread.start > thread.end) {
			return;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(task.url).openConnection();
		connection.setRequestProperty("Range", "bytes=" + thread.start + "-" + (thread.end < 0 ? "" : thread.end));
		RandomAccessFile out = new RandomAccessFile(task.localFile, "rw");
		try {
			if (connection.getResponseCode() / 100 != 2) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			if (thread.end < 0) {
				thread.end = thread.start + connection.getContentLengthLong() - 1;
			}
			InputStream in = connection.getInputStream();
			byte[] buffer = new byte[8192];
			out.seek(thread.start);
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
				thread.start += n;
				// Saving after each chunk keeps start at the first byte not yet written, which is
				// where an interrupted download resumes.
				dbManager.updateThread(thread);
			}
			// The stream ended early; the row stays in the database for a later resume.
			if (thread.start <= thread.end) {
				throw new IOException("closed at byte " + thread.start);
			}
		} finally {
			out.close();
			connection.disconnect();
		}
	}

	private void fail(DownloadTask task, int errorCode, String msg) {
		Logger.errorForced("PaySdkDebug", "下载失败:>>>" + task.url + " " + msg);
		task.errorCode = errorCode;
		task.listener.onFailed(task);
	}
}
