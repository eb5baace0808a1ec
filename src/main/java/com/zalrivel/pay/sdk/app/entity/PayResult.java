/*
 * Serializable result passed to PaymentCallback.onPayFail; when the core cannot load, JFPaySdkImpl
 * fills only orderCode, errorCode and errorMessage.
 */
package com.zalrivel.pay.sdk.app.entity;

import java.io.Serializable;

/**
 * 支付返回类
 *
 */
public class PayResult implements Serializable {
	private static final long serialVersionUID = 966635354019313719L;

	/** 支付状态 */
	public int payState;

	/** 商家订单号 */
	public String orderCode;

	/** 平台订单号 */
	public String zalrivelOrderCode;

	/** 错误码 */
	public int errorCode;

	/** 错误提示 */
	public String errorMessage;
}
