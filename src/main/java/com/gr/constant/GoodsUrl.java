/*
 * Relative Controller/action paths for goods endpoints, written without a leading slash so they
 * can follow Url.HOST, which ends in one.
 */
package com.gr.constant;

public class GoodsUrl {

	// 初始化数据
	public static final String API_GOODS_INIT = "Goods/init";
	// 按条件获取数据
	public static final String API_GOODS_INDEX = "Goods/index";
	// 获取商品数据
	public static final String API_GOODS_VIEW = "Goods/view";
	// 处理购买行为
	public static final String API_GOODS_BUY = "Goods/buy";
	// 处理购买之前的行为
	public static final String API_GOODS_BUYCHECK = "Goods/buyCheck";
}
