/*
 * Robolectric tests of the paged pull-to-refresh lists: news, activities with sign-up, the user's
 * activities, and the match schedule. The screens load 10 items a page. A full page leaves
 * Mode.BOTH so pulling up appends the next page, a short page switches to PULL_FROM_START, and a
 * pull down reloads page 1. The helpers share the same view access: pull calls the screen's
 * refresh listener directly, count and row read the wrapped adapter and the laid-out rows, and
 * tabBar opens HomeTabActivity on a chosen tab. When the user comes back to a screen, it reloads
 * page 1, and comeBack plays that return through the lifecycle.
 */
package com.gr.feibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gr.constant.Url;
import com.gr.customview.HorizontalListView;
import com.gr.model.api.ActivityAPI;
import com.gr.model.bean.Active;
import com.gr.volley.VolleyInterface;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.Backend;

/** The paged lists: news, activities (with sign-up), my activities, and the match schedule. */
public class ListsTest extends BackendCase {

	/** What PullToRefreshBase does when a pull is released: it calls the listener the screen set. */
	@SuppressWarnings("unchecked")
	private static void pull(PullToRefreshListView list, boolean up) throws Exception {
		// Reads the private mOnRefreshListener2 field by reflection, so the callback runs without
		// a touch gesture or a mode check. The screen must have set an OnRefreshListener2, or the
		// call below fails on null.
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		// The field's generic type is erased, hence the unchecked cast.
		OnRefreshListener2<ListView> listener = (OnRefreshListener2<ListView>) field.get(list);
		if (up) {
			listener.onPullUpToRefresh(list);
		} else {
			listener.onPullDownToRefresh(list);
		}
	}

	/** Items in the list, without the pull header and footer rows. */
	private static int count(PullToRefreshListView list) {
		// The pull header and footer make the ListView wrap the screen's adapter in a
		// HeaderViewListAdapter. Before the first load there is no adapter, and the count is 0.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getRefreshableView().getAdapter();
		return adapter == null ? 0 : adapter.getWrappedAdapter().getCount();
	}

	/** The row view at a list position (1 = the first item), scrolled into sight. */
	private static View row(PullToRefreshListView list, int position) {
		ListView view = list.getRefreshableView();
		// Selecting the position and idling lays it out, so it is a child. Its child index is the
		// position minus the first visible one, and position 1 is the first item because position
		// 0 is the header row.
		view.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		return view.getChildAt(position - view.getFirstVisiblePosition());
	}

	/** The user comes back to a screen from the one it opened: it is paused, stopped and resumed. */
	private static void comeBack(ActivityController<?> screen) {
		screen.pause().stop().restart().start().resume();
	}

	private static Activity tabs(int id) {
		return tabBar(id).get();
	}

	private static ActivityController<HomeTabActivity> tabBar(int id) {
		// The "id" extra picks the starting tab: 0 is news, 2 is activities, 4 is the tab holding
		// the my-activities entry.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class).putExtra("id", id);
		return Robolectric.buildActivity(HomeTabActivity.class, intent).setup();
	}

	@Test
	public void newsShowsTheChosenTypePagesOnPullsAndOpensAnItem() throws Exception {
		Activity home = launch();
		click(home, R.id.id_index_news);
		Activity tabs = follow(home);
		HorizontalListView types = (HorizontalListView) tabs.findViewById(R.id.id_news_horizontal_list);
		PullToRefreshListView list = (PullToRefreshListView) tabs.findViewById(R.id.id_news_pull_refresh_list);
		// The idle after the first page lets the type strip lay out its three children before they
		// are read.
		waitFor(() -> count(list) == 10);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(3, types.getChildCount());
		assertEquals("俱乐部新闻", text(types.getChildAt(0), R.id.id_items_tab_name));
		// The first type starts out selected.
		assertTrue(types.getChildAt(0).findViewById(R.id.id_items_tab_name).isSelected());
		assertEquals("俱乐部召开新赛季动员大会", text(row(list, 1), R.id.id_items_news_title));
		assertEquals("a full first page keeps paging on", Mode.BOTH, list.getMode());

		// Pull-up appends page 2, which holds 3 items (10 + 3 = 13). A pull down then replaces the
		// list with page 1 alone.
		pull(list, true);
		waitFor(() -> count(list) == 13);
		assertEquals("主场草皮完成更换", text(row(list, 13), R.id.id_items_news_title));
		pull(list, false);
		waitFor(() -> count(list) == 10);
		assertEquals("俱乐部召开新赛季动员大会", text(row(list, 1), R.id.id_items_news_title));
		assertEquals("a full page again: paging is on", Mode.BOTH, list.getMode());

		View second = types.getChildAt(1);
		tap(types, second);
		// The second type has only 3 items. Picking it reloads the list, moves the selected marker
		// and turns paging off.
		waitFor(() -> count(list) == 3);
		assertTrue(types.getChildAt(1).findViewById(R.id.id_items_tab_name).isSelected());
		assertFalse(types.getChildAt(0).findViewById(R.id.id_items_tab_name).isSelected());
		assertEquals("客场2比1力克对手", text(row(list, 1), R.id.id_items_news_title));
		assertEquals("a short list stops paging", Mode.PULL_FROM_START, list.getMode());
		ListView rows = list.getRefreshableView();
		// A reload of the same 3 items can't be seen in the count, so the test waits for a new
		// adapter object, which each load sets.
		Object shown = rows.getAdapter();
		pull(list, false);
		waitFor(() -> rows.getAdapter() != shown);
		assertEquals(3, count(list));
		assertEquals("客场2比1力克对手", text(row(list, 1), R.id.id_items_news_title));

		// Position 2 is the second item. Its WebActivity intent carries the item's view URL and
		// image URL.
		rows.performItemClick(row(list, 2), 2, rows.getItemIdAtPosition(2));
		Intent open = shadowOf(tabs).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getStringExtra("url").endsWith("/News/view?id=15"));
		assertEquals("http://img.sportsclub.example/news/15.jpg", open.getStringExtra("image_url"));

		// Going back to a type with a full page sets Mode.BOTH again.
		tap(types, types.getChildAt(0));
		waitFor(() -> count(list) == 10);
		assertEquals("back on a full type, paging is on again", Mode.BOTH, list.getMode());
	}

	@Test
	public void aFailedOrDroppedNewsPullEndsAndItsPageIsAskedForAgain() throws Exception {
		ActivityController<HomeTabActivity> bar = tabBar(0);
		PullToRefreshListView list = (PullToRefreshListView) bar.get().findViewById(R.id.id_news_pull_refresh_list);
		waitFor(() -> count(list) == 10);
		// a released pull shows the spinner and asks for page 2, which leaving the screen drops
		list.setRefreshing(false);
		pull(list, true);
		bar.pause().stop();
		// The spinner must end when the request is dropped, or the list would stay stuck
		// refreshing.
		assertFalse("the dropped pull ends", list.isRefreshing());
		bar.restart().start().resume();

		// With the backend stopped, the page 2 request fails, and refreshing must still end.
		backend.stop();
		list.setRefreshing(false);
		pull(list, true);
		waitFor(() -> !list.isRefreshing());
		backend = Backend.start();
		// A new backend gets a new port, and the standard http.proxyPort property sends the app's
		// HTTP through it.
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
		pull(list, true);
		// The failed page 2 is asked for again and arrives, so a failure did not move the page
		// counter on.
		waitFor(() -> count(list) == 13);
	}

	@Test
	public void activitiesPageOnPullAndAnItemOpensItsDetail() throws Exception {
		ActivityController<HomeTabActivity> bar = tabBar(2);
		Activity tabs = bar.get();
		PullToRefreshListView list = (PullToRefreshListView) tabs.findViewById(R.id.id_active_pull_refresh_list);
		waitFor(() -> count(list) == 10);
		assertEquals("球迷见面会", text(row(list, 1), R.id.id_items_active_title));
		assertEquals("12", text(row(list, 1), R.id.id_items_active_sign_count));
		pull(list, true);
		waitFor(() -> count(list) == 13);

		ListView rows = list.getRefreshableView();
		// Row 13 is the last item of page 2. Its detail screen shows that item's title and sign
		// count and loads its Activity/view URL.
		rows.performItemClick(row(list, 13), 13, rows.getItemIdAtPosition(13));
		Activity detail = follow(tabs);
		assertTrue(detail instanceof ActiveViewActivity);
		assertEquals("VIP包厢体验", text(detail.getWindow().getDecorView(), R.id.id_active_title));
		assertEquals("10", text(detail.getWindow().getDecorView(), R.id.id_active_sign_count));
		assertEquals(Url.HOST + "Activity/view?id=13",
				shadowOf((WebView) detail.findViewById(R.id.id_active_web)).getLastLoadedUrl());
		click(detail, R.id.tabbar_share);
		// Sharing from the detail sets the application's wxHandler target to the gotoPage URL for
		// activity 13.
		assertEquals(Url.HOST + "Index/gotoPage?mod=Activity&id=13", Myapplication.getInstance().wxHandler.targetUrl);

		// Coming back reloads page 1 as a new adapter with 10 items and paging on. The pull-up
		// after it gets page 2 again, which shows the page counter was reset.
		Object shown = rows.getAdapter();
		comeBack(bar);
		waitFor(() -> rows.getAdapter() != shown);
		assertEquals("back from the detail: page 1 again", 10, count(list));
		assertEquals(Mode.BOTH, list.getMode());
		pull(list, true);
		waitFor(() -> count(list) == 13);
	}

	/** Fills in and sends the sign-up dialog that the last click opened. */
	private static AlertDialog sign(String name, String mobile) {
		// The idle lets the dialog opened by the last click show, so getLatestAlertDialog returns
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		((TextView) dialog.findViewById(R.id.id_dialog_sign_username)).setText(name);
		((TextView) dialog.findViewById(R.id.id_dialog_sign_phonenumber)).setText(mobile);
		dialog.findViewById(R.id.id_dialog_sign_sign).performClick();
		return dialog;
	}

	@Test
	public void signingUpFromARowAndFromTheDetailRaisesTheSignCount() throws Exception {
		// Signing up needs a logged-in user; the refusal test covers the logged-out case.
		login("demo", "123456");
		Activity tabs = tabs(2);
		PullToRefreshListView list = (PullToRefreshListView) tabs.findViewById(R.id.id_active_pull_refresh_list);
		waitFor(() -> count(list) == 10);

		row(list, 1).findViewById(R.id.id_items_active_sign).performClick();
		AlertDialog fromRow = sign("张伟", "13800138000");
		// A successful sign-up closes the dialog and shows a toast.
		waitFor(() -> !fromRow.isShowing());
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

		ListView rows = list.getRefreshableView();
		rows.performItemClick(row(list, 2), 2, rows.getItemIdAtPosition(2));
		Activity detail = follow(tabs);
		click(detail, R.id.id_active_sign);
		AlertDialog fromDetail = sign("张伟", "13800138000");
		waitFor(() -> !fromDetail.isShowing());

		// Pull down reloads page 1 with the new counts. Row 1 goes from 12 to 13, and row 2,
		// signed from the detail screen, now reads 6.
		pull(list, false);
		waitFor(() -> "13".equals(text(row(list, 1), R.id.id_items_active_sign_count)));
		assertEquals("6", text(row(list, 2), R.id.id_items_active_sign_count));
	}

	@Test
	public void aRefusedSignUpShowsTheBackendsMessageAndLoggedOutAsksForLogin() throws Exception {
		Activity tabs = tabs(2);
		PullToRefreshListView list = (PullToRefreshListView) tabs.findViewById(R.id.id_active_pull_refresh_list);
		waitFor(() -> count(list) == 10);
		// While logged out, sending the dialog leads to the login screen instead of a sign-up.
		row(list, 1).findViewById(R.id.id_items_active_sign).performClick();
		sign("张伟", "13800138000");
		waitFor(() -> shadowOf(tabs).peekNextStartedActivity() != null);
		assertEquals(UserLoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

		login("demo", "123456");
		// Row 3 is an activity the user is already signed up for. The backend refuses, its message
		// is toasted and the dialog stays open.
		row(list, 3).findViewById(R.id.id_items_active_sign).performClick();
		AlertDialog again = sign("张伟", "13800138000");
		waitFor(() -> "您已报名该活动".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue("a refused sign-up keeps the dialog open", again.isShowing());
		pull(list, true);
		waitFor(() -> count(list) == 13);
		ListView rows = list.getRefreshableView();
		// Item 13 is full, so signing from its detail is refused with the full message.
		rows.performItemClick(row(list, 13), 13, rows.getItemIdAtPosition(13));
		Activity full = follow(tabs);
		click(full, R.id.id_active_sign);
		AlertDialog fromDetail = sign("张伟", "13800138000");
		waitFor(() -> "报名人数已满".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(fromDetail.isShowing());
	}

	@Test
	public void myActivitiesListTheUsersSignUpsPageByPage() throws Exception {
		login("demo", "123456");
		Activity tabs = tabs(4);
		shadowOf(Looper.getMainLooper()).idle();
		// eleven more sign-ups, so the user's list has two pages (12 in all, newest first)
		for (String id : new String[] { "1", "2", "4", "5", "6", "7", "8", "9", "10", "11", "12" }) {
			// A one-element array gives the anonymous callback a flag it can set, since a captured
			// local must be effectively final.
			boolean[] done = { false };
			// Calls the sign-up API directly and waits for each answer before the next, so the
			// sign-ups are made in array order.
			ActivityAPI.sign(tabs, id, "张伟", "13800138000",
					new VolleyInterface(tabs, VolleyInterface.mlistener, VolleyInterface.mErrorlistener) {
						@Override
						public void onSuccess(String response) {
							done[0] = true;
						}
					});
			waitFor(() -> done[0]);
		}

		click(tabs, R.id.id_personal_gotomyactive);
		Intent next = shadowOf(tabs).getNextStartedActivity();
		// The started intent is only recorded, so the test builds MyActiveActivity from it with
		// its own controller for the comeBack step below.
		ActivityController<MyActiveActivity> screen = Robolectric.buildActivity(MyActiveActivity.class, next).setup();
		Activity mine = screen.get();
		PullToRefreshListView list = (PullToRefreshListView) mine.findViewById(R.id.id_orders_pull_refresh_list);
		waitFor(() -> count(list) == 10);
		// Newest sign-up first. Pull-up brings the two oldest (10 + 2 = 12).
		assertEquals("队史讲座", text(row(list, 1), R.id.id_items_order_title));
		pull(list, true);
		waitFor(() -> count(list) == 12);
		assertEquals("观赛派对", text(row(list, 12), R.id.id_items_order_title));
		assertEquals("球迷之家", text(row(list, 12), R.id.id_items_order_info));

		ListView rows = list.getRefreshableView();
		rows.performItemClick(row(list, 2), 2, rows.getItemIdAtPosition(2));
		Intent open = shadowOf(mine).getNextStartedActivity();
		assertEquals(ActiveViewActivity.class.getName(), open.getComponent().getClassName());
		// The clicked row's Active bean goes to the detail as the serializable "active" extra.
		assertEquals("球员签售会", ((Active) open.getSerializableExtra("active")).getTitle());
		// As with the activities list, coming back reloads page 1 and paging starts over.
		Object shown = rows.getAdapter();
		comeBack(screen);
		waitFor(() -> rows.getAdapter() != shown);
		assertEquals("back from the detail: page 1 again", 10, count(list));
		assertEquals(Mode.BOTH, list.getMode());
		pull(list, true);
		waitFor(() -> count(list) == 12);
	}

	@Test
	public void matchScheduleListsTheMatchesAndItsTabsLoadTheWebPages() throws Exception {
		Activity home = launch();
		click(home, R.id.id_index_match);
		Activity schedule = follow(home);
		ListView list = (ListView) schedule.findViewById(R.id.id_matchschedule_list);
		// The list gets an adapter once the matches arrive, and the idle lays out its rows.
		waitFor(() -> list.getAdapter() != null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("雄鹰队", text(list.getChildAt(0), R.id.id_items_match_opponent));
		assertEquals("2:1", text(list.getChildAt(0), R.id.id_items_match_score));

		WebView web = (WebView) schedule.findViewById(R.id.id_matchschedule_web);
		int[] cursors = { R.id.id_items_matchschedule_cursor1, R.id.id_items_matchschedule_cursor2, R.id.id_items_matchschedule_cursor3 };
		// Tabs are clicked in the order 2, 3, 1. shown = (t + 1) % 3 gives the index of the cursor
		// each click leaves visible: t=0 gives 1, t=1 gives 2 and t=2 gives 0.
		int[] tabIds = { R.id.id_matchschedule_tab2, R.id.id_matchschedule_tab3, R.id.id_matchschedule_tab1 };
		String[] urls = { Url.API_CBA, Url.API_Team };
		for (int t = 0; t < tabIds.length; t++) {
			Object before = list.getAdapter();
			click(schedule, tabIds[t]);
			int shown = (t + 1) % 3;
			for (int c = 0; c < 3; c++) {
				// Only the chosen tab's cursor is VISIBLE; the others are INVISIBLE and keep their
				// space.
				assertEquals("cursor " + c, c == shown ? View.VISIBLE : View.INVISIBLE, schedule.findViewById(cursors[c]).getVisibility());
			}
			// Tab 1 shows the match list and hides the web view; tabs 2 and 3 do the reverse.
			assertEquals(shown == 0 ? View.VISIBLE : View.GONE, schedule.findViewById(R.id.id_matchschedule_view).getVisibility());
			assertEquals(shown == 0 ? View.GONE : View.VISIBLE, schedule.findViewById(R.id.id_matchschedule_view_web).getVisibility());
			// urls is read only while shown > 0, that is for t = 0 and 1, which load API_CBA and
			// API_Team. Going back to tab 1 reloads the list as a new adapter.
			if (shown > 0) {
				assertEquals(urls[t], shadowOf(web).getLastLoadedUrl());
			} else {
				waitFor(() -> list.getAdapter() != before);
			}
		}
	}
}
