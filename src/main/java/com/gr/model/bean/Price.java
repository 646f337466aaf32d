/*
 * Built either from a response's data through getPrice or by hand through setters. price and
 * total_price have no setters, so they come only from parsed responses.
 */
package com.gr.model.bean;

import com.gr.gson.CommonJson;

import java.io.Serializable;

/**
 * 下单前的价格：单价 price、总价 total_price，以及要购买的票务或商品
 */
public class Price implements Serializable {
	private String id;
	private String title;
	private String area_id;
	private String seat_ids;
	/**
	 * Held as a String, so arithmetic on it needs parsing first.
	 */
	private String buy_num;
	private String price;
	private String total_price;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getSeat_ids() {
		return seat_ids;
	}

	public void setSeat_ids(String seat_ids) {
		this.seat_ids = seat_ids;
	}

	public String getBuy_num() {
		return buy_num;
	}

	public void setBuy_num(String buy_num) {
		this.buy_num = buy_num;
	}

	public String getPrice() {
		return price;
	}

	public String getTotal_price() {
		return total_price;
	}

	public static Price getPrice(String response) {
		// Drops status and info, and a response without data gives null.
		return CommonJson.fromJson(response, Price.class).getData();
	}
}
