/*
 * Shows one match ticket with its guess counts and its on-sale areas, and starts the seat
 * purchase. The "ticket_id" extra drives everything: initViews loads the detail web page for it.
 * Every onResume calls getTicket, whose response is kept in ticketMatchData and fills the header
 * views, the state label and the area spinner. The spinner turns a chosen area name back into
 * area_id, which the buy button forwards with the ticket id and title to TicketBuyActivity. The
 * guess buttons, buy button and share icon do nothing until ticketMatchData has arrived.
 */
package com.gr.feibao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gr.constant.Url;
import com.gr.gson.CommonJson;
import com.gr.model.api.MatchAPI;
import com.gr.model.api.TicketAPI;
import com.gr.model.bean.TicketMatchData;
import com.gr.model.bean.TicketMatchArea;
import com.gr.model.bean.TicketMatchGuess;
import com.gr.utils.CookieUtil;
import com.gr.utils.StringUtils;
import com.gr.volley.VolleyInterface;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class TicketViewActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context = this;
	/**
	 * 网络图片
	 */
	private NetworkImageView id_ticket_image;
	/**
	 * 标题
	 */
	private TextView id_ticket_title;
	/**
	 * 时间
	 */
	private TextView id_ticket_time;
	/**
	 * 地点
	 */
	private TextView id_ticket_venue_name;
	/**
	 * 赢
	 */
	private TextView id_ticket_win;
	/**
	 * 输
	 */
	private TextView id_ticket_fail;
	/**
	 * 下拉框
	 */
	private Spinner id_ticket_type;
	/**
	 * ticket的界面
	 */
	private WebView id_ticket_web;
	/**
	 * 我猜赢
	 */
	private LinearLayout id_ticket_guesswin;
	/**
	 * 我猜输
	 */
	private LinearLayout id_ticket_guessfail;
	/**
	 * 购票
	 */
	private Button id_ticket_buy;
	/**
	 * 状态
	 */
	private TextView id_ticket_state;
	/**
	 * 当前页面的分享
	 */
	private ImageView tabbar_share;
	/**
	 * Last parsed ticket response. It is null until the first getTicket success, and the null
	 * checks in the click handlers depend on that.
	 */
	private TicketMatchData ticketMatchData;

	/**
	 * 分享平台
	 */
	private UMQQSsoHandler qqSsoHandler;
	private QZoneSsoHandler qZoneSsoHandler;

	private String ticket_id;
	/**
	 * Names of the on-sale areas shown by the spinner. Because it is a field, names from every
	 * refresh accumulate, with duplicates skipped.
	 */
	private List<String> list = new ArrayList<String>();
	private ArrayAdapter adapter;
	/**
	 * Id of the area chosen in the spinner. Only onItemSelected sets it, so it is null until a
	 * selection arrives.
	 */
	private String area_id;
	private CommonJson<TicketMatchData> ticketMatch;

	@Override
	public void setContentView() {
		super.setContentView();
		setContentView(R.layout.activity_ticket_view);
		// The share icon is found and made visible here, right after the layout is set, because
		// initListeners attaches its click handler.
		tabbar_share = (ImageView) findViewById(R.id.tabbar_share);
		tabbar_share.setVisibility(View.VISIBLE);
	}

	@Override
	public void initViews() {
		super.initViews();
		// The ticket id is read before the URL below is built from it; the extras must be present.
		ticket_id = getIntent().getExtras().getString("ticket_id");
		id_ticket_title = (TextView) findViewById(R.id.id_ticket_title);
		id_ticket_time = (TextView) findViewById(R.id.id_ticket_time);
		id_ticket_venue_name = (TextView) findViewById(R.id.id_ticket_venue_name);
		id_ticket_win = (TextView) findViewById(R.id.id_ticket_win);
		id_ticket_fail = (TextView) findViewById(R.id.id_ticket_fail);
		id_ticket_type = (Spinner) findViewById(R.id.id_ticket_type);
		id_ticket_web = (WebView) findViewById(R.id.id_ticket_web);
		id_ticket_buy = (Button) findViewById(R.id.id_ticket_buy);
		id_ticket_state = (TextView) findViewById(R.id.id_ticket_state);
		id_ticket_image = (NetworkImageView) findViewById(R.id.id_ticket_image);
		id_ticket_guesswin = (LinearLayout) findViewById(R.id.id_ticket_guesswin);
		id_ticket_guessfail = (LinearLayout) findViewById(R.id.id_ticket_guessfail);
		String url = "http://mobile.api.ticketapp.example/Ticket/view?id="
				+ ticket_id;
		CookieUtil.synCookies(context, url);
		WebSettings settings = id_ticket_web.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		id_ticket_web.loadUrl(url);
		id_ticket_web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Cookies are synced only for links on the ticket host, but every link, on any
				// host, is loaded in this same WebView.
				if ("mobile.api.ticketapp.example".equalsIgnoreCase(Uri
						.parse(url).getHost())) {
					CookieUtil.synCookies(context, url);
				}
				view.loadUrl(url);// 注意，这里要返回true。如果不写的话，则默认调用系统浏览器了。
				return true;
			}
		});

	}

	@Override
	public void initListeners() {
		super.initListeners();
		id_ticket_guesswin.setOnClickListener(this);
		id_ticket_guessfail.setOnClickListener(this);
		id_ticket_buy.setOnClickListener(this);
		id_ticket_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Keeps the spinner visible whether an item is chosen or the selection clears.
				parent.setVisibility(View.VISIBLE);
				// 下拉框只列出可售的区域，按名称找回对应的区域
				String name = list.get(position);
				// Takes the first on-sale area with the chosen name. The spinner holds each name
				// once, so two on-sale areas that share a name both map to the first one's id.
				for (TicketMatchArea area : ticketMatchData.getArea()) {
					if ("1".equals(area.getState()) && name != null
							&& name.equals(area.getName())) {
						area_id = area.getId();
						break;
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			}
		});
		tabbar_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// nothing to share until the ticket has arrived
				if (ticketMatchData == null) {
					return;
				}
				// Share text and image come from the loaded ticket. The same landing URL, built
				// from Url.HOST and ticket_id, is set for Sina, Tencent, both QQ handlers,
				// wxHandler and wxCircleHandler before the share panel opens.
				Myapplication.mController.setShareContent(ticketMatchData
						.getTitle());
				Myapplication.mController.setShareMedia(new UMImage(
						TicketViewActivity.this, ticketMatchData.getImg_url()));
				String url = Url.HOST + "Index/gotoPage?mod=Ticket&id="
						+ ticket_id;
				Myapplication.mController
						.setAppWebSite(SHARE_MEDIA.SINA, url);
				Myapplication.mController.setAppWebSite(SHARE_MEDIA.TENCENT,
						url);
				qZoneSsoHandler.setTargetUrl(url);
				qqSsoHandler.setTargetUrl(url);
				Myapplication.getInstance().wxHandler
						.setTargetUrl(url);
				Myapplication.getInstance().wxCircleHandler
						.setTargetUrl(url);
				Myapplication.mController.openShare(
						TicketViewActivity.this, false);
			}
		});
	}

	@Override
	public void initData() {
		super.initData();

		// 分享到QQ空间
		qZoneSsoHandler = new QZoneSsoHandler(this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();

		// 分享到QQ
		qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 猜赢
		case R.id.id_ticket_guesswin:
			if (ticketMatchData != null) {
				// A win guess is sent as "1" and a loss guess as "-1".
				guessWinOrFail("1");
			}
			break;
		// 猜输
		case R.id.id_ticket_guessfail:
			if (ticketMatchData != null) {
				guessWinOrFail("-1");
			}
			break;
		// 购票
		case R.id.id_ticket_buy:
			if (ticketMatchData != null) {
				// Buying needs state "1" and is_buy "1". State "0" only shows a toast, and is_buy
				// "0" shows the server's error text in a dialog. Any other value does nothing.
				if ("0".equals(ticketMatchData.getState())) {
					StringUtils.toast(context, "暂未发售");
				} else if ("1".equals(ticketMatchData.getState())) {
					if ("0".equals(ticketMatchData.getIs_buy())) {
						dialog(ticketMatchData.getIs_buy_errorinfo());
					} else if ("1".equals(ticketMatchData.getIs_buy())) {
						Intent intent = new Intent(context,
								TicketBuyActivity.class);
						// These three extras are the ones TicketBuyActivity reads in its initData.
						// area_id may still be null here if no spinner selection has been made.
						intent.putExtra("area", area_id);
						intent.putExtra("ticket", ticket_id);
						intent.putExtra("title", ticketMatchData.getTitle());
						startActivity(intent);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the guess for this ticket and, on success, replaces the win and loss counts with those
	 * in the response. Callers check that ticketMatchData is non-null first, because its id is
	 * read here.
	 */
	public void guessWinOrFail(String guess) {
		Myapplication.isloading = false;
		MatchAPI.guess(context, ticketMatchData.getId(), guess,
				new VolleyInterface(context,
						VolleyInterface.mlistener,
						VolleyInterface.mErrorlistener) {

					@Override
					public void onSuccess(String response) {
						TicketMatchGuess guess = TicketMatchGuess
								.getTicketMatchGuess(response);
						id_ticket_win.setText(guess.getWin());
						id_ticket_fail.setText(guess.getFail());
					}
				});
	}

	@Override
	public void gobackListeners() {
		super.gobackListeners();
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels requests under the "ticketmatch" and "guess" tags when the screen stops;
		// getTicket runs again on the next onResume.
		Myapplication.getInstance().cancelPendingRequests("ticketmatch");
		Myapplication.getInstance().cancelPendingRequests("guess");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume keeps the state label and guess counts current after
		// returning from the purchase screens.
		getTicket();
	}

	private void getTicket() {
		TicketAPI.getTicket(context, ticket_id,
				new VolleyInterface(context,
						VolleyInterface.mlistener,
						VolleyInterface.mErrorlistener) {

					@Override
					public void onSuccess(String response) {
						ticketMatchData = TicketMatchData
								.getTicketMatchData(response);
						id_ticket_title.setText(ticketMatchData.getTitle());
						id_ticket_time.setText(ticketMatchData.getB_time());
						id_ticket_venue_name.setText(ticketMatchData.getVenue()
								.getName());
						id_ticket_win.setText(ticketMatchData.getGuess()
								.getWin());
						id_ticket_fail.setText(ticketMatchData.getGuess()
								.getFail());
						id_ticket_image
								.setDefaultImageResId(R.drawable.default_image);
						id_ticket_image
								.setErrorImageResId(R.drawable.default_image);
						id_ticket_image.setImageUrl(
								ticketMatchData.getImg_url(), Myapplication
										.getInstance().getImageLoader());
						// Each known state sets its own string with the same white-on-selected
						// styling. Any other state leaves the label as it was.
						if ("0".equals(ticketMatchData.getState())) {
							id_ticket_state
									.setText(R.string.ticket_view_state1);
							id_ticket_state.setTextColor(Color.WHITE);
							id_ticket_state
									.setBackgroundResource(R.color.button_background_selected);
						} else if ("1".equals(ticketMatchData.getState())) {
							id_ticket_state
									.setText(R.string.ticket_view_state2);
							id_ticket_state.setTextColor(Color.WHITE);
							id_ticket_state
									.setBackgroundResource(R.color.button_background_selected);
						} else if ("2".equals(ticketMatchData.getState())) {
							id_ticket_state
									.setText(R.string.ticket_view_state3);
							id_ticket_state.setTextColor(Color.WHITE);
							id_ticket_state
									.setBackgroundResource(R.color.button_background_selected);
						}
						// Example: areas [A state "1", B state "0", A state "1", C state "1"] add
						// A and C. A later refresh with the same data adds nothing.
						for (int i = 0; i < ticketMatchData.getArea().size(); i++) {
							if ("1".equals(ticketMatchData.getArea().get(i)
									.getState())
									&& !list.contains(ticketMatchData.getArea()
											.get(i).getName())) {
								list.add(ticketMatchData.getArea().get(i)
										.getName());
							}
						}
						// A new adapter is set on each refresh, which rebinds the spinner to the
						// rebuilt list.
						adapter = new ArrayAdapter<String>(context,
								android.R.layout.simple_spinner_item, list);
						adapter.setDropDownViewResource(android.R.layout.select_dialog_item);
						id_ticket_type.setAdapter(adapter);
					}
				});
	}

	/**
	 * Used for the server's is_buy error text. Its one button only dismisses the dialog.
	 */
	protected void dialog(String info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(info);
		builder.setTitle("提示");
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
