/*
 * Reads and writes the task table, one row per URL with its target path, through a DbHelper of its
 * own.
 */
package com.zalrivel.pay.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * 下载任务表, keyed by the task's URL.
 */
class TaskDao {
	private final DbHelper helper;

	TaskDao(Context context) {
		helper = new DbHelper(context);
	}

	/**
	 * url is the primary key, so a second insert of the same URL fails; SQLiteDatabase.insert
	 * reports that by returning -1, not by throwing.
	 */
	void insert(DownloadTask task) {
		helper.getWritableDatabase().insert("task", null, values(task));
	}

	void delete(String taskId) {
		helper.getWritableDatabase().delete("task", "url = ?", new String[]{taskId});
	}

	void update(DownloadTask task) {
		helper.getWritableDatabase().update("task", values(task), "url = ?", new String[]{task.url});
	}

	/**
	 * Null when no row has the URL; only url and filePath are filled in.
	 */
	DownloadTask query(String url) {
		Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT file_path FROM task WHERE url = ?",
				new String[]{url});
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			DownloadTask task = new DownloadTask();
			task.url = url;
			task.filePath = cursor.getString(0);
			return task;
		} finally {
			cursor.close();
		}
	}

	private ContentValues values(DownloadTask task) {
		ContentValues values = new ContentValues();
		values.put("url", task.url);
		values.put("file_path", task.filePath);
		return values;
	}
}
