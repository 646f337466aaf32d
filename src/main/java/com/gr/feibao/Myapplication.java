/*
 * Application singleton that builds one Volley request queue and one image loader at start-up and
 * exposes them through getInstance. It also holds static flags and shared objects that pages read
 * and write across screens.
 */
package com.gr.feibao;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.gr.model.bean.Area;
import com.gr.model.bean.Tips;
import com.gr.volley.BitmapCache;
import com.tencent.mm.sdk.openapi.WXApi;
import com.umeng.socialize.ShareController;
import com.umeng.socialize.sso.ShareHandler;

import java.util.ArrayList;
import java.util.List;

public class Myapplication extends Application {
	/**
	 * 下一个请求是否显示加载框；请求结束后恢复为 true
	 */
	public static boolean isloading = true;
	/**
	 * 下一个请求是否使用缓存；请求结束后恢复为 true
	 */
	public static boolean iscache = true;
	/**
	 * 首页接口返回的购买提示
	 */
	public static Tips tips;
	/**
	 * 地址选择页面选出的省、市、区
	 */
	public static List<Area> arealist = new ArrayList<Area>();
	/**
	 * 微信支付
	 */
	public static WXApi api;
	/**
	 * 分享：内容与各平台的链接
	 */
	public static ShareController mController;
	public ShareHandler wxHandler, wxCircleHandler;

	/**
	 * Assigned in onCreate, so getInstance returns null only before the application has been
	 * created.
	 */
	private static Myapplication instance;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		requestQueue = Volley.newRequestQueue(this);
		// Image requests go through the same queue, with BitmapCache as the in-memory cache.
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		api = new WXApi(this, "YOUR_WECHAT_APP_ID");
		mController = new ShareController();
		wxHandler = new ShareHandler();
		wxCircleHandler = new ShareHandler();
	}

	public static Myapplication getInstance() {
		return instance;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void cancelPendingRequests(Object tag) {
		// Cancels every queued or running request whose tag equals the given object. Volley throws
		// IllegalArgumentException for a null tag.
		requestQueue.cancelAll(tag);
	}
}
