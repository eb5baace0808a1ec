/*
 * Drives JFPaySdkImpl end to end under Robolectric. Each test starts a VersionServer on its own
 * temporary folder and lets StandIns reset the SDK's paths and singleton. It then checks what
 * reaches the callbacks, the core file on disk and JFPaySdk's static fields. Update tests poll,
 * since downloads run on background threads.
 */
package com.zalrivel.pay.sdk.api;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalrivel.core.sdk.JFPaySdk;
import com.zalrivel.pay.sdk.StandIns;
import com.zalrivel.pay.sdk.app.common.contants.PayVariety;
import com.zalrivel.pay.sdk.config.SdkPaths;
import com.zalrivel.pay.sdk.signature.ApkSignatureMd5;
import com.zalrivel.server.VersionServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class JFPaySdkImplTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Context context = RuntimeEnvironment.getApplication();
	private final StandIns.Answers answers = new StandIns.Answers();
	private VersionServer server;

	/**
	 * StandIns.use also deletes the installed core and clears sInstance, so each test starts from
	 * the bundled asset and a new instance.
	 */
	private JFPaySdkImpl serve(int versionCode) throws Exception {
		server = new VersionServer(folder.getRoot(), versionCode);
		StandIns.use(server.url());
		return JFPaySdkImpl.getInstance();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void initCopiesTheBundledCoreAndForwardsInit() throws Exception {
		serve(0).jfPayInit(context, answers);
		assertEquals("success ", answers.text.toString());
		assertEquals(SdkPaths.coreMd5, new ApkSignatureMd5().fileMd5(StandIns.CORE));
	}

	@Test
	public void aCoreThatFailsItsChecksAnswers11001() throws Exception {
		serve(0);
		// The copied asset is asserted not to match this MD5, so loadSdk deletes it and the init
		// fails.
		SdkPaths.coreMd5 = "00000000000000000000000000000000";
		JFPaySdkImpl.getInstance().jfPayInit(context, answers);
		assertFalse(StandIns.CORE.exists());
		// A file with no signature put in place skips the MD5 check, which covers fresh copies
		// only, and fails the signature check instead.
		File unsigned = new File("target/core-unsigned.jar");
		assertNull(new ApkSignatureMd5().getSignature(unsigned));
		Files.copy(unsigned.toPath(), StandIns.CORE.toPath());
		JFPaySdkImpl.getInstance().jfPayInit(context, answers);
		JFPaySdkImpl.getInstance().jfPayment(context, "order-1", PayVariety.Alipay, answers);
		JFPaySdkImpl.getInstance().isDebugLog(context, true);
		JFPaySdkImpl.getInstance().jfPayDestroy(context);
		assertNull(JFPaySdkImpl.sInstance);
		// Both inits answer 11001; the payment still answers unpaid with the order code, while the
		// debug switch and destroy add nothing to the text.
		assertEquals("11001 核心库初始化异常 11001 核心库初始化异常 unpaid order-1 ", answers.text.toString());
	}

	@Test
	public void paymentAnswersUnpaidWithTheOrderCode() throws Exception {
		serve(0).jfPayment(context, "order-1", PayVariety.Alipay, answers);
		assertEquals("unpaid order-1 ", answers.text.toString());
	}

	@Test
	public void debugSwitchReachesTheCore() throws Exception {
		serve(0).isDebugLog(context, true);
		assertTrue(JFPaySdk.debugLog);
		JFPaySdkImpl.getInstance().isDebugLog(context, false);
		assertFalse(JFPaySdk.debugLog);
	}

	/**
	 * Deleting the core after destroy forces the next init to copy the asset again, which shows a
	 * fresh load rather than reuse of the old instance.
	 */
	@Test
	public void destroyEndsTheCoreAndTheNextInitLoadsAfresh() throws Exception {
		JFPaySdkImpl first = serve(0);
		first.jfPayInit(context, answers);
		first.jfPayDestroy(context);
		assertFalse(JFPaySdk.running);
		assertNull(JFPaySdkImpl.sInstance);
		StandIns.CORE.delete();
		JFPaySdkImpl.getInstance().jfPayInit(context, answers);
		assertNotSame(first, JFPaySdkImpl.sInstance);
		assertTrue(StandIns.CORE.exists() && JFPaySdk.running);
	}

	@Test
	public void aNewerCoreIsInstalledWithItsResourcesAndLoadedAfterDestroy() throws Exception {
		// Files in the server's folder become the offered core and resource, their URLs and MD5s
		// going into the version answer.
		Files.copy(StandIns.UPDATE.toPath(), folder.newFile("JFPayCore.apk").toPath(), REPLACE_EXISTING);
		Files.write(folder.newFile("JFPayResource.apk").toPath(), "resources".getBytes());
		JFPaySdkImpl sdk = serve(2);
		assertEquals("0", sdk.getVersionCode(context));
		sdk.jfPayInit(context, answers);
		File resource = new File(SdkPaths.sdkDir, SdkPaths.resourceDirName + "/" + SdkPaths.resourceApkName);
		// Core and resource download on separate threads, so the poll, up to about 5 s, waits for
		// both the saved version and the resource file.
		for (int i = 0; i < 100 && !(sdk.getVersionCode(context).equals("2") && resource.exists()); i++) {
			Thread.sleep(50);
		}
		assertEquals("resources", new String(Files.readAllBytes(resource.toPath())));
		assertEquals(new ApkSignatureMd5().fileMd5(StandIns.UPDATE), new ApkSignatureMd5().fileMd5(StandIns.CORE));
		sdk.jfPayDestroy(context);
		JFPaySdkImpl.getInstance().jfPayInit(context, answers);
		// The second success comes from the downloaded core, loaded by the new instance after
		// destroy and passing the signature check.
		assertEquals("success success ", answers.text.toString());
		assertEquals("2", JFPaySdkImpl.getInstance().getVersionCode(context));
	}

	@Test
	public void aCoreThatIsNotNewerDownloadsNothing() throws Exception {
		Files.copy(StandIns.UPDATE.toPath(), folder.newFile("JFPayCore.apk").toPath(), REPLACE_EXISTING);
		serve(0).jfPayInit(context, answers);
		// Server code 0 is not above the stored "0"; the poll waits for the up-to-date log line,
		// and an empty ranges list shows that no file was requested.
		for (int i = 0; i < 100 && !ShadowLog.getLogsForTag("PaySdkDebug").toString().contains("最新版本"); i++) {
			Thread.sleep(50);
		}
		assertTrue(server.ranges.isEmpty());
		assertEquals("0", JFPaySdkImpl.getInstance().getVersionCode(context));
	}
}
