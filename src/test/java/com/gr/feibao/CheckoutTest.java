/*
 * Covers the checkout screen for a ticket seat and for a goods item: the tips and delivery choices
 * it shows, its field checks, the order the backend records, and the payment hand-off. Tests
 * launch the app so the global tips are loaded, pick a seat through the seat page's JavaScript
 * interface, and count the payment requests recorded in Myapplication.api.sent. Payment success is
 * expected only after the backend marks the order paid and the screen's polling, advanced by pass,
 * sees it.
 */
package com.gr.feibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.gr.feibao.Views.shown;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.gr.model.bean.TicketOrder;
import com.tencent.mm.sdk.modelpay.PayReq;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The checkout (PaymentWayActivity) for tickets and goods, and its WeChat payment. */
public class CheckoutTest extends BackendCase {

	/** Starts the app as a user does (the home screen loads the tips the checkout shows) and logs in. */
	static void start(String user, String password) throws Exception {
		// Cleared first so the wait below sees tips loaded by this launch and not ones left from
		// an earlier test.
		Myapplication.tips = null;
		launch();
		waitFor(() -> Myapplication.tips != null);
		login(user, password);
	}

	/** Picks one seat of ticket 1: the checkout intent the seat choice starts. */
	static Intent ticketCheckout(String seat) throws Exception {
		TicketBuyActivity buy = TicketTest.seats();
		// The seat page talks to the app through a JavaScript interface named myObj, so calling
		// selectSeat on it acts like a tap inside the page.
		Object myObj = shadowOf((WebView) buy.findViewById(R.id.id_ticket_buy_webview)).getJavascriptInterface("myObj");
		// The arguments follow TicketSeat's constructor order: seat id, area, row, name, ticket
		// area and price.
		Views.js(myObj, "selectSeat", seat, "A区", "3", "7", "东看台", "80.00");
		waitFor(() -> "(1张)".equals(text(buy, R.id.id_ticket_buy_count)));
		click(buy, R.id.id_ticket_buy_buy);
		// Waits for the checkout intent, and peek leaves it in place for getNextStartedActivity
		// below.
		waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
		return shadowOf(buy).getNextStartedActivity();
	}

	static int requests() {
		// Counts the payment requests handed to the payment API object, not HTTP calls.
		return Myapplication.api.sent.size();
	}

	/** Lets the order answer come: the checkout hands a request to WeChat and shows "paying". */
	static void buy(Activity pay) {
		int before = requests();
		click(pay, R.id.id_payment_gotobuy);
		// Exactly one new payment request must follow the order answer.
		waitFor(() -> requests() == before + 1);
		assertTrue(shown(pay, R.id.id_payment_paying));
	}

	/** Runs the looper for a while, letting any answer in flight arrive. */
	static void settle() {
		// Runs the looper for half a second with no condition, giving any answer that should
		// change nothing the time to arrive.
		long end = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	@Test
	public void ticketCheckoutPaysThroughWeChatAndShowsPaidOnlyOncePaid() throws Exception {
		start("demo", "123456");
		Activity pay = open(PaymentWayActivity.class, ticketCheckout("11-3-7"));
		// A ticket checkout shows the ticket tips and both pickup choices, and fills name, address
		// and area from the logged-in user.
		assertEquals("购票提示：", text(pay, R.id.id_payment_hint));
		assertEquals(Myapplication.tips.getBuy_ticket_tips(), text(pay, R.id.id_payment_tips));
		assertTrue(shown(pay, R.id.id_payment_getway2) && shown(pay, R.id.id_payment_getway3));
		assertEquals("张伟", text(pay, R.id.id_payment_username));
		assertEquals("体育西路101号", text(pay, R.id.id_payment_address));
		assertEquals("广东省广州市天河区", text(pay, R.id.id_payment_area));

		buy(pay);
		PayReq req = (PayReq) Myapplication.api.sent.get(0);
		// The payment request carries the backend's prepay id and a signature.
		assertTrue(req.prepayId.startsWith("wx"));
		assertEquals("Sign=WXPay", req.packageValue);
		assertNotNull(req.sign);
		assertTrue(!shown(pay, R.id.id_payment_pay) && !shown(pay, R.id.id_payment_paysuccess));

		// Before the order is marked paid, three seconds of polling keep the screen on paying.
		pass(3);
		settle();
		assertTrue(shown(pay, R.id.id_payment_paying));
		// markPaid succeeds for order 1, the order this test just made.
		assertTrue(backend.markPaid("1"));
		settle();
		// The screen is still paying right after marking, because it learns only on its next poll,
		// which the second pass(3) brings.
		assertTrue(shown(pay, R.id.id_payment_paying));
		pass(3);
		waitFor(() -> shown(pay, R.id.id_payment_paysuccess));
		assertTrue(!shown(pay, R.id.id_payment_paying));
	}

	@Test
	public void checkoutChecksTheFieldsAndPickupsSendNoAddress() throws Exception {
		start("demo", "123456");
		Activity pay = open(PaymentWayActivity.class, ticketCheckout("11-3-7"));
		// Each check refuses locally before any request is made, and a single space counts as
		// empty.
		type(pay, R.id.id_payment_username, "");
		click(pay, R.id.id_payment_gotobuy);
		assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
		type(pay, R.id.id_payment_username, "张伟");
		type(pay, R.id.id_payment_userphone, " ");
		click(pay, R.id.id_payment_gotobuy);
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(pay, R.id.id_payment_userphone, "13800138000");
		type(pay, R.id.id_payment_address, "");
		click(pay, R.id.id_payment_gotobuy);
		assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());
		settle();
		// settle gives any stray answer time to arrive, and still no payment request was made.
		assertEquals(0, requests());

		// Each pickup choice swaps the hint text to its matching tip and hides the express layout.
		click(pay, R.id.id_payment_getway3);
		assertEquals(Myapplication.tips.getGet_ai(), text(pay, R.id.id_payment_getbyus_text));
		click(pay, R.id.id_payment_getway2);
		assertEquals(Myapplication.tips.getGet_address(), text(pay, R.id.id_payment_getbyus_text));
		assertTrue(shown(pay, R.id.id_payment_layout_getbyus) && !shown(pay, R.id.id_payment_layout_getbyexpress));
		buy(pay);
		// the order the backend keeps: a window pickup, with no address
		TicketOrder order = OrdersTest.ticketOrders().get(0);
		// The delivery type is the string "1", and the empty fields come back as "" rather than
		// null.
		assertEquals("1", order.getDelivery_type());
		assertEquals("", order.getAddress());
		assertEquals("", order.getProvince_id());
	}

	@Test
	public void areaPickedOnTheAreaScreenIsShownAndSent() throws Exception {
		// fan01 has no saved area: express to a typed address alone is refused by the backend
		start("fan01", "654321");
		Intent checkout = ticketCheckout("11-3-7");
		ActivityController<PaymentWayActivity> screen = Robolectric.buildActivity(PaymentWayActivity.class, checkout).setup();
		PaymentWayActivity pay = screen.get();
		type(pay, R.id.id_payment_address, "海德三道1号");
		// Without a saved area the order is refused with this toast, and no payment request
		// follows.
		click(pay, R.id.id_payment_gotobuy);
		waitFor(() -> "请选择收货地区".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, requests());

		click(pay, R.id.id_payment_gotosetarea);
		// The checkout is paused and stopped as it would be behind the area screen, then restarted
		// to show the pick.
		screen.pause().stop();
		Activity areas = follow(pay);
		// Province, city and district are picked in turn, each waiting for its list to load, and
		// the last pick closes the screen.
		for (String name : new String[] {"广东省", "深圳市", "南山区"}) {
			pick(areas, name);
		}
		assertTrue(areas.isFinishing());
		// The picked area shows only after restart, so the screen reads it when it comes back.
		screen.restart().start().resume();
		assertEquals("广东省深圳市南山区", text(pay, R.id.id_payment_area));
		buy(pay);
		TicketOrder order = OrdersTest.ticketOrders().get(0);
		// The order carries the district id picked on the area screen and the typed address.
		assertEquals("440305", order.getDistrict_id());
		assertEquals("海德三道1号", order.getAddress());
	}

	@Test
	public void goodsCheckoutOffersExpressOnlyAndOrdersThroughGoodsBuy() throws Exception {
		// Tips are cleared here and loaded once the goods page opens, not by the home screen.
		Myapplication.tips = null;
		login("demo", "123456");
		GoodsViewActivity view = ShopTest.jersey();
		waitFor(() -> Myapplication.tips != null);
		click(view, R.id.id_goods_gotobuy);
		waitFor(() -> shadowOf(view).peekNextStartedActivity() != null);
		Activity pay = follow(view);
		assertEquals("购物提示：", text(pay, R.id.id_payment_hint));
		assertEquals(Myapplication.tips.getBuy_goods_tips(), text(pay, R.id.id_payment_tips));
		// A goods checkout hides both pickup choices, leaving express delivery only.
		assertTrue(!shown(pay, R.id.id_payment_getway2) && !shown(pay, R.id.id_payment_getway3));
		buy(pay);
		// The order goes through the goods buy path, so it appears among the goods orders.
		assertEquals("2025主场球衣（S码）", OrdersTest.goodsOrders().get(0).getGoods_name());
	}
}
