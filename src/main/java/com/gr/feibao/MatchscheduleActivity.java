/*
 * Shows match schedules under three tabs. Tab 1 shows a native list that getMatch fills from
 * MatchAPI, and tabs 2 and 3 load fixed URLs into one shared WebView. Each tab click first hides
 * all three cursor images, then shows the one under the chosen tab and swaps between the list and
 * web containers. onResume fetches the list again on every return, whichever tab is showing, and
 * onStop cancels requests tagged "matchscheduleinit".
 */
package com.gr.feibao;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gr.adapter.MatchscheduleAdapter;
import com.gr.constant.Url;
import com.gr.model.api.MatchAPI;
import com.gr.model.bean.Match;
import com.gr.volley.VolleyInterface;

/**
 * 赛程赛果
 */
public class MatchscheduleActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Lets the anonymous Volley callback in getMatch reach the activity as a Context.
     */
    private Context context = this;
    
    private ListView id_matchschedule_list;
    private LinearLayout id_matchschedule_tab1;
    private LinearLayout id_matchschedule_tab2;
    private LinearLayout id_matchschedule_tab3;
    private LinearLayout id_matchschedule_view_list;
    private LinearLayout id_matchschedule_view_web;
    /**
     * Container of the list tab; onClick toggles it against id_matchschedule_view_web.
     */
    private LinearLayout id_matchschedule_view;
    private WebView id_matchschedule_web;
    /**
     * Replaced with a new adapter on each successful fetch rather than updated.
     */
    private MatchscheduleAdapter matchscheduleAdapter ;
    private ImageView id_items_matchschedule_cursor1;
    private ImageView id_items_matchschedule_cursor2;
    private ImageView id_items_matchschedule_cursor3;
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    @Override
    public void setContentView() {
    	super.setContentView();
    	setContentView(R.layout.activity_matchschedule);
    }

    /**
     * 初始化view
     */
    @Override
    public void initViews() {
    	super.initViews();
    	id_matchschedule_list = (ListView) findViewById(R.id.id_matchschedule_list);
    	id_matchschedule_tab1 = (LinearLayout) findViewById(R.id.id_matchschedule_tab1);
    	id_matchschedule_tab2 = (LinearLayout) findViewById(R.id.id_matchschedule_tab2);
    	id_matchschedule_tab3 = (LinearLayout) findViewById(R.id.id_matchschedule_tab3);
    	id_matchschedule_view_list = (LinearLayout) findViewById(R.id.id_matchschedule_view_list);
    	id_matchschedule_view_web = (LinearLayout) findViewById(R.id.id_matchschedule_view_web);
    	id_matchschedule_view = (LinearLayout) findViewById(R.id.id_matchschedule_view);
		id_matchschedule_web = (WebView) findViewById(R.id.id_matchschedule_web);
		id_items_matchschedule_cursor1 = (ImageView) findViewById(R.id.id_items_matchschedule_cursor1);
		id_items_matchschedule_cursor2 = (ImageView) findViewById(R.id.id_items_matchschedule_cursor2);
		id_items_matchschedule_cursor3 = (ImageView) findViewById(R.id.id_items_matchschedule_cursor3);
		// Only cursor 1 is made visible at start, matching the list that onResume loads.
		id_items_matchschedule_cursor1.setVisibility(View.VISIBLE);
    }
    
    /**
     * 初始化事件
     */
    @Override
    public void initListeners() {
    	super.initListeners();
    	// All three tabs share this activity's onClick and are told apart by view id.
    	id_matchschedule_tab1.setOnClickListener(this);
    	id_matchschedule_tab2.setOnClickListener(this);
    	id_matchschedule_tab3.setOnClickListener(this);
    }
    
    @Override
    public void initData() {
    	super.initData();
    }
    
	/**
	 * 返回事件
	 */
	@Override
	public void gobackListeners() {
		super.gobackListeners();
		finish();
	}
	
	/**
	 * 初始化游标
	 */
	public void initCursor() {
		// Hides all three cursors so the click handler can then show exactly one.
		id_items_matchschedule_cursor1.setVisibility(View.INVISIBLE);
		id_items_matchschedule_cursor2.setVisibility(View.INVISIBLE);
		id_items_matchschedule_cursor3.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 单击事件
	 */
	@Override
	public void onClick(View v) {
		// Clearing runs before the switch, so a click with an unmatched id leaves every cursor
		// hidden.
		initCursor();
		switch (v.getId()) {
		case R.id.id_matchschedule_tab1:
				id_matchschedule_view_web.setVisibility(View.GONE);
				id_matchschedule_view.setVisibility(View.VISIBLE);
				id_items_matchschedule_cursor1.setVisibility(View.VISIBLE);
				// The list tab fetches again on every click, not only on resume.
				getMatch();
			break;
		case R.id.id_matchschedule_tab2:
				id_matchschedule_view.setVisibility(View.GONE);
				id_matchschedule_view_web.setVisibility(View.VISIBLE);
				id_items_matchschedule_cursor2.setVisibility(View.VISIBLE);
				// Tabs 2 and 3 share one WebView, so switching replaces the page that was loaded.
				id_matchschedule_web.loadUrl(Url.API_CBA);
				// The client's shouldOverrideUrlLoading loads each followed link in this same
				// WebView and returns true, so navigation stays inside the screen. A new client
				// replaces the old one on every click.
				id_matchschedule_web.setWebViewClient(new WebViewClient() {
		            @Override
		            public boolean shouldOverrideUrlLoading(WebView view, String url) {
		                view.loadUrl(url);
		                return true;
		            }
		        });
			break;
		case R.id.id_matchschedule_tab3:
				id_matchschedule_view.setVisibility(View.GONE);
				id_matchschedule_view_web.setVisibility(View.VISIBLE);
				id_items_matchschedule_cursor3.setVisibility(View.VISIBLE);
				id_matchschedule_web.loadUrl(Url.API_Team);
				id_matchschedule_web.setWebViewClient(new WebViewClient() {
		            @Override
		            public boolean shouldOverrideUrlLoading(WebView view, String url) {
		                view.loadUrl(url);
		                return true;
		            }
		        });
			break;
			
		default:
			break;
		}
	}
    
	/**
	 * 获取赛程数据
	 */
    public void getMatch() {
    	// On success, Match.getMatchList parses the response and a new adapter over that list is
    	// set on the ListView.
    	MatchAPI.index(context, new VolleyInterface(context,VolleyInterface.mlistener,VolleyInterface.mErrorlistener) {
			@Override
			public void onSuccess(String result) {
				matchscheduleAdapter = new MatchscheduleAdapter(context,Match.getMatchList(result));
				id_matchschedule_list.setAdapter(matchscheduleAdapter);
			}
		});
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs on first start and on every return, even while a web tab is showing and the list is
    	// hidden.
    	getMatch();
    }
    
    /**
	 * 停止请求负载
	 */
	@Override
    protected void onStop() {
        super.onStop();
        // Cancels queued requests tagged "matchscheduleinit" once the screen is no longer visible.
        Myapplication.getInstance().cancelPendingRequests("matchscheduleinit");
    }
    
}
