/*
 * Keeps one string, the serialized user, under a single key in a private preferences file;
 * getObject gives null when nothing is saved.
 */
package com.gr.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存登录用户（序列化后的字符串）
 */
public class SPUtils {
	private static final String FILE_NAME = "feibao";
	private static final String KEY_USER = "user";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void saveObject(Context context, String object) {
		sp(context).edit().putString(KEY_USER, object).commit();
	}

	public static String getObject(Context context) {
		return sp(context).getString(KEY_USER, null);
	}

	public static void clear(Context context) {
		// Removes every key in the file, not only the user, and commit writes synchronously.
		sp(context).edit().clear().commit();
	}
}
