/*
 * Reads and writes the thread table, one row per byte range still to fetch, linked to its task by
 * the URL kept in task_id.
 */
package com.zalrivel.pay.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载子线程表: the ranges of each task, by the task's key.
 */
class ThreadDao {
	private final DbHelper helper;

	ThreadDao(Context context) {
		helper = new DbHelper(context);
	}

	void insert(DownloadThread thread) {
		helper.getWritableDatabase().insert("thread", null, values(thread));
	}

	void delete(String taskId) {
		helper.getWritableDatabase().delete("thread", "task_id = ?", new String[]{taskId});
	}

	/**
	 * A row is found by task_id and id together; Downloader gives every range it creates id 0 and
	 * creates one per URL, so that pair picks a single row.
	 */
	void update(DownloadThread thread) {
		helper.getWritableDatabase().update("thread", values(thread), "task_id = ? AND id = ?",
				new String[]{thread.taskId, String.valueOf(thread.id)});
	}

	/**
	 * Gives an empty list when the task has no rows; end_pos comes back as saved, -1 while the
	 * length is unknown, and with no ORDER BY the rows come in SQLite's own order.
	 */
	List<DownloadThread> query(String taskId) {
		List<DownloadThread> threads = new ArrayList<DownloadThread>();
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"SELECT id, start_pos, end_pos FROM thread WHERE task_id = ?", new String[]{taskId});
		try {
			while (cursor.moveToNext()) {
				DownloadThread thread = new DownloadThread();
				thread.id = cursor.getInt(0);
				thread.taskId = taskId;
				thread.start = cursor.getLong(1);
				thread.end = cursor.getLong(2);
				threads.add(thread);
			}
		} finally {
			cursor.close();
		}
		return threads;
	}

	private ContentValues values(DownloadThread thread) {
		ContentValues values = new ContentValues();
		values.put("id", thread.id);
		values.put("task_id", thread.taskId);
		values.put("start_pos", thread.start);
		values.put("end_pos", thread.end);
		return values;
	}
}
