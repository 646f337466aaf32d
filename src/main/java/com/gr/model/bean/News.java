/*
 * News item with id, title and image url. It is Serializable so it can be passed in an Intent or
 * Bundle.
 */
package com.gr.model.bean;

import java.io.Serializable;

/**
 * 新闻
 */
public class News implements Serializable {
	private String id;
	private String title;
	private String img_url;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImg_url() {
		return img_url;
	}
}
