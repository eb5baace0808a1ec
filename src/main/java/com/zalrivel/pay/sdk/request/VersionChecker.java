/*
 * Requests the version endpoint, parses the body and reports to the caller's callback. onSuccess
 * runs only when resultCode is 200; otherwise onError runs.
 */
package com.zalrivel.pay.sdk.request;

import com.zalrivel.pay.sdk.config.ApiUrls;
import com.zalrivel.pay.sdk.download.Logger;
import com.zalrivel.pay.sdk.internal.util.http.HttpCallback;
import com.zalrivel.pay.sdk.internal.util.http.HttpClient;
import com.zalrivel.pay.sdk.model.ApiResult;
import com.zalrivel.pay.sdk.parser.ApiResultParser;
import com.zalrivel.pay.sdk.request.callback.ResponseCallback;

/**
 * 请求服务器获取最新版本对象
 */
public class VersionChecker {

	public void checkVersion(final ResponseCallback<ApiResult> callback) {

		String url = ApiUrls.getVersionUrl();
		Logger.debug("PaySdkDebug","请求版本号:>>>"+url);

		new HttpClient().get(url, new HttpCallback<Object>() {
			@Override
			public void onSuccess(Object response) {
				try {
					Logger.debug("PaySdkDebug","请求结果：>>>"+response.toString());
					ApiResultParser parser = new ApiResultParser();
					ApiResult apiResult = parser.parse(response.toString());
					if (apiResult != null) {
						if (apiResult.code == 200) {
							callback.onSuccess(apiResult);
						} else {
							// A non-200 code and the server's message go through onFailure, which
							// passes them to onError with a null throwable.
							this.onFailure(null, apiResult.code, apiResult.message);
						}
					} else {
						// A null parse result, which comes from an empty body, is reported with
						// code 2214 and an empty message.
						this.onFailure(null, 2214, "");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable e, int errorNo, String strMsg) {
				callback.onError(e, errorNo, strMsg);
			}
		});
	}
}
