/*
 * Runs the login screen: the login button reads the two fields and calls UserAPI.login. On success
 * the reply is parsed into a User, serialized and saved, and the screen closes. Two text links
 * open the forgot-password and register screens through this class's onClick, while the login
 * button has its own listener that calls loginCheck. Stopping the screen cancels requests pending
 * under the logininit tag.
 */
package com.gr.feibao;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.gr.model.api.UserAPI;
import com.gr.model.bean.User;
import com.gr.utils.ObjectUtil;
import com.gr.utils.SPUtils;
import com.gr.volley.BitmapCache;
import com.gr.volley.VolleyInterface;

import java.io.IOException;

//登陆
public class UserLoginActivity extends BaseActivity implements OnClickListener {
	private TextView id_login_forgetpassword, id_login_gotoregister;
	private Button id_login_login;
	private EditText id_login_edit_username, id_login_edit_password;
	private String username, password;
	private ImageLoader imageLoader;

	private Context context = UserLoginActivity.this;
	private User user;

	@Override
	public void setContentView() {
		super.setContentView();
		setContentView(R.layout.activity_user_login);
	}

	@Override
	public void initViews() {
		super.initViews();
		imageLoader = new ImageLoader(Myapplication.getInstance()
				.getRequestQueue(), new BitmapCache());
		id_login_forgetpassword = (TextView) findViewById(R.id.id_login_forgetpassword);
		id_login_gotoregister = (TextView) findViewById(R.id.id_login_gotoregister);
		id_login_login = (Button) findViewById(R.id.id_login_login);
		id_login_edit_username = (EditText) findViewById(R.id.id_login_edit_username);
		id_login_edit_password = (EditText) findViewById(R.id.id_login_edit_password);

	}

	// 判断登录
	public void loginCheck() {
		username = id_login_edit_username.getText().toString();
		password = id_login_edit_password.getText().toString();

		// Both fields are sent as typed. On success the reply becomes a User and is saved with
		// SPUtils.saveObject, the same call the personal data screen uses after an edit. If
		// serializing throws IOException, finish is skipped and the screen stays open.
		UserAPI.login(context, username, password, new VolleyInterface(context,
				VolleyInterface.mlistener, VolleyInterface.mErrorlistener) {

			@Override
			public void onSuccess(String result) {
				user = User.getUser(result);
				try {
					SPUtils.saveObject(context, ObjectUtil.serialize(user));
					finish();

				} catch (IOException e) {

				}
			}
		});
	}

	@Override
	public void initListeners() {
		super.initListeners();
		id_login_forgetpassword.setOnClickListener(this);
		id_login_gotoregister.setOnClickListener(this);
		// The login button gets its own anonymous listener, so the switch in onClick never
		// receives its id.
		id_login_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loginCheck();
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.id_login_forgetpassword:
			intent = new Intent(context, UserFogetPasswordActivity.class);
			// This screen is not finished when either target opens, so going back from them
			// returns to login.
			startActivity(intent);
			break;
		case R.id.id_login_gotoregister:
			intent = new Intent(context, UserRegisterActivity.class);
			startActivity(intent);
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
		Myapplication.getInstance().cancelPendingRequests("logininit");
	}
}
