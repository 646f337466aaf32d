/*
 * Hosts five tab fragments in one container and runs the avatar-change flow. The starting tab
 * comes from the intent extra "id". changeSelected hides every existing fragment, then shows the
 * chosen one, or adds it the first time under a tag equal to its index. The "Me" tab (index 4)
 * opens only when a stored user deserializes, and it is the only tab that shows the logout view.
 * Avatar change runs as popup, then gallery or camera, then the system crop activity, then
 * setPicToView, which shows the bitmap, saves it and uploads it; request codes 1 and 2 lead into
 * crop, whose code 3 ends the chain.
 */
package com.gr.feibao;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gr.fragment.ActiveFragment;
import com.gr.fragment.GoodsFragment;
import com.gr.fragment.MeFragment;
import com.gr.fragment.NewsFragment;
import com.gr.fragment.TickFragment;
import com.gr.gson.CommonJson;
import com.gr.model.api.UserAPI;
import com.gr.model.bean.User;
import com.gr.utils.Base64Utils;
import com.gr.utils.CookieUtil;
import com.gr.utils.FileUtils;
import com.gr.utils.ObjectUtil;
import com.gr.utils.SPUtils;
import com.gr.utils.StringUtils;
import com.gr.volley.VolleyInterface;

import java.io.File;
import java.io.IOException;

/**
 * 主界面
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HomeTabActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Lets anonymous callbacks such as the upload listener reach the activity, where `this` would
	 * mean the inner class.
	 */
	private Context context = this;
	/**
	 * Tab icons by tab index 0–4; that index also picks the fragment field and its tag in
	 * changeSelected.
	 */
	private ImageView[] ivs = new ImageView[5];
	/**
	 * Starting tab, 0 when the intent has no "id" extra. An index outside 0–4 selects no icon and
	 * shows no fragment, because every existing fragment is still hidden.
	 */
	private int id;
	/**
	 * Fragments for tabs 0 to 4. Each is null until its tab is first opened or it is found again
	 * by tag.
	 */
	private Fragment frag1, frag2, frag3, frag4, frag5;
	private TextView tabbar_cancel;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void setContentView() {
		super.setContentView();
		setContentView(R.layout.activity_hometab);
	}

	/**
	 * 初始化View
	 */
	@Override
	public void initViews() {
		super.initViews();
		ivs[0] = (ImageView) findViewById(R.id.tabbar_news);
		ivs[1] = (ImageView) findViewById(R.id.tabbar_tick);
		ivs[2] = (ImageView) findViewById(R.id.tabbar_active);
		ivs[3] = (ImageView) findViewById(R.id.tabbar_shop);
		ivs[4] = (ImageView) findViewById(R.id.tabbar_me);
		tabbar_cancel = (TextView) findViewById(R.id.tabbar_cancel);
		id = getIntent().getIntExtra("id", 0);
		// A recreated screen gets its fragments back from the fragment manager, under their tab's tag.
		FragmentManager fm = getSupportFragmentManager();
		frag1 = fm.findFragmentByTag("0");
		frag2 = fm.findFragmentByTag("1");
		frag3 = fm.findFragmentByTag("2");
		frag4 = fm.findFragmentByTag("3");
		frag5 = fm.findFragmentByTag("4");
		// Must run after ivs and tabbar_cancel are assigned, since changeSelected uses both.
		changeSelected(id);
		
		/* popuwindow - item */
		View contentView = getLayoutInflater().inflate(R.layout.popuowindow, null);
		// The last argument makes the popup focusable, so its content view can receive the key
		// events handled below.
		mPopupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// PopupWindow needs some background drawable before outside touches dismiss it; a
		// BitmapDrawable over a null bitmap gives one that draws nothing.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		// The content view must take focus for the OnKeyListener to see key presses while the
		// popup is up.
		mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.getContentView().setFocusable(true);
        mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean consumed = false;
                // Only the first MENU key-down, not repeats, is handled. It dismisses the popup if
                // it is showing and is consumed either way; other keys return false and pass on.
                if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    	mPopupWindow.dismiss();
                    }
                    consumed = true;
                }
                return consumed;
			}
		});
	}

	/**
	 * 初始化控件事件
	 */
	@Override
	public void initListeners() {
		super.initListeners();
	}

	/**
	 * 获取数据
	 */
	@Override
	public void initData() {
	}

	/**
	 * 改变选中状态
	 * @param index
	 */
	public void changeSelected(int index) {
		// Hidden for every tab first; only case 4 makes it visible again.
		tabbar_cancel.setVisibility(View.GONE);
		for (int i = 0; i < 5; i++) {
			if (i == index) { //如果当前item与index相同，那么点亮
				ivs[i].setSelected(true);
			} else {
				ivs[i].setSelected(false);
			}	
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Hides are queued in the same transaction as the show or add below, so the switch applies
		// as one change on commit.
		hideFragment(transaction);
		switch (index) {
			case 0:
				// The first visit creates and adds the fragment; later visits show the kept
				// instance, so its state survives tab switches. Cases 1 to 4 follow the same
				// pattern.
				if (frag1 == null) {
					frag1 = new NewsFragment();
					transaction.add(R.id.id_home_content, frag1, "0");
				} else {
					transaction.show(frag1);
				}
				break;
			case 1:
				if (frag2 == null) {
					frag2 = new TickFragment();
					transaction.add(R.id.id_home_content, frag2, "1");
				} else {
					transaction.show(frag2);
				}
				break;
			case 2:
				if (frag3 == null) {
					frag3 = new ActiveFragment();
					transaction.add(R.id.id_home_content, frag3, "2");
				} else {
					transaction.show(frag3);
				}
				break;
			case 3:
				if (frag4 == null) {
					frag4 = new GoodsFragment();
					transaction.add(R.id.id_home_content, frag4, "3");
				} else {
					transaction.show(frag4);
				}
				break;
			case 4:
				// The listener is attached on every visit to tab 4; onClick acts only on this
				// view's id.
				tabbar_cancel.setVisibility(View.VISIBLE);
				tabbar_cancel.setOnClickListener(this);
				if (frag5 == null) {
					frag5 = new MeFragment();
					transaction.add(R.id.id_home_content, frag5, "4");
				} else {
					transaction.show(frag5);
				}
				break;
		}
		// One transaction per tab change; it holds the hides plus a single show or add.
		transaction.commit();
	}

	/**
	 * Hides every non-null fragment, including the one about to be shown. The later show in the
	 * same transaction makes it visible again.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (frag1 != null) {
			transaction.hide(frag1);
		}
		if (frag2 != null) {
			transaction.hide(frag2);
		}
		if (frag3 != null) {
			transaction.hide(frag3);
		}
		if (frag4 != null) {
			transaction.hide(frag4);
		}
		if (frag5 != null) {
			transaction.hide(frag5);
		}
	}
	
	public void tabbar_news_click(View v) {
		changeSelected(0);
	}

	public void tabbar_tick_click(View v) {
		changeSelected(1);
	}

	public void tabbar_active_click(View v) {
		changeSelected(2);
	}

	public void tabbar_shop_click(View v) {
		changeSelected(3);
	}

	public void tabbar_me_click(View v) {
		// Login check: with no stored user the login screen opens and the current tab stays as it
		// is.
		User user = CookieUtil.deSerialization(context);
		if (user == null) {
			startActivity(new Intent(context, UserLoginActivity.class));
		} else {
			tabbar_cancel.setVisibility(View.VISIBLE);
			tabbar_cancel.setOnClickListener(this);
			changeSelected(4);
		}
	}
	
	public void OnItemEditClick(View view) {
		StringUtils.toast(context, "1");
	}
	
	/* change_icon start */
	private Bitmap bitmap;
	private PopupWindow mPopupWindow;
	/**
	 * Camera and gallery results both feed crop(), which starts the request with code 3;
	 * setPicToView receives that result.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	/**
	 * One name serves two purposes: the camera's output file on external storage, and the name
	 * passed to FileUtils.saveFile.
	 */
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
	private File tempFile;
	private String urlpath;
	private User user;
	/* change_icon end */
	/**
	 * 选者图片后，点击事件
	 * 
	 * @param v
	 */
	public void change_icon_click(View v) {
		// The anchor is looked up by id in the activity's whole view tree, so that view must be
		// attached when this runs.
		mPopupWindow.showAtLocation((View) this.findViewById(R.id.personal_data_layout_main), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 
	 * 从相册得到图片
	 */
	public void gallery_click(View view) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// The picker is started before the popup closes. Its result arrives later in
		// onActivityResult with code 2.
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * 从相机获取图片
	 */
	public void camera_click(View view) {
		// 利用系统自带的相机应用:拍照
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (hasSdcard()) {
			// With storage mounted, the camera writes to this fixed file, and the camera branch of
			// onActivityResult rebuilds the same path. Without storage, no output file is set.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
		}
		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The gallery branch checks only that data is non-null, not resultCode.
		if (requestCode == PHOTO_REQUEST_GALLERY) {
			// 从相册返回的数据
			if (data != null) {
				// 得到图片的Uri
				Uri uri = data.getData();
				crop(uri);
			}

		} else if (requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK) {
			// 从相机返回的数据
			if (hasSdcard()) {
				tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
				crop(Uri.fromFile(tempFile));
			} else {
				StringUtils.toast(context, "未找到存储卡，无法存储照片！");
			}

		} else if (requestCode == PHOTO_REQUEST_CUT) {
			// 从剪切图片返回的数据
			if (data != null) {
				setPicToView(data);
			}
		}
		// super runs for every request code, after the local handling, so results the superclass
		// routes still arrive.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param picdata
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			// The 250 x 250 bitmap asked for in crop(), under the "data" extra.
			Bitmap photo = extras.getParcelable("data");
			urlpath = FileUtils.saveFile(context, PHOTO_FILE_NAME, photo);

			/* 修改头像 */
			MeFragment.id_personal_icon.setImageBitmap(photo);
			upload(photo);
		}
	}

	public void upload(Bitmap bitmap) {
		// The bitmap goes to the server as a Base64 string.
		UserAPI.uploadAvatar(context, Base64Utils.bitmaptoString(bitmap),
			new VolleyInterface(context, VolleyInterface.mlistener, VolleyInterface.mErrorlistener) {
				@Override
				public void onSuccess(String result) {
					// The response's data field is read as the new avatar's URL and then loaded
					// into the same view through the app's ImageLoader.
					CommonJson<String> avatarResult = CommonJson.fromJson(result, String.class);
					MeFragment.id_personal_icon.setImageUrl(avatarResult.getData(), Myapplication.getInstance().getImageLoader());
					// Reloads the stored user, sets the new portrait URL, and writes the
					// serialized user back through SPUtils.
					user = CookieUtil.deSerialization(context);
					user.setPortrait(avatarResult.getData());
					try {
						SPUtils.saveObject(context, ObjectUtil.serialize(user));
					} catch (IOException e) { 
						e.printStackTrace();
					}
				}
			}
		);
	}

	/**
	 * Closes the avatar popup without starting a picker.
	 */
	public void cancel_click(View v) {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void crop(Uri uri) {
		// The crop is square (aspect 1:1) at 250 x 250 pixels. PHOTO_REQUEST_CUT routes the
		// result to setPicToView.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		// return-data makes the crop activity send the bitmap back in the result intent, not to a
		// file.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 检查设备是否存在SDCard的工具方法
	 */
	private boolean hasSdcard() {
		// Only MEDIA_MOUNTED counts; every other state, read-only mounts included, returns false.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 有存储的SDCard
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 返回
	 */
	@Override
	public void gobackListeners() {
		super.gobackListeners();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tabbar_cancel:
				// Logout: clears SPUtils storage, removes the user cookie, then closes this
				// screen.
				SPUtils.clear(context);
				CookieUtil.removeCookie(context); // 移除用户Cookie
				finish();
			break;
		
		}
	}
	
	/**
	 * 停止请求负载
	 */
	@Override
    protected void onStop() {
        super.onStop();
        // Cancels queued requests tagged "uploadavatarinit" once the screen is no longer visible.
        Myapplication.getInstance().cancelPendingRequests("uploadavatarinit");
    }
}
