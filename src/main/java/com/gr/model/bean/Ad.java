/*
 * Home-page advertisement with title, link and image url. It is Serializable so it can travel in
 * an Intent or Bundle.
 */
package com.gr.model.bean;

import java.io.Serializable;

/**
 * 首页广告
 */
public class Ad implements Serializable {
	private String title;
	private String url;
	private String img_url;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getImg_url() {
		return img_url;
	}
}
