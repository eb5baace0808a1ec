package com.zalrivel.pay.sdk.config;

/**
 * 控制本地信息的配置文件
 */
public class VersionKeys {
	//本地文件版本号
    public static String versionCodeKey = "VERSION_CODE";
}
