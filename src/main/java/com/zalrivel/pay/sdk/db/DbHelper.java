package com.zalrivel.pay.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The download database: a task a URL, and its ranges still to fetch.
 */
class DbHelper extends SQLiteOpenHelper {

	DbHelper(Context context) {
		super(context, "jfpay_download.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// url is the primary key, so a second task row for the same URL is refused; a task's
		// ranges find it through thread.task_id.
		db.execSQL("CREATE TABLE task (url TEXT PRIMARY KEY, file_path TEXT)");
		db.execSQL("CREATE TABLE thread (id INTEGER, task_id TEXT, start_pos INTEGER, end_pos INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
