/*
 * Exercises the shop tab's goods grid, its type tabs and pull-to-refresh mode, and the goods view
 * with its image pager, variant spinner, quantity buttons, share link and buy step. shop is the
 * shared entry: it reaches the tab from the home screen and waits for the first grid load. jersey
 * builds on it and opens the first goods. Tests that buy log in first. The paging test reseeds the
 * goods before the tab opens, so the type list it picks comes back with a full page.
 */
package com.gr.feibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gr.constant.Url;
import com.gr.customview.HorizontalListView;
import com.gr.model.bean.Goods;
import com.gr.model.bean.Price;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The shop tab and the goods view. */
public class ShopTest extends BackendCase {

	/**
	 * Reads the name through the adapter, so it works whether or not the row has been laid out.
	 */
	static String name(GridView grid, int position) {
		return ((Goods) grid.getAdapter().getItem(position)).getName();
	}

	/** The shop tab, opened from the home screen, with its first list loaded. */
	static Activity shop() throws Exception {
		Activity home = launch();
		click(home, R.id.id_index_goods);
		Activity tab = follow(home);
		// The pull-to-refresh wrapper holds the actual GridView. Waiting for a non-empty adapter
		// ensures the first list has loaded before the caller looks at it.
		GridView grid = ((PullToRefreshGridView) tab.findViewById(R.id.id_goods_pull_refresh_grid)).getRefreshableView();
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		return tab;
	}

	/** The goods view of the first goods of the shop (2025主场球衣 S码, with variants M码 and L码). */
	static GoodsViewActivity jersey() throws Exception {
		Activity tab = shop();
		GridView grid = ((PullToRefreshGridView) tab.findViewById(R.id.id_goods_pull_refresh_grid)).getRefreshableView();
		grid.performItemClick(null, 0, 0);
		return (GoodsViewActivity) follow(tab);
	}

	@Test
	public void shopTabsShowTheInitListOrATypeAndOpenAnItem() throws Exception {
		Activity tab = shop();
		PullToRefreshGridView ptr = (PullToRefreshGridView) tab.findViewById(R.id.id_goods_pull_refresh_grid);
		GridView grid = ptr.getRefreshableView();
		HorizontalListView tabs = (HorizontalListView) tab.findViewById(R.id.id_goods_horizontal_list);
		// The type tabs fill in on their own: four of them, 全部 first, while the grid already holds
		// the six goods of the initial list.
		waitFor(() -> tabs.getChildCount() == 4);
		assertEquals("全部", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals(6, grid.getAdapter().getCount());

		// With only two goods in tab 2 the grid pulls from the start only. Tab 0 turns pulling off
		// altogether, while the reseed test shows a ten-goods type pulling both ways.
		tap(tabs, tabs.getChildAt(2));
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals("队徽钥匙扣", name(grid, 0));
		assertEquals("签名足球", name(grid, 1));
		assertTrue(tabs.getChildAt(2).isSelected());
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr.getMode());
		// The click passes the Goods object itself as the serializable extra "goods": id 5 for row
		// 1 here, id 1 for row 0 of the initial list.
		grid.performItemClick(null, 1, 1);
		Intent started = shadowOf(tab).getNextStartedActivity();
		assertEquals(GoodsViewActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("5", ((Goods) started.getSerializableExtra("goods")).getId());

		tap(tabs, tabs.getChildAt(0));
		waitFor(() -> grid.getAdapter().getCount() == 6);
		assertEquals("2025主场球衣", name(grid, 0));
		assertEquals(PullToRefreshBase.Mode.DISABLED, ptr.getMode());
		grid.performItemClick(null, 0, 0);
		assertEquals("1", ((Goods) shadowOf(tab).getNextStartedActivity().getSerializableExtra("goods")).getId());
	}

	@Test
	public void aTypeWithAFullFirstPageKeepsPaging() throws Exception {
		// Adds eight copies of goods entry 3, with ids 100 to 107. This raises tab 2 from two
		// goods to ten, which keeps both pull directions on for further pages.
		reseed(seed -> {
			JsonArray goods = seed.getAsJsonArray("goods");
			for (int i = 0; i < 8; i++) {
				JsonObject more = goods.get(3).getAsJsonObject().deepCopy();
				more.addProperty("id", String.valueOf(100 + i));
				goods.add(more);
			}
		});
		Activity tab = shop();
		PullToRefreshGridView ptr = (PullToRefreshGridView) tab.findViewById(R.id.id_goods_pull_refresh_grid);
		HorizontalListView tabs = (HorizontalListView) tab.findViewById(R.id.id_goods_horizontal_list);
		waitFor(() -> tabs.getChildCount() == 4);
		tap(tabs, tabs.getChildAt(2));
		waitFor(() -> ptr.getRefreshableView().getAdapter().getCount() == 10);
		assertEquals(PullToRefreshBase.Mode.BOTH, ptr.getMode());
	}

	@Test
	public void leavingTheGoodsViewEndsItsImageScroll() throws Exception {
		Activity tab = shop();
		((PullToRefreshGridView) tab.findViewById(R.id.id_goods_pull_refresh_grid)).getRefreshableView().performItemClick(null, 0, 0);
		// Builds the goods view through an ActivityController so the test can run it all the way
		// down. Three passes after destroy, the pager must still be on item 0, so the image scroll
		// ended with the activity.
		ActivityController<GoodsViewActivity> view = Robolectric.buildActivity(GoodsViewActivity.class,
				shadowOf(tab).getNextStartedActivity()).setup();
		ViewPager pager = (ViewPager) view.get().findViewById(R.id.id_goods_viewpager);
		view.pause().stop().destroy();
		pass(3);
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void goodsViewShowsImagesAndVariantsAndBuysTheChosenOne() throws Exception {
		login("demo", "123456");
		GoodsViewActivity view = jersey();

		LinearLayout dots = (LinearLayout) view.findViewById(R.id.id_goods_point_group);
		// Three images give three dots, and the enabled dot marks the current image; after pass(3)
		// the automatic scroll has moved on to image 1.
		assertEquals(3, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());
		pass(3);
		assertFalse(dots.getChildAt(0).isEnabled());
		assertTrue(dots.getChildAt(1).isEnabled());

		Spinner variants = (Spinner) view.findViewById(R.id.id_goods_type);
		assertEquals(3, variants.getCount());
		assertEquals("S码", variants.getItemAtPosition(0));
		assertEquals("2025主场球衣", text(view, R.id.id_goods_title));
		assertEquals("30.00", text(view, R.id.id_goods_price));
		// Selecting variant 1 reloads the price, from 30.00 for S码 to 32.00.
		variants.setSelection(1);
		waitFor(() -> "32.00".equals(text(view, R.id.id_goods_price)));

		// One add makes the count 2. The share link and the Price both use the variant's id 2, and
		// the total is 2 × 32.00 = 64.00.
		click(view, R.id.id_goods_add);
		assertEquals("2", text(view, R.id.id_goods_count));
		click(view, R.id.tabbar_share);
		assertEquals(Url.HOST + "Index/gotoPage?mod=Goods&id=2", Myapplication.getInstance().wxHandler.targetUrl);
		click(view, R.id.id_goods_gotobuy);
		waitFor(() -> shadowOf(view).peekNextStartedActivity() != null);
		Intent pay = shadowOf(view).getNextStartedActivity();
		assertEquals(PaymentWayActivity.class.getName(), pay.getComponent().getClassName());
		Price price = (Price) pay.getSerializableExtra("goods");
		assertEquals("2", price.getId());
		assertEquals("2", price.getBuy_num());
		assertEquals("2025主场球衣", price.getTitle());
		assertEquals("64.00", price.getTotal_price());
	}

	@Test
	public void quantityStaysWithinOneToNinetyNine() throws Exception {
		login("demo", "123456");
		GoodsViewActivity view = jersey();
		assertEquals("1", text(view, R.id.id_goods_count));
		// Sub at count 1 keeps 1 and shows a toast instead.
		click(view, R.id.id_goods_sub);
		assertEquals("1", text(view, R.id.id_goods_count));
		assertEquals("请输入一个大于0的数字", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 98; i++) click(view, R.id.id_goods_add);
		// Records the toast count, so the next add, which hits the limit of 99, can be shown to
		// add exactly one toast.
		int toasts = ShadowToast.shownToastCount();
		click(view, R.id.id_goods_add);
		assertEquals("99", text(view, R.id.id_goods_count));
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		click(view, R.id.id_goods_sub);
		assertEquals("98", text(view, R.id.id_goods_count));

		// a count typed past the bounds goes out as it stands, and the backend refuses it
		type(view, R.id.id_goods_count, "100");
		// The typed 100 is not checked on the device. The test waits for the refusal toast from
		// the reply, and no payment screen starts.
		click(view, R.id.id_goods_gotobuy);
		waitFor(() -> "购买数量须在1到99之间".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(view).getNextStartedActivity());
	}
}
