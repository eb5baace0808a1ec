/*
 * Builds the version-check endpoint by adding its path to baseUrl, which is read on every call.
 */
package com.zalrivel.pay.sdk.config;

/**
 * 接口地址
 */
public class ApiUrls {
	public static String baseUrl = "https://payapi.vendor.example/";
	//获取新的SDK版本号
	public static String getVersionUrl(){
		return baseUrl + "sdkVersion/getVersion.do";
	}
}
