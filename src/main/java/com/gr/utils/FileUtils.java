/*
 * Writes a bitmap as full-quality JPEG into the app's private files directory under the given
 * name, replacing any file there, and returns its absolute path, or null when opening or writing
 * throws.
 */
package com.gr.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtils {

	/**
	 * 把图片存到应用的文件目录，返回保存的路径；保存失败返回 null
	 */
	public static String saveFile(Context context, String name, Bitmap bitmap) {
		File file = new File(context.getFilesDir(), name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}
}
