/*
 * Measures and deletes directory trees: getCacheSize sums file lengths recursively and formats the
 * total with 1024-based units, and deleteFolderFile removes children before their directory.
 */
package com.gr.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小与清除
 */
public class DataCleanManager {

	public static String getCacheSize(File file) throws Exception {
		return getFormatSize(getFolderSize(file));
	}

	private static long getFolderSize(File file) {
		long size = 0;
		File[] files = file.listFiles();
		// listFiles gives null for a plain file or an unreadable path, so the file counts by its
		// own length, which is 0 if it does not exist.
		if (files == null) {
			return file.length();
		}
		for (File f : files) {
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	/**
	 * 如 512 得到 "512B"，1536 得到 "1.5KB"
	 */
	private static String getFormatSize(double size) {
		String[] units = { "B", "KB", "MB", "GB" };
		int i = 0;
		// Stops at GB, so 2048 GB in bytes divides three times and prints "2048GB"; DecimalFormat
		// keeps at most two decimals.
		while (size >= 1024 && i < units.length - 1) {
			size /= 1024;
			i++;
		}
		return new DecimalFormat("0.##").format(size) + units[i];
	}

	/**
	 * 删除目录下的文件；deleteThisPath 为 true 时目录本身也删除
	 */
	public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
		File file = new File(filePath);
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				// Children go first because File.delete fails on a non-empty directory; delete
				// results are ignored.
				deleteFolderFile(f.getAbsolutePath(), true);
			}
		}
		if (deleteThisPath) {
			file.delete();
		}
	}
}
