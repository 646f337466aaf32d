/*
 * Robolectric tests of the home screen and the tab bar its tiles open, run against the backend
 * fixture that BackendCase holds. Each test launches a screen, waits on view or dialog state, then
 * drives clicks and checks the started intents, dialog text and view visibility. The carousel test
 * moves time forward with pass(3) between checks. The tab-bar test opens HomeTabActivity directly
 * with an "id" extra. Two helpers are shared: currentPage finds the pager child on screen by its
 * position, and answered waits until loading dialogs are hidden before steps that must not race
 * pending requests.
 */
package com.gr.feibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's carousel, update offer and tiles, and the tab bar its tiles open. */
public class HomeTest extends BackendCase {
	/**
	 * Carousel captions in ad order. The carousel test reads them with page % 3, so item 3 expects
	 * the first caption again (3 % 3 = 0).
	 */
	private static final String[] TITLES = { "新赛季套票火热发售", "主场球衣限量预售", "球迷见面会报名开启" };

	/** The page the pager shows now: pages are laid out side by side, one pager width apart. */
	private static View currentPage(ViewPager pager) {
		// The child order need not match the item order, so each child is matched by its left
		// edge. For example, item 2 on a 480-pixel-wide pager is the child whose left edge is 960.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return pager.getChildAt(i);
			}
		}
		// Throwing, rather than returning null, makes a missing page fail the test at the point it
		// is looked up.
		throw new AssertionError("no page at " + pager.getCurrentItem());
	}

	/** Waits until every request that showed a loading dialog has been answered. */
	private static void answered() {
		// Alert dialogs, such as the update offer, are left out because they stay up by design;
		// only the other dialogs must be hidden. The wait is over at once if no dialog was ever
		// shown.
		waitFor(() -> ShadowDialog.getShownDialogs().stream().allMatch(d -> d instanceof AlertDialog || !d.isShowing()));
	}

	@Test
	public void carouselShowsEachAdWithItsDotAndTitleAdvancesEvery3sAndATapOpensTheAd() throws Exception {
		Activity home = launch();
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.id_home_point_group);
		ViewPager pager = (ViewPager) home.findViewById(R.id.id_home_viewpager);
		TextView title = (TextView) home.findViewById(R.id.id_home_image_desc);
		// The dots appear only once the ads have arrived; before that the pager has no pages and
		// currentPage would throw.
		waitFor(() -> dots.getChildCount() > 0);
		View first = currentPage(pager);

		// The backend offers no update in this test, so no alert may appear.
		assertNull("no update offered, no dialog", ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(3, dots.getChildCount());
		// Pages 0 to 3 with a 3-second pass between checks. Only three ads exist, yet
		// getCurrentItem keeps counting up to 3 instead of going back to 0, while the caption and
		// dot wrap through page % 3.
		for (int page = 0; page <= 3; page++) {
			assertEquals(page, pager.getCurrentItem());
			assertEquals(TITLES[page % 3], title.getText().toString());
			for (int d = 0; d < 3; d++) {
				// Exactly one dot is enabled: the one for page % 3.
				assertEquals("dot " + d + " on page " + page, d == page % 3, dots.getChildAt(d).isEnabled());
			}
			// On page 1 the view shown must differ from the first one, proving the pager itself
			// moved and not just the caption.
			if (page == 1) {
				assertNotSame(first, currentPage(pager));
			}
			if (page < 3) {
				pass(3);
			}
		}
		// Item 3 is drawn by the same view object as item 0, so the three ad views serve the whole
		// cycle.
		assertSame("three ads, three images in turn", first, currentPage(pager));

		// One more pass moves to item 4, the second ad (4 % 3 = 1); the extras checked below
		// belong to that ad.
		pass(3);
		currentPage(pager).performClick();
		Activity web = follow(home);
		assertTrue(web instanceof WebActivity);
		assertEquals("http://m.sportsclub.example/index.php/Home/Goods/view?id=1", web.getIntent().getStringExtra("url"));
		assertEquals("http://img.sportsclub.example/ad/2.jpg", web.getIntent().getStringExtra("image_url"));
		WebView page = (WebView) web.findViewById(R.id.id_news_web);
		assertEquals("http://m.sportsclub.example/index.php/Home/Goods/view?id=1", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void anOfferedUpdateIsShownAndConfirmingOpensItsUrl() throws Exception {
		// The offer is set before launch so that the update check made at startup sees it.
		backend.offerUpdate("发现新版本1.1，是否更新？", "http://dl.sportsclub.example/feibao-1.1.apk");
		Activity home = launch();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

		assertEquals("发现新版本1.1，是否更新？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the positive button posted, so the started intent
		// is there to read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://dl.sportsclub.example/feibao-1.1.apk", open.getDataString());
		// Confirming also closes the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void tilesOpenTheirScreens() throws Exception {
		Activity home = launch();
		// Lets the startup requests finish before any tile is clicked.
		answered();
		// The four tab tiles all open HomeTabActivity, with an "id" extra equal to their index
		// here: news 0, ticket 1, active 2, goods 3. getNextStartedActivity consumes each intent,
		// so each pass of the loop sees only its own click.
		int[] tabTiles = { R.id.id_index_news, R.id.id_index_ticket, R.id.id_index_active, R.id.id_index_goods };
		for (int tab = 0; tab < tabTiles.length; tab++) {
			click(home, tabTiles[tab]);
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(HomeTabActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(tab, next.getIntExtra("id", -1));
		}
		click(home, R.id.id_index_match);
		assertEquals(MatchscheduleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The social-group tile opens WebActivity rather than a tab, with a fixed title extra and
		// a URL ending in the SocialGroup path.
		click(home, R.id.id_index_socialgroup);
		Intent circles = shadowOf(home).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), circles.getComponent().getClassName());
		assertTrue(circles.getStringExtra("url").endsWith("/index.php/Home/SocialGroup/index"));
		assertEquals("圈子", circles.getStringExtra("title"));
	}

	@Test
	public void boughtTicketsAndGoodsAskForLoginThenOpenTheUsersOrders() throws Exception {
		Activity home = launch();
		answered();
		click(home, R.id.id_index_buy_ticket);
		// While logged out, the login screen starts only after an asynchronous step, so the test
		// peeks without consuming and then takes the intent on the next line.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(UserLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		login("demo", "123456");
		// The expected title and URL path for each tile, paired with ids by index.
		String[][] tiles = { { "已购门票", "/index.php/Home/User/myticketorder" }, { "已购商品", "/index.php/Home/User/myshoporder" } };
		int[] ids = { R.id.id_index_buy_ticket, R.id.id_index_buy_goods };
		for (int i = 0; i < ids.length; i++) {
			click(home, ids[i]);
			waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
			Activity web = follow(home);
			assertTrue(web instanceof WebActivity);
			assertEquals(tiles[i][0], ((TextView) web.findViewById(R.id.tabbar_title)).getText().toString());
			assertTrue(shadowOf((WebView) web.findViewById(R.id.id_news_web)).getLastLoadedUrl().endsWith(tiles[i][1]));
		}
	}

	/** The root view of each fragment added so far, in the order of first selection. */
	private static View tab(Activity tabs, int index) {
		// Fragments are added to id_home_content on first selection, so index 0 is the first tab
		// shown and later indexes follow the order of the clicks.
		return ((ViewGroup) tabs.findViewById(R.id.id_home_content)).getChildAt(index);
	}

	@Test
	public void tabBarStartsOnTheIdTabAndKeepsEachTabsFragment() {
		// id 2 makes the activities tab the starting tab.
		Activity tabs = open(HomeTabActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class).putExtra("id", 2));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tabs.findViewById(R.id.tabbar_active).isSelected());
		// Only the starting tab's fragment exists at first.
		assertEquals(1, ((ViewGroup) tabs.findViewById(R.id.id_home_content)).getChildCount());
		View active = tab(tabs, 0);
		assertTrue(active.findViewById(R.id.id_active_pull_refresh_list) != null);

		click(tabs, R.id.tabbar_news);
		shadowOf(Looper.getMainLooper()).idle();
		View news = tab(tabs, 1);
		assertTrue(news.findViewById(R.id.id_news_pull_refresh_list) != null);
		// Switching tabs hides the previous fragment's view (GONE) instead of removing it, which
		// is why its view object can be shown again later.
		assertEquals(View.VISIBLE, news.getVisibility());
		assertEquals(View.GONE, active.getVisibility());
		assertTrue(tabs.findViewById(R.id.tabbar_news).isSelected());
		assertFalse(tabs.findViewById(R.id.tabbar_active).isSelected());

		click(tabs, R.id.tabbar_tick);
		click(tabs, R.id.tabbar_shop);
		click(tabs, R.id.tabbar_active);
		shadowOf(Looper.getMainLooper()).idle();
		// Four distinct tabs were selected, so four children exist; going back to the first tab
		// adds nothing.
		assertEquals(4, ((ViewGroup) tabs.findViewById(R.id.id_home_content)).getChildCount());
		assertSame("the first fragment is shown again, not made anew", active, tab(tabs, 0));
		assertEquals(View.VISIBLE, active.getVisibility());
		for (int i = 1; i < 4; i++) {
			assertEquals(View.GONE, tab(tabs, i).getVisibility());
		}

		// a recreated tab bar takes its fragments back instead of adding new ones over them
		ActivityController<HomeTabActivity> bar = Robolectric.buildActivity(HomeTabActivity.class, tabs.getIntent()).setup();
		// the answers come first: stopping the screen drops the requests still in flight, and their loading dialogs stay
		answered();
		// After recreation there is still one child, so the restored fragment is reused rather
		// than stacked under a new one.
		bar.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((ViewGroup) bar.get().findViewById(R.id.id_home_content)).getChildCount());

		// Opened with no "id" extra, the tab bar starts on news.
		Activity plain = open(HomeTabActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("no id: the news tab", plain.findViewById(R.id.tabbar_news).isSelected());
		assertTrue(tab(plain, 0).findViewById(R.id.id_news_pull_refresh_list) != null);
		// Waits out the requests the plain tab bar started.
		answered();
	}
}
