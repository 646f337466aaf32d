/*
 * Holds one product record: text fields for identity, price, sales and state, a single img_url,
 * and three lists for image URLs, extra images and related Goods. Every property is a plain getter
 * and setter with no checks, and the lists are handed out and stored by reference, so changes
 * through a getter's result change this object. toString prints everything, related goods
 * included, in nested form.
 */
package com.gr.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing a Goods also serializes each related Goods in rel_goods and every list element, so
 * the whole related tree is written out.
 */
public class Goods implements Serializable {
	private String id;
	private String name;
	private String alias;
	/**
	 * The three lists start empty so a default-built object returns non-null lists; the full
	 * constructor and the setters replace them with the given reference, which may be null.
	 */
	private List<String> img_urls = new ArrayList<String>();
	/**
	 * Price is text and is used as given; no numeric form is kept.
	 */
	private String price;
	private String goods_type_id;
	private String add_time;
	private String add_ip;
	private String state;
	/**
	 * Related ids as one string, held independently of rel_goods; nothing here keeps the two in
	 * step.
	 */
	private String rel_ids;
	private String ord;
	private String sale_num;
	private String return_score;
	private String url;
	private String daohang;
	private String curl;
	/**
	 * A single image URL, separate from the img_urls and imgs lists; no field is derived from
	 * another.
	 */
	private String img_url;
	private String portrait;
	/**
	 * Related products of the same type; a chain of rel_goods must not lead back to this object,
	 * or toString and serialization would walk it without end.
	 */
	private List<Goods> rel_goods = new ArrayList<Goods>();
	private List<String> imgs = new ArrayList<String>();

	public Goods() {
		super();
	}

	/**
	 * 20 arguments in declaration order, several of them adjacent Strings, so a swapped pair
	 * compiles silently; the three list arguments are kept by reference.
	 */
	public Goods(String id, String name, String alias,
			List<String> img_urls, String price, String goods_type_id,
			String add_time, String add_ip, String state, String rel_ids,
			String ord, String sale_num, String return_score, String url,
			String daohang, String curl, String img_url, String portrait,
			List<Goods> rel_goods, List<String> imgs) {
		super();
		this.id = id;
		this.name = name;
		this.alias = alias;
		this.img_urls = img_urls;
		this.price = price;
		this.goods_type_id = goods_type_id;
		this.add_time = add_time;
		this.add_ip = add_ip;
		this.state = state;
		this.rel_ids = rel_ids;
		this.ord = ord;
		this.sale_num = sale_num;
		this.return_score = return_score;
		this.url = url;
		this.daohang = daohang;
		this.curl = curl;
		this.img_url = img_url;
		this.portrait = portrait;
		this.rel_goods = rel_goods;
		this.imgs = imgs;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * Returns the live list, so adding to it changes this Goods directly.
	 */
	public List<String> getImg_urls() {
		return img_urls;
	}

	public void setImg_urls(List<String> img_urls) {
		this.img_urls = img_urls;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getGoods_type_id() {
		return goods_type_id;
	}

	public void setGoods_type_id(String goods_type_id) {
		this.goods_type_id = goods_type_id;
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

	public String getRel_ids() {
		return rel_ids;
	}

	public void setRel_ids(String rel_ids) {
		this.rel_ids = rel_ids;
	}

	public String getOrd() {
		return ord;
	}

	public void setOrd(String ord) {
		this.ord = ord;
	}

	public String getSale_num() {
		return sale_num;
	}

	public void setSale_num(String sale_num) {
		this.sale_num = sale_num;
	}

	public String getReturn_score() {
		return return_score;
	}

	public void setReturn_score(String return_score) {
		this.return_score = return_score;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public List<Goods> getRel_goods() {
		return rel_goods;
	}

	public void setRel_goods(List<Goods> rel_goods) {
		this.rel_goods = rel_goods;
	}

	public List<String> getImgs() {
		return imgs;
	}

	public void setImgs(List<String> imgs) {
		this.imgs = imgs;
	}

	/**
	 * Includes each related Goods' own toString, so output grows with the depth of rel_goods.
	 */
	@Override
	public String toString() {
		return "Goods [id=" + id + ", name=" + name + ", alias=" + alias
				+ ", img_urls=" + img_urls + ", price=" + price
				+ ", goods_type_id=" + goods_type_id + ", add_time=" + add_time
				+ ", add_ip=" + add_ip + ", state=" + state + ", rel_ids="
				+ rel_ids + ", ord=" + ord + ", sale_num=" + sale_num
				+ ", return_score=" + return_score + ", url=" + url
				+ ", daohang=" + daohang + ", curl=" + curl + ", img_url="
				+ img_url + ", portrait=" + portrait + ", rel_goods="
				+ rel_goods + ", imgs=" + imgs + "]";
	}
}
