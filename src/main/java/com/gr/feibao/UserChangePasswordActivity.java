/*
 * Lets the signed-in user change their password. initViews loads the stored user through
 * CookieUtil.deSerialization only to show the username. The confirm button reads the old password
 * and the two new entries at click time and passes them to UserAPI.editPassword. On success it
 * broadcasts the "com.feibao" action and closes. onStop cancels requests under the
 * "changepasswordinit" tag.
 */
package com.gr.feibao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gr.model.api.UserAPI;
import com.gr.model.bean.User;
import com.gr.utils.CookieUtil;
import com.gr.volley.VolleyInterface;

/**
 * 个人修改密码界面
 */
public class UserChangePasswordActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 上下文对象
	 */
	private Context context = this;
	private TextView id_user_changepassword_username;
	private EditText id_user_changepassword_oldpassword;
	private EditText id_user_changepassword_resetpassword;
	private EditText id_user_changepassword_resetagin;
	private Button id_user_changepassword_confirm;
	private User user;
	private String old;
	private String reset;
	private String resetagin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void setContentView() {
		super.setContentView();
		setContentView(R.layout.activity_user_changepassword);
	}

	@Override
	public void initViews() {
		super.initViews();
		id_user_changepassword_oldpassword = (EditText) findViewById(R.id.id_user_changepassword_oldpassword);
		id_user_changepassword_resetpassword = (EditText) findViewById(R.id.id_user_changepassword_resetpassword);
		id_user_changepassword_resetagin = (EditText) findViewById(R.id.id_user_changepassword_resetagin);
		id_user_changepassword_username = (TextView) findViewById(R.id.id_user_changepassword_username);
		id_user_changepassword_confirm = (Button) findViewById(R.id.id_user_changepassword_confirm);
		user = CookieUtil.deSerialization(context);
		// With no stored user the username label keeps its layout text; nothing else in this class
		// reads user.
		if (user != null) {
			id_user_changepassword_username.setText(user.getUsername());
		}
	}

	@Override
	public void initListeners() {
		super.initListeners();
		id_user_changepassword_confirm.setOnClickListener(this);
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_user_changepassword_confirm:
			// The three texts are read as typed, including empty strings, and passed unchanged to
			// UserAPI.editPassword, which receives both new entries.
			old = id_user_changepassword_oldpassword.getText().toString();
			reset = id_user_changepassword_resetpassword.getText().toString();
			resetagin = id_user_changepassword_resetagin.getText().toString();
			UserAPI.editPassword(context, old, reset, resetagin,
					new VolleyInterface(context,
							VolleyInterface.mlistener,
							VolleyInterface.mErrorlistener) {

						@Override
						public void onSuccess(String response) {
							Intent mIntent = new Intent();
							// The "com.feibao" broadcast goes out before finish, so registered
							// receivers hear of the change as this screen closes.
							mIntent.setAction("com.feibao");
							sendBroadcast(mIntent);
							finish();
						}

					});
			break;
		default:
			break;
		}
	}

	@Override
	public void gobackListeners() {
		super.gobackListeners();
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Myapplication.getInstance().cancelPendingRequests("changepasswordinit");
	}
}
