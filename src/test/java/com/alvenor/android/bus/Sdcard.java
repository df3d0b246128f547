package com.alvenor.android.bus;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The device's external storage for tests: mounted at /sdcard, where the app downloads and unpacks
 * (its paths name /sdcard, and ConfigUtil keeps the first path it sees).
 */
public class Sdcard {

	public static final File RES = new File("/sdcard/alvenor/bus");

	public static void mount() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
	}

	/** Mounts it with the files of the resource package of stubs/res unpacked. */
	public static void unpack() throws IOException {
		mount();
		RES.mkdirs();
		for (File file : new File("stubs/res").listFiles()) {
			Files.copy(file.toPath(), new File(RES, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
