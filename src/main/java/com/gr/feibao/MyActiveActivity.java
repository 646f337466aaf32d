/*
 * Lists the user's event activities page by page in a pull-to-refresh list. Pull-down and onResume
 * reload from page 1, which builds a new list and adapter; pull-up asks for the next page and adds
 * it to the end. A page under 10 items turns pull-up off, and a failed later page steps the page
 * counter back. Tapping an item opens ActiveViewActivity with that Active passed as a Serializable
 * extra.
 */
package com.gr.feibao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.gr.adapter.MyActiveAdapter;
import com.gr.model.api.UserAPI;
import com.gr.model.bean.Active;
import com.gr.volley.VolleyInterface;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的赛事活动
 */
public class MyActiveActivity extends BaseActivity {

	private Context context = this;
	private PullToRefreshListView id_orders_pull_refresh_list;
	/**
	 * Backing list of the current adapter; page 1 replaces it together with the adapter, and later
	 * pages add to it.
	 */
	private List<Active> actives = new ArrayList<Active>();
	private MyActiveAdapter adapter;
	/**
	 * Items of the most recent page only.
	 */
	private List<Active> data;
	/**
	 * Last page asked for, starting at 1. Pulls change it and onError steps it back.
	 */
	private int p = 1;
	
	@Override
	public void setContentView() {
		super.setContentView();
		setContentView(R.layout.activity_orderlist);
	}
	
	@Override
	public void initViews() {
		super.initViews();
		
		id_orders_pull_refresh_list = (PullToRefreshListView) findViewById(R.id.id_orders_pull_refresh_list);
		// Both pull directions stay on until the first page tells whether more pages exist.
		id_orders_pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
	}
	
	@Override
	public void initListeners() {
		super.initListeners();
		
		/** 点击Item */  
		id_orders_pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, ActiveViewActivity.class);
				Bundle bundle = new Bundle();  
				// position-1 skips the header row that PullToRefreshListView puts at position 0.
				bundle.putSerializable("active", actives.get(position-1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		
		id_orders_pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			/** 下拉 */  
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				p = 1;
				getActiveList(p);
			}
			/** 上拉 */
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Incremented before the request; if the request fails, onError steps it back.
				p++;
				getActiveList(p);
			}
		});
	}
	
	 /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
    }
	
	/**
     * 按页加载活动
     * @param p 页码
     */
    public void getActiveList(final int p) {
    	// The final parameter shadows the field, so the callback sees the page actually requested
    	// even if p changes meanwhile.
    	UserAPI.myActivity(context, p+"", new VolleyInterface(context, VolleyInterface.mlistener, VolleyInterface.mErrorlistener) {
            @Override
            public void onSuccess(String result) {
            	data = Active.getActiveList(result);
        		// Page 1 starts a new list and adapter, dropping earlier pages.
        		if(p==1) {
        			actives = new ArrayList<Active>();
	        		adapter = new MyActiveAdapter(context, actives);
	                // 设置适配器添加Item
	                id_orders_pull_refresh_list.setAdapter(adapter);
        		}
        		for (int i = 0; i < data.size(); i++) {
        			actives.add(data.get(i));
        		}
        		// A page of fewer than 10 items is the last one and disables pull-up. For example,
        		// 7 items on page 1 leave only pull-down. A full page enables it again.
        		if(data.size()<10) {
        			id_orders_pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        		} else {
        			id_orders_pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        		}
        		// Notify after appending, then end the pull indicator so the list can be pulled
        		// again.
        		adapter.notifyDataSetChanged();
        		id_orders_pull_refresh_list.onRefreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
            	// the failed page is asked for again by the next pull
            	if(p>1) {
            		// Worked case: page 3 fails, p goes back to 2, and the next pull-up asks for
            		// page 3 again. A failed page 1 leaves p at 1.
            		MyActiveActivity.this.p = p - 1;
            	}
            	id_orders_pull_refresh_list.onRefreshComplete();
            }
        });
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
	protected void onResume() {
		super.onResume();
		// Every resume, the first start included, reloads from page 1.
		p = 1;
		getActiveList(p);
	}
	
	/**
	 * 停止请求负载
	 */
	@Override
    protected void onStop() {
        super.onStop();
        // Cancels queued requests tagged "myactivityorder" once the screen is no longer visible.
        Myapplication.getInstance().cancelPendingRequests("myactivityorder");
    }
}
