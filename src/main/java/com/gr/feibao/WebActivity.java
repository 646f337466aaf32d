/*
 * Shows the page named by the "url" extra in a JavaScript-enabled WebView, titled from the "title"
 * extra. The page gets two script bridges: this activity as "myObj" and a JavaScriptObject as
 * "native". Links on the start page's host load in place, with cookies synced first, while every
 * other link goes to an external app. The share button fills Myapplication's shared controller and
 * the QQ, QZone and WeChat handlers with the title, image and URL, then opens the share panel.
 * Page script can call TicketOrderContinuePay to fetch an order's payment data and open
 * PayLoadingActivity.
 */
package com.gr.feibao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.gr.model.api.PayLogAPI;
import com.gr.model.bean.PayLog;
import com.gr.utils.CookieUtil;
import com.gr.utils.JavaScriptObject;
import com.gr.utils.LogUtils;
import com.gr.volley.VolleyInterface;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;

public class WebActivity extends BaseActivity {

	private Context context=this;
	private WebView webView;
	private ImageView iv_back;
	private ImageView tabbar_share;
	private UMQQSsoHandler qqSsoHandler;
	private QZoneSsoHandler qZoneSsoHandler;
	private String url;
	private String title;
	private String image_url;
	/**
	 * The payment data parsed in TicketOrderContinuePay, handed to PayLoadingActivity as the "pay"
	 * extra.
	 */
	private PayLog pay;
	@Override
	public void setContentView() {
		super.setContentView();
		setContentView(R.layout.activity_web);
	}
	@Override
	public void initViews() {
		super.initViews();
		webView=(WebView) findViewById(R.id.id_news_web);
		iv_back=(ImageView) findViewById(R.id.tabbar_goback);
		iv_back.setVisibility(View.VISIBLE);
		tabbar_share=(ImageView) findViewById(R.id.tabbar_share);
		tabbar_share.setVisibility(View.VISIBLE);
	}
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	public void initData() {
		super.initData();
		// The QZone and QQ handlers are registered with the share SDK here and kept in fields so
		// the share click can set their target URL.
		qZoneSsoHandler= new QZoneSsoHandler(WebActivity.this,"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
		qqSsoHandler=new UMQQSsoHandler(WebActivity.this,"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		url=getIntent().getStringExtra("url");
		title=getIntent().getStringExtra("title");
		image_url=getIntent().getStringExtra("image_url");
		LogUtils.e("跳转跳转跳转");
	    // The share button is hidden only when the image_url extra is absent, since the share
	    // click builds its UMImage from image_url.
	    if(image_url==null){
	    	tabbar_share.setVisibility(View.GONE);
	    }
		// Falls back to a fixed title when the extra is null or empty.
		if(!TextUtils.isEmpty(title)){
			setTile(title);
		}else{
			setTile("星河体育");
		}
		WebSettings settings=webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);  
		settings.setJavaScriptEnabled(true);//支持js  
        settings.setPluginState(WebSettings.PluginState.ON);  
        // Pages are always fetched from the network, never from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); 
        settings.setJavaScriptCanOpenWindowsAutomatically(true);  
        // Because TicketOrderContinuePay carries @JavascriptInterface, page script can call it
        // through "myObj".
        webView.addJavascriptInterface(this, "myObj");
        // Runs for the start URL before the loadUrl at the end of this method, and again for each
        // in-site link below, so both paths go through the same cookie step.
        CookieUtil.synCookies(context, url);
        LogUtils.e("jfsljfsljflsjflsjfsjfls");
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtils.e("跳转跳转跳转");
		        // phone links and links to other sites open outside, so the bridges and cookies stay with this page's site
		        if(url.startsWith("tel:") || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebActivity.this.url).getHost()))  
		        {  
		            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));  
		            startActivity(intent);  
		  
		        }else{  
		            CookieUtil.synCookies(context, url);
		            view.loadUrl(url);  
		        }  
		        // Both branches return true, so the WebView never navigates by itself; in-site
		        // links are loaded by hand after their cookies are synced.
		        return true; 
			}
		});
		webView.loadUrl(url);
		// The second bridge gets the title view and main layout, which lets page script reach them
		// through "native".
		webView.addJavascriptInterface(new JavaScriptObject(context, this,tabbar_title,ll_main),
				"native");
	}
	@Override
	public void initListeners() {
		super.initListeners();
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tabbar_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Share content is set at click time from the extras read in initData, so each
				// click shares this page.
				Myapplication.mController.setShareContent(title);
		        Myapplication.mController.setShareMedia(new UMImage(WebActivity.this, image_url));
		        Myapplication.mController.setAppWebSite(SHARE_MEDIA.SINA, url);
		        Myapplication.mController.setAppWebSite(SHARE_MEDIA.TENCENT, url); 
		        qZoneSsoHandler.setTargetUrl(url);
		        qqSsoHandler.setTargetUrl(url);
		        Myapplication.getInstance().wxHandler.setTargetUrl(url);
		        Myapplication.getInstance().wxCircleHandler.setTargetUrl(url);
		        Myapplication.mController.openShare(WebActivity.this, false);
			}
		});
	}
	@JavascriptInterface
	public  void TicketOrderContinuePay(String order_id){
		// On success the page is reloaded, then PayLoadingActivity is opened with the parsed
		// payment data.
		PayLogAPI.continuePay(context, order_id, new VolleyInterface(context,VolleyInterface.mlistener,VolleyInterface.mErrorlistener) {
			
			@Override
			public void onSuccess(String response) {
				webView.reload();
				pay=PayLog.getPayLog(response);
				Intent intent=new Intent(context, PayLoadingActivity.class);
				intent.putExtra("pay", pay);
				startActivity(intent);
			}
		});
	}
}
