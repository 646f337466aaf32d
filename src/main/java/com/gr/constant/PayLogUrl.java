/*
 * Relative paths for reading payment info and continuing an unfinished payment.
 */
package com.gr.constant;

public class PayLogUrl {

	//获取支付信息
	public static final String API_PAYLOG_GETPAYINFO = "PayLog/getPayInfo";
	//继续支付请求
	public static final String API_PAYLOG_CONTINUEPAY = "PayLog/continuePay";
}
