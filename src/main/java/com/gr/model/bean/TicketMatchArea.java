/*
 * A seating area with id, name and state, all kept as Strings from the response.
 */
package com.gr.model.bean;

/**
 * 比赛场次的看台区域，state "1" 为可售
 */
public class TicketMatchArea {
	private String id;
	private String name;
	private String state;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getState() {
		return state;
	}
}
