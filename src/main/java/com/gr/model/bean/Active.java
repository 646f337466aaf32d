/*
 * Active is a flat record of an activity held entirely as strings, with two static helpers that
 * turn a JSON response into one Active or a list of them. Both helpers pass the raw text to a
 * shared wrapper class (CommonJson for one object, CommonJson4List for many) and return only that
 * wrapper's data part, so any other content of the envelope is dropped here. Instances are plain
 * mutable holders: nothing checks or converts values, and Serializable lets a whole instance be
 * passed between components.
 */
package com.gr.model.bean;

import com.gr.gson.CommonJson;
import com.gr.gson.CommonJson4List;

import java.io.Serializable;
import java.util.List;

/**
 * Every field is a String, including counts, limits, dates and order values, so a caller comparing
 * sign_count against sign_max or sorting by ord must parse them first and handle null or
 * non-numeric text itself.
 */
public class Active implements Serializable {
	private String id;
	private String title;
	private String act_time;
	private String address;
	private String img_url;
	private String content;
	private String sign_max;
	private String add_time;
	private String add_ip;
	private String state;
	private String ord;
	private String add_user;
	private String url;
	private String act_date;
	private String daohang;
	private String curl;
	private String sign_count;

	public Active() {
		super();
	}

	/**
	 * Assigns all seventeen fields in declaration order; since every parameter is a String,
	 * swapping two arguments still compiles, so keep call sites in exactly the order of the
	 * parameter list.
	 */
	public Active(String id, String title, String act_time, String address,
			String img_url, String content, String sign_max, String add_time,
			String add_ip, String state, String ord, String add_user,
			String url, String act_date, String daohang, String curl,
			String sign_count) {
		super();
		this.id = id;
		this.title = title;
		this.act_time = act_time;
		this.address = address;
		this.img_url = img_url;
		this.content = content;
		this.sign_max = sign_max;
		this.add_time = add_time;
		this.add_ip = add_ip;
		this.state = state;
		this.ord = ord;
		this.add_user = add_user;
		this.url = url;
		this.act_date = act_date;
		this.daohang = daohang;
		this.curl = curl;
		this.sign_count = sign_count;
	}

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

	public String getAct_time() {
		return act_time;
	}

	public void setAct_time(String act_time) {
		this.act_time = act_time;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSign_max() {
		return sign_max;
	}

	public void setSign_max(String sign_max) {
		this.sign_max = sign_max;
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getOrd() {
		return ord;
	}

	public void setOrd(String ord) {
		this.ord = ord;
	}

	public String getAdd_user() {
		return add_user;
	}

	public void setAdd_user(String add_user) {
		this.add_user = add_user;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAct_date() {
		return act_date;
	}

	public void setAct_date(String act_date) {
		this.act_date = act_date;
	}

	public String getDaohang() {
		return daohang;
	}

	public void setDaohang(String daohang) {
		this.daohang = daohang;
	}

	public String getCurl() {
		return curl;
	}

	public void setCurl(String curl) {
		this.curl = curl;
	}

	public String getSign_count() {
		return sign_count;
	}

	public void setSign_count(String sign_count) {
		this.sign_count = sign_count;
	}

	@Override
	public String toString() {
		// Prints every field, including the full content text, so the result can be long; a null
		// field prints as "null".
		return "Active [id=" + id + ", title=" + title + ", act_time="
				+ act_time + ", address=" + address + ", img_url=" + img_url
				+ ", content=" + content + ", sign_max=" + sign_max
				+ ", add_time=" + add_time + ", add_ip=" + add_ip + ", state="
				+ state + ", ord=" + ord + ", add_user=" + add_user + ", url="
				+ url + ", act_date=" + act_date + ", daohang=" + daohang
				+ ", curl=" + curl + ", sign_count=" + sign_count + "]";
	}

	/**
	 * 将json字符串转化为List<Active>对象
	 * 
	 * @param response
	 *            json字符串
	 * @return
	 */
	public static List<Active> getActiveList(String response) {
		// Relies on CommonJson4List to parse the whole response; the result is whatever its
		// getData returns, so an empty or absent list arrives exactly as the wrapper supplies it,
		// with no defaulting here.
		CommonJson4List<Active> activeList = CommonJson4List.fromJson(response,
				Active.class);
		return activeList.getData();
	}

	/**
	 * 将json字符串转化为Active对象
	 * 
	 * @param response
	 *            json字符串
	 * @return
	 */
	public static Active getActive(String response) {
		// Same path as getActiveList but for a single object, returning the wrapper's data
		// directly.
		CommonJson<Active> active = CommonJson.fromJson(response, Active.class);
		return active.getData();
	}
}
