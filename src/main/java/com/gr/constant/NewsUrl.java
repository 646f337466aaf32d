/*
 * Relative Controller/action paths for the news endpoints, without a leading slash.
 */
package com.gr.constant;

public class NewsUrl {
	
	// 初始化获取新闻数据
	public static final String API_NEWS_INIT = "News/init";
	// 获取新闻分类
	public static final String API_NEWS_INDEX = "News/index";
	// 获取新闻信息
	public static final String API_NEWS_VIEW = "News/view";
}
