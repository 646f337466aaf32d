/*
 * Lets the user pick seats for one ticket and area on a seat-map web page, then checks the
 * purchase. initData loads the page in a WebView with JavaScript enabled and this activity exposed
 * as "myObj". Each seat tap on the page calls selectSeat, which toggles that seat in ts_list on
 * the main thread and sends message 0 to handler. The handler recomputes the count, the total
 * price and the comma-joined seat ids, then rebinds the list. The buy button sends those ids to
 * TicketAPI.buyCheck and, on success, opens PaymentWayActivity with the resulting Price.
 */
package com.gr.feibao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gr.adapter.TicketBuyAdapter;
import com.gr.model.api.TicketAPI;
import com.gr.model.bean.Price;
import com.gr.model.bean.TicketSeat;
import com.gr.utils.CookieUtil;
import com.gr.utils.LogUtils;
import com.gr.utils.StringUtils;
import com.gr.volley.VolleyInterface;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class TicketBuyActivity extends BaseActivity implements
		View.OnClickListener {
	private WebView id_ticket_buy_webview;
	private Context context = this;
	/**
	 * 显示的状态
	 */
	private ImageView id_ticket_buy_show;
	/**
	 * 下拉列表
	 */
	private LinearLayout id_ticket_buy_list;
	/**
	 * 购买列表
	 */
	private ListView id_ticket_buy_buylist;
	private Button id_ticket_buy_buy;
	/**
	 * 购买总价
	 */
	private TextView id_ticket_buy_price;
	/**
	 * 票数
	 */
	private TextView id_ticket_buy_count;
	/**
	 * ListView的适配器
	 */
	private TicketBuyAdapter adapter;
	/**
	 * ListView展示的状态图片
	 */
	private int[] group_state_array = { R.drawable.ticket_buy_noshow,
			R.drawable.ticket_buy_show };
	/**
	 * ListView当前的状态
	 */
	private Boolean isExpanded = true;
	/**
	 * Seats currently chosen on the page. Only selectSeat's posted Runnable changes it; handler
	 * case 0 reassigns it to the same list it receives in the message.
	 */
	private List<TicketSeat> ts_list;
	private List<String> seat_id_list;
	/**
	 * Seat ids joined with commas and rebuilt on every selection change. It stays null until the
	 * first selection, so buyCheck receives null if no seat was ever tapped.
	 */
	private String seat_ids;
	private String area_id;
	/**
	 * Number of chosen seats as text, handed to the payment page as buy_num.
	 */
	private String seat_num;
	private String ticket_id;
	private String title;
	/**
	 * Only http or https links whose host equals this name, ignoring case, are loaded inside the
	 * WebView; see isTicketHost.
	 */
	private static final String TICKET_HOST = "mobile.api.ticketapp.example";
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 0 carries the current seat list, and everything shown is recomputed from it
			// rather than patched, so an add and a remove take the same path.
			switch (msg.what) {
			case 0:
				Float price = 0.0f;
				seat_id_list = new ArrayList<String>();
				ts_list = (List<TicketSeat>) msg.obj;
				seat_num = String.valueOf(ts_list.size());
				id_ticket_buy_count.setText("(" + seat_num + "张)");
				// Prices are parsed from text and summed as floats. Seats priced "80" and "120.5"
				// show "(2张)" and "200.5元". A price text that is not a number makes
				// Float.parseFloat throw.
				for (int i = 0; i < ts_list.size(); i++) {
					price = price
							+ Float.parseFloat(ts_list.get(i).getPrice());
					seat_id_list.add(ts_list.get(i).getSeat_id());
				}
				seat_ids = StringUtils.combine(seat_id_list, ",");
				id_ticket_buy_price.setText(price + "元");
				// A new adapter is built on each change, so the list always shows ts_list as it
				// stands.
				adapter = new TicketBuyAdapter(context, ts_list);
				id_ticket_buy_buylist.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void setContentView() {
		super.setContentView();
		setContentView(R.layout.activity_ticket_buy);
	}

	@Override
	public void initViews() {
		super.initViews();
		id_ticket_buy_webview = (WebView) findViewById(R.id.id_ticket_buy_webview);
		id_ticket_buy_show = (ImageView) findViewById(R.id.id_ticket_buy_show);
		id_ticket_buy_list = (LinearLayout) findViewById(R.id.id_ticket_buy_list);
		id_ticket_buy_buylist = (ListView) findViewById(R.id.id_ticket_buy_buylist);
		id_ticket_buy_buy = (Button) findViewById(R.id.id_ticket_buy_buy);
		id_ticket_buy_count = (TextView) findViewById(R.id.id_ticket_buy_count);
		id_ticket_buy_price = (TextView) findViewById(R.id.id_ticket_buy_price);
		// Starts with the collapsed icon, which goes with isExpanded = true: the first click shows
		// the list.
		id_ticket_buy_show.setBackgroundResource(group_state_array[0]);

	}

	@Override
	public void initListeners() {
		super.initListeners();
		id_ticket_buy_show.setOnClickListener(this);
		id_ticket_buy_buy.setOnClickListener(this);
	}

	@Override
	public void gobackListeners() {
		super.gobackListeners();
		finish();
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	public void initData() {
		super.initData();
		ts_list = new ArrayList<TicketSeat>();
		area_id = getIntent().getExtras().getString("area");
		ticket_id = getIntent().getExtras().getString("ticket");
		title = getIntent().getExtras().getString("title");
		String url = "http://mobile.api.ticketapp.example/Ticket/selectSeats?area_id="
				+ area_id + "&ticket_id=" + ticket_id + "&client=android";
		WebSettings settings = id_ticket_buy_webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);// 设置支持缩放
		settings.setSupportZoom(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Lets the page's script reach this activity under the name "myObj"; selectSeat is the
		// method marked for it to call.
		id_ticket_buy_webview.addJavascriptInterface(this, "myObj");
		// Cookies are synced for this URL before the first loadUrl, and again for each in-app
		// ticket link below.
		CookieUtil.synCookies(context, url);
		id_ticket_buy_webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		id_ticket_buy_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtils.e("跳转跳转跳转");
				// tel: links go to the dialler through ACTION_VIEW. Ticket-host links are loaded
				// in this view after a cookie sync. Any other link opens outside the app. Every
				// branch returns true, so the WebView never loads the URL by itself.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
				} else if (isTicketHost(url)) {
					CookieUtil.synCookies(context, url);
					view.loadUrl(url);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
					return true;
				}
				// the link is handled here: dialled or loaded once above
				return true;
			}
		});
		id_ticket_buy_webview.loadUrl(url);
	}

	private static boolean isTicketHost(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& TICKET_HOST.equalsIgnoreCase(uri.getHost());
	}

	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
	public void selectSeat(final String seat_id, String area_name, String line,
			String name, String ticket_area_name, String price) {
		final TicketSeat ts = new TicketSeat(seat_id, area_name, line, name,
				ticket_area_name, price);
		// The page calls this on its own thread; the chosen seats are changed on the main thread,
		// where the list shows them.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Finds the seat by id: a second tap on a seat removes it and a first tap adds it.
				// For example, with [A12], tapping A12 gives [] and tapping B3 gives [A12, B3].
				int index = -1;
				for (int i = 0; i < ts_list.size(); i++) {
					if (ts_list.get(i).getSeat_id().equals(seat_id)) {
						index = i;
					}
				}
				if (index > -1) {
					ts_list.remove(index);
				} else {
					ts_list.add(ts);
				}
				// This Runnable already runs on the main thread, but the update still goes through
				// message 0 so the totals are computed in one place.
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = ts_list;
				handler.sendMessage(msg);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// showlist的展示
		case R.id.id_ticket_buy_show:
			// isExpanded true means the list is hidden now. The click shows the list with the
			// second icon and flips the flag, and the next click reverses both.
			if (isExpanded) {
				id_ticket_buy_show.setBackgroundResource(group_state_array[1]);
				id_ticket_buy_list.setVisibility(View.VISIBLE);
				isExpanded = false;
			} else {
				id_ticket_buy_show.setBackgroundResource(group_state_array[0]);
				id_ticket_buy_list.setVisibility(View.GONE);
				isExpanded = true;
			}
			break;
		case R.id.id_ticket_buy_buy:
			// onSuccess copies the title, ticket id, area, seat ids and count onto the Price
			// parsed from the response. The payment page therefore gets both the server's figures
			// and this selection.
			TicketAPI.buyCheck(context, ticket_id, area_id, seat_ids,
					new VolleyInterface(context,
							VolleyInterface.mlistener,
							VolleyInterface.mErrorlistener) {

						@Override
						public void onSuccess(String response) {
							Price ticketbuy = Price.getPrice(response);
							Intent intent = new Intent(context,
									PaymentWayActivity.class);
							ticketbuy.setTitle(title);
							ticketbuy.setId(ticket_id);
							ticketbuy.setArea_id(area_id);
							ticketbuy.setSeat_ids(seat_ids);
							ticketbuy.setBuy_num(seat_num);
							intent.putExtra("ticket", ticketbuy);
							startActivity(intent);
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels pending requests under the "ticketbuy" tag when the screen stops.
		Myapplication.getInstance().cancelPendingRequests("ticketbuy");
	}
}
