/*
 * Relative User-controller paths covering registration, SMS codes, mobile binding, login by
 * password or mobile code, login-state checks, profile and password edits, password reset, avatar
 * upload, and the user's activities and orders.
 */
package com.gr.constant;

/**
 * API_USER_BUY points at User/buy, a different endpoint from GoodsUrl.API_GOODS_BUY and
 * TicketUrl.API_TICKET_BUY.
 */
public class UserUrl {

	// 注册
	public static final String API_USER_REGISTER = "User/register";
	
	// 获取验证码
	public static final String API_USER_GETMOBILECODE = "User/getMobileCode";
	
	// 绑定手机
	public static final String API_USER_BINDMOBLIE = "User/bindMoblie";
	
	// 判断用户是否登录
	public static final String API_USER_CHECKUSERSTATE = "User/checkUserState";
	
	// 个人资料修改
	public static final String API_USER_EDIT = "User/edit";
	
	// 修改密码
	public static final String API_USER_EDITPASSWORD = "User/editPassword";
	
	// 登陆接口
	public static final String API_USER_LOGIN = "User/login";
	
	// 手机动态登录
	public static final String API_USER_LOGINBYMOBILE = "User/loginByMobile";
	
	// 我的活动列表
	public static final String API_USER_MYACTIVITY = "User/myActivity";
	
	// 我的商品订单列表
	public static final String API_USER_MYSHOPORDER = "User/myShopOrder";
	
	// 用户兑换商品
	public static final String API_USER_BUY = "User/buy";
	
	// 我的订票订单列表
	public static final String API_USER_MYTICKETORDER = "User/myTicketOrder";
	
	// 重置密码
	public static final String API_USER_RESETPASSWORD = "User/resetPassword";
	
	// 上传图片
	public static final String API_USER_UPLOADAVATAR = "User/uploadAvatar";
}
