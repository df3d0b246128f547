/*
 * Tests the resource-package update that ADSlideActivity starts on launch. Against a local HTTP
 * server run from stubs/PortalServer.java, the first launch downloads the zip to /sdcard/, unpacks
 * it and stores its name. A second launch with the same name downloads nothing. With no server
 * nothing is stored, and a reply of unknown length makes down_file throw IOException.
 */
package com.alvenor.android.bus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.alvenor.android.bus.Sdcard;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch asks the portal server (the stand-in of stubs/) for the current resource package. */
@RunWith(RobolectricTestRunner.class)
public class ResourceUpdateTest {

	/**
	 * The package name that the server reports, which the app must store once the update is done.
	 */
	private static final String NAME = "20261216000000test.zip";

	@Rule
	public TemporaryFolder portal = new TemporaryFolder();

	/**
	 * The preference file where the app stores the current package name under localRes_ad.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("btXML", Context.MODE_PRIVATE);

	@Test
	public void newPackageIsDownloadedAndUnpackedOnceThenKept() throws Exception {
		File ad = portal.newFolder("ad");
		// jar cfM builds a zip of stubs/res with no manifest. An exit code of 0 means it was
		// written.
		assertEquals(0, new ProcessBuilder("jar", "cfM", new File(ad, NAME).getPath(), "-C", "stubs/res", ".")
				.inheritIO().start().waitFor());
		Process server = new ProcessBuilder("java", "stubs/PortalServer.java", portal.getRoot().getPath(),
				String.valueOf(URI.create(System.getProperty("bus.server")).getPort())).start();
		try {
			// Blocks until the server prints its startup line, so it is listening before the
			// launch.
			new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			Sdcard.unpack();
			File downloaded = new File("/sdcard/" + NAME);
			File unpacked = new File(Sdcard.RES, "news3.jpg");
			// Both files are deleted first, so their return proves the download and the unzip.
			downloaded.delete();
			unpacked.delete();

			launchAndWait(NAME);
			assertEquals(NAME, prefs.getString("localRes_ad", null));
			assertTrue(downloaded.exists());
			assertTrue(unpacked.exists());

			// the same name again: nothing is downloaded
			downloaded.delete();
			// With awaited null the wait runs the full 3 s, giving a second download time to
			// happen.
			launchAndWait(null);
			assertFalse(downloaded.exists());
		} finally {
			server.destroy();
			// Waiting for the process frees the port for later tests.
			server.waitFor();
		}
	}

	@Test
	public void unreachableServerDownloadsNothing() throws Exception {
		Sdcard.mount();
		// No server runs on this port, so no package name may be stored.
		launchAndWait(null);
		assertNull(prefs.getString("localRes_ad", null));
	}

	@Test
	public void packageOfUnknownLengthFailsAsAnIOException() throws Exception {
		// Port 0 takes any free port. A length of 0 in sendResponseHeaders sends the body chunked,
		// with no Content-Length.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.close();
		});
		server.start();
		try {
			ADSlideActivity activity = Robolectric.buildActivity(ADSlideActivity.class).setup().get();
			// down_file is called directly rather than through the launch, so its exception can be
			// caught.
			assertThrows(IOException.class, () -> activity.down_file(
					"http://127.0.0.1:" + server.getAddress().getPort() + "/ad/" + NAME, "/sdcard/"));
		} finally {
			server.stop(0);
		}
	}

	/** Launches the ad slides, then runs the main looper until the stored name is the one awaited, 3 s at most. */
	private void launchAndWait(String awaited) throws Exception {
		Robolectric.buildActivity(ADSlideActivity.class).setup();
		// Stops early once the stored name equals awaited. At most 30 rounds of 100 ms give 3 s.
		for (int i = 0; i < 30 && (awaited == null || !awaited.equals(prefs.getString("localRes_ad", null))); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
