/*
 * Runs Downloader against a local VersionServer serving a 10-byte file and turns each outcome into
 * text: the listener's code, 0 for success, followed by the target file's content.
 */
package com.zalrivel.pay.sdk.db;

import static org.junit.Assert.assertEquals;

import com.zalrivel.pay.sdk.download.listener.DownloadListener;
import com.zalrivel.server.VersionServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Capacity 1 holds the single result of the one download each test makes.
	 */
	private final BlockingQueue<Integer> results = new ArrayBlockingQueue<Integer>(1);
	private VersionServer server;
	private String url;
	private File target;

	@Before
	public void setUp() throws Exception {
		Files.write(folder.newFile("JFPayCore.apk").toPath(), "0123456789".getBytes());
		server = new VersionServer(folder.getRoot(), 1);
		url = server.url() + "files/JFPayCore.apk";
		// The target lives in a folder of its own, so its .tmp file is created beside it there.
		target = new File(folder.newFolder(), "core.apk");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Waits up to 10 s for the result; a timeout shows as null, and a target that was never
	 * written makes readAllBytes throw.
	 */
	private String download(String md5) throws Exception {
		new Downloader(RuntimeEnvironment.getApplication()).download(url, target.getPath(), md5, new DownloadListener() {
			public void onFinished(DownloadTask task) {
				results.add(0);
			}

			public void onFailed(DownloadTask task) {
				results.add(task.errorCode);
			}
		});
		return results.poll(10, TimeUnit.SECONDS) + " " + new String(Files.readAllBytes(target.toPath()));
	}

	@Test
	public void aFileWithAnotherMd5LeavesTheOldOne() throws Exception {
		// The failed MD5 check deletes the .tmp file and skips the rename, so this old content is
		// what gets read back.
		Files.write(target.toPath(), "old".getBytes());
		assertEquals(Downloader.ERROR_MD5 + " old", download("00000000000000000000000000000000"));
	}

	@Test
	public void aStoredPartialTaskAsksOnlyForTheMissingBytes() throws Exception {
		// Saves the state a broken-off run would leave: a task for the URL and a range 4..9, with
		// the first 4 bytes already in the .tmp file. filePath stays null, as run keys on the URL
		// only.
		DbManager dbManager = DbManager.getInstance(RuntimeEnvironment.getApplication());
		DownloadTask task = new DownloadTask();
		task.url = url;
		dbManager.saveTask(task);
		DownloadThread thread = new DownloadThread();
		thread.taskId = url;
		thread.start = 4;
		thread.end = 9;
		dbManager.saveThread(thread);
		Files.write(new File(target + ".tmp").toPath(), "0123".getBytes());
		assertEquals("0 0123456789", download("781e5e245d69b566979b86e28d23f2c7"));
		// Only the missing bytes were asked for, in a single request.
		assertEquals("[bytes=4-9]", server.ranges.toString());
	}
}
