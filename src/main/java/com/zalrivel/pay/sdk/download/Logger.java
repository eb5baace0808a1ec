package com.zalrivel.pay.sdk.download;

import android.util.Log;

/**
 * The SDK's log, over android.util.Log.
 */
public class Logger {

	/**
	 * Logs on every call; nothing in this class checks a debug switch.
	 */
	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * An error that is always logged.
	 */
	public static void errorForced(String tag, String msg) {
		Log.e(tag, msg);
	}
}
