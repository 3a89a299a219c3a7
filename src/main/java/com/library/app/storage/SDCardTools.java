package com.library.app.storage;

import android.os.Environment;

import java.io.File;

public class SDCardTools {

	public static String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

	public static File[] getFiles(String folderName) {
		return new File(SD_PATH + folderName).listFiles();
	}

	public static long calculationFolderSize(String folderName) {
		return size(new File(SD_PATH + folderName));
	}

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

	public static String getFileName(String url) {
		String name = url.split("[?#]")[0];
		return name.substring(name.lastIndexOf('/') + 1);
	}
}
