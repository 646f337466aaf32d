// Stand-in for the WeChat SDK (a billing service, not served by any registry): only the members this app calls; it never pays.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes each request and keeps it; no payment is ever made, so the order stays unpaid.
 */
public class WXApi {
	public final String appId;
	public final List<BaseReq> sent = new ArrayList<BaseReq>();

	public WXApi(Context context, String appId) {
		this.appId = appId;
	}

	/**
	 * Always true and only records the request; the SDK's IWXAPI.sendReq hands it to the WeChat
	 * app.
	 */
	public boolean sendReq(BaseReq req) {
		sent.add(req);
		return true;
	}
}
