/*
 * TicketAdapter reads this: title and b_time fill a child row, and id goes to the detail page.
 */
package com.gr.model.bean;

/**
 * 票务列表中某月的一场比赛
 */
public class TicketItem {
	private String id;
	private String title;
	private String b_time;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getB_time() {
		return b_time;
	}
}
