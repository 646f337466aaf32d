/*
 * A goods category whose name GoodsTabAdapter shows as a tab label.
 */
package com.gr.model.bean;

/**
 * 商品分类
 */
public class GoodsType {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
