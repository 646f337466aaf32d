/*
 * Bundles news types and news items with a daohang string, and offers two static helpers that turn
 * a raw response into one bean or a list of beans through the project's JSON wrapper classes.
 */
package com.gr.model.bean;

import com.gr.gson.CommonJson;
import com.gr.gson.CommonJson4List;

import java.util.ArrayList;
import java.util.List;

public class NewsData {
	/**
	 * Both lists start empty, so a bean from the no-argument constructor returns an empty list
	 * rather than null until a setter replaces it.
	 */
	private List<NewsType> types = new ArrayList<NewsType>();
	private List<News> list = new ArrayList<News>();
	private String daohang;// 导航

	public NewsData() {
		super();
	}

	public NewsData(List<NewsType> types, List<News> list, String daohang) {
		super();
		this.types = types;
		this.list = list;
		this.daohang = daohang;
	}

	public List<NewsType> getTypes() {
		return types;
	}

	public void setTypes(List<NewsType> types) {
		this.types = types;
	}

	public List<News> getList() {
		return list;
	}

	public void setList(List<News> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "NewsData [types=" + types + ", list=" + list + ", daohang=" + daohang + "]";
	}

	public static List<NewsData> getNewsDataList(String response) {
		return CommonJson4List.fromJson(response, NewsData.class).getData();
	}

	public static NewsData getNewsData(String response) {
		return CommonJson.fromJson(response, NewsData.class).getData();
	}

}
