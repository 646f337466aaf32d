/*
 * Relative API paths for activities, appended to Url.HOST when building request URLs.
 */
package com.gr.constant;

public class ActivityUrl {
	
	// 获取活动列表
	public static final String API_ACTIVITY_INDEX = "Activity/index";
	// 获取活动信息详情
	public static final String API_ACTIVITY_VIEW = "Activity/view";
	// 报名参加活动
	public static final String API_ACTIVITY_SIGN = "Activity/sign";
	
}
