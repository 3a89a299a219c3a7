/*
 * Works on paths under the external storage root: it lists and sizes a folder tree, formats that
 * size, and checks or deletes single paths.
 */
package com.library.app.storage;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SDCardTools {

	public static String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

	public static File[] getFiles(String folderName) {
		List<File> list = new ArrayList<File>();
		collect(new File(SD_PATH + folderName), list);
		return list.toArray(new File[list.size()]);
	}

	/**
	 * Walks depth-first, adding a folder's contents before the folder itself; the starting folder
	 * is never included, and a missing or unreadable folder adds nothing.
	 */
	private static void collect(File folder, List<File> list) {
		File[] files = folder.listFiles();
		if (files != null) {
			for (File f : files) {
				collect(f, list);
				list.add(f);
			}
		}
	}

	public static long calculationFolderSize(String folderName) {
		return size(new File(SD_PATH + folderName));
	}

	/**
	 * listFiles is null for plain files, so they add their own length; a missing path also lands
	 * here and adds 0.
	 */
	private static long size(File file) {
		File[] files = file.listFiles();
		if (files == null) {
			return file.length();
		}
		long size = 0;
		for (File f : files) {
			size += size(f);
		}
		return size;
	}

	public static String calculationFolder(String folderName) {
		long size = calculationFolderSize(folderName);
		// Below 1 MiB the size is shown in KB, otherwise in MB: 524288 bytes give 512.00KB and
		// 1572864 give 1.50MB.
		if (size < 1024 * 1024) {
			return String.format("%.2fKB", size / 1024f);
		}
		return String.format("%.2fMB", size / 1024f / 1024f);
	}

	public static boolean delFiel(String path) {
		return path != null && new File(path).delete();
	}

	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	/**
	 * Query and fragment are cut off first, then everything up to the last slash, so a/b/c.apk?v=2
	 * gives c.apk.
	 */
	public static String getFileName(String url) {
		String name = url.split("[?#]")[0];
		return name.substring(name.lastIndexOf('/') + 1);
	}
}
