/*
 * Gives a WebView's JavaScript four calls: share, close the page, set the title and hide the title
 * bar. JavascriptInterface methods run on a WebView thread rather than the UI thread, so title,
 * title-bar and share-panel work is posted to the handler as messages 101 to 103. Only
 * closeWebView acts directly. Sharing first loads the url and title into the shared Myapplication
 * controller and WeChat handlers, then opens the panel for the stored activity.
 */
package com.gr.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gr.feibao.Myapplication;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
* @ClassName: JavaScriptObject.java
* @Description: 供js调用：分享，关闭且返回上一层，设置titlebar的文本和隐藏titlebar
*
*/
public class JavaScriptObject {

	/**
	 * 上下文
	 */
	Context mContxt;
	/**
	 * 用于关闭页面的activity
	 */
	Activity activity;
	TextView tv;//中间的标题
	LinearLayout ll_title;//标题的大容器，设置是否显示
	
	
	//要分享的平台列表
    private SHARE_MEDIA[] displaylist ;
	/**
	 * tv and ll_title may be null; the title and hide calls then do nothing.
	 */
	public JavaScriptObject(Context mContxt ,Activity activity, TextView tv,LinearLayout ll_title) {
		super();
		this.mContxt = mContxt;
		this.activity=activity;
		this.tv = tv;
		this.ll_title=ll_title;
		displaylist=new SHARE_MEDIA[] {
				SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.SINA,
				SHARE_MEDIA.QQ,
		        SHARE_MEDIA.QZONE
		};
	}


	/**
	 * 分享功能入口（js分享调取此方法）
	 */
	@JavascriptInterface
	public void shareMessage(String url, String title){
		// The title becomes the share text. The url is set as the site for SINA and TENCENT and as
		// the target of both WeChat handlers before message 103 opens the panel.
		Myapplication.mController.setShareContent(title);
		Myapplication.mController.setAppWebSite(SHARE_MEDIA.SINA, url);
		Myapplication.mController.setAppWebSite(SHARE_MEDIA.TENCENT, url);
		Myapplication.getInstance().wxHandler.setTargetUrl(url);
		Myapplication.getInstance().wxCircleHandler.setTargetUrl(url);
		handler.sendEmptyMessage(103);
	}
	
	
	/**
	 * 关闭本页，返回上一页（js调取此方法）
	 */
	@JavascriptInterface
	public void closeWebView(){
		activity.finish();
	}
	
	/**
	 * 设置webview的标题(js调取此方法)
	 */
	@JavascriptInterface
	public void setWebViewTitle(String webtitle){
		// Checked here so the handler never calls setText on a null view.
		if(tv != null){
			Message msg = Message.obtain();
		    msg.what=101;
		    msg.obj = webtitle;
		    handler.sendMessage(msg);
		}
	}
	
	/**
	 * js隐藏navbar
	 */
	@JavascriptInterface
	public void hideNavBar(){
		if(ll_title != null){
			Message msg = Message.obtain();
		    msg.what=102;
		    handler.sendMessage(msg);
		}
	}
	
	/**
	 * A no-argument Handler binds to the Looper of the thread that builds this object, so it must
	 * be constructed on the UI thread for the view calls below to be allowed.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 101 to 103 must match the what values set by the JS methods.
			case 101:// 设置标题
				String webtitle = (String) msg.obj;
				tv.setText(webtitle);
				break;
			case 102:// 隐藏标题
				ll_title.setVisibility(View.GONE);
				break;
			case 103:// 打开分享面板
				Myapplication.mController.openShare(activity, false);
				break;
			default:
				break;
			}
		};
	};
	
}
