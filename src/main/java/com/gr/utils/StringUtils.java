/*
 * Small helpers: a blank check, a short toast, and joining a list with a separator.
 */
package com.gr.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.List;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * null、空串或只有空白都算空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 用分隔符拼接，如 ["1","2"] 与 "," 得到 "1,2"
	 */
	public static String combine(List<String> list, String separator) {
		// An empty list gives "", null elements are appended as "null", and a null list throws
		// NullPointerException.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}
}
