/*
 * Receives WeChat SDK requests and responses through IWXAPIEventHandler, and both callbacks ignore
 * them.
 */
package com.gr.feibao.wxapi;

import android.app.Activity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	public void onReq(BaseReq req) {
	}
	
	public void onResp(BaseResp resp) {
	}
	
}
