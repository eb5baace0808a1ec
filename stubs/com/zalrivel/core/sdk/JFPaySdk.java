package com.zalrivel.core.sdk;

import android.content.Context;
import android.os.Bundle;

import com.zalrivel.pay.sdk.api.IJFPaySdk;
import com.zalrivel.pay.sdk.app.common.contants.PayVariety;
import com.zalrivel.pay.sdk.app.entity.PayResult;
import com.zalrivel.pay.sdk.app.listener.Callback;
import com.zalrivel.pay.sdk.app.listener.PaymentCallback;

/**
 * Stand-in for the vendor's core library, a billing service that can't be had here: init
 * succeeds, every payment answers unpaid, the debug switch is kept and destroy ends it.
 */
public class JFPaySdk implements IJFPaySdk {
	public static boolean debugLog;
	public static boolean running;

	@Override
	public void jfPayInit(Context context, Callback callback) {
		running = true;
		callback.onSuccess(new Bundle());
	}

	@Override
	public void jfPayment(Context context, String orderCode, PayVariety type, PaymentCallback paymentCallback) {
		PayResult result = new PayResult();
		result.orderCode = orderCode;
		result.errorMessage = "unpaid: stand-in core";
		paymentCallback.onPayFail(result);
	}

	@Override
	public void isDebugLog(boolean iDebugLog) {
		debugLog = iDebugLog;
	}

	@Override
	public void jfPayDestroy(Context context) {
		running = false;
	}
}
