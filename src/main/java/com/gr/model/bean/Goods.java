/*
 * Goods describes one product as plain string fields plus three lists: image URLs, related
 * products and content images. Unlike most beans in this package it has no JSON helpers of its
 * own; it is held by GoodsData and GoodsOrder, whose helpers do the parsing. Related products are
 * full Goods objects, so the type can nest to any depth, while rel_ids separately carries their
 * IDs as one comma-separated string that nothing here keeps in step with rel_goods.
 */
package com.gr.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品表(goods)
 */
public class Goods implements Serializable {
	private String id; // 商品ID
	private String name; // 名称
	private String alias; // 别名
	/**
	 * The three list fields start empty, so a Goods made with the no-argument constructor returns
	 * empty lists rather than null; the full constructor and the setters store the given reference
	 * as is, null included, and the getters return that same list, so edits made by a caller
	 * change this object.
	 */
	private List<String> img_urls = new ArrayList<String>(); // 图片列表
	/**
	 * Stored as text like every other numeric field here; parse it before doing any arithmetic.
	 */
	private String price; // 防伪积分
	private String goods_type_id; // 分类ID(二级分类货品)
	private String add_time; // 添加时间
	private String add_ip; // 添加ip
	private String state; // 商品状态 1:正常 0:替除
	/**
	 * To read the IDs a caller splits on commas; nothing here checks that they match the entries
	 * in rel_goods.
	 */
	private String rel_ids; // 关联商品ID,逗号分隔
	/**
	 * Kept as a string, so sorting by it as text would place "10" before "9"; convert to a number
	 * before comparing.
	 */
	private String ord; // 排序数字越大可以排的越高
	private String sale_num; // 销售量
	private String return_score; // 返回积分值
	private String url; // 相对链接加title
	private String daohang; // 页面位置标题
	private String curl; // 完整地址
	private String img_url; // 图片相对链接
	private String portrait; // 图片完整地址 头像完整地址

	private List<Goods> rel_goods = new ArrayList<Goods>(); // 关联商品列表
	private List<String> imgs = new ArrayList<String>(); // 内容图片列表

	public Goods() {
	}

	/**
	 * Takes all twenty fields in declaration order; the three list arguments replace the empty
	 * defaults, so passing null for any of them leaves its getter returning null.
	 */
	public Goods(String id, String name, String alias, List<String> img_urls,
			String price, String goods_type_id, String add_time,
			String add_ip, String state, String rel_ids, String ord,
			String sale_num, String return_score, String url, String daohang,
			String curl, String img_url, String portrait,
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

	@Override
	public String toString() {
		// Related goods print through their own toString, so the text grows with each level of
		// nesting in rel_goods.
		return "Goods [id=" + id + ", name=" + name + ", alias=" + alias
				+ ", img_urls=" + img_urls + ", price=" + price
				+ ", goods_type_id=" + goods_type_id + ", add_time="
				+ add_time + ", add_ip=" + add_ip + ", state=" + state
				+ ", rel_ids=" + rel_ids + ", ord=" + ord + ", sale_num="
				+ sale_num + ", return_score=" + return_score + ", url=" + url
				+ ", daohang=" + daohang + ", curl=" + curl + ", img_url="
				+ img_url + ", portrait=" + portrait + ", rel_goods="
				+ rel_goods + ", imgs=" + imgs + "]";
	}

}
