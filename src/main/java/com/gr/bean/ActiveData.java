/*
 * Wraps one page of Active records with a flag telling whether it is the last page. Both are plain
 * properties with no logic.
 */
package com.gr.bean;

import java.util.ArrayList;
import java.util.List;

public class ActiveData {
	/**
	 * Starts as an empty list, so a default-built object never returns null here; the constructor
	 * and setList store whatever reference they are given, null included.
	 */
	private List<Active> list = new ArrayList<Active>();
	/**
	 * Kept as text; this class never interprets its value.
	 */
	private String is_last_page;

	public ActiveData() {
		super();
	}

	public ActiveData(List<Active> list, String is_last_page) {
		super();
		this.list = list;
		this.is_last_page = is_last_page;
	}

	public List<Active> getList() {
		return list;
	}

	public void setList(List<Active> list) {
		this.list = list;
	}

	public String getIs_last_page() {
		return is_last_page;
	}

	public void setIs_last_page(String is_last_page) {
		this.is_last_page = is_last_page;
	}

	@Override
	public String toString() {
		return "ActiveData [list=" + list + ", is_last_page=" + is_last_page
				+ "]";
	}
}
