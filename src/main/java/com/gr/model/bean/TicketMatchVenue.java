/*
 * Venue of a match, carrying only its name as a string.
 */
package com.gr.model.bean;

/**
 * 比赛场馆
 */
public class TicketMatchVenue {
	private String name;

	public String getName() {
		return name;
	}
}
