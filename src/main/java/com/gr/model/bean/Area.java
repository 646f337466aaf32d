/*
 * A province, city or district entry with an id and a name.
 */
package com.gr.model.bean;

import com.gr.gson.CommonJson4List;

import java.io.Serializable;
import java.util.List;

/**
 * 地区（省、市、区）
 */
public class Area implements Serializable {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Reads only the data list of the response, and returns null if the response has no data.
	 */
	public static List<Area> getAreaList(String response) {
		return CommonJson4List.fromJson(response, Area.class).getData();
	}
}
