/*
 * Encodes a bitmap as full-quality JPEG and returns it as Base64 with DEFAULT flags, which wrap
 * lines, for avatar upload.
 */
package com.gr.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片转 Base64 字符串，用于上传头像
 */
public class Base64Utils {

	public static String bitmaptoString(Bitmap bitmap) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
	}
}
