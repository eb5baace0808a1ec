/*
 * One shared loader, built by getInstance and dropped by release, does two jobs. loadSdk makes
 * sure the core APK exists, copying it from the app's assets and MD5-checking only that copy. It
 * then checks the signing certificate on every load and instantiates the core class through a
 * DexClassLoader. checkUpdate compares the server's version code with the one kept in
 * SharedPreferences and downloads a newer core over the same path, which the next loadSdk then
 * loads.
 */
package com.zalrivel.pay.sdk.loader;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrivel.pay.sdk.api.IJFPaySdk;
import com.zalrivel.pay.sdk.config.SdkPaths;
import com.zalrivel.pay.sdk.config.VersionKeys;
import com.zalrivel.pay.sdk.db.DownloadTask;
import com.zalrivel.pay.sdk.db.Downloader;
import com.zalrivel.pay.sdk.download.Logger;
import com.zalrivel.pay.sdk.download.listener.DownloadListener;
import com.zalrivel.pay.sdk.model.ApiResult;
import com.zalrivel.pay.sdk.model.UpdateInfo;
import com.zalrivel.pay.sdk.request.VersionChecker;
import com.zalrivel.pay.sdk.request.callback.ResponseCallback;
import com.zalrivel.pay.sdk.signature.ApkSignatureMd5;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import dalvik.system.DexClassLoader;

/**
 * Loads the core from its signed APK under SdkPaths.sdkDir, copied from the bundled asset on first
 * use, and keeps that APK up to date from the version server.
 */
public class CoreSdkLoader {
	private static final String TAG = "PaySdkDebug";
	private static CoreSdkLoader sInstance;

	public static CoreSdkLoader getInstance() {
		if (sInstance == null) {
			sInstance = new CoreSdkLoader();
		}
		return sInstance;
	}

	/** @return the core, or null when its APK fails a check or can't be loaded */
	public IJFPaySdk loadSdk(Context context) {
		// Every failure, such as a missing asset, an unknown class or a failed cast, is logged and
		// turned into null.
		try {
			File core = file(SdkPaths.coreDirName, SdkPaths.coreApkName);
			if (!core.exists()) {
				core.getParentFile().mkdirs();
				InputStream in = context.getAssets().open(SdkPaths.apkUrl.substring("file:///android_asset/".length()));
				try {
					Files.copy(in, core.toPath());
				} finally {
					in.close();
				}
				// Only a fresh copy is MD5-checked; a file already in place, such as a downloaded
				// update, goes straight to the signature check. A failing copy is deleted so the
				// next call copies again.
				if (!SdkPaths.coreMd5.equals(new ApkSignatureMd5().fileMd5(core))) {
					core.delete();
					Logger.errorForced(TAG, "核心库MD5校验失败");
					return null;
				}
			}
			if (!SdkPaths.signature.equals(new ApkSignatureMd5().getSignature(core))) {
				Logger.errorForced(TAG, "核心库签名校验失败");
				return null;
			}
			DexClassLoader loader = new DexClassLoader(core.getPath(),
					context.getDir("jfpay_dex", Context.MODE_PRIVATE).getPath(), null, context.getClassLoader());
			// The class needs a public no-argument constructor and must implement IJFPaySdk, or
			// the catch below returns null.
			return (IJFPaySdk) loader.loadClass(SdkPaths.corePackageName + ".JFPaySdk").newInstance();
		} catch (Exception e) {
			Logger.errorForced(TAG, "核心库加载失败:>>>" + e);
			return null;
		}
	}

	/** The version code of the installed update, "0" before any. */
	public String getSdkVersion(Context context) {
		return preferences(context).getString(VersionKeys.versionCodeKey, "0");
	}

	/** Downloads a newer core and its resource package; the version is saved once the core is in place. */
	public void checkUpdate(final Context context) {
		new VersionChecker().checkVersion(new ResponseCallback<ApiResult>() {
			@Override
			public void onSuccess(ApiResult result) {
				final UpdateInfo info = result.data;
				// E.g. a stored "0" and a server code of 2 start the downloads; a server code of 0
				// only logs that the core is current.
				if (info == null || info.sdkVersionCode <= Integer.parseInt(getSdkVersion(context))) {
					Logger.debug(TAG, "核心库已是最新版本");
					return;
				}
				final String corePath = file(SdkPaths.coreDirName, SdkPaths.coreApkName).getPath();
				DownloadListener listener = new DownloadListener() {
					@Override
					public void onFinished(DownloadTask task) {
						// Both downloads share this listener; only the core's path saves the
						// version, so the resource download can't hold it back, and a failed core
						// leaves it unchanged.
						if (task.filePath.equals(corePath)) {
							preferences(context).edit()
									.putString(VersionKeys.versionCodeKey, String.valueOf(info.sdkVersionCode)).commit();
						}
						Logger.debug(TAG, "更新完成:>>>" + task.filePath);
					}

					@Override
					public void onFailed(DownloadTask task) {
						Logger.errorForced(TAG, "更新失败:>>>" + task.url + " " + task.errorCode);
					}
				};
				// Each download runs on its own thread, so core and resource may finish in either
				// order.
				Downloader downloader = new Downloader(context);
				downloader.download(info.sdkFileUrl, corePath, info.sdkMd5, listener);
				if (info.resourceFileUrl != null) {
					downloader.download(info.resourceFileUrl,
							file(SdkPaths.resourceDirName, SdkPaths.resourceApkName).getPath(), info.resourceMd5, listener);
				}
			}

			@Override
			public void onError(Throwable e, int httpStatus, String strMsg) {
				Logger.errorForced(TAG, "版本检查失败:>>>" + httpStatus + " " + strMsg);
			}
		});
	}

	public void release() {
		sInstance = null;
	}

	private static File file(String dirName, String name) {
		return new File(new File(SdkPaths.sdkDir, dirName), name);
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("jfpay_sdk", Context.MODE_PRIVATE);
	}
}
