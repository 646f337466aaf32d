/*
 * Robolectric tests of the screens that show a web page. After logging in, each test opens a
 * screen by intent and checks the url its WebView loaded, that fb_UID and fb_AUTH_KEY cookies were
 * set for that url, the title bar and the share button. Share checks read what the app gave the
 * static Myapplication.mController and the WeChat handlers, so that state carries over from step
 * to step and must be reset before a later step can be proved.
 */
package com.gr.feibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gr.constant.Url;
import com.gr.model.bean.Ad;
import com.gr.model.bean.News;
import com.gr.utils.CookieUtil;
import com.gr.utils.JavaScriptObject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The web page screens: WebActivity with its JavaScript bridge and share button, settings, and the screens opened by intent. */
public class WebPagesTest extends BackendCase {

	private static String loaded(Activity activity, int webId) {
		// The url of the latest load that Robolectric's shadow recorded for that WebView.
		return shadowOf((WebView) activity.findViewById(webId)).getLastLoadedUrl();
	}

	/** The page's url was loaded with the logged-in user's cookies. */
	private static void assertLoadedWithCookies(Activity activity, int webId) {
		String url = loaded(activity, webId);
		String cookies = CookieManager.getInstance().getCookie(url);
		// Both values must match the stored login: user 1 for demo, and the auth key that
		// CookieUtil reads back from the saved user.
		assertTrue(url + ": " + cookies, cookies.contains("fb_UID=1")
				&& cookies.contains("fb_AUTH_KEY=" + CookieUtil.deSerialization(activity).getAuth_key()));
	}

	private static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	@Test
	public void webPageLoadsWithCookiesServesTheBridgeDialsAndShares() throws Exception {
		login("demo", "123456");
		String url = "http://m.sportsclub.example/index.php/Home/Goods/view?id=1";
		WebActivity web = open(WebActivity.class, intent(WebActivity.class).putExtra("url", url)
				.putExtra("title", "主场球衣限量预售").putExtra("image_url", "http://img.sportsclub.example/ad/2.jpg"));
		WebView view = (WebView) web.findViewById(R.id.id_news_web);
		TextView title = (TextView) web.findViewById(R.id.tabbar_title);
		// The url extra is loaded unchanged.
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
		assertLoadedWithCookies(web, R.id.id_news_web);
		assertEquals("主场球衣限量预售", title.getText().toString());

		// The share button feeds the title as text, image_url as the image, and the page url to
		// SINA and wxHandler, then opens the panel from this screen.
		click(web, R.id.tabbar_share);
		assertEquals("主场球衣限量预售", Myapplication.mController.shareContent);
		assertEquals("http://img.sportsclub.example/ad/2.jpg", Myapplication.mController.shareMedia.url);
		assertEquals(url, Myapplication.mController.appWebSites.get(SHARE_MEDIA.SINA));
		assertEquals(url, Myapplication.getInstance().wxHandler.targetUrl);
		assertSame(web, Myapplication.mController.openedFrom);

		// A tel: link is not loaded in the page; it is handed out as an ACTION_VIEW intent.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:02088888888");
		Intent dial = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:02088888888", dial.getDataString());
		// a link of the page's own site is loaded here; one to another site opens outside, away from the bridges
		String next = "http://m.sportsclub.example/index.php/Home/Goods/view?id=3", other = "http://news.example.org/a.html";
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, next);
		assertEquals(next, shadowOf(view).getLastLoadedUrl());
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, other);
		assertEquals(next, shadowOf(view).getLastLoadedUrl());
		// The other site's url leaves as a started intent, while the WebView still shows next.
		assertEquals(other, shadowOf(web).getNextStartedActivity().getDataString());

		// the page's script calls the bridge on the WebView's own thread, not the main one
		JavaScriptObject bridge = (JavaScriptObject) shadowOf(view).getJavascriptInterface("native");
		String shared = "http://m.sportsclub.example/index.php/Home/Goods/view?id=2";
		// Cleared so that the assertSame below proves the bridge's share, not the button's, opened
		// the panel.
		Myapplication.mController.openedFrom = null;
		// A plain thread plays the bridge thread, so the bridge has to post its UI work to the
		// main thread.
		Thread page = new Thread(() -> {
			bridge.setWebViewTitle("商品详情");
			bridge.hideNavBar();
			bridge.shareMessage(shared, "客场球衣");
		});
		page.start();
		page.join();
		// Runs the work the bridge posted to the main looper, so the checks below can see it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("商品详情", title.getText().toString());
		assertEquals(View.GONE, web.findViewById(R.id.ll_main).getVisibility());
		assertEquals("客场球衣", Myapplication.mController.shareContent);
		// The bridge's share sets TENCENT and the circle handler, whereas the button set SINA and
		// wxHandler.
		assertEquals(shared, Myapplication.mController.appWebSites.get(SHARE_MEDIA.TENCENT));
		assertEquals(shared, Myapplication.getInstance().wxCircleHandler.targetUrl);
		assertSame(web, Myapplication.mController.openedFrom);
		bridge.closeWebView();
		// closeWebView is called straight from the test thread and finishes the screen.
		assertTrue(web.isFinishing());

		WebActivity noImage = open(WebActivity.class, intent(WebActivity.class).putExtra("url", url));
		// Without image_url the share button is hidden, and without a title the bar shows the
		// default 星河体育.
		assertEquals("no image, nothing to share", View.GONE, noImage.findViewById(R.id.tabbar_share).getVisibility());
		assertEquals("星河体育", ((TextView) noImage.findViewById(R.id.tabbar_title)).getText().toString());
	}

	@Test
	public void settingsShowTheCacheSizeClearItAndOpenAboutUs() throws Exception {
		login("demo", "123456");
		// Tab id 4 is the one that holds the settings entry clicked next.
		Activity tabs = open(HomeTabActivity.class, intent(HomeTabActivity.class).putExtra("id", 4));
		// Lets the tab screen finish its posted setup before the click.
		shadowOf(Looper.getMainLooper()).idle();
		click(tabs, R.id.id_personal_gotosettings);
		Activity settings = follow(tabs);
		TextView size = (TextView) settings.findViewById(R.id.id_setting_cache);
		String before = size.getText().toString();
		// A size such as 12.5KB; it must not already be 0B, or clearing it would show no change.
		assertTrue(before, before.matches("[0-9.]+(B|KB|MB)") && !before.equals("0B"));

		click(settings, R.id.id_setting_clearcache);
		assertEquals("0B", size.getText().toString());

		click(settings, R.id.id_setting_aboutus);
		Activity about = follow(settings);
		assertTrue(about instanceof WebActivity);
		assertEquals("关于我们", ((TextView) about.findViewById(R.id.tabbar_title)).getText().toString());
		// Only the ending is checked, not the host.
		assertTrue(loaded(about, R.id.id_news_web).endsWith("/index.php/Home/Page/view?id=1"));
	}

	@Test
	public void screensOpenedByIntentLoadTheirPages() throws Exception {
		login("demo", "123456");
		Gson gson = new Gson();
		// Gson fills the bean's fields from JSON; id 14 leads to a page ending in
		// /News/view?id=14.
		News news = gson.fromJson("{\"id\":\"14\",\"title\":\"客场2比1力克对手\",\"img_url\":\"http://img.sportsclub.example/news/14.jpg\"}", News.class);
		Activity byNews = open(NewsViewActivity.class, intent(NewsViewActivity.class).putExtra("news", news));
		assertTrue(loaded(byNews, R.id.id_news_web).endsWith("/News/view?id=14"));
		assertLoadedWithCookies(byNews, R.id.id_news_web);
		assertEquals(View.VISIBLE, byNews.findViewById(R.id.tabbar_share).getVisibility());

		Ad ad = gson.fromJson("{\"title\":\"会员积分兑换\",\"url\":\"http://m.sportsclub.example/index.php/Home/Goods/index\","
				+ "\"img_url\":\"http://img.sportsclub.example/ad/4.jpg\"}", Ad.class);
		Activity byAd = open(NewsViewActivity.class, intent(NewsViewActivity.class).putExtra("ads", ad));
		// An ad's own url is loaded as given.
		assertEquals(ad.getUrl(), loaded(byAd, R.id.id_news_web));

		String ticket = "http://m.sportsclub.example/index.php/Home/User/ticketview?id=1";
		Activity byTicket = open(NewsViewActivity.class, intent(NewsViewActivity.class).putExtra("myTicket", ticket));
		assertEquals(ticket, loaded(byTicket, R.id.id_news_web));
		// A ticket page loads its url as is and offers no share.
		assertEquals(View.GONE, byTicket.findViewById(R.id.tabbar_share).getVisibility());

		assertEquals(Url.API_ABOUTUS, loaded(open(AboutUsActivity.class), R.id.id_news_web));
		for (Class<? extends Activity> type : java.util.List.of(AboutUsActivity.class, SocialuserActivity.class, MySocialuserActivity.class)) {
			Activity screen = open(type);
			// Only checks that some url was loaded.
			assertNotEquals(null, loaded(screen, R.id.id_news_web));
			assertLoadedWithCookies(screen, R.id.id_news_web);
		}
	}
}
