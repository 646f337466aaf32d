package com.gr.model.api;

import android.content.Context;

import com.gr.constant.NewsUrl;
import com.gr.volley.VolleyInterface;
import com.gr.volley.VolleyRequest;

import java.util.HashMap;

/**
 * 新闻赛事接口
 *
 */

public class NewsAPI {

	/**
	 * 初始化新闻赛事
	 * @param context
	 * @param vif
	 */
	public static void init(Context context, VolleyInterface vif) {
		VolleyRequest.RequestPost(context, NewsUrl.API_NEWS_INIT, "newsinit", null, vif);
	}

	/**
	 * 新闻分类
	 * 
	 * @param context
	 * @param type_id
	 * @param p
	 * @param vif
	 */
	public static void index(Context context,String type_id,String p, VolleyInterface vif) {
		HashMap<String, String> params = new HashMap<String,String>();
		params.put("type_id", type_id);
		params.put("p", p);
		// type_id and p are both sent as strings without checks; an empty p is posted as an empty
		// value, not omitted.
		VolleyRequest.RequestPost(context, NewsUrl.API_NEWS_INDEX, "newsindex", params, vif);
	}

	/**
	 * 新闻详情
	 * @param context
	 * @param id
	 * @param vif
	 */
	public static void view(Context context, String id, VolleyInterface vif) {
		HashMap<String, String> params = new HashMap<String,String>();
		params.put("id", id);
		// The third argument "Newsview" differs by case from the other view calls' values.
		VolleyRequest.RequestPost(context, NewsUrl.API_NEWS_VIEW, "Newsview", params, vif);
	}
}
