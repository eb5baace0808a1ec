/*
 * Holds the names, package identifiers, signature string, MD5 string and local storage folder for
 * the core and resource APKs.
 */
package com.zalrivel.pay.sdk.config;

import android.os.Environment;

import java.io.File;

public class SdkPaths {


    /**
     * Asset-scheme URL for the core APK bundled in the app's assets, with the same file name as
     * coreApkName.
     */
    public static String apkUrl = "file:///android_asset/JFPayCore.apk";
    public static String coreApkName = "JFPayCore.apk";
    public static String resourceApkName = "JFPayResource.apk";
    public static String corePackageName = "com.zalrivel.core.sdk";
    public static String resourcePackageName = "com.zalrivel.pay.resource";
    public static String signature = "41:A4:5B:97:0E:92:1C:8E:0D:09:D2:A3:7C:9C:A7:80";
    public static String coreMd5 = "aba50522e50ceb2b230b4590b574fb8f";

	public static String coreDirName = "core";
    public static String resourceDirName = "res";
    /**
     * Computed once, when the class loads, from the external storage root. It is final, while
     * every other field here can be reassigned by any code.
     */
    public final static String sdkDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "jfpay";
}
