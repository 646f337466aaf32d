/*
 * Groups ticket items under ym, month and week strings, with static helpers that parse a raw
 * response into one bean or a list through the JSON wrapper classes.
 */
package com.gr.model.bean;

import com.gr.gson.CommonJson;
import com.gr.gson.CommonJson4List;

import java.util.ArrayList;
import java.util.List;

public class TicketData {
	private List<TicketItem> list = new ArrayList<TicketItem>();
	private String ym; // 年/月
	private String month;
	private String week;

	public TicketData() {
		super();
	}

	/**
	 * Stores the given list reference itself, so later changes by the caller show through
	 * getList(); passing null replaces the empty default with null.
	 */
	public TicketData(String ym, String month, String week, List<TicketItem> list) {
		super();
		this.ym = ym;
		this.month = month;
		this.week = week;
		this.list = list;
	}

	public String getYm() {
		return ym;
	}

	public void setYm(String ym) {
		this.ym = ym;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public List<TicketItem> getList() {
		return list;
	}

	public void setList(List<TicketItem> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "TicketData [ym=" + ym + ", month=" + month + ", week=" + week + ", list=" + list + "]";
	}

	/**
	 * Only the wrapper's getData() result is returned; anything else the wrapper holds is dropped
	 * here.
	 */
	public static List<TicketData> getTicketDataList(String response) {
		return CommonJson4List.fromJson(response, TicketData.class).getData();
	}

	public static TicketData getTicketData(String response) {
		return CommonJson.fromJson(response, TicketData.class).getData();
	}

}
