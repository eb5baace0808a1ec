/*
 * Result of the version request: a status code, a message and optional update details.
 */
package com.zalrivel.pay.sdk.model;

/**
 * 最新版本实体
 */
public class ApiResult
{
	public int code;
	public String message;
	public UpdateInfo data;
}
