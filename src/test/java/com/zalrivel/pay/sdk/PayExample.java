/*
 * Runs the SDK's public calls once against a local version server and prints the stored version
 * code and the callbacks, asserting nothing.
 */
package com.zalrivel.pay.sdk;

import android.content.Context;

import com.zalrivel.pay.sdk.api.JFPaySdkImpl;
import com.zalrivel.pay.sdk.app.common.contants.PayVariety;
import com.zalrivel.server.VersionServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** An app's calls, with the version server offering an update; mvn test -Dtest=PayExample runs it. */
@RunWith(RobolectricTestRunner.class)
public class PayExample {

	@Test
	public void run() throws Exception {
		// Version 2 is above the stored default "0", so the files in target/update are offered as
		// an update.
		VersionServer server = new VersionServer(new File("target/update"), 2);
		StandIns.use(server.url());
		Context context = RuntimeEnvironment.getApplication();
		JFPaySdkImpl sdk = JFPaySdkImpl.getInstance();
		StandIns.Answers answers = new StandIns.Answers();
		System.out.println("version before: " + sdk.getVersionCode(context));
		sdk.jfPayInit(context, answers);
		sdk.isDebugLog(context, true);
		sdk.jfPayment(context, "order-1", PayVariety.WeiXin, answers);
		System.out.println("callbacks: " + answers.text);
		// The update finishes on background threads; this polls for up to 100 × 50 ms, about 5 s,
		// and then prints whatever the version is.
		for (int i = 0; i < 100 && sdk.getVersionCode(context).equals("0"); i++) {
			Thread.sleep(50);
		}
		System.out.println("version after: " + sdk.getVersionCode(context));
		sdk.jfPayDestroy(context);
		server.stop();
	}
}
