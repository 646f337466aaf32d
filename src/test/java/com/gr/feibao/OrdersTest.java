/*
 * Robolectric tests of the ticket and goods order lists and of continuing a payment from a ticket
 * order's web page. Orders are made with CheckoutTest's helpers, which buy through
 * PaymentWayActivity; the lists are then opened by intent and read through their wrapped adapter.
 * pullUp pages with a real touch drag, so the pull library's own gesture handling starts the load.
 * pagesAgainFromPage1 is shared by the goods and ticket tests for the come-back case.
 */
package com.gr.feibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.gr.model.bean.GoodsOrder;
import com.gr.model.bean.Price;
import com.gr.model.bean.TicketOrder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The order lists (started by intent) and continuing a payment from a ticket order's page. */
public class OrdersTest extends BackendCase {

	static PullToRefreshListView ptr(Activity a) {
		return (PullToRefreshListView) a.findViewById(R.id.id_orders_pull_refresh_list);
	}

	/** The list's own adapter (the refreshable ListView wraps it with its header and footer rows). */
	static Adapter rows(Activity a) {
		ListView list = ptr(a).getRefreshableView();
		// Null until the first load sets an adapter; loaded waits on this.
		return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static Activity loaded(Class<? extends Activity> type) {
		Activity a = open(type);
		waitFor(() -> rows(a) != null);
		return a;
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> items(Activity a) {
		List<T> out = new ArrayList<>();
		// The element type is taken from the caller's target type, hence the unchecked cast.
		for (int i = 0; i < rows(a).getCount(); i++) out.add((T) rows(a).getItem(i));
		return out;
	}

	/** The logged-in user's ticket orders as the ticket order list shows them. */
	static List<TicketOrder> ticketOrders() {
		// Opens a new ticket list screen on each call and waits for its first load.
		return items(loaded(MyTicketActivity.class));
	}

	static List<GoodsOrder> goodsOrders() {
		return items(loaded(MyGoodsActivity.class));
	}

	/** Drags the list up from its end, as a finger does to load the next page. */
	static void pullUp(PullToRefreshBase<ListView> ptr) {
		ListView list = ptr.getRefreshableView();
		list.setSelection(list.getCount() - 2); // the last order (the footer row can't be selected)
		// The drag only counts as a pull from the end once the last item is on screen, so the
		// scroll must finish first.
		waitFor(() -> list.getLastVisiblePosition() >= list.getCount() - 2);
		long t = SystemClock.uptimeMillis();
		// The finger goes down 10 pixels above the bottom and moves up 60 pixels every 20 ms, ten
		// times, then lifts 600 pixels higher after 300 ms.
		float x = ptr.getWidth() / 2f, y = ptr.getHeight() - 10;
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 600, 0));
	}

	@Test
	public void ticketOrdersListNewestFirstAndOpenTheOrderPage() throws Exception {
		CheckoutTest.start("demo", "123456");
		// Two seats make two orders. The list is newest first, so order "2" comes first.
		for (String seat : new String[] {"11-1-1", "11-1-2"}) {
			CheckoutTest.buy(open(PaymentWayActivity.class, CheckoutTest.ticketCheckout(seat)));
		}
		Activity orders = loaded(MyTicketActivity.class);
		List<TicketOrder> shown = items(orders);
		assertEquals(2, shown.size());
		assertEquals("2", shown.get(0).getId());
		assertEquals("飞豹 vs 雄鹰", shown.get(0).getTicket().getTitle());
		// Two orders are less than a page, so paging is off.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr(orders).getMode());

		ListView list = ptr(orders).getRefreshableView();
		// Position 2 is the second item, since the header row is position 0. It opens its
		// ticket_view_url with the ticket-orders title.
		list.performItemClick(null, 2, 2);
		Intent page = shadowOf(orders).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(shown.get(1).getTicket_view_url(), page.getStringExtra("url"));
		assertEquals("已购门票", page.getStringExtra("title"));
	}

	@Test
	public void goodsOrdersLoadPageByPage() throws Exception {
		CheckoutTest.start("demo", "123456");
		GoodsViewActivity view = ShopTest.jersey();
		click(view, R.id.id_goods_gotobuy);
		waitFor(() -> shadowOf(view).peekNextStartedActivity() != null);
		Intent checkout = shadowOf(view).getNextStartedActivity();
		// The same checkout intent is bought 11 times, making goods orders 1 to 11.
		for (int i = 0; i < 11; i++) CheckoutTest.buy(open(PaymentWayActivity.class, checkout));

		ActivityController<MyGoodsActivity> screen = Robolectric.buildActivity(MyGoodsActivity.class).setup();
		Activity orders = screen.get();
		waitFor(() -> rows(orders) != null);
		// A full first page of 10 turns paging on, and pulling up brings the eleventh order.
		assertEquals(10, rows(orders).getCount());
		assertEquals(PullToRefreshBase.Mode.BOTH, ptr(orders).getMode());
		pullUp(ptr(orders));
		waitFor(() -> rows(orders).getCount() == 11);
		List<GoodsOrder> shown = items(orders);
		assertEquals("11", shown.get(0).getId());
		assertEquals("1", shown.get(10).getId());
		// The oldest order is last, with its total price as text.
		assertEquals("30.00", shown.get(10).getAllprice());
		pagesAgainFromPage1(screen);
	}

	/** With 11 orders in two pages shown: back on the screen, it pages again from page 1. */
	static void pagesAgainFromPage1(ActivityController<? extends Activity> screen) {
		Activity orders = screen.get();
		// The return lifecycle reloads page 1, so the count drops back to 10 before paging works
		// again.
		screen.pause().stop().restart().start().resume();
		waitFor(() -> rows(orders).getCount() == 10);
		assertEquals(PullToRefreshBase.Mode.BOTH, ptr(orders).getMode());
		pullUp(ptr(orders));
		waitFor(() -> rows(orders).getCount() == 11);
	}

	@Test
	public void ticketOrdersPageFromTheFirstPageAgainWhenTheScreenComesBack() throws Exception {
		// Raises the first ticket's buy_max to 11, matching the eleven seats bought below.
		reseed(seed -> seed.getAsJsonArray("tickets").get(0).getAsJsonObject().addProperty("buy_max", "11"));
		CheckoutTest.start("demo", "123456");
		Intent checkout = CheckoutTest.ticketCheckout("11-1-1");
		for (int i = 1; i <= 11; i++) {
			// Each purchase copies the checkout intent with a "ticket" Price whose seat is 11-1-1
			// through 11-1-11.
			Price seat = (Price) checkout.getSerializableExtra("ticket");
			seat.setSeat_ids("11-1-" + i);
			CheckoutTest.buy(open(PaymentWayActivity.class, new Intent(checkout).putExtra("ticket", seat)));
		}
		ActivityController<MyTicketActivity> screen = Robolectric.buildActivity(MyTicketActivity.class).setup();
		Activity orders = screen.get();
		waitFor(() -> rows(orders) != null && rows(orders).getCount() == 10);
		pullUp(ptr(orders));
		waitFor(() -> rows(orders).getCount() == 11);
		pagesAgainFromPage1(screen);
	}

	@Test
	public void continuePayFromTheOrderPageSendsThePaymentAgainAndPolls() throws Exception {
		CheckoutTest.start("demo", "123456");
		CheckoutTest.buy(open(PaymentWayActivity.class, CheckoutTest.ticketCheckout("11-1-1")));
		// The prepay id of the first payment request the application sent.
		String prepay = ((PayReq) Myapplication.api.sent.get(0)).prepayId;
		Activity orders = loaded(MyTicketActivity.class);
		// Position 1 is the only order.
		ptr(orders).getRefreshableView().performItemClick(null, 1, 1);
		WebActivity page = (WebActivity) follow(orders);
		// The page's JavaScript interface registered as "myObj"; Views.js calls its
		// TicketOrderContinuePay method, as the page's script would.
		Object myObj = shadowOf((WebView) page.findViewById(R.id.id_news_web)).getJavascriptInterface("myObj");

		Views.js(myObj, "TicketOrderContinuePay", "1");
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		Activity loading = follow(page);
		assertEquals(2, Myapplication.api.sent.size());
		// Continuing sends a second payment request with the same prepay id and opens the paying
		// screen.
		assertEquals(prepay, ((PayReq) Myapplication.api.sent.get(1)).prepayId);
		View paying = loading.findViewById(R.id.id_payloading_paying), paid = loading.findViewById(R.id.id_payloading_paysuccess);
		assertEquals(View.VISIBLE, paying.getVisibility());

		pass(3);
		CheckoutTest.settle();
		// After one 3-second pass and the settle step, the order is still unpaid, so success is
		// not yet shown.
		assertTrue(paid.getVisibility() != View.VISIBLE);
		// Once the backend marks order "1" paid, the next poll after 3 seconds shows success and
		// hides the paying view.
		assertTrue(backend.markPaid("1"));
		pass(3);
		waitFor(() -> paid.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, paying.getVisibility());

		Views.js(myObj, "TicketOrderContinuePay", "1");
		// Continuing an order that is already paid only shows a toast and starts no screen.
		waitFor(() -> "该订单已支付".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(page).getNextStartedActivity());
	}
}
