package com.zalrivel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the vendor's version server, on 127.0.0.1: sdkVersion/getVersion.do answers the
 * version code it was started with and the URLs and MD5s of JFPayCore.apk and JFPayResource.apk
 * in its folder; files/NAME serves them, honouring "Range: bytes=a-b" and "bytes=a-".
 */
public class VersionServer {
	/** The Range header of each file request. */
	public final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
	private final HttpServer server;

	public VersionServer(File folder, int versionCode) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/sdkVersion/getVersion.do", exchange -> send(exchange, 200,
				("{\"resultCode\":200,\"message\":\"ok\",\"Data\":{\"sdkVersionCode\":" + versionCode
						+ entry(folder, "JFPayCore.apk", "sdk") + entry(folder, "JFPayResource.apk", "resource") + "}}").getBytes()));
		server.createContext("/files/", exchange -> {
			byte[] body = Files.readAllBytes(new File(folder, exchange.getRequestURI().getPath().substring(7)).toPath());
			String range = exchange.getRequestHeaders().getFirst("Range");
			ranges.add(range);
			if (range == null) {
				send(exchange, 200, body);
				return;
			}
			String[] bounds = range.substring(6).split("-", -1);
			int from = Integer.parseInt(bounds[0]);
			int to = bounds[1].isEmpty() ? body.length - 1 : Integer.parseInt(bounds[1]);
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
			send(exchange, 206, Arrays.copyOfRange(body, from, to + 1));
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private String entry(File folder, String name, String field) throws IOException {
		File file = new File(folder, name);
		if (!file.isFile()) {
			return "";
		}
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
			return ",\"" + field + "FileUrl\":\"" + url() + "files/" + name + "\",\"" + field + "Md5\":\""
					+ String.format("%032x", new BigInteger(1, md5)) + "\"";
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** Also used by tests that need another reply. */
	public static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
