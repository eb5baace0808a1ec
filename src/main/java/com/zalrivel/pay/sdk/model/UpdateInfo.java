/*
 * Update details read from the response's Data object. Only the SDK version code is numeric.
 */
package com.zalrivel.pay.sdk.model;

/**
 * 最新版本消息
 */
public class UpdateInfo
{
	public int sdkVersionCode;
	public String resourceVersionCode;
	public String sdkFileUrl;
	public String resourceFileUrl;
	public String sdkMd5;
	public String resourceMd5;
}
