package com.zalrivel.pay.sdk.app.common.contants;

/**
 * 支付方式
 * 
 */
public enum PayVariety {

	/** 支付宝 */
	Alipay, 

	/** 微信 */
	WeiXin,

	/** 银联*/
	BankGather,

}
