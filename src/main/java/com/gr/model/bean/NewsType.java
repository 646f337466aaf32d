/*
 * A news category whose name NewsTabAdapter shows as a tab label.
 */
package com.gr.model.bean;

/**
 * 新闻分类
 */
public class NewsType {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
