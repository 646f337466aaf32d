package com.gr.model.api;

/**
 * 订单主页对应的接口
 */

public class OrderIndexAPI {
	
	/**
	 * 用户原商城订单
	 */
	public static final String API_USERORDER_INDEX="UserOrder/index";
	
	/**
	 * 票务订单
	 */
	public static final String API_TICKETORDER_INDEX="TicketOrder/index";
	
	/**
	 * 商城订单，积分商城订单
	 */
	public static final String API_SHOPORDER_INDEX="ShopOrder/index";
	
	/**
	 * 积分记录
	 */
	public static final String API_SCORELOG_INDEX="ScoreLog/index";

}
