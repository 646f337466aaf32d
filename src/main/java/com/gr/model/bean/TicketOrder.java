/*
 * Represents a ticket purchase record: amounts and identifiers, delivery and contact fields, plus
 * a nested TicketMatchData and PayLog. Every scalar is kept as a String with no validation or
 * derived values; total_price is stored, not computed from price and buy_num. Two static helpers
 * turn a raw response string into one order or a list of orders by handing it to the JSON wrapper
 * classes and keeping only their data payload.
 */
package com.gr.model.bean;

import com.gr.gson.CommonJson;
import com.gr.gson.CommonJson4List;

import java.util.List;

public class TicketOrder {

	private String id;
	private String user_id;
	/**
	 * price, buy_num and total_price are independent Strings; nothing here checks that the total
	 * equals price times count, so any arithmetic needs parsing and a null check first.
	 */
	private String price;
	private String buy_num;
	/**
	 * pay_log_id sits beside the nested paylog object and each has its own setter, so changing one
	 * does not update the other.
	 */
	private String pay_log_id;
	private String add_time;
	private String add_ip;
	private String ticket_id;
	private String area_id;
	private String total_price;
	/**
	 * delivery_type is an opaque String; this class gives its values no meaning, and the address
	 * fields below are stored regardless of its value.
	 */
	private String delivery_type;
	private String province_id;
	private String city_id;
	private String district_id;
	private String address;
	private String postal_code;
	private String usname;
	private String usmobile;
	private String ustext;
	private String ticket_view_url;
	/**
	 * Null on a bean from the no-argument constructor until setTicket is called, so callers
	 * reading its fields should check for null first.
	 */
	private TicketMatchData ticket;
	private PayLog paylog;

	public TicketOrder() {
		super();
	}

	/**
	 * Takes all 22 fields positionally in declaration order; most adjacent parameters are Strings,
	 * so swapping two still compiles.
	 */
	public TicketOrder(String id, String user_id, String price, String buy_num, String pay_log_id, String add_time, String add_ip, String ticket_id, String area_id, String total_price, String delivery_type, String province_id, String city_id, String district_id, String address, String postal_code, String usname, String usmobile, String ustext, String ticket_view_url, TicketMatchData ticket, PayLog paylog) {
		super();
		this.id = id;
		this.user_id = user_id;
		this.price = price;
		this.buy_num = buy_num;
		this.pay_log_id = pay_log_id;
		this.add_time = add_time;
		this.add_ip = add_ip;
		this.ticket_id = ticket_id;
		this.area_id = area_id;
		this.total_price = total_price;
		this.delivery_type = delivery_type;
		this.province_id = province_id;
		this.city_id = city_id;
		this.district_id = district_id;
		this.address = address;
		this.postal_code = postal_code;
		this.usname = usname;
		this.usmobile = usmobile;
		this.ustext = ustext;
		this.ticket_view_url = ticket_view_url;
		this.ticket = ticket;
		this.paylog = paylog;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBuy_num() {
		return buy_num;
	}

	public void setBuy_num(String buy_num) {
		this.buy_num = buy_num;
	}

	public String getPay_log_id() {
		return pay_log_id;
	}

	public void setPay_log_id(String pay_log_id) {
		this.pay_log_id = pay_log_id;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getAdd_ip() {
		return add_ip;
	}

	public void setAdd_ip(String add_ip) {
		this.add_ip = add_ip;
	}

	public String getTicket_id() {
		return ticket_id;
	}

	public void setTicket_id(String ticket_id) {
		this.ticket_id = ticket_id;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getDelivery_type() {
		return delivery_type;
	}

	public void setDelivery_type(String delivery_type) {
		this.delivery_type = delivery_type;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getDistrict_id() {
		return district_id;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostal_code() {
		return postal_code;
	}

	public void setPostal_code(String postal_code) {
		this.postal_code = postal_code;
	}

	public String getUsname() {
		return usname;
	}

	public void setUsname(String usname) {
		this.usname = usname;
	}

	public String getUsmobile() {
		return usmobile;
	}

	public void setUsmobile(String usmobile) {
		this.usmobile = usmobile;
	}

	public String getUstext() {
		return ustext;
	}

	public void setUstext(String ustext) {
		this.ustext = ustext;
	}

	public String getTicket_view_url() {
		return ticket_view_url;
	}

	public void setTicket_view_url(String ticket_view_url) {
		this.ticket_view_url = ticket_view_url;
	}

	public TicketMatchData getTicket() {
		return ticket;
	}

	public void setTicket(TicketMatchData ticket) {
		this.ticket = ticket;
	}

	public PayLog getPaylog() {
		return paylog;
	}

	public void setPaylog(PayLog paylog) {
		this.paylog = paylog;
	}

	@Override
	public String toString() {
		// Concatenates every field, including the contact and address fields, and calls toString
		// on the nested ticket and paylog, printing null for any that are unset.
		return "TicketOrder [id=" + id + ", user_id=" + user_id + ", price=" + price + ", buy_num=" + buy_num + ", pay_log_id=" + pay_log_id + ", add_time=" + add_time + ", add_ip=" + add_ip + ", ticket_id=" + ticket_id + ", area_id=" + area_id + ", total_price=" + total_price + ", delivery_type=" + delivery_type + ", province_id=" + province_id + ", city_id=" + city_id + ", district_id=" + district_id + ", address=" + address + ", postal_code=" + postal_code + ", usname=" + usname + ", usmobile=" + usmobile + ", ustext=" + ustext + ", ticket_view_url=" + ticket_view_url + ", ticket=" + ticket + ", paylog=" + paylog + "]";
	}

	public static List<TicketOrder> getTicketOrderList(String response) {
		return CommonJson4List.fromJson(response, TicketOrder.class).getData();
	}

	/**
	 * Like getTicketOrderList, returns just the wrapper's getData() value; here the wrapper yields
	 * a single order rather than a List.
	 */
	public static TicketOrder getTicketOrder(String response) {
		// Parses a single TicketOrder from the response.
		return CommonJson.fromJson(response, TicketOrder.class).getData();
	}

}
