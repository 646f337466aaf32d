/*
 * ActiveData pairs one page of Active items with a server flag telling whether that page is the
 * last, plus static helpers that unwrap it from a JSON response through CommonJson or
 * CommonJson4List.
 */
package com.gr.model.bean;

import com.gr.gson.CommonJson;
import com.gr.gson.CommonJson4List;

import java.util.ArrayList;
import java.util.List;

public class ActiveData {
	/**
	 * Starts as an empty list, so an instance built with the no-argument constructor never yields
	 * null here; the two-argument constructor and setList replace it with whatever is passed, null
	 * included.
	 */
	private List<Active> list = new ArrayList<Active>();
	/**
	 * Kept as text; callers compare the raw string, since nothing here converts it to a boolean.
	 */
	private String is_last_page;

	public ActiveData() {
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

	/**
	 * 将json字符串转化为List<ActiveData>对象
	 * 
	 * @param response
	 *            json字符串
	 * @return
	 */
	public static List<ActiveData> getActiveDataList(String response) {
		CommonJson4List<ActiveData> activeDataList = CommonJson4List.fromJson(
				response, ActiveData.class);
		return activeDataList.getData();
	}

	/**
	 * 将json字符串转化为ActiveData对象
	 * 
	 * @param response
	 *            json字符串
	 * @return
	 */
	public static ActiveData getActiveData(String response) {
		CommonJson<ActiveData> activeData = CommonJson.fromJson(response,
				ActiveData.class);
		return activeData.getData();
	}
}
