/*
 * Base for pages with a title bar. onCreate runs four overridable hooks in a fixed order.
 */
package com.gr.feibao;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带标题栏的页面基类：onCreate 中依次调用 setContentView、initViews、initListeners、initData
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * 标题栏
	 */
	public LinearLayout ll_main;
	public TextView tabbar_title;
	private ImageView tabbar_goback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: views can be found only after the content is set, and initListeners
		// needs the back button found in initViews.
		setContentView();
		initViews();
		initListeners();
		initData();
	}

	public void setContentView() {
		// A window feature must be requested before any content view is set, so an override must
		// call this before setting its layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void initViews() {
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		tabbar_title = (TextView) findViewById(R.id.tabbar_title);
		tabbar_goback = (ImageView) findViewById(R.id.tabbar_goback);
	}

	public void initListeners() {
		tabbar_goback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The default gobackListeners does nothing, so the back button has no effect until
				// a page overrides it.
				gobackListeners();
			}
		});
	}

	public void initData() {
	}

	/**
	 * 标题栏返回
	 */
	public void gobackListeners() {
	}

	public void setTile(String title) {
		tabbar_title.setText(title);
	}
}
