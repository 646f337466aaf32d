/*
 * Static helpers for activity requests that each pack their arguments into a HashMap of form
 * fields. Each hands that map, a URL constant from ActivityUrl, a fixed string and the caller's
 * VolleyInterface to VolleyRequest.RequestPost. Nothing is returned and no state is kept between
 * calls.
 */
package com.gr.model.api;

import android.content.Context;

import com.gr.constant.ActivityUrl;
import com.gr.volley.VolleyInterface;
import com.gr.volley.VolleyRequest;

import java.util.HashMap;

/**
 * 赛事活动接口
 */

public class ActivityAPI {
	
	/**
	 * 活动列表
	 * @param context
	 * @param p
	 * @param vif
	 */
	public static void index(Context context,String p,VolleyInterface vif){
		// p is stored as given, with no check; HashMap accepts a null value, so a null p still
		// reaches RequestPost.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("p", p);
		VolleyRequest.RequestPost(context, ActivityUrl.API_ACTIVITY_INDEX, "activeinit", params, vif);
	}
	
	/**
	 * 活动详情
	 * @param context
	 * @param id 活动id
	 * @param vif
	 */
	public static void view(Context context,String id,VolleyInterface vif){
		// The detail request carries only the id field; an empty or null id is not caught here.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		VolleyRequest.RequestPost(context, ActivityUrl.API_ACTIVITY_VIEW, "ACTIVITYview", params, vif);
	}
	
	/**
	 * 报名活动
	 * @param id
	 * @param name
	 * @param mobile
	 */
	public static void sign(Context context,String id,String name,String mobile,VolleyInterface vif){
		// Unlike login or register in UserAPI, sign checks none of id, name or mobile before
		// posting, so empty values are sent as they are.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("name", name);
		params.put("mobile", mobile);
		VolleyRequest.RequestPost(context, ActivityUrl.API_ACTIVITY_SIGN, "dialoginit", params, vif);
	}
	

}
