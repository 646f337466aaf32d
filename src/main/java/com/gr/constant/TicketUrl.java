/*
 * Relative paths for the ticket flow, from listing and area lookup through buyCheck and buy to
 * pay-state queries, seat selection and order lookup.
 */
package com.gr.constant;

public class TicketUrl {

	// 获取票务列表数据
	public static final String API_TICKET_INDEX = "Ticket/index";
	// 获取区域数据
	public static final String API_TICKET_GETAREA = "Ticket/getArea";
	// 获取指定票务
	public static final String API_TICKET_VIEW = "Ticket/view";
	// 买票
	public static final String API_TICKET_BUY = "Ticket/buy";
	// 买票前置操作
	public static final String API_TICKET_BUYCHECK = "Ticket/buyCheck";
	// 获取订单支付状态
	public static final String API_TICKET_GETORDERPAYSTATE = "Ticket/getOrderPayState";
	// 根据订单号直接获取座位信息
	public static final String API_TICKET_GETTICKET = "Ticket/getTicket";
	// 选座订票
	public static final String API_TICKET_SELECTSEATS = "Ticket/selectSeats";
	/**
	 * Relative path for the joinIn action, in the same form as its neighbours but with no
	 * description of its own.
	 */
	public static final String API_TICKET_JOININ = "Ticket/joinIn";
	// 获取选中的订单旧的数据信息
	public static final String API_TICKET_GETORDERINFO = "Ticket/getOrderInfo";
}
