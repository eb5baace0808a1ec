package com.zalrivel.pay.sdk.api;

import android.content.Context;

import com.zalrivel.pay.sdk.app.common.contants.PayVariety;
import com.zalrivel.pay.sdk.app.listener.Callback;
import com.zalrivel.pay.sdk.app.listener.PaymentCallback;

/**
 * Contract the loaded core library must implement; JFPaySdkImpl forwards every call to it.
 */
public interface IJFPaySdk {
	
	/**
	 * 初始化sdk
	 * @param context
	 * @param callback 回调对象
	 */
	void jfPayInit(Context context, Callback callback);
	
	/**
	 * 调用支付的方法
	 * @param context
	 * @param orderCode 下单参数
	 * @param type 支付方式
	 * @param paymentCallback 支付回调
	 */
	void jfPayment(Context context, String orderCode, PayVariety type, PaymentCallback paymentCallback);


	/**
	 * 设置是否开启debug模式
	 * @param debugLog
	 */
	void isDebugLog(boolean debugLog);

	/**
	 * 释放资源
	 * @param context
	 */
	void jfPayDestroy(Context context);
	
}
