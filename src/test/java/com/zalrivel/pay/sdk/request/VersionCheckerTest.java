/*
 * Tests ApiResultParser directly and VersionChecker over HTTP. VersionServer gives a normal
 * answer, and a bare HttpServer gives a 200 response whose body is switched to a failing
 * resultCode and then to nothing.
 */
package com.zalrivel.pay.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import com.zalrivel.pay.sdk.config.ApiUrls;
import com.zalrivel.pay.sdk.model.ApiResult;
import com.zalrivel.pay.sdk.parser.ApiResultParser;
import com.zalrivel.pay.sdk.request.callback.ResponseCallback;
import com.zalrivel.server.VersionServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

	@Test
	public void parsesDataAsAnObjectOrAStringAndLeavesWhatIsMissing() {
		ApiResultParser parser = new ApiResultParser();
		// Data may be a JSON object or a string holding JSON; a missing resultCode reads as 0, a
		// missing field stays null, and empty input gives no result.
		ApiResult result = parser.parse("{\"resultCode\":200,\"Data\":{\"sdkVersionCode\":3}}");
		assertEquals(200 + " " + 3, result.code + " " + result.data.sdkVersionCode);
		result = parser.parse("{\"message\":\"m\",\"Data\":\"{\\\"sdkMd5\\\":\\\"ab\\\"}\"}");
		assertEquals("0 m ab", result.code + " " + result.message + " " + result.data.sdkMd5);
		assertNull(result.data.sdkFileUrl);
		assertNull(parser.parse(""));
	}

	/**
	 * Sets the global ApiUrls.baseUrl before each check and waits up to 10 s for the callback; a
	 * timeout returns null.
	 */
	private String check(String baseUrl) throws Exception {
		final BlockingQueue<String> answers = new ArrayBlockingQueue<String>(1);
		ApiUrls.baseUrl = baseUrl;
		new VersionChecker().checkVersion(new ResponseCallback<ApiResult>() {
			public void onSuccess(ApiResult result) {
				answers.add("success " + result.data.sdkVersionCode);
			}

			public void onError(Throwable e, int httpStatus, String strMsg) {
				answers.add("error " + httpStatus + " " + strMsg);
			}
		});
		return answers.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void onlyResultCode200Succeeds() throws Exception {
		// The folder is only read for the two file entries; the answer carries version code 5.
		VersionServer versionServer = new VersionServer(new File("target"), 5);
		assertEquals("success 5", check(versionServer.url()));
		versionServer.stop();
		// A one-element array lets the handler see the body that is changed later.
		final String[] body = {"{\"resultCode\":500,\"message\":\"busy\"}"};
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> VersionServer.send(exchange, 200, body[0].getBytes()));
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		// HTTP 200 alone isn't success: resultCode 500 reaches onError as the status, with the
		// server's message.
		assertEquals("error 500 busy", check(url));
		body[0] = "";
		// An empty body gives the code 2214 and an empty message.
		assertEquals("error 2214 ", check(url));
		server.stop(0);
	}
}
