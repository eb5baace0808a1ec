package com.zalrivel.pay.sdk.app.listener;

import com.zalrivel.pay.sdk.app.entity.PayResult;

/**
 * 支付回调
 */
public interface PaymentCallback{

	/**
	 * 支付成功
	 */
	void onPaySuccess(String zalrivelOrderCode);
	
	/**
	 * 支付失败
	 */
	void onPayFail(PayResult result);
	
	/**
	 * 用户取消
	 */
	void onCancel();

}
