/*
 * Serializable holder for an order's number, payment type and amount, all stored as strings.
 */
package com.zalrivel.pay.sdk.model;

import java.io.Serializable;

/**
 * 订单参数
 */
public class OrderInfo implements Serializable {
	private static final long serialVersionUID = -4043074452249031095L;
	public String orderNo;
	public String payType;
	public String amount;
}
