package com.zalrivel.pay.sdk.db;

/**
 * 下载子线程: the bytes start to end (inclusive) of a task's file that are still to fetch; end is
 * -1 until the server has told the length.
 */
public class DownloadThread {
	/**
	 * Updates match a row by taskId and id together; every range the Downloader creates keeps id
	 * 0.
	 */
	public int id;
	/** The task's key, its URL. */
	public String taskId;
	public long start;
	public long end = -1;
}
