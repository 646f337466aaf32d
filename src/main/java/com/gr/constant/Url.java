/*
 * Absolute addresses: HOST is the API base that relative paths are appended to, while the rest are
 * complete URLs rather than prefixes.
 */
package com.gr.constant;

public class Url {
	
	public static final String HOST = "http://mobile.api.sportsclub.example/";
	// cba
	public static final String API_CBA = "http://cbadata.sports.sohu.com/sch/";
	// 球队
	public static final String API_Team = "http://cbadata.sports.sohu.com/ranking/teams/";
	// 关于我们
	public static final String API_ABOUTUS = "http://m.sportsclub.example/index.php/Home/Page/view?id=1";
	//我的订票订单
	public static final String API_MYTICKETORDER = "http://m.sportsclub.example/index.php/Home/User/myticketorder";
	//我的商品订单
	public static final String API_MYSHOPORDER = "http://m.sportsclub.example/index.php/Home/User/myshoporder";
	//我的社区球群
	public static final String API_MYSOCIALUSER = "http://m.sportsclub.example/index.php/Home/User/mysocialuser";
	//首页
	public static final String HOME = "http://m.sportsclub.example/index.php/";
	//社区球群
	public static final String API_SOCIALUSER = "http://m.sportsclub.example/index.php/Home/SocialGroup/index";
}
