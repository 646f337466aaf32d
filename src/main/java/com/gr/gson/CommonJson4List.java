/*
 * Parses an envelope whose data is a list of T and reads only data.
 */
package com.gr.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * data 为列表的统一外层
 */
public class CommonJson4List<T> {
	private List<T> data;

	public static <T> CommonJson4List<T> fromJson(String json, Class<T> clazz) {
		// Builds CommonJson4List<clazz> so that list elements are decoded as clazz.
		return new Gson().fromJson(json, TypeToken.getParameterized(CommonJson4List.class, clazz).getType());
	}

	public List<T> getData() {
		return data;
	}
}
