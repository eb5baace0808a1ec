/*
 * Forwards the public payment calls to a core IJFPaySdk that CoreSdkLoader loads from a Context,
 * behind one process-wide instance. Each entry point except getVersionCode loads the core first if
 * none is held, so any of them can be the first call. When loading yields null, init reports 11001
 * through the callback (or a forced log if there is none), and payment reports it in a PayResult.
 * jfPayDestroy hands the destroy to the core, clears the core and the singleton, and releases the
 * loader, so a later getInstance builds a fresh instance that loads again.
 */
package com.zalrivel.pay.sdk.api;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zalrivel.pay.sdk.app.common.contants.PayVariety;
import com.zalrivel.pay.sdk.app.entity.PayResult;
import com.zalrivel.pay.sdk.app.listener.Callback;
import com.zalrivel.pay.sdk.app.listener.PaymentCallback;
import com.zalrivel.pay.sdk.download.Logger;
import com.zalrivel.pay.sdk.loader.CoreSdkLoader;

@SuppressLint("NewApi")
public class JFPaySdkImpl{
	/**
	 * Created by the first getInstance call and cleared by jfPayDestroy.
	 */
	public static JFPaySdkImpl sInstance = null;
	/**
	 * Stays null until a loadSdk call returns a core, and again after jfPayDestroy.
	 */
	private IJFPaySdk mJFPaySdk;
	public static JFPaySdkImpl getInstance(){
		if(sInstance == null){
			sInstance = new JFPaySdkImpl();
		}
		return sInstance;
	}
	
	public  void jfPayInit(Context context, Callback callback) {
		if(mJFPaySdk == null) {
			mJFPaySdk = CoreSdkLoader.getInstance().loadSdk(context);
		}
		if(mJFPaySdk == null){
			if(callback == null){
				Logger.errorForced("JFPAY", "核心库初始化异常");
				return;
			}
			callback.onFail(11001, "核心库初始化异常");
			return;
		}
		if (mJFPaySdk != null) {
			mJFPaySdk.jfPayInit(context, callback);
			// The loader's update check runs only after a core is loaded and its init has been
			// called.
			CoreSdkLoader.getInstance().checkUpdate(context);
		}
	}
	public void jfPayment(Context context, String orderCode, PayVariety type, PaymentCallback paymentCallback) {
		if(mJFPaySdk == null) {
			mJFPaySdk = CoreSdkLoader.getInstance().loadSdk(context);
		}
		if(mJFPaySdk == null){
			// A core that could not be loaded fails the payment with the same 11001 as jfPayInit.
			PayResult result = new PayResult();
			result.orderCode = orderCode;
			result.errorCode = 11001;
			result.errorMessage = "核心库初始化异常";
			paymentCallback.onPayFail(result);
			return;
		}
		mJFPaySdk.jfPayment(context, orderCode, type, paymentCallback);
	}
	

	public void isDebugLog(Context context, boolean debugLog) {
		if(mJFPaySdk == null) {
			mJFPaySdk = CoreSdkLoader.getInstance().loadSdk(context);
		}
		if (mJFPaySdk != null)
			mJFPaySdk.isDebugLog(debugLog);
	}
	
	/**
	 * Asks the loader directly, so it does not load or need the core.
	 */
	public String getVersionCode(Context context) {
		return CoreSdkLoader.getInstance().getSdkVersion(context);
	}

	public void jfPayDestroy(Context context) {
		if(mJFPaySdk == null) {
			mJFPaySdk = CoreSdkLoader.getInstance().loadSdk(context);
		}
		if (mJFPaySdk != null) {
			mJFPaySdk.jfPayDestroy(context);
			// Clearing the field makes the next call after destroy load the core again.
			mJFPaySdk = null;
		}
		if (sInstance != null) {
			sInstance = null;
		}
		CoreSdkLoader.getInstance().release();
	}
}
