/*
 * Relative paths for the social features, split between the SocialGroup controller (group listing,
 * joining, editing, own groups) and the SocialPost controller (posts, replies, submission, own
 * topics).
 */
package com.gr.constant;

/**
 * Action names mix lowercase (dojoin, doedit) and camelCase (myList), so copy each exactly.
 */
public class SocialUrl {
	
	// 得到指定球队以及热门球员列表信息
	public static final String API_SOCIALGROUP_INDEX = "SocialGroup/index";
	// 创建或加入指定球队的球群
	public static final String API_SOCIALGROUP_DOJOIN = "SocialGroup/dojoin";
	// 修改球队的球群
	public static final String API_SOCIALGROUP_DOEDIT = "SocialGroup/doedit";
	// 我的球群列表
	public static final String API_SOCIALGROUP_MYLIST = "SocialGroup/myList";
	// 帖子列表
	public static final String API_SOCIALPOST_INDEX = "SocialPost/index";
	// 帖子详情
	public static final String API_SOCIALPOST_VIEW = "SocialPost/view";
	// 评论帖子
	public static final String API_SOCIALPOST_REPLY = "SocialPost/reply";
	// 发表帖子
	public static final String API_SOCIALPOST_SUBMIT = "SocialPost/submit";
	// 我的话题数据
	public static final String API_SOCIALPOST_MYLIST = "SocialPost/myList";
}
