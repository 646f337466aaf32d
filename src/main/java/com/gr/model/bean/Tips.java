/*
 * Holds four text fields, two of them tip strings for ticket and goods purchases, as a plain
 * getter/setter bean with no parsing helpers or logic.
 */
package com.gr.model.bean;

public class Tips {
	private String buy_ticket_tips;
	private String buy_goods_tips;
	private String get_address;
	private String get_ai;

	public Tips() {
		super();
	}

	/**
	 * Assigns the four arguments in declaration order without checks; all are Strings, so the
	 * compiler cannot catch swapped arguments.
	 */
	public Tips(String buy_ticket_tips, String buy_goods_tips, String get_address, String get_ai) {
		super();
		this.buy_ticket_tips = buy_ticket_tips;
		this.buy_goods_tips = buy_goods_tips;
		this.get_address = get_address;
		this.get_ai = get_ai;
	}

	public String getBuy_ticket_tips() {
		return buy_ticket_tips;
	}

	public void setBuy_ticket_tips(String buy_ticket_tips) {
		this.buy_ticket_tips = buy_ticket_tips;
	}

	public String getBuy_goods_tips() {
		return buy_goods_tips;
	}

	public void setBuy_goods_tips(String buy_goods_tips) {
		this.buy_goods_tips = buy_goods_tips;
	}

	public String getGet_address() {
		return get_address;
	}

	public void setGet_address(String get_address) {
		this.get_address = get_address;
	}

	public String getGet_ai() {
		return get_ai;
	}

	public void setGet_ai(String get_ai) {
		this.get_ai = get_ai;
	}

	@Override
	public String toString() {
		// Unset fields print as null; the no-argument constructor gives "Tips
		// [buy_ticket_tips=null, ...]".
		return "Tips [buy_ticket_tips=" + buy_ticket_tips + ", buy_goods_tips=" + buy_goods_tips + ", get_address=" + get_address + ", get_ai=" + get_ai + "]";
	}

}
