/*
 * Shows an ad, a news article or a passed-in link in a WebView and lets the user share it through
 * the Umeng controller. initViews picks the source from the intent, ad first, then news, then
 * link, and fills title, url and image_url. The share click reads those fields and the QQ and
 * QZone handlers built in initData, so initData must run before the button is pressed.
 */
package com.gr.feibao;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.gr.model.bean.Ad;
import com.gr.model.bean.News;
import com.gr.utils.CookieUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;

/**
 * 打开新闻、广告或传入链接的界面
 */
public class NewsViewActivity extends BaseActivity {

	private WebView id_news_web;
	private String url, ticket;
	private News news;
	private Ad ads;
	private Context context = this;
	private ImageView tabbar_share;
	private UMQQSsoHandler qqSsoHandler;
	private QZoneSsoHandler qZoneSsoHandler;
	private String title, image_url;

	@Override
	public void setContentView() {
		super.setContentView();
		setContentView(R.layout.activity_news_view);
		tabbar_share = (ImageView) findViewById(R.id.tabbar_share);
		// The share button is made visible here, and initViews hides it again when only a
		// passed-in link is opened.
		tabbar_share.setVisibility(View.VISIBLE);
	}

	@Override
	public void initViews() {
		super.initViews();

		ads = (Ad) getIntent().getSerializableExtra("ads");
		news = (News) getIntent().getSerializableExtra("news");
		// The plain link arrives under the key "myTicket". If none of the three extras is present,
		// url stays null.
		ticket = (String) getIntent().getSerializableExtra("myTicket");

		if (ads != null) {
			title = ads.getTitle();
			url = ads.getUrl();
			image_url = ads.getImg_url();
		} else if (news != null) {
			title = news.getTitle();
			url = "http://mobile.api.carclub.example/News/view?id=" + news.getId();
			image_url = news.getImg_url();
		} else if (ticket != null) {// 直接打开传入的链接，不提供分享
			url = ticket;
			tabbar_share.setVisibility(View.GONE);
		}

		id_news_web = (WebView) findViewById(R.id.id_news_web);
		// Cookies are synced only for the app's own hosts, so an ad or passed-in link to another
		// site never gets them.
		if (isAppHost(url)) {
			CookieUtil.synCookies(context, url);
		}
		WebSettings settings = id_news_web.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		id_news_web.loadUrl(url);
		id_news_web.setWebViewClient(new WebViewClient() {
			// This parameter shadows the url field, so following links changes the page but not
			// the field, and sharing still uses the first URL.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void initListeners() {
		super.initListeners();

		tabbar_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Myapplication.mController.setShareContent(title);
				Myapplication.mController.setShareMedia(new UMImage(
						NewsViewActivity.this, image_url));
				Myapplication.mController.setAppWebSite(SHARE_MEDIA.SINA, url);
				Myapplication.mController
						.setAppWebSite(SHARE_MEDIA.TENCENT, url);

				qZoneSsoHandler.setTargetUrl(url);
				qqSsoHandler.setTargetUrl(url);
				Myapplication.getInstance().wxHandler.setTargetUrl(url);
				Myapplication.getInstance().wxCircleHandler.setTargetUrl(url);

				Myapplication.mController.openShare(NewsViewActivity.this,
						false);
			}
		});
	}

	@Override
	public void initData() {
		super.initData();

		// 添加腾讯空间SSO授权
		qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

		// 添加腾讯QQSSO授权
		qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
	}

	// 左上角返回键监听事件
	@Override
	public void gobackListeners() {
		super.gobackListeners();
		finish();// 销毁一个Activity
	}

	/**
	 * True only for a host equal to the app domain or ending in a dot plus that domain, ignoring
	 * case. A null link, or one with no host, gives false, and a host that merely ends in the
	 * domain's letters without the dot does not match.
	 */
	private static boolean isAppHost(String link) {
		if (link == null) {
			return false;
		}
		String host = Uri.parse(link).getHost();
		return host != null
				&& (host.equalsIgnoreCase("carclub.example") || host
						.toLowerCase().endsWith(".carclub.example"));
	}
}
