/*
 * Holds one purchase order: quantity and price fields, buyer and delivery details, and the linked
 * Goods and PayLog objects beside their ids. Every field is a plain property with no validation or
 * derived value. Unlike Goods, it does not implement Serializable.
 */
package com.gr.bean;

import com.gr.model.bean.PayLog;

/**
 * Not Serializable, so an order cannot be passed through Java serialization as is, even though its
 * Goods can.
 */
public class GoodsOrder {
	private String id;
	/**
	 * Kept beside the goods object; nothing here checks that goods_id matches goods.getId().
	 */
	private String goods_id;
	private String buy_num;
	/**
	 * total_price, goods_price and allprice are separate strings; none is computed from buy_num or
	 * another, so setting buy_num "2" and goods_price "10" leaves the totals unchanged.
	 */
	private String total_price;
	private String user_id;
	/**
	 * The id and the paylog object are set independently, and either may be null without the
	 * other.
	 */
	private String pay_log_id;
	private String add_time;
	private String add_ip;
	/**
	 * Province, city and district are stored as ids, with the readable address held separately.
	 */
	private String provincial_id;
	private String city_id;
	private String district_id;
	private String address;
	private String ustext;
	private String usname;
	private String usmobile;
	private String delivery_type;
	private String postal_code;
	private String goods_name;
	private String goods_price;
	private String allprice;
	private String pay_time;
	private Goods goods;
	/**
	 * Null unless set through the full constructor or setPaylog.
	 */
	private PayLog paylog;

	/**
	 * Leaves every field null, goods and paylog included, so callers must check them before
	 * reaching into getGoods() or getPaylog().
	 */
	public GoodsOrder() {
		super();
	}

	/**
	 * Takes 21 Strings in declaration order, then the Goods and the PayLog; with so many adjacent
	 * Strings, a swapped argument compiles without error.
	 */
	public GoodsOrder(String id, String goods_id, String buy_num,
			String total_price, String user_id, String pay_log_id,
			String add_time, String add_ip, String provincial_id,
			String city_id, String district_id, String address, String ustext,
			String usname, String usmobile, String delivery_type,
			String postal_code, String goods_name, String goods_price,
			String allprice, String pay_time, Goods goods, PayLog paylog) {
		super();
		this.id = id;
		this.goods_id = goods_id;
		this.buy_num = buy_num;
		this.total_price = total_price;
		this.user_id = user_id;
		this.pay_log_id = pay_log_id;
		this.add_time = add_time;
		this.add_ip = add_ip;
		this.provincial_id = provincial_id;
		this.city_id = city_id;
		this.district_id = district_id;
		this.address = address;
		this.ustext = ustext;
		this.usname = usname;
		this.usmobile = usmobile;
		this.delivery_type = delivery_type;
		this.postal_code = postal_code;
		this.goods_name = goods_name;
		this.goods_price = goods_price;
		this.allprice = allprice;
		this.pay_time = pay_time;
		this.goods = goods;
		this.paylog = paylog;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getBuy_num() {
		return buy_num;
	}

	public void setBuy_num(String buy_num) {
		this.buy_num = buy_num;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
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

	public String getProvincial_id() {
		return provincial_id;
	}

	public void setProvincial_id(String provincial_id) {
		this.provincial_id = provincial_id;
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

	public String getUstext() {
		return ustext;
	}

	public void setUstext(String ustext) {
		this.ustext = ustext;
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

	public String getDelivery_type() {
		return delivery_type;
	}

	public void setDelivery_type(String delivery_type) {
		this.delivery_type = delivery_type;
	}

	public String getPostal_code() {
		return postal_code;
	}

	public void setPostal_code(String postal_code) {
		this.postal_code = postal_code;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getAllprice() {
		return allprice;
	}

	public void setAllprice(String allprice) {
		this.allprice = allprice;
	}

	public String getPay_time() {
		return pay_time;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	/**
	 * Returns the linked Goods object itself, not a copy, so changes to it show in this order.
	 */
	public Goods getGoods() {
		return goods;
	}

	public void setGoods(Goods goods) {
		this.goods = goods;
	}

	public PayLog getPaylog() {
		return paylog;
	}

	public void setPaylog(PayLog paylog) {
		this.paylog = paylog;
	}

	/**
	 * Embeds the toString of goods and paylog, so output includes the whole Goods with its related
	 * goods; fields left unset print as "null".
	 */
	@Override
	public String toString() {
		return "GoodsOrder [id=" + id + ", goods_id=" + goods_id
				+ ", buy_num=" + buy_num + ", total_price=" + total_price
				+ ", user_id=" + user_id + ", pay_log_id=" + pay_log_id
				+ ", add_time=" + add_time + ", add_ip=" + add_ip
				+ ", provincial_id=" + provincial_id + ", city_id=" + city_id
				+ ", district_id=" + district_id + ", address=" + address
				+ ", ustext=" + ustext + ", usname=" + usname + ", usmobile="
				+ usmobile + ", delivery_type=" + delivery_type
				+ ", postal_code=" + postal_code + ", goods_name=" + goods_name
				+ ", goods_price=" + goods_price + ", allprice=" + allprice
				+ ", pay_time=" + pay_time + ", goods=" + goods + ", paylog="
				+ paylog + "]";
	}
}
