package com.zalrivel.pay.sdk;

import android.os.Bundle;

import com.zalrivel.pay.sdk.api.JFPaySdkImpl;
import com.zalrivel.pay.sdk.app.entity.PayResult;
import com.zalrivel.pay.sdk.app.listener.Callback;
import com.zalrivel.pay.sdk.app.listener.PaymentCallback;
import com.zalrivel.pay.sdk.config.ApiUrls;
import com.zalrivel.pay.sdk.config.SdkPaths;
import com.zalrivel.pay.sdk.signature.ApkSignatureMd5;

import java.io.File;
import java.io.IOException;

/** Points the SDK at the stand-ins in stubs/ and clears what an earlier run left. */
public class StandIns {
	/** MD5 fingerprint of the certificate in stubs/core.keystore. */
	public static final String SIGNATURE = "0F:EB:92:40:FB:1A:D7:F7:EE:EB:95:4A:55:B5:0A:E6";
	/** The stand-in core signed apart, to serve as an update. */
	public static final File UPDATE = new File("target/update/JFPayCore.apk");
	public static final File CORE = new File(SdkPaths.sdkDir, SdkPaths.coreDirName + "/" + SdkPaths.coreApkName);

	public static void use(String baseUrl) throws IOException {
		SdkPaths.signature = SIGNATURE;
		SdkPaths.coreMd5 = new ApkSignatureMd5().fileMd5(new File("target/assets/JFPayCore.apk"));
		ApiUrls.baseUrl = baseUrl;
		// Resets the SDK singleton. Deleting CORE makes the next load copy the asset again and
		// check its MD5.
		JFPaySdkImpl.sInstance = null;
		CORE.delete();
	}

	/** Writes down what the SDK's callbacks get. */
	public static class Answers implements Callback, PaymentCallback {
		/**
		 * Each callback appends a word and a space, so the order of calls shows: "success unpaid
		 * order-1 ".
		 */
		public final StringBuilder text = new StringBuilder();

		public void onSuccess(Bundle bundle) {
			text.append("success ");
		}

		public void onFail(int code, String msg) {
			text.append(code + " " + msg + " ");
		}

		public void onPaySuccess(String zalrivelOrderCode) {
			text.append("paid " + zalrivelOrderCode + " ");
		}

		public void onPayFail(PayResult result) {
			text.append("unpaid " + result.orderCode + " ");
		}

		public void onCancel() {
			text.append("cancel ");
		}
	}
}
