/*
 * The logged-in user's profile, every field a string. getUser builds it from a response through
 * CommonJson, and it is Serializable so ObjectUtil.serialize can turn it into the Base64 string
 * that SPUtils stores as the login. Account fields such as id, username, auth_key, reg_time and
 * score have getters only. Contact, sex, portrait and area fields also have setters, so a profile
 * edit can update the object before it is stored again.
 */
package com.gr.model.bean;

import com.gr.gson.CommonJson;

import java.io.Serializable;

/**
 * 用户，登录后序列化保存在本地
 */
public class User implements Serializable {
	private String id;
	private String username;
	private String auth_key;
	private String name;
	private String sid;
	/**
	 * Sex is a code string; the personal-data test expects "0" after the second of two choices is
	 * saved.
	 */
	private String sex;
	private String email;
	private String mobile;
	private String address;
	private String postal_code;
	/**
	 * The area is held twice, as ids and as names, and each setter changes only its own field, so
	 * a new area needs both the id and the name set to stay consistent.
	 */
	private String province_id;
	private String city_id;
	private String district_id;
	private String province_name;
	private String city_name;
	private String district_name;
	private String reg_time;
	private String score;
	private String portrait;

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getAuth_key() {
		return auth_key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getDistrict_name() {
		return district_name;
	}

	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
	}

	public String getReg_time() {
		return reg_time;
	}

	public String getScore() {
		return score;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	/**
	 * Returns the data object of the CommonJson wrapper; after login the tests expect id, name,
	 * district name and a non-empty auth_key to arrive this way.
	 */
	public static User getUser(String response) {
		return CommonJson.fromJson(response, User.class).getData();
	}
}
