/*
 * Checks the tickets tab's month list, the ticket view's details, guesses, share link and buy
 * rules, and the seat choice page driven through its JavaScript interface. ticket opens a view for
 * an id and waits until its title has loaded. seats opens TicketBuyActivity with the extras the
 * ticket view sends. Months and match times are compared against YearMonth.now, so they move with
 * the current month. One test stops and restarts the backend, and has to point http.proxyPort at
 * the new port.
 */
package com.gr.feibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gr.constant.Url;
import com.gr.model.bean.Price;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.YearMonth;

import backend.Backend;

/** The tickets tab, the ticket view and the seat choice. */
public class TicketTest extends BackendCase {

	static TicketViewActivity ticket(String id) {
		TicketViewActivity view = open(TicketViewActivity.class,
				new Intent().setClassName("com.gr.feibao", TicketViewActivity.class.getName()).putExtra("ticket_id", id));
		// A non-empty title shows that the ticket request has answered; callers read the other
		// fields only after this.
		waitFor(() -> text(view, R.id.id_ticket_title).length() > 0);
		return view;
	}

	/** Seat choice for ticket 1, area 11 (东看台, 80.00), as the ticket view starts it. */
	static TicketBuyActivity seats() {
		return open(TicketBuyActivity.class, new Intent().setClassName("com.gr.feibao", TicketBuyActivity.class.getName())
				.putExtra("area", "11").putExtra("ticket", "1").putExtra("title", "飞豹 vs 雄鹰"));
	}

	@Test
	public void ticketsTabShowsMonthsAndOpensAMatch() throws Exception {
		Activity home = launch();
		click(home, R.id.id_index_ticket);
		Activity tab = follow(home);
		ExpandableListView list = (ExpandableListView) tab.findViewById(R.id.id_ticket_expandableList);
		waitFor(() -> list.getExpandableListAdapter() != null);

		ExpandableListAdapter months = list.getExpandableListAdapter();
		// Three groups, for now plus i - 1 months: previous, current and next. Only the current
		// one (index 1) is expanded, and it holds two matches.
		YearMonth now = YearMonth.now();
		assertEquals(3, months.getGroupCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(now.plusMonths(i - 1).toString(), months.getGroup(i));
			assertEquals(i == 1, list.isGroupExpanded(i));
		}
		assertEquals(2, months.getChildrenCount(1));

		// Views.withText finds the row showing the match title; the click starts the ticket view
		// with ticket_id 1.
		Views.withText(list, "飞豹 vs 雄鹰").performClick();
		Intent started = shadowOf(tab).getNextStartedActivity();
		assertEquals(TicketViewActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("1", started.getStringExtra("ticket_id"));
	}

	@Test
	public void ticketsTabShowsMoreThanTwelveMonths() throws Exception {
		// Twelve copies of ticket 0 get month_offset 2 to 13. Together with the three default
		// months this gives the 15 groups checked below, past a twelve-month span.
		reseed(seed -> {
			JsonArray tickets = seed.getAsJsonArray("tickets");
			for (int i = 2; i <= 13; i++) {
				JsonObject later = tickets.get(0).getAsJsonObject().deepCopy();
				later.addProperty("id", String.valueOf(100 + i));
				later.addProperty("month_offset", i);
				tickets.add(later);
			}
		});
		Activity tab = open(HomeTabActivity.class, new Intent().setClassName("com.gr.feibao", HomeTabActivity.class.getName()).putExtra("id", 1));
		ExpandableListView list = (ExpandableListView) tab.findViewById(R.id.id_ticket_expandableList);
		waitFor(() -> list.getExpandableListAdapter() != null);
		assertEquals(15, list.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void ticketViewShowsTheMatchGuessesAndStartsTheSeatChoice() {
		login("demo", "123456");
		backend.stop();
		Activity offline = open(TicketViewActivity.class, new Intent().setClassName("com.gr.feibao", TicketViewActivity.class.getName()).putExtra("ticket_id", "1"));
		click(offline, R.id.tabbar_share); // the ticket never came: nothing to share
		// The new backend gets its own port, so the proxy port property is set again and demo logs
		// in again before the view is opened.
		backend = Backend.start();
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
		login("demo", "123456");
		TicketViewActivity view = ticket("1");

		assertEquals("飞豹 vs 雄鹰", text(view, R.id.id_ticket_title));
		// The match time is day 26 of the current month at 19:30.
		assertEquals(YearMonth.now().atDay(26) + " 19:30", text(view, R.id.id_ticket_time));
		assertEquals("天河体育中心", text(view, R.id.id_ticket_venue_name));
		assertEquals("正在售票", text(view, R.id.id_ticket_state));
		assertEquals("http://img.sportsclub.example/ticket/1.jpg",
				((NetworkImageView) view.findViewById(R.id.id_ticket_image)).getImageURL());
		Spinner areas = (Spinner) view.findViewById(R.id.id_ticket_type);
		assertEquals(2, areas.getCount());
		assertEquals("东看台", areas.getItemAtPosition(0));
		assertEquals("西看台", areas.getItemAtPosition(1));

		// fan01 guessed a win in the seed; demo's guess counts, and a new guess replaces it
		assertEquals("1", text(view, R.id.id_ticket_win));
		// A win guess raises win from 1 to 2. A fail guess then moves demo's vote, so fail becomes
		// 1 and win drops back to 1.
		click(view, R.id.id_ticket_guesswin);
		waitFor(() -> "2".equals(text(view, R.id.id_ticket_win)));
		click(view, R.id.id_ticket_guessfail);
		waitFor(() -> "1".equals(text(view, R.id.id_ticket_fail)));
		assertEquals("1", text(view, R.id.id_ticket_win));
		click(view, R.id.tabbar_share);
		assertEquals(Url.HOST + "Index/gotoPage?mod=Ticket&id=1", Myapplication.getInstance().wxHandler.targetUrl);

		// Area position 1 is 西看台. Its id 12 goes out as the extra "area", along with the ticket id
		// and title.
		areas.setSelection(1);
		waitFor(() -> true);
		click(view, R.id.id_ticket_buy);
		Intent started = shadowOf(view).getNextStartedActivity();
		assertEquals(TicketBuyActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("12", started.getStringExtra("area"));
		assertEquals("1", started.getStringExtra("ticket"));
		assertEquals("飞豹 vs 雄鹰", started.getStringExtra("title"));
	}

	@Test
	public void buyIsRefusedForMatchesNotOnSaleSoldOutOrEnded() {
		// Ticket 2 is not on sale: it has no areas, and buy only shows a toast. Ticket 3 is sold
		// out and gets an alert. Ticket 4 has ended, and buy shows neither.
		TicketViewActivity notYet = ticket("2");
		assertEquals("暂未发售", text(notYet, R.id.id_ticket_state));
		assertEquals(0, ((Spinner) notYet.findViewById(R.id.id_ticket_type)).getCount());
		click(notYet, R.id.id_ticket_buy);
		assertEquals("暂未发售", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(notYet).getNextStartedActivity());

		TicketViewActivity soldOut = ticket("3");
		click(soldOut, R.id.id_ticket_buy);
		assertEquals("门票已售罄", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(soldOut).getNextStartedActivity());

		// Clearing the sold-out alert lets the ended case prove that no new dialog appeared.
		ShadowAlertDialog.reset();
		TicketViewActivity ended = ticket("4");
		assertEquals("已结束", text(ended, R.id.id_ticket_state));
		click(ended, R.id.id_ticket_buy);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(ended).getNextStartedActivity());
	}

	@Test
	public void seatChoiceAddsAndRemovesSeatsTogglesTheListAndBuys() throws Exception {
		login("demo", "123456");
		TicketBuyActivity buy = seats();
		WebView page = (WebView) buy.findViewById(R.id.id_ticket_buy_webview);
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("Ticket/selectSeats?area_id=11&ticket_id=1"));
		// The page's bridge is registered as myObj; Views.js calls its selectSeat the way the
		// page's script would, with the arguments shown.
		Object myObj = shadowOf(page).getJavascriptInterface("myObj");
		ListView chosen = (ListView) buy.findViewById(R.id.id_ticket_buy_buylist);

		Views.js(myObj, "selectSeat", "11-3-7", "A区", "3", "7", "东看台", "80.00");
		Views.js(myObj, "selectSeat", "11-3-8", "A区", "3", "8", "东看台", "80.00");
		waitFor(() -> chosen.getAdapter() != null && chosen.getAdapter().getCount() == 2);
		assertEquals("(2张)", text(buy, R.id.id_ticket_buy_count));
		assertEquals("160.0元", text(buy, R.id.id_ticket_buy_price));
		// Sending 11-3-7 again removes it, so the same call toggles a seat: two seats gave (2张)
		// and 160.0元, and one gives 80.0元.
		Views.js(myObj, "selectSeat", "11-3-7", "A区", "3", "7", "东看台", "80.00");
		waitFor(() -> chosen.getAdapter().getCount() == 1);
		assertEquals("(1张)", text(buy, R.id.id_ticket_buy_count));
		assertEquals("80.0元", text(buy, R.id.id_ticket_buy_price));

		View show = buy.findViewById(R.id.id_ticket_buy_show);
		View list = buy.findViewById(R.id.id_ticket_buy_list);
		// The toggle's background tracks the list: ticket_buy_noshow while the list is gone,
		// ticket_buy_show while it is visible, switched on each click.
		assertEquals(R.drawable.ticket_buy_noshow, shadowOf(show.getBackground()).getCreatedFromResId());
		show.performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(R.drawable.ticket_buy_show, shadowOf(show.getBackground()).getCreatedFromResId());
		show.performClick();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(R.drawable.ticket_buy_noshow, shadowOf(show.getBackground()).getCreatedFromResId());

		// Only the remaining seat 11-3-8 is sent, with count 1 and total 80.00.
		click(buy, R.id.id_ticket_buy_buy);
		waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
		Intent pay = shadowOf(buy).getNextStartedActivity();
		assertEquals(PaymentWayActivity.class.getName(), pay.getComponent().getClassName());
		Price price = (Price) pay.getSerializableExtra("ticket");
		assertEquals("1", price.getId());
		assertEquals("11", price.getArea_id());
		assertEquals("11-3-8", price.getSeat_ids());
		assertEquals("1", price.getBuy_num());
		assertEquals("80.00", price.getTotal_price());
	}

	@Test
	public void seatChoiceWithoutSeatsIsRefusedByTheBackend() {
		login("demo", "123456");
		TicketBuyActivity buy = seats();
		// With no seat chosen, the buy still goes out; the refusal toast arrives later, so the
		// test waits for it.
		click(buy, R.id.id_ticket_buy_buy);
		waitFor(() -> "请选择座位".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(buy).getNextStartedActivity());
	}
}
