/*
 * Sends a form POST to Url.HOST plus the path and hands the answer and any error to the listeners
 * that the VolleyInterface supplies. The form map is built from params when Volley asks for the
 * body, and the Cookie header is read from CookieUtil at the moment the headers are requested.
 */
package com.gr.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.gr.constant.Url;
import com.gr.feibao.Myapplication;
import com.gr.utils.CookieUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 表单 POST 请求：地址为 Url.HOST 加接口路径，带上用户 Cookie，以 tag 标记便于取消
 */
public class VolleyRequest {

	public static void RequestPost(final Context context, String url, String tag, final Map<String, String> params,
			VolleyInterface vif) {
		StringRequest request = new StringRequest(Request.Method.POST, Url.HOST + url, vif.loadingListener(),
				vif.loadingErrorListener()) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// null 值也要发送，按空串提交
				Map<String, String> form = new HashMap<String, String>();
				// A null params map sends an empty form.
				if (params != null) {
					for (Map.Entry<String, String> entry : params.entrySet()) {
						form.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
					}
				}
				return form;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Cookie", CookieUtil.getCookie(context));
				return headers;
			}
		};
		// The tag lets callers cancel requests by tag; BackendCase instead cancels every request
		// after each test.
		request.setTag(tag);
		// Caching follows the global Myapplication.iscache flag as it stands at call time; the
		// tests set it to true.
		request.setShouldCache(Myapplication.iscache);
		Myapplication.getInstance().getRequestQueue().add(request);
	}
}
