/*
 * Relative paths for listing order records, one per controller: user exchange orders, shop orders,
 * ticket orders and score logs, each on its index action.
 */
package com.gr.constant;

public class OrderIndexUrl {

	//******************************orderindex******************************//

	//获取积分兑换订单信息
	public static final String API_USERORDER_INDEX = "UserOrder/index";
	//获取商品兑换订单信息
	public static final String API_SHOPORDER_INDEX = "ShopOrder/index";
	//获取购票订单信息
	public static final String API_TICKETORDER_INDEX = "TicketOrder/index";
	//获取积分兑换信息
	public static final String API_SCORELOG_INDEX = "ScoreLog/index";

}
