/*
 * Static helpers for match requests that post through VolleyRequest.RequestPost with MatchUrl
 * constants. index sends no fields, while guess packs id and z into a map.
 */
package com.gr.model.api;

import android.content.Context;

import com.gr.constant.MatchUrl;
import com.gr.volley.VolleyInterface;
import com.gr.volley.VolleyRequest;

import java.util.HashMap;

/**
 * 赛事赛程接口
 * 
 *
 */

public class MatchAPI {

	/**
	 * 赛程列表
	 * @param context
	 * @param vif
	 */
	public static void index(Context context,VolleyInterface vif){
		// No parameter map is built here; null goes in its place.
		VolleyRequest.RequestPost(context, MatchUrl.API_MATCHSCHEDULE_INDEX, "matchscheduleinit", null, vif);
	}
	
	/**
	 * 赛程比赛竞猜
	 * @param context
	 * @param vif
	 */
	public static void guess(Context context,String id,String z,VolleyInterface vif){
		// id and z go into the map unchecked and unconverted, so any format rules for them are
		// left to the callers.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		params.put("z", z);
		VolleyRequest.RequestPost(context, MatchUrl.API_MATCHGUESS_GUESS, "guess", params, vif);
	}
}
