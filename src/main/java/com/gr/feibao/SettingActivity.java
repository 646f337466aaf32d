/*
 * Settings screen that shows the size of the app's cache directory, empties that directory on
 * request and opens the about page in WebActivity.
 */
package com.gr.feibao;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gr.utils.DataCleanManager;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private Context context = this;

	private LinearLayout id_setting_aboutus, id_setting_clearcache;
	private TextView id_setting_cache;
	private String cache;

	@Override
	public void setContentView() {
		super.setContentView();
		setContentView(R.layout.activity_setting);
	}

	@Override
	public void initViews() {
		super.initViews();
		id_setting_aboutus = (LinearLayout) findViewById(R.id.id_setting_aboutus);
		id_setting_clearcache = (LinearLayout) findViewById(R.id.id_setting_clearcache);

		id_setting_cache = (TextView) findViewById(R.id.id_setting_cache);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		id_setting_aboutus.setOnClickListener(this);
		id_setting_clearcache.setOnClickListener(this);

	}

	@Override
	public void gobackListeners() {
		super.gobackListeners();
		finish();
	}

	@Override
	public void initData() {
		super.initData();

		try {
			// getCacheSize returns the size already formatted as text for the label; if it throws,
			// the error is only logged.
			cache = DataCleanManager.getCacheSize(context.getCacheDir());
			id_setting_cache.setText(cache);
		} catch (Exception e) {
			e.printStackTrace();

		}
		id_setting_cache.setText(cache);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.id_setting_clearcache:
			// The size is measured again after the delete, so the label shows what is actually
			// left in the cache directory.
			DataCleanManager.deleteFolderFile(getCacheDir().toString(), true);
			try {
				id_setting_cache.setText(DataCleanManager.getCacheSize(getCacheDir()));
			} catch (Exception e) {
				e.printStackTrace();

			}
			break;
		case R.id.id_setting_aboutus:
			// Opens the about page at a fixed address, with a fixed title, inside the in-app web
			// screen.
			Intent intent = new Intent(context, WebActivity.class);
			intent.putExtra("url", "http://m.shop.example/index.php/Home/Page/view?id=1");
			intent.putExtra("title", "关于我们");
			startActivity(intent);
			break;

		}
	}

}
