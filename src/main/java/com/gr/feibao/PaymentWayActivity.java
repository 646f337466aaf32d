/*
 * Checkout screen for one ticket or one goods item, passed as a Price in the "ticket" or "goods"
 * extra. The form is filled from the saved user, the delivery buttons set delivery_type and swap
 * the address and pickup panels, and the buy button checks the fields and calls the ticket or
 * goods buy API. The PayLog in the reply is kept in pay, becomes a WeChat PayReq, and starts a
 * loop that polls the payment every 3 seconds until it is paid, moving the screen from the form to
 * the paying panel and then to the success panel. The chosen area is shared with
 * UserSetAreaActivity through Myapplication.arealist and read back in onRestart.
 */
package com.gr.feibao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gr.adapter.PayListAdapter;
import com.gr.model.api.GoodsAPI;
import com.gr.model.api.PayLogAPI;
import com.gr.model.api.TicketAPI;
import com.gr.model.bean.PayLog;
import com.gr.model.bean.Price;
import com.gr.model.bean.User;
import com.gr.utils.ObjectUtil;
import com.gr.utils.SPUtils;
import com.gr.utils.StringUtils;
import com.gr.volley.VolleyInterface;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class PaymentWayActivity extends BaseActivity implements View.OnClickListener {
	private Context context = this;

	private TextView id_payment_area, id_payment_hint, id_payment_getway2_text, id_payment_getway3_text,
			id_payment_tips, id_payment_getbyus_text;
	private EditText id_payment_address, id_payment_username, id_payment_userphone, id_payment_usertext;
	private LinearLayout id_payment_gotosetarea, id_payment_getway1, id_payment_getway2, id_payment_getway3,
			id_payment_layout_getbyus, id_payment_layout_getbyexpress, id_payment_payway1, id_payment_payway2,
			id_payment_pay, id_payment_paying, id_payment_paysuccess;
	private ListView id_payment_list;
	private Button id_payment_gotobuy;
	private String areas = "";

	/**
	 * delivery_type is "0" for delivery to an address and "1" or "2" for the two pickup options;
	 * initData and the three delivery buttons set it, and the buy click reads it to decide which
	 * location fields to send.
	 */
	private String delivery_type, payment_id, ustext, usname, usmobile;
	private User user;

	/**
	 * initData checks ticket_price first, so when both extras are present the screen acts as a
	 * ticket purchase and the goods price is ignored.
	 */
	private Price goods_price, ticket_price;
	/**
	 * Each list holds just the one Price, so PayListAdapter can show it as a single row.
	 */
	private List<Price> ticketlist, goodslist;

	/**
	 * These are only filled in by the buy click, just before the buy request that sends them.
	 */
	private String address, province_id, city_id, district_id, postal_code;

	private PayListAdapter listAdapter;
	/**
	 * Set from a successful buy reply; every poll in isBuySuccess reads its id.
	 */
	private PayLog pay;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void setContentView() {
		super.setContentView();
		setContentView(R.layout.activity_payment_view);
	}

	@Override
	public void initViews() {
		super.initViews();
		id_payment_tips = (TextView) findViewById(R.id.id_payment_tips);
		id_payment_area = (TextView) findViewById(R.id.id_payment_area);
		id_payment_address = (EditText) findViewById(R.id.id_payment_address);
		id_payment_username = (EditText) findViewById(R.id.id_payment_username);
		id_payment_userphone = (EditText) findViewById(R.id.id_payment_userphone);
		id_payment_usertext = (EditText) findViewById(R.id.id_payment_usertext);
		id_payment_gotosetarea = (LinearLayout) findViewById(R.id.id_payment_gotosetarea);
		id_payment_hint = (TextView) findViewById(R.id.id_payment_hint);
		id_payment_getway2_text = (TextView) findViewById(R.id.id_payment_getway2_text);
		id_payment_getway3_text = (TextView) findViewById(R.id.id_payment_getway3_text);
		id_payment_list = (ListView) findViewById(R.id.id_payment_list);

		id_payment_layout_getbyus = (LinearLayout) findViewById(R.id.id_payment_layout_getbyus);
		id_payment_layout_getbyexpress = (LinearLayout) findViewById(R.id.id_payment_layout_getbyexpress);

		id_payment_getbyus_text = (TextView) findViewById(R.id.id_payment_getbyus_text);

		id_payment_gotobuy = (Button) findViewById(R.id.id_payment_gotobuy);

		id_payment_getway1 = (LinearLayout) findViewById(R.id.id_payment_getway1);
		id_payment_getway2 = (LinearLayout) findViewById(R.id.id_payment_getway2);
		id_payment_getway3 = (LinearLayout) findViewById(R.id.id_payment_getway3);

		id_payment_payway2 = (LinearLayout) findViewById(R.id.id_payment_payway2);

		id_payment_pay = (LinearLayout) findViewById(R.id.id_payment_pay);

		id_payment_paying = (LinearLayout) findViewById(R.id.id_payment_paying);
		id_payment_paysuccess = (LinearLayout) findViewById(R.id.id_payment_paysuccess);
		id_payment_paying.setVisibility(View.GONE);
		id_payment_paysuccess.setVisibility(View.GONE);
		id_payment_pay.setVisibility(View.VISIBLE);
	}

	@Override
	public void initListeners() {
		super.initListeners();

		id_payment_gotosetarea.setOnClickListener(this);
		id_payment_gotobuy.setOnClickListener(this);

		id_payment_getway1.setOnClickListener(this);
		id_payment_getway2.setOnClickListener(this);
		id_payment_payway2.setOnClickListener(this);
		id_payment_getway3.setOnClickListener(this);

	}

	@Override
	public void initData() {
		super.initData();
		try {

			// If reading the saved user throws, the error is only logged, user stays null and the
			// form is left blank for the user to fill in.
			user = (User) ObjectUtil.deSerialization(SPUtils.getObject(context));

			if (user != null) {
				id_payment_username.setText(user.getName());
				id_payment_userphone.setText(user.getMobile());
				id_payment_address.setText(user.getAddress());
				id_payment_area.setText(user.getProvince_name() + user.getCity_name() + user.getDistrict_name());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// These defaults match the express option being selected and WeChat being the payment
		// method.
		delivery_type = "0";
		payment_id = "1";

		ticket_price = (Price) getIntent().getSerializableExtra("ticket");
		goods_price = (Price) getIntent().getSerializableExtra("goods");

		// Tickets show all three delivery options. Goods hide the two pickup ones, so a goods
		// order keeps delivery_type "0".
		if (ticket_price != null) {
			ticketlist = new ArrayList<Price>();
			ticketlist.add(ticket_price);
			id_payment_getway2.setVisibility(View.VISIBLE);
			id_payment_getway3.setVisibility(View.VISIBLE);
			id_payment_hint.setText("购票提示：");
			id_payment_getway2_text.setText("窗口取票");
			id_payment_getway3_text.setText("自助机取票");
			// Myapplication.tips must already be loaded when this screen opens, since both
			// branches and both pickup buttons read from it.
			id_payment_tips.setText(Myapplication.tips.getBuy_ticket_tips());
			listAdapter = new PayListAdapter(context, ticketlist);
			id_payment_list.setAdapter(listAdapter);

		} else if (goods_price != null) {
			goodslist = new ArrayList<Price>();
			goodslist.add(goods_price);
			id_payment_getway2.setVisibility(View.GONE);
			id_payment_getway3.setVisibility(View.GONE);
			id_payment_hint.setText("购物提示：");
			id_payment_tips.setText(Myapplication.tips.getBuy_goods_tips());
			listAdapter = new PayListAdapter(context, goodslist);
			id_payment_list.setAdapter(listAdapter);
		}

	}

	@Override
	public void gobackListeners() {
		super.gobackListeners();
		finish();

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Choosing express again refills name, phone, address and area from the saved user,
		// replacing anything typed before.
		case R.id.id_payment_getway1:
			initGetway();
			id_payment_getway1.setBackgroundColor(getResources().getColor(R.color.button_background_selected));
			id_payment_layout_getbyexpress.setVisibility(View.VISIBLE);

			if (user != null) {
				id_payment_username.setText(user.getName());
				id_payment_userphone.setText(user.getMobile());
				id_payment_address.setText(user.getAddress());
				id_payment_area.setText(user.getProvince_name() + user.getCity_name() + user.getDistrict_name());

			}

			delivery_type = "0";

			break;
		// Window pickup hides the address panel and instead shows the pickup address taken from
		// the tips.
		case R.id.id_payment_getway2:
			initGetway();
			id_payment_getway2.setBackgroundColor(getResources().getColor(R.color.button_background_selected));
			id_payment_layout_getbyus.setVisibility(View.VISIBLE);
			if (user != null) {
				id_payment_username.setText(user.getName());
				id_payment_userphone.setText(user.getMobile());
			}
			id_payment_getbyus_text.setText(Myapplication.tips.getGet_address());

			delivery_type = "1";
			break;

		case R.id.id_payment_getway3:
			initGetway();
			id_payment_getway3.setBackgroundColor(getResources().getColor(R.color.button_background_selected));
			id_payment_layout_getbyus.setVisibility(View.VISIBLE);
			if (user != null) {
				id_payment_username.setText(user.getName());
				id_payment_userphone.setText(user.getMobile());

			}
			id_payment_getbyus_text.setText(Myapplication.tips.getGet_ai());

			delivery_type = "2";
			break;

		case R.id.id_payment_gotosetarea:
			// Clears the previous area choice. onRestart rebuilds the area text from whatever the
			// area screen leaves in arealist.
			Myapplication.arealist.clear();
			id_payment_area.setText("");
			intent = new Intent(context, UserSetAreaActivity.class);
			startActivity(intent);

			break;
		case R.id.id_payment_payway2:
			initPayway();
			id_payment_payway2.setBackgroundColor(getResources().getColor(R.color.button_background_selected));
			// 目前只有微信支付
			payment_id = "1";
			break;

		case R.id.id_payment_gotobuy:

			ustext = id_payment_usertext.getText().toString();
			usname = id_payment_username.getText().toString();
			usmobile = id_payment_userphone.getText().toString();

			// Name and phone are required for every delivery type; each break leaves onClick
			// without sending anything.
			if (StringUtils.isEmpty(usname)) {
				StringUtils.toast(context, "收货人不能为空");
				break;

			}
			if (StringUtils.isEmpty(usmobile)) {
				StringUtils.toast(context, "手机号不能为空");
				break;

			}

			if ("0".equals(delivery_type)) {

				address = id_payment_address.getText().toString();
				if (StringUtils.isEmpty(address)) {
					StringUtils.toast(context, "详细地址不能为空");
					break;
				} else {
					// A newly picked area takes priority over the saved user's ids. Entries 0, 1
					// and 2 are read as province, city and district, in that order.
					if (Myapplication.arealist.size() != 0) {
						province_id = Myapplication.arealist.get(0).getId();
						city_id = Myapplication.arealist.get(1).getId();
						district_id = Myapplication.arealist.get(2).getId();
					} else {
						// With no new pick, the saved user's region ids are used; if there is no
						// saved user either, the order is refused.
						if (user != null) {
							province_id = user.getProvince_id();
							city_id = user.getCity_id();
							district_id = user.getDistrict_id();
						} else {
							StringUtils.toast(context, "地址不能为空");
							break;
						}
					}
				}

			} else if ("1".equals(delivery_type)) {

				// The pickup types send empty location fields, so values left over from an earlier
				// express attempt are not sent.
				province_id = "";
				city_id = "";
				district_id = "";
				address = "";

			} else if ("2".equals(delivery_type)) {

				province_id = "";
				city_id = "";
				district_id = "";
				address = "";
			}

			// 购票
			if (ticket_price != null) {
				ticketBuy();

			} else if (goods_price != null) {
				goodsBuy();
			}
			break;

		}
	}

	/**
	 * Turns all three delivery options gray and hides both panels, so the caller can highlight one
	 * option and show its panel.
	 */
	private void initGetway() {
		id_payment_getway1.setBackgroundColor(getResources().getColor(R.color.line2_gray));
		id_payment_getway2.setBackgroundColor(getResources().getColor(R.color.line2_gray));
		id_payment_getway3.setBackgroundColor(getResources().getColor(R.color.line2_gray));
		id_payment_layout_getbyus.setVisibility(View.GONE);
		id_payment_layout_getbyexpress.setVisibility(View.GONE);
	}

	/**
	 * Only one payment option is wired up, so this just clears its highlight before it is selected
	 * again.
	 */
	private void initPayway() {
		id_payment_payway2.setBackgroundColor(getResources().getColor(R.color.line2_gray));
	}

	public void ticketBuy() {

		// A ticket order sends the area and seat ids of the chosen Price; a goods order sends a
		// buy count instead.
		TicketAPI.buy(context, ticket_price.getId(), ticket_price.getArea_id(), ticket_price.getSeat_ids(), payment_id,
				delivery_type, province_id, city_id, district_id, address, ustext, usname, usmobile,
				new VolleyInterface(context, VolleyInterface.mlistener, VolleyInterface.mErrorlistener) {

					@Override
					public void onSuccess(String response) {
						// The parsed PayLog is stored in the field for the polls. If parsing gives
						// null, sendPayReq returns and the form stays on screen.
						pay = PayLog.getPayLog(response);
						sendPayReq(pay);
					}
				});

	}

	public void goodsBuy() {
		GoodsAPI.buy(context, goods_price.getId(), goods_price.getBuy_num(), payment_id, delivery_type, province_id,
				city_id, district_id, address, ustext, usname, usmobile, new VolleyInterface(context,
						VolleyInterface.mlistener, VolleyInterface.mErrorlistener) {

					@Override
					public void onSuccess(String response) {
						pay = PayLog.getPayLog(response);
						sendPayReq(pay);

					}
				});

	}

	private void sendPayReq(PayLog pay) {
		if (pay == null) {
			return;
		}
		// The form is swapped for the paying panel, and the first status poll runs 3 seconds after
		// the request is sent.
		id_payment_pay.setVisibility(View.GONE);
		id_payment_paying.setVisibility(View.VISIBLE);
		handler.postDelayed(runnable, 3000);
		PayReq req = new PayReq();
		req.appId = "YOUR_WECHAT_APP_ID";
		req.partnerId = pay.getWxconfig().getPartnerid();
		req.prepayId = pay.getWxconfig().getPrepayid();
		req.packageValue = pay.getWxconfig().getPackage_();
		req.nonceStr = pay.getWxconfig().getNoncestr();
		req.timeStamp = pay.getWxconfig().getTimestamp();
		req.sign = pay.getWxconfig().getSign();
		Myapplication.api.sendReq(req);

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the polling loop and cancels pending requests under the "payinfo" and "GOODSbuy"
		// tags, so their callbacks do not reach a screen that is gone.
		handler.removeCallbacks(runnable);
		Myapplication.getInstance().cancelPendingRequests("payinfo");
		Myapplication.getInstance().cancelPendingRequests("GOODSbuy");
	}

	@Override
	protected void onRestart() {

		super.onRestart();

		// show the area chosen in UserSetAreaActivity
		for (int i = 0; i < Myapplication.arealist.size(); i++) {
			// Names are joined with no separator; for example, three picked entries give the
			// province, city and district names run together.
			areas += Myapplication.arealist.get(i).getName();
		}

		// with no area picked, the area shown stays
		if (Myapplication.arealist.size() != 0) {
			// The area text only changes when arealist has entries, so the area already shown
			// stays as it was.
			id_payment_area.setText(areas);
		}
		// Cleared so that the next restart starts from empty text instead of adding to this one.
		areas = "";

	}

	// polls the payment state every 3 seconds until it is paid
	Runnable runnable = new Runnable() {

		@Override
		public void run() {

			isBuySuccess();
			// This run posts the next one before the poll's reply comes back, and a paid reply
			// removes that pending run.
			handler.postDelayed(this, 3000);
		}
	};

	public void isBuySuccess() {
		// Polls only start from sendPayReq after a non-null PayLog has been stored in pay, so the
		// id is there.
		PayLogAPI.getPayInfo(context, pay.getId(), new VolleyInterface(context, VolleyInterface.mlistener,
				VolleyInterface.mErrorlistener) {
			@Override
			public void onSuccess(String response) {
				PayLog pay = PayLog.getPayLog(response);
				// Any pay_time above 0 counts as paid; a reply of 0 leaves the paying panel up and
				// the loop running.
				if (Integer.parseInt(pay.getPay_time()) > 0) {
					handler.removeCallbacks(runnable);
					id_payment_paying.setVisibility(View.GONE);
					id_payment_paysuccess.setVisibility(View.VISIBLE);
				}
			}
		});
	}

}
