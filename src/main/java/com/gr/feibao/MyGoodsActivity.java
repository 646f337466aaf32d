/*
 * Lists the user's shop orders page by page in a pull-to-refresh list, with no item click
 * handling. Pull-down and onResume load page 1 into a new list and adapter, pull-up adds the next
 * page, a page under 10 orders turns pull-up off, and a failed later page steps the counter back.
 */
package com.gr.feibao;

import android.content.Context;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.gr.adapter.MyGoodsAdapter;
import com.gr.model.api.UserAPI;
import com.gr.model.bean.GoodsOrder;
import com.gr.volley.VolleyInterface;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订购商品
 */
public class MyGoodsActivity extends BaseActivity {

	private Context context = this;
	private PullToRefreshListView id_orders_pull_refresh_list;
	/**
	 * Backing list of the current adapter; replaced with the adapter on page 1, added to on later
	 * pages.
	 */
	private List<GoodsOrder> goods = new ArrayList<GoodsOrder>();
	private MyGoodsAdapter adapter;
	private List<GoodsOrder> data;
	/**
	 * Last page asked for, starting at 1.
	 */
	private int p = 1;
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cancels queued requests tagged "mygoodsorder" once the screen is no longer visible.
		Myapplication.getInstance().cancelPendingRequests("mygoodsorder");
	}

	@Override
	public void setContentView() {
		super.setContentView();
		setContentView(R.layout.activity_orderlist);
	}
	
	@Override
	public void initViews() {
		super.initViews();
		
		id_orders_pull_refresh_list = (PullToRefreshListView) findViewById(R.id.id_orders_pull_refresh_list);
		// Both pull directions stay on until the first page's size is known.
		id_orders_pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
	}
	
	@Override
	public void initListeners() {
		super.initListeners();
		
		id_orders_pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			/** 下拉 */  
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				p = 1;
				getGoodsOrderList(p);
			}
			/** 上拉 */
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Incremented before the request and stepped back in onError if that page fails.
				p++;
				getGoodsOrderList(p);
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
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Every resume reloads the first page, and paging starts from it again.
    	p = 1;
    	getGoodsOrderList(p);
    }
    
    /**
     * 按页加载订单
     * @param p 页码
     */
    public void getGoodsOrderList(final int p) {
    	// The final parameter keeps the requested page number for the callback, apart from later
    	// changes to the field.
    	UserAPI.myShopOrder(context, p+"", new VolleyInterface(context, VolleyInterface.mlistener, VolleyInterface.mErrorlistener) {
            @Override
            public void onSuccess(String result) {
            	data = GoodsOrder.getGoodsOrderList(result);
        		// Page 1 replaces list and adapter, so a refresh never keeps stale orders.
        		if(p==1) {
        			goods = new ArrayList<GoodsOrder>();
        			adapter = new MyGoodsAdapter(context, goods);
        			 // 设置适配器添加Item
                    id_orders_pull_refresh_list.setAdapter(adapter);
        		}
        		for (int i = 0; i < data.size(); i++) {
        			goods.add(data.get(i));
        		}
        		// A page of fewer than 10 orders is the last one and disables pull-up. For example,
        		// 4 orders on page 1 leave only pull-down. A full page enables it again.
        		if(data.size()<10) {
        			id_orders_pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        		} else {
        			id_orders_pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
        		}
        		adapter.notifyDataSetChanged();
        		// Ends the pull indicator after the list has been updated.
        		id_orders_pull_refresh_list.onRefreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
            	// the failed page is asked for again by the next pull
            	if(p>1) {
            		// Worked case: page 2 fails, p goes back to 1, and the next pull-up asks for
            		// page 2 again.
            		MyGoodsActivity.this.p = p - 1;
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
}
