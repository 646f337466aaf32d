/*
 * Base callback for Volley string requests: a subclass supplies onSuccess and may override
 * onError. loadingListener and loadingErrorListener build the listeners passed to Volley. They
 * parse a Result, route success, login-expired and error answers, and dismiss the loading dialog
 * the constructor shows when Myapplication.isloading is set. Both listener fields are static, so
 * each new instance or listener call replaces the ones held for all instances. Every answer and
 * every failure sets isloading and iscache back to true.
 */
package com.gr.volley;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.gr.feibao.Myapplication;
import com.gr.feibao.R;
import com.gr.feibao.UserLoginActivity;
import com.gr.model.bean.Result;
import com.gr.utils.CookieUtil;
import com.gr.utils.LogUtils;
import com.gr.utils.SPUtils;
import com.gr.utils.ToastUtils;

/**
 * 接口回调
 * 
 *
 */
public abstract class VolleyInterface{
	public Context context;
	public static Response.Listener<String> mlistener;
	public static Response.ErrorListener mErrorlistener;
	private Gson gson;
	private Dialog loadingDialog;//加载框

	/**
	 * Shows the dialog at once, so this must run on the UI thread with a context that can show a
	 * window, such as an Activity.
	 */
	public  VolleyInterface(Context context, Response.Listener<String> mlistener, Response.ErrorListener mErrorlistener) {
		this.context=context;
		this.mlistener = mlistener;
		this.mErrorlistener = mErrorlistener;
		gson=new Gson();
		if(Myapplication.isloading){
			loadingDialog = new Dialog(context,R.style.TRANSDIALOG);// 创建自定义样式dialog
			loadingDialog.setContentView(R.layout.loading_dialog);
			loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);//设置背景色透明
			loadingDialog.setCanceledOnTouchOutside(false);//当前点击外部不消失
			loadingDialog.show();
		}
	}
	
	public abstract void onSuccess(String response);

	/**
	 * Called when the request fails (no answer, a timeout or a server error), after the toast.
	 */
	public void onError(VolleyError error) {
	}

	public Response.Listener<String> loadingListener(){
		mlistener=new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {  //返回的json可能不正确，捕获异常避免闪退
				// The raw string, not the Result, is passed to onSuccess, so the subclass parses
				// its own type; a non-empty info is shown as a long toast first.
				Result result=gson.fromJson(response,Result.class);
				if(result.isSuccess()){
					if (!TextUtils.isEmpty(result.getInfo())) {
						ToastUtils.showLong(context, result.getInfo());
					}
					Myapplication.isloading=true;
					Myapplication.iscache=true;
					onSuccess(response);
				}else if(result.isLogin()){
					// Login expired: stored preferences and WebView cookies are cleared before the
					// login screen opens.
					SPUtils.clear(context);
					CookieUtil.removeCookie(context);
					context.startActivity(new Intent(context,UserLoginActivity.class));
				}else {
					if (result.isError()&&!TextUtils.isEmpty(result.getInfo())) {
						ToastUtils.showShort(context,result.getInfo());
					}
				}
				}catch (Exception e){
					// This also catches exceptions thrown from onSuccess; the dialog is still
					// dismissed below.
					LogUtils.e("response not handled: " + e);
				}
				// On the success path isloading was just set true, so a shown dialog is closed. On
				// other paths it is closed only if the flag is still true.
				if (Myapplication.isloading) {
					if (loadingDialog != null) {
						LogUtils.i("loadclose");
						loadingDialog.dismiss();
					}
				}
			}
		};
		return mlistener;
	}


	public Response.ErrorListener loadingErrorListener(){
		mErrorlistener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Sorts errors by the class name in toString(); other error types show no toast
				// but still reach onError.
				if(error.toString().contains("TimeoutError"))
				{
					ToastUtils.showShort(context,"网络超时");
				}else if (error.toString().contains("NoConnectionError")) {
					ToastUtils.showShort(context,"网络异常");
				}else if (error.toString().contains("ServerError")) {
					ToastUtils.showShort(context,"服务器维护中");
				}
				Myapplication.isloading = true;
				Myapplication.iscache = true;
				if (Myapplication.isloading&&loadingDialog!=null) {
					loadingDialog.dismiss();
				}
				onError(error);
			}
		};
		return mErrorlistener;
	}
}
