/*
 * Static request helpers for the index data and for area lookups. Each forwards to
 * VolleyRequest.RequestPost with a URL constant from IndexUrl and the caller's VolleyInterface.
 */
package com.gr.model.api;

import android.content.Context;

import com.gr.constant.IndexUrl;
import com.gr.volley.VolleyInterface;
import com.gr.volley.VolleyRequest;

import java.util.HashMap;

/**
 * 首页数据请求接口
 *
 */

public class IndexAPI {

	/**
	 * 首页数据
	 * @param context
	 * @param vif
	 */
	public static void index(Context context,VolleyInterface vif){
		// null stands in for the parameter map, so this request builds no form fields.
		VolleyRequest.RequestPost(context, IndexUrl.API_INDEX, "INDEXindex", null, vif);
	}

	/**
	 * 获取地区列表
	 * @param id
	 * @param vif
	 */
	public static void getArea(Context context,String id,VolleyInterface vif){
		// getArea sends a single id field, unchecked, so the same method can serve any area id the
		// caller passes.
		HashMap<String, String> params = new HashMap<String,String>();
		params.put("id", id);
		VolleyRequest.RequestPost(context, IndexUrl.API_INDEX_GETAREA, "getArea", params, vif);
	}
}
