/*
 * Parses a response envelope whose data field has type T.
 */
package com.gr.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * 后台返回的统一外层：status（"200"成功，"201"需要登录，"500"出错），info 提示信息，data 数据
 */
public class CommonJson<T> {
	private String status;
	private String info;
	private T data;

	public static <T> CommonJson<T> fromJson(String json, Class<T> clazz) {
		// getParameterized builds CommonJson<clazz> so that Gson decodes data as clazz instead of
		// a generic map. Malformed JSON throws JsonSyntaxException.
		return new Gson().fromJson(json, TypeToken.getParameterized(CommonJson.class, clazz).getType());
	}

	public String getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}

	public T getData() {
		return data;
	}
}
