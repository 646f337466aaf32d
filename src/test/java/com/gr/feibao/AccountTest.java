/*
 * Drives the account screens end to end against the backend: registration with an SMS code and its
 * countdown, login and its checks, logout, the "201" session answer, and forgotten and changed
 * passwords. Each test types into views and clicks, then pumps the main looper through BackendCase
 * until the answer lands, checking toasts, started activities and the user read back from
 * preferences. The stored user is the login state, so null means logged out. The tests rely on the
 * seeded demo account and on the backend recording the last code sent to each number.
 */
package com.gr.feibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gr.fragment.MeFragment;
import com.gr.model.bean.User;
import com.gr.utils.CookieUtil;
import com.gr.utils.ObjectUtil;
import com.gr.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Register, log in and out, the "201" answer, forgotten and changed passwords. */
public class AccountTest extends BackendCase {

	/**
	 * Reads the user back the way the app does, so null means no one is logged in.
	 */
	static User stored() {
		return CookieUtil.deSerialization(RuntimeEnvironment.getApplication());
	}

	/**
	 * Waits instead of asserting at once, because this toast comes only with the backend's answer,
	 * whereas local validation toasts are checked right after the click.
	 */
	static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void registerGetsACodeUnderACountdownAndCreatesTheAccount() {
		// Starts from the login screen so that the register screen opens through the intent login
		// really sends.
		Activity login = open(UserLoginActivity.class);
		click(login, R.id.id_login_gotoregister);
		Activity register = follow(login);
		TextView getcode = (TextView) register.findViewById(R.id.id_register_getcode);

		type(register, R.id.id_register_moblie, "13512345678");
		getcode.performClick();
		// The toast follows the backend's answer, and the countdown must already be running when
		// it appears.
		waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("60秒", getcode.getText().toString());
		assertFalse(getcode.isClickable());
		// pass advances the looper clock: one second turns the label to 59, and 59 more, 60 in
		// all, end the countdown and restore the label and clickability.
		pass(1);
		assertEquals("59秒", getcode.getText().toString());
		pass(59);
		assertEquals("重新验证", getcode.getText().toString());
		assertTrue(getcode.isClickable());

		type(register, R.id.id_register_username, "newfan");
		type(register, R.id.id_register_password, "abc123");
		type(register, R.id.id_register_repeatpassword, "abc123");
		// lastCode returns the code the backend recorded for this number, so the correct one is
		// typed.
		type(register, R.id.id_register_code, backend.lastCode("13512345678"));
		click(register, R.id.id_register_register);
		waitFor(register::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		// Logging in with the new credentials proves the account exists, and the stored user
		// carries the registered mobile.
		login("newfan", "abc123");
		assertEquals("newfan", stored().getUsername());
		assertEquals("13512345678", stored().getMobile());

		// the new user's personal data offers both sexes and saves the chosen one
		Activity data = open(UserPersonalDataActivity.class);
		Spinner sex = (Spinner) data.findViewById(R.id.id_personal_sex);
		assertEquals(2, sex.getCount());
		// The second of the two entries is expected to save sex "0" once the edit reaches the
		// backend.
		sex.setSelection(1);
		click(data, R.id.id_personal_edit);
		waitFor(data::isFinishing);
		assertEquals("0", stored().getSex());
	}

	@Test
	public void registerRefusesABadNumberEmptyFieldsAndAWrongCode() {
		UserRegisterActivity register = open(UserRegisterActivity.class);
		TextView getcode = (TextView) register.findViewById(R.id.id_register_getcode);
		// Ten digits are refused locally before any request, so the label never changes and no
		// code is recorded.
		type(register, R.id.id_register_moblie, "1351234567");
		getcode.performClick();
		assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
		pass(1);
		assertEquals("获取验证码", getcode.getText().toString());
		assertNull(backend.lastCode("1351234567"));

		// UserAPI.register names the first empty field, in field order, and sends nothing.
		type(register, R.id.id_register_moblie, "");
		// With the number cleared, every field starts empty. Each round clicks while field i is
		// empty, expects its refusal, then fills the field, so the next click reaches field i+1.
		int[] fields = { R.id.id_register_username, R.id.id_register_password, R.id.id_register_repeatpassword,
				R.id.id_register_moblie, R.id.id_register_code };
		String[] refusals = { "账号不能为空", "密码不能为空", "请确认密码", "手机号不能为空", "验证码不能为空" };
		String[] values = { "newfan", "abc123", "abc123", "13512345678", "000000" };
		for (int i = 0; i < fields.length; i++) {
			click(register, R.id.id_register_register);
			assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
			type(register, fields[i], values[i]);
		}
		// Every field is filled but the code is a guess, so only the backend can refuse it, and
		// the screen stays open.
		click(register, R.id.id_register_register);
		waitForToast("验证码错误");
		assertFalse(register.isFinishing());
	}

	@Test
	public void loginFromTheHomeTileStoresTheUserAndTheTileThenOpensTheMeTab() throws Exception {
		// launch opens the launcher activity, the home screen, as Android would.
		Activity home = launch();
		// With no stored user, the me tile goes to the login screen.
		click(home, R.id.id_index_me);
		Activity login = follow(home);
		assertTrue(login instanceof UserLoginActivity);
		type(login, R.id.id_login_edit_username, "demo");
		type(login, R.id.id_login_edit_password, "123456");
		click(login, R.id.id_login_login);
		waitFor(login::isFinishing);

		User user = stored();
		assertEquals("1", user.getId());
		assertEquals("张伟", user.getName());
		assertEquals("天河区", user.getDistrict_name());
		// The auth_key has to come from the login answer; only its presence is checked.
		assertFalse(user.getAuth_key().isEmpty());

		// With a user stored, the same tile opens the tab screen on tab index 4.
		click(home, R.id.id_index_me);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(HomeTabActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(4, next.getIntExtra("id", -1));
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() {
		UserLoginActivity login = open(UserLoginActivity.class);
		// Validation is local, so each refusal toast is present right after the click.
		click(login, R.id.id_login_login);
		assertEquals("用户名不能为空!", ShadowToast.getTextOfLatestToast());
		type(login, R.id.id_login_edit_username, "demo");
		click(login, R.id.id_login_login);
		assertEquals("验证码不能为空!", ShadowToast.getTextOfLatestToast());

		// This password passes validation but the backend refuses it, leaving the screen open and
		// nothing stored.
		type(login, R.id.id_login_edit_password, "12345");
		click(login, R.id.id_login_login);
		waitForToast("用户名或密码错误");
		assertFalse(login.isFinishing());
		assertNull(stored());
	}

	@Test
	public void meTabNeedsALoginAndLogOutClearsTheUserAndTheCookies() {
		HomeTabActivity tabs = open(HomeTabActivity.class);
		// While logged out, the me tab starts the login screen instead of switching tabs.
		click(tabs, R.id.tabbar_me);
		assertEquals(UserLoginActivity.class.getName(),
				shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

		login("demo", "123456");
		click(tabs, R.id.tabbar_me);
		// Idling lets the fragment bind its views before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		View cancel = tabs.findViewById(R.id.tabbar_cancel);
		assertEquals(View.VISIBLE, cancel.getVisibility());
		assertEquals("demo", MeFragment.id_personal_username.getText().toString());

		// The bought-goods page syncs the login into the WebView's cookies.
		MeFragment.id_personal_username.getRootView().findViewById(R.id.id_personal_gotomybuy_goods).performClick();
		// The cookie check relies on the seeded demo user having id 1.
		Activity web = follow(tabs);
		String url = web.getIntent().getStringExtra("url");
		assertTrue(CookieManager.getInstance().getCookie(url).contains("fb_UID=1"));

		// Logout finishes the tab screen and clears both the stored user and the WebView cookies
		// for that page.
		cancel.performClick();
		assertTrue(tabs.isFinishing());
		assertNull(stored());
		assertNull(CookieManager.getInstance().getCookie(url));
	}

	@Test
	public void anAnswer201ClearsTheStaleLoginAndOpensTheLoginScreen() throws Exception {
		// A user whose auth_key the backend no longer accepts, stored the same way a login is
		// stored, plus a WebView cookie so that its clearing can be seen.
		User stale = new Gson().fromJson("{\"id\":\"1\",\"username\":\"demo\",\"auth_key\":\"gone\",\"sex\":\"1\"}", User.class);
		SPUtils.saveObject(RuntimeEnvironment.getApplication(), ObjectUtil.serialize(stale));
		CookieManager.getInstance().setCookie("http://m.app-host.example/", "fb_UID=1");

		Activity data = open(UserPersonalDataActivity.class);
		// A request made with this session gets the "201" answer; the app must drop the stored
		// user and the cookies and start the login screen while its own screen stays open.
		click(data, R.id.id_personal_edit);
		waitFor(() -> stored() == null);
		Intent next = shadowOf(data).getNextStartedActivity();
		assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
		assertNull(CookieManager.getInstance().getCookie("http://m.app-host.example/"));
		assertFalse(data.isFinishing());
	}

	@Test
	public void forgotPasswordResetsItWithTheSmsCode() {
		Activity login = open(UserLoginActivity.class);
		click(login, R.id.id_login_forgetpassword);
		Activity forgot = follow(login);
		type(forgot, R.id.id_fogetpassword_phone, "13800138000");
		click(forgot, R.id.id_fogetpassword_getcode);
		// Waits on the backend instead of a toast, because the recorded code is what the next step
		// types.
		waitFor(() -> backend.lastCode("13800138000") != null);
		assertEquals("60秒", text(forgot, R.id.id_fogetpassword_getcode));

		type(forgot, R.id.id_fogetpassword_code, backend.lastCode("13800138000"));
		type(forgot, R.id.id_fogetpassword_newpwd, "secret9");
		type(forgot, R.id.id_fogetpassword_resetpwd, "secret9");
		click(forgot, R.id.id_fogetpassword_reset);
		waitFor(forgot::isFinishing);
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

		login("demo", "secret9");
		assertEquals("demo", stored().getUsername());
	}

	@Test
	public void leavingForgotPasswordDropsItsPendingCodeRequest() throws InterruptedException {
		// Built through a controller so that the screen can be paused and stopped while its
		// request is in flight.
		ActivityController<UserFogetPasswordActivity> screen = Robolectric.buildActivity(UserFogetPasswordActivity.class).setup();
		type(screen.get(), R.id.id_fogetpassword_phone, "13800138000");
		click(screen.get(), R.id.id_fogetpassword_getcode);
		screen.pause().stop();
		// The looper runs for one second of real time so that any answer can arrive; no toast
		// means the stopped screen dropped it.
		for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetAndChangePasswordRefuseEmptyFields() {
		Activity forgot = open(UserFogetPasswordActivity.class);
		int[] fields = { R.id.id_fogetpassword_phone, R.id.id_fogetpassword_code, R.id.id_fogetpassword_newpwd,
				R.id.id_fogetpassword_resetpwd };
		String[] refusals = { "手机号不能为空", "验证码不能为空", "新密码不能为空", "请确认密码" };
		for (int i = 0; i < fields.length; i++) {
			click(forgot, R.id.id_fogetpassword_reset);
			assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
			// The same value fills every field, so only emptiness is tested here and mismatched
			// passwords are not.
			type(forgot, fields[i], "13800138000");
		}

		Activity change = open(UserChangePasswordActivity.class);
		fields = new int[] { R.id.id_user_changepassword_oldpassword, R.id.id_user_changepassword_resetpassword,
				R.id.id_user_changepassword_resetagin };
		refusals = new String[] { "旧密码不能为空", "新密码不能为空", "请再次输入新密码" };
		// The refusals come in field order: old password, new password, then the repeat.
		for (int i = 0; i < fields.length; i++) {
			click(change, R.id.id_user_changepassword_confirm);
			assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
			type(change, fields[i], "123456");
		}
		// Neither screen finishes, since no request was sent.
		assertFalse(forgot.isFinishing());
		assertFalse(change.isFinishing());
	}

	@Test
	public void changePasswordFromPersonalDataChecksTheOldOne() {
		login("demo", "123456");
		Activity data = open(UserPersonalDataActivity.class);
		click(data, R.id.id_personal_gotochangepassword);
		Activity change = follow(data);
		// The change screen, reached from personal data, shows the logged-in username.
		assertEquals("demo", text(change, R.id.id_user_changepassword_username));

		// The backend refuses a wrong old password and the screen stays open; the retry below
		// changes only this field.
		type(change, R.id.id_user_changepassword_oldpassword, "000000");
		type(change, R.id.id_user_changepassword_resetpassword, "newpass");
		type(change, R.id.id_user_changepassword_resetagin, "newpass");
		click(change, R.id.id_user_changepassword_confirm);
		waitForToast("旧密码错误");
		assertFalse(change.isFinishing());

		type(change, R.id.id_user_changepassword_oldpassword, "123456");
		click(change, R.id.id_user_changepassword_confirm);
		waitFor(change::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// Logging in with the new password proves the change reached the backend.
		login("demo", "newpass");
		assertEquals("demo", stored().getUsername());
	}
}
