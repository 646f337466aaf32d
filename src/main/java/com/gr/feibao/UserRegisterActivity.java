/*
 * Runs the registration screen: the user requests a code for a mobile number, then registerCheck
 * sends username, password twice, mobile and code to UserAPI.register and closes the screen on
 * success. A code request is made only for a number TelephonyUtils accepts. It starts a 60-second
 * countdown that keeps the code button unclickable and shows the seconds left. TimeCount is
 * created in initData and used by onClick and onDestroy, so both rely on initData having run.
 * Stopping the screen cancels requests pending under the getMobileCode and register tags.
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

//注册
public class UserRegisterActivity extends BaseActivity implements OnClickListener {
	private EditText id_register_username, id_register_password,
			id_register_repeatpassword, id_register_moblie, id_register_code;
	private TextView id_register_getcode;
	private Button id_register_register;

	/**
	 * Filled by registerCheck at click time; the code-request branch of onClick reads its own
	 * local mobile instead.
	 */
	private String username, password, repeatpassword, mobile, code;
	private Context context = UserRegisterActivity.this;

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
		setContentView(R.layout.activity_user_register);
	}

	@Override
	public void initViews() {
		super.initViews();
		id_register_getcode = (TextView) findViewById(R.id.id_register_getcode);
		id_register_username = (EditText) findViewById(R.id.id_register_username);
		id_register_password = (EditText) findViewById(R.id.id_register_password);
		id_register_repeatpassword = (EditText) findViewById(R.id.id_register_repeatpassword);
		id_register_moblie = (EditText) findViewById(R.id.id_register_moblie);
		id_register_code = (EditText) findViewById(R.id.id_register_code);
		id_register_register = (Button) findViewById(R.id.id_register_register);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		id_register_getcode.setOnClickListener(this);
		id_register_register.setOnClickListener(this);
	}

	// 注册
	private void registerCheck() {
		username = id_register_username.getText().toString();
		password = id_register_password.getText().toString();
		repeatpassword = id_register_repeatpassword.getText().toString();
		mobile = id_register_moblie.getText().toString();
		code = id_register_code.getText().toString();
		// All five fields are sent as typed; only a success reply has an effect here, closing the
		// screen.
		UserAPI.register(context, username, password, repeatpassword,
				mobile, code, new VolleyInterface(context,
						VolleyInterface.mlistener,
						VolleyInterface.mErrorlistener) {

					@Override
					public void onSuccess(String result) {

						finish();
					}
				});
	}

	@Override
	public void initData() {
		super.initData();
		// About 60 ticks, one per second, before onFinish makes the button clickable again.
		timeCount = new TimeCount(60000, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_register_getcode:
			String mobile = id_register_moblie.getText().toString();
			if (TelephonyUtils.isMobileNO(mobile)) {
				// Started before the request goes out, so the button locks whatever the reply
				// turns out to be.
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

		case R.id.id_register_register:
			registerCheck();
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
			id_register_getcode.setText("重新验证");
			id_register_getcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			id_register_getcode.setClickable(false);
			// Integer division truncates, so 59980 ms left shows as 59秒. Clickable is cleared on
			// every tick until onFinish restores it.
			id_register_getcode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Myapplication.getInstance().cancelPendingRequests("getMobileCode");
		Myapplication.getInstance().cancelPendingRequests("register");
	}
}
