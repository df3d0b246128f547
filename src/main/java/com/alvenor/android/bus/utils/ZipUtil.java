/*
 * Extracts every entry of a zip archive under a folder, streaming each file through a 1 KB buffer.
 * Any IOException is printed and swallowed, so callers see no failure.
 */
package com.alvenor.android.bus.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

	/**
	 * 解压zip文件的全部条目到目录folder，并创建所需的目录
	 */
	public static void Unzip(String zipFile, String folder) {
		byte[] buf = new byte[1024];
		try {
			ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				File file = new File(folder, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// File entries can come without a directory entry before them, so each file's
				// parents are created here.
				file.getParentFile().mkdirs();
				FileOutputStream fos = new FileOutputStream(file);
				int numread;
				// read returns -1 at the end of the current entry, not at the end of the archive.
				while ((numread = zis.read(buf)) != -1) {
					fos.write(buf, 0, numread);
				}
				fos.close();
			}
			zis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
