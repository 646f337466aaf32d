/*
 * One seat picked on the seat-choice page: id, area, row, name, ticket area and price, all strings
 * kept exactly as passed to the constructor and never changed afterwards, since there are no
 * setters and no parsing or checks.
 */
package com.gr.model.bean;

/**
 * 选座页面选中的座位
 */
public class TicketSeat {
	private String seat_id;
	private String area_name;
	private String line;
	private String name;
	private String ticket_area_name;
	private String price;

	public TicketSeat(String seat_id, String area_name, String line, String name, String ticket_area_name,
			String price) {
		this.seat_id = seat_id;
		this.area_name = area_name;
		this.line = line;
		this.name = name;
		this.ticket_area_name = ticket_area_name;
		this.price = price;
	}

	public String getSeat_id() {
		return seat_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public String getLine() {
		return line;
	}

	public String getName() {
		return name;
	}

	public String getTicket_area_name() {
		return ticket_area_name;
	}

	public String getPrice() {
		return price;
	}
}
