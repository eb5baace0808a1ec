package com.zalrivel.pay.sdk.internal.util.http;

/**
 * Result of an HttpClient request.
 */
public interface HttpCallback<T> {

	/**
	 * HttpClient calls both on its request thread; errorNo is 0 whenever e is set.
	 */
	void onSuccess(T t);

	/** e is null when the server answered with another status than 200. */
	void onFailure(Throwable e, int errorNo, String strMsg);
}
