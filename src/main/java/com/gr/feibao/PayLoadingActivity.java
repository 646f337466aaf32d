/*
 * Shows a waiting panel while a WeChat payment runs for the PayLog passed in the "pay" extra, then
 * switches to a success panel once the server reports it paid. initData reads the extra and hands
 * it to sendPayReq, which starts the polling runnable and sends the payment request through the
 * shared Myapplication.api. Each poll asks for the payment's state and ends the loop when its pay
 * time is above zero.
 */
package com.gr.feibao;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gr.model.api.PayLogAPI;
import com.gr.model.bean.PayLog;
import com.gr.volley.VolleyInterface;
import com.tencent.mm.sdk.modelpay.PayReq;

public class PayLoadingActivity extends BaseActivity {
	private Context context = this;

	private LinearLayout id_payment_paying, id_payment_paysuccess;
	Handler handler = new Handler();
	private PayLog pay;
	private ImageView iv_back;

	@Override
	public void setContentView() {
		super.setContentView();
		setContentView(R.layout.activity_payment_loading);
	}

	@Override
	public void initViews() {
		super.initViews();

		iv_back = (ImageView) findViewById(R.id.tabbar_goback);
		iv_back.setVisibility(View.VISIBLE);

		id_payment_paying = (LinearLayout) findViewById(R.id.id_payloading_paying);
		id_payment_paysuccess = (LinearLayout) findViewById(R.id.id_payloading_paysuccess);
	}

	@Override
	public void initListeners() {
		super.initListeners();

	}

	@Override
	public void initData() {
		super.initData();

		pay = (PayLog) getIntent().getSerializableExtra("pay");

		sendPayReq(pay);
	}

	// polls the payment state every 3 seconds until it is paid
	Runnable runnable = new Runnable() {

		@Override
		public void run() {

			isBuySuccess();
			// The next run is posted before the reply to this poll arrives, so the removeCallbacks
			// in onSuccess cancels that pending run; an unpaid or failed reply leaves the loop
			// going.
			handler.postDelayed(this, 3000);
		}
	};

	public void isBuySuccess() {
		Myapplication.isloading = false;
		Myapplication.iscache = false;
		PayLogAPI.getPayInfo(context, pay.getId(), new VolleyInterface(context, VolleyInterface.mlistener,
				VolleyInterface.mErrorlistener) {
			@Override
			public void onSuccess(String response) {
				PayLog pay = PayLog.getPayLog(response);
				// pay_time is read as a whole number: 0 keeps polling, any larger value counts as
				// paid. This local pay hides the field and only serves this check.
				if (Integer.parseInt(pay.getPay_time()) > 0) {
					handler.removeCallbacks(runnable);
					id_payment_paying.setVisibility(View.GONE);
					id_payment_paysuccess.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void sendPayReq(PayLog pay) {
		// With no extra, no panel is shown, no polling starts and no request is sent.
		if (pay == null) {
			return;
		}
		id_payment_paying.setVisibility(View.VISIBLE);
		// The first status poll runs 3 seconds after the request is sent.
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
	public void gobackListeners() {
		super.gobackListeners();
		finish();

	}

}
