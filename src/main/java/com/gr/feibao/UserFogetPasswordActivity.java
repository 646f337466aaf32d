/*
 * Runs the forgot-password screen: the user enters a phone number, asks for a code, then sends
 * phone, code and the new password twice to UserAPI.resetPassword. initViews finds the views,
 * initListeners makes this class the click listener for the code and reset buttons, and initData
 * creates the TimeCount. onClick and onDestroy rely on those fields already being set. A code
 * request starts a 60-second countdown that keeps the code button unclickable, a successful reset
 * closes the screen, and stopping the screen cancels its two pending request tags.
 */
package com.gr.feibao;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gr.model.api.UserAPI;
import com.gr.utils.TelephonyUtils;
import com.gr.utils.ToastUtils;
import com.gr.volley.VolleyInterface;

//忘记密码
public class UserFogetPasswordActivity extends BaseActivity implements OnClickListener {
	private TextView id_fogetpassword_getcode;
	private EditText id_fogetpassword_phone, id_fogetpassword_code,
			id_fogetpassword_newpwd, id_fogetpassword_resetpwd;
	private Button id_fogetpassword_reset;

	private Context context = UserFogetPasswordActivity.this;
	private String phone, code, newpwd, resetpwd;

	/**
	 * Created in initData and shared by the code-button branch of onClick, the countdown callbacks
	 * and onDestroy; it is null until initData runs.
	 */
	private TimeCount timeCount;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the countdown ends with the screen
		timeCount.cancel();
	}

	@Override
	public void setContentView() {
		super.setContentView();
		setContentView(R.layout.activity_user_forgetpassword);
	}

	@Override
	public void initViews() {
		super.initViews();
		id_fogetpassword_getcode = (TextView) findViewById(R.id.id_fogetpassword_getcode);
		id_fogetpassword_phone = (EditText) findViewById(R.id.id_fogetpassword_phone);
		id_fogetpassword_code = (EditText) findViewById(R.id.id_fogetpassword_code);
		id_fogetpassword_newpwd = (EditText) findViewById(R.id.id_fogetpassword_newpwd);
		id_fogetpassword_resetpwd = (EditText) findViewById(R.id.id_fogetpassword_resetpwd);
		id_fogetpassword_reset = (Button) findViewById(R.id.id_fogetpassword_reset);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		id_fogetpassword_getcode.setOnClickListener(this);
		id_fogetpassword_reset.setOnClickListener(this);

	}

	@Override
	public void initData() {
		super.initData();
		// 60000 ms in 1000 ms steps gives about 60 ticks, so the label changes once per second.
		timeCount = new TimeCount(60000, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_fogetpassword_getcode:
			String mobile = id_fogetpassword_phone.getText().toString();
			// Only a number that TelephonyUtils accepts starts the countdown and the request;
			// anything else shows a toast and leaves the button clickable.
			if (TelephonyUtils.isMobileNO(mobile)) {
				// The countdown starts before the request is sent, so the button stays locked
				// whatever the reply turns out to be.
				timeCount.start();
				Myapplication.isloading = false;
				UserAPI.getMobileCode(context, mobile, new VolleyInterface(
						context, VolleyInterface.mlistener,
						VolleyInterface.mErrorlistener) {

					@Override
					public void onSuccess(String result) {

					}
				});

			} else {
				ToastUtils.showShort(context, "手机号不合法");
			}
			break;

		case R.id.id_fogetpassword_reset:
			phone = id_fogetpassword_phone.getText().toString();
			code = id_fogetpassword_code.getText().toString();
			newpwd = id_fogetpassword_newpwd.getText().toString();
			resetpwd = id_fogetpassword_resetpwd.getText().toString();
			// All four fields go out exactly as typed; the only reaction here is onSuccess closing
			// the screen.
			UserAPI.resetPassword(context, phone, code, newpwd, resetpwd,
					new VolleyInterface(context, VolleyInterface.mlistener,
							VolleyInterface.mErrorlistener) {

						@Override
						public void onSuccess(String result) {
							finish();
						}
					});
			break;
		}
	}

	@Override
	public void gobackListeners() {
		super.gobackListeners();
		finish();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			id_fogetpassword_getcode.setText("重新验证");
			id_fogetpassword_getcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			id_fogetpassword_getcode.setClickable(false);
			// Integer division truncates, so 59980 ms left shows as 59秒. Clickable is cleared
			// again on every tick, so the button stays locked until onFinish.
			id_fogetpassword_getcode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Requests still pending under these two tags are cancelled once the screen stops.
		Myapplication.getInstance().cancelPendingRequests("getMobileCode");
		Myapplication.getInstance().cancelPendingRequests("userreset");
	}
}
