package com.zalrivel.pay.sdk.app.listener;

import android.os.Bundle;

/**
 * SDK调用返回
 * 
 */
public interface Callback {

	/** 调用sdk成功 */
	void onSuccess(Bundle bundle);

	/** 调用失败 */
	void onFail(int code, String msg);

	/** 用户取消 */
	void onCancel();

}
