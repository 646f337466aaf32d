/*
 * GoodsOrder records one purchase by a member: quantity, prices, delivery details, payment state,
 * and the nested Goods and PayLog objects it refers to. The static helpers parse a JSON response
 * through CommonJson (one order) or CommonJson4List (many) and return just the wrapper's data.
 * goods_id and pay_log_id are plain ID strings beside the nested goods and paylog objects, and
 * goods_name and goods_price sit at order level next to a goods object with its own name and
 * price; nothing here keeps each pair in agreement. Everything else is a mutable string holder
 * with no validation.
 */
package com.gr.model.bean;

import com.gr.gson.CommonJson;
import com.gr.gson.CommonJson4List;

import java.util.List;

/**
 * 会员购买商品记录(goods_order)
 */
public class GoodsOrder {
	private String id; // 表ID
	private String goods_id; // 商品ID
	/**
	 * Quantity and all price fields are strings; to check a total such as buy_num 3 times
	 * goods_price 10 against total_price 30, each must be parsed first, and nothing here does that
	 * or relates total_price to allprice.
	 */
	private String buy_num; // 购买数量
	private String total_price; // 价格
	private String user_id; // 用户ID
	private String pay_log_id; // 支付单号ID 如果为空将没有支付，不为空就支付过了
	private String add_time; // 购买时间
	private String add_ip; // 购买IP
	/**
	 * The three region IDs are independent strings; a caller filtering by region must compare them
	 * itself, since the class keeps no link between province, city and district codes.
	 */
	private String provincial_id; // 省份地区Id如:110000 10000以便强匹配这部分地区
	private String city_id; // 城市地区Id如:110100强匹配这部分地区 获取1100
	private String district_id; // 街道地区Id如:110101可以模糊匹配这部分地区
	private String address; // 收货地址 街道详细地址
	private String ustext; // 收货人昵称
	private String usname; // 收货人姓名
	private String usmobile; // 收货人手机号码
	private String delivery_type; // 配送方式
	private String postal_code; // 邮编
	private String goods_name; // 商品名称
	private String goods_price; // 商品价格
	private String allprice; // 商品总价
	private String pay_time; // 支付时间

	/**
	 * Stays null after the no-argument constructor until setGoods or the full constructor supplies
	 * it, so check it before reading its fields.
	 */
	private Goods goods; // 商品
	/**
	 * Same null rule as goods; paylog and pay_log_id are set separately and can disagree.
	 */
	private PayLog paylog; // 兑换日志

	public GoodsOrder() {
	}

	/**
	 * Twenty-three arguments, all but the last two Strings, assigned in declaration order; a
	 * swapped pair of String arguments compiles without error, so match the order exactly.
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

	@Override
	public String toString() {
		// Embeds the nested goods and paylog through their own toString, so a Goods with related
		// products makes this output long; a null nested object prints as "null".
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

	/**
	 * 将json字符串转化为List<GoodsOrder>对象
	 * 
	 * @param response
	 *            json字符串
	 * @return
	 */
	public static List<GoodsOrder> getGoodsOrderList(String response) {
		// Returns the wrapper's data list unchanged; any defaulting for a missing list is left to
		// CommonJson4List.
		CommonJson4List<GoodsOrder> goodsOrderList = CommonJson4List.fromJson(response,
				GoodsOrder.class);
		return goodsOrderList.getData();
	}

	/**
	 * 将json字符串转化为GoodsOrder对象
	 * 
	 * @param response
	 *            json字符串
	 * @return
	 */
	public static GoodsOrder getGoodsOrder(String response) {
		CommonJson<GoodsOrder> goodsOrder = CommonJson.fromJson(response, GoodsOrder.class);
		return goodsOrder.getData();
	}

}
