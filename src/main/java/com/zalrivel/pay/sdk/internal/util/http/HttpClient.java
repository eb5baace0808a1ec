/*
 * Runs each GET on a fresh thread and calls back from that thread: status 200 gives the body
 * decoded as UTF-8, any other status, even 206, gives onFailure with that status and message, and
 * an IOException gives onFailure with errorNo 0.
 */
package com.zalrivel.pay.sdk.internal.util.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET requests over HttpURLConnection, each on a background thread of its own.
 */
public class HttpClient {

	public void get(final String url, final HttpCallback<? super String> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					try {
						if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
							callback.onFailure(null, connection.getResponseCode(), connection.getResponseMessage());
							return;
						}
						callback.onSuccess(new String(connection.getInputStream().readAllBytes(), "UTF-8"));
					} finally {
						connection.disconnect();
					}
				} catch (IOException e) {
					callback.onFailure(e, 0, e.getMessage());
				}
			}
		}).start();
	}
}
