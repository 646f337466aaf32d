/*
 * Drives the personal data screen, the area picker, the avatar popup and the me tab, mostly after
 * a login as demo, and checks both what the views show and what stored() holds afterwards. Screens
 * are opened with open or meTab and stepped through with click, pick and follow. The area picker's
 * answer reaches the data screen only through returnArea, which delivers the picker's result by
 * hand so the data screen can update its area text. The avatar tests feed gallery, camera and crop
 * results in through the Robolectric shadow of the tabs activity and then read MeFragment's static
 * icon view.
 */
package com.gr.feibao;

import static com.gr.feibao.AccountTest.stored;
import static com.gr.feibao.AccountTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.gr.fragment.MeFragment;
import com.gr.model.bean.Area;
import com.gr.model.bean.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Personal data with the area picker, the avatar, and the me tab. */
public class ProfileTest extends BackendCase {

	/**
	 * Looks the picker's list up by id; the tests use it to find rows with position and to tap
	 * rows directly.
	 */
	private static ListView list(Activity area) {
		return (ListView) area.findViewById(R.id.id_user_setarea_listview);
	}

	/** Hands the area screen's result back to the personal data screen. */
	@SuppressWarnings("unchecked")
	private static List<Area> returnArea(Activity data, Activity area) {
		// The picker must already have finished, or it has no result to hand back. receiveResult
		// then delivers that result to the data screen, using the picker's own starting intent as
		// the request.
		assertTrue(area.isFinishing());
		Intent result = shadowOf(area).getResultIntent();
		shadowOf(data).receiveResult(area.getIntent(), shadowOf(area).getResultCode(), result);
		// The picked areas travel as a serializable list under "area". The list is empty, not
		// null, when the picker closes with nothing picked, as the back-step test checks.
		return (List<Area>) result.getSerializableExtra("area");
	}

	/**
	 * Opens HomeTabActivity with extra id 4; the tests that call this then read MeFragment's
	 * static views.
	 */
	private static HomeTabActivity meTab() {
		return open(HomeTabActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeTabActivity.class).putExtra("id", 4));
	}

	@Test
	public void personalDataShowsTheUserPicksSexAndAreaAndSavesThroughUserEdit() {
		login("demo", "123456");
		Activity data = open(UserPersonalDataActivity.class);
		assertEquals("张伟", text(data, R.id.id_personal_nicname));
		assertEquals("440106199001011234", text(data, R.id.id_personal_idcard));
		assertEquals("demo@sportsclub.example", text(data, R.id.id_personal_email));
		assertEquals("13800138000", text(data, R.id.id_personal_phone));
		assertEquals("体育西路101号", text(data, R.id.id_personal_address));
		assertEquals("510620", text(data, R.id.id_personal_postcode));
		assertEquals("广东省广州市天河区", text(data, R.id.id_personal_area));
		Spinner sex = (Spinner) data.findViewById(R.id.id_personal_sex);
		assertEquals("男", sex.getSelectedItem());

		// Sex position 1 is saved as "0", as the checks after the save show.
		type(data, R.id.id_personal_nicname, "张小伟");
		sex.setSelection(1);
		click(data, R.id.id_personal_gotosetarea);
		Activity area = follow(data);
		pick(area, "广东省");
		// a tap on the old rows while the cities load is let pass
		list(area).performItemClick(null, 1, 1);
		pick(area, "广州市");
		pick(area, "越秀区");
		// After the hand-back the area reads as three names joined by spaces, while the value
		// loaded for the user had none.
		returnArea(data, area);
		assertEquals("广东省 广州市 越秀区", text(data, R.id.id_personal_area));

		click(data, R.id.id_personal_edit);
		// Saving finishes the screen, so the test waits for that before it reads the toast and the
		// stored user.
		waitFor(data::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		User user = stored();
		assertEquals("张小伟", user.getName());
		assertEquals("0", user.getSex());
		// District id 440104 and its name are in the stored user right after the save, before any
		// new login.
		assertEquals("440104", user.getDistrict_id());
		assertEquals("越秀区", user.getDistrict_name());

		// What the backend kept comes back with the next login.
		login("demo", "123456");
		user = stored();
		assertEquals("张小伟", user.getName());
		assertEquals("0", user.getSex());
		assertEquals("440100", user.getCity_id());
		assertEquals("越秀区", user.getDistrict_name());
	}

	@Test
	public void personalDataOpenedBeforeALoginSavesAfterIt() {
		// The screen is opened while logged out and the login comes afterwards. The save still
		// stores the new name, so the save uses the login in force when edit is pressed.
		Activity data = open(UserPersonalDataActivity.class);
		login("demo", "123456");
		type(data, R.id.id_personal_nicname, "张小伟");
		click(data, R.id.id_personal_edit);
		waitFor(data::isFinishing);
		assertEquals("张小伟", stored().getName());
	}

	@Test
	public void areaScreenBackStepsUndoOnePickEach() {
		login("demo", "123456");
		Activity data = open(UserPersonalDataActivity.class);

		// Back on the province list closes the screen with nothing picked; the area stays.
		click(data, R.id.id_personal_gotosetarea);
		Activity area = follow(data);
		// Waits for the province rows to load, so that the back press acts on the province list
		// itself.
		waitFor(() -> position(list(area), "广东省") >= 0);
		click(area, R.id.tabbar_goback);
		assertTrue(returnArea(data, area).isEmpty());
		assertEquals("广东省广州市天河区", text(data, R.id.id_personal_area));

		click(data, R.id.id_personal_gotosetarea);
		Activity again = follow(data);
		// Second visit: 浙江省 then 杭州市 are picked, then one back step returns to the cities, where
		// 宁波市 is picked instead.
		pick(again, "浙江省");
		pick(again, "杭州市");
		waitFor(() -> position(list(again), "西湖区") >= 0);
		// onBackPressed undoes one pick, the same as the tabbar_goback button: here it goes from
		// the districts of 杭州市 back to the cities of 浙江省.
		again.onBackPressed();
		pick(again, "宁波市");
		waitFor(() -> position(list(again), "海曙区") >= 0);
		// Two goback presses undo the city and then the province, leaving the province list open
		// instead of closing the screen.
		click(again, R.id.tabbar_goback);
		click(again, R.id.tabbar_goback);
		pick(again, "广东省");
		pick(again, "深圳市");
		pick(again, "南山区");
		List<Area> picked = returnArea(data, again);
		// Only the last path survives: three areas, ordered province, city, district.
		assertEquals(3, picked.size());
		assertEquals("440000", picked.get(0).getId());
		assertEquals("440300", picked.get(1).getId());
		assertEquals("440305", picked.get(2).getId());
		assertEquals("广东省 深圳市 南山区", text(data, R.id.id_personal_area));
	}

	@Test
	public void avatarFromTheGalleryIsCroppedSavedShownAndUploaded() {
		login("demo", "123456");
		HomeTabActivity tabs = meTab();
		// MeFragment keeps its icon in a static field, so the test clicks it directly. The popup
		// is the latest one recorded by the application shadow.
		MeFragment.id_personal_icon.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.cancel).performClick();
		assertFalse(popup.isShowing());

		MeFragment.id_personal_icon.performClick();
		popup.getContentView().findViewById(R.id.gallery).performClick();
		assertFalse(popup.isShowing());
		Intent gallery = shadowOf(tabs).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		assertEquals("image/*", gallery.getType());

		Uri photo = Uri.parse("content://media/external/images/media/7");
		// A picked image URI makes the tabs activity start a crop on that same URI, asking for the
		// cropped image back in the result (return-data).
		shadowOf(tabs).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
		Intent crop = shadowOf(tabs).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(photo, crop.getData());
		assertTrue(crop.getBooleanExtra("return-data", false));

		Bitmap cropped = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
		// The crop result carries the bitmap under "data". Handling it writes temp_photo.jpg into
		// the files directory, puts that same bitmap object on the icon, and starts the upload.
		shadowOf(tabs).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertTrue(new File(tabs.getFilesDir(), "temp_photo.jpg").length() > 0);
		assertSame(cropped, ((BitmapDrawable) MeFragment.id_personal_icon.getDrawable()).getBitmap());
		// The portrait stays null until the upload answers, so the test waits for it before
		// checking the URL prefix.
		waitFor(() -> stored().getPortrait() != null);
		assertTrue(stored().getPortrait().startsWith("http://img.sportsclub.example/avatar/1-"));
		// The icon then shows the uploaded photo, as the backend serves it at that URL.
		assertEquals(stored().getPortrait(), MeFragment.id_personal_icon.getImageURL());
		// the photo as served, scaled by the image loader to the icon (the image loader hands its
		// answers on after a short delay)
		waitFor(() -> {
			// Each round calls pass(1) before checking; the loop ends once the drawn bitmap is as
			// wide as the icon.
			pass(1);
			return ((BitmapDrawable) MeFragment.id_personal_icon.getDrawable()).getBitmap().getWidth() == MeFragment.id_personal_icon.getWidth();
		});

		// The next me tab loads the stored portrait.
		meTab();
		// A fresh me tab takes its image URL from the stored user, not from the crop.
		assertEquals(stored().getPortrait(), MeFragment.id_personal_icon.getImageURL());
	}

	@Test
	public void avatarFromTheCameraCropsThePhotoFileOrToastsWithoutStorage() {
		login("demo", "123456");
		HomeTabActivity tabs = meTab();
		// With storage mounted, the camera intent carries EXTRA_OUTPUT pointing at temp_photo.jpg.
		// An OK result with no data then crops that file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MeFragment.id_personal_icon.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.camera).performClick();
		assertFalse(popup.isShowing());
		Intent camera = shadowOf(tabs).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertTrue(output.getPath().endsWith("/temp_photo.jpg"));
		shadowOf(tabs).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(tabs).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(output, crop.getData());
		popup.getContentView().findViewById(R.id.camera).performClick();
		// A cancelled camera result starts no crop.
		shadowOf(tabs).receiveResult(shadowOf(tabs).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertNull("no photo taken, nothing to crop", shadowOf(tabs).getNextStartedActivity());

		// With storage removed, the camera intent has no output URI. An OK result then only shows
		// the no-storage toast and starts nothing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		popup.getContentView().findViewById(R.id.camera).performClick();
		camera = shadowOf(tabs).getNextStartedActivity();
		assertNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(tabs).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("未找到存储卡，无法存储照片！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tabs).getNextStartedActivity());
	}

	@Test
	public void meTabShowsTheUserAndItsRowsOpenTheirPages() {
		login("demo", "123456");
		HomeTabActivity tabs = meTab();
		assertEquals("demo", MeFragment.id_personal_username.getText().toString());
		assertEquals("2015-03-01", MeFragment.id_personal_reg_time.getText().toString());
		assertEquals("120", MeFragment.id_personal_score.getText().toString());

		// getRootView reaches the window root, so every row of the tab can be found from the
		// username view.
		View me = MeFragment.id_personal_username.getRootView();
		// Four parallel arrays, indexed alike: the row to click, the screen it must open, and, for
		// the web rows, the title and the path the web view loads.
		int[] rows = { R.id.id_personal_gotosettings, R.id.id_personal_gotochange, R.id.id_personal_gotomyactive,
				R.id.id_personal_gotomybuy_goods, R.id.id_personal_gotomybuy_ticket, R.id.id_personal_gotomysocialuser };
		Class<?>[] screens = { SettingActivity.class, UserPersonalDataActivity.class, MyActiveActivity.class,
				WebActivity.class, WebActivity.class, WebActivity.class };
		String[] titles = { null, null, null, "已购商品", "已购门票", "已加圈子" };
		String[] pages = { null, null, null, "/Home/User/myshoporder", "/Home/User/myticketorder", "/Home/User/mysocialuser" };
		for (int i = 0; i < rows.length; i++) {
			me.findViewById(rows[i]).performClick();
			Activity screen = follow(tabs);
			assertEquals(screens[i], screen.getClass());
			// A null title marks a native screen, which has no web page to check.
			if (titles[i] != null) {
				assertEquals(titles[i], text(screen, R.id.tabbar_title));
				String url = shadowOf((WebView) screen.findViewById(R.id.id_news_web)).getLastLoadedUrl();
				assertTrue(url, url.endsWith(pages[i]));
			}
		}
	}
}
