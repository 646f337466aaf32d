/*
 * Shows goods in a grid beneath a horizontal row of type tabs. GoodsAPI.init loads the tabs and a
 * first goods list together into data1. The tab whose id is "-1" shows that list with pulling
 * disabled, and any other tab pages through GoodsAPI.index by type and page number into goodslist.
 * The fields type and p are shared by the tab, grid and refresh listeners and by the request
 * callbacks, and the grid tap reads from data1 or goodslist depending on type. onStop cancels
 * pending requests and ends any refresh still in progress.
 */
package com.gr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.gr.adapter.GoodsAdapter;
import com.gr.adapter.GoodsTabAdapter;
import com.gr.customview.HorizontalListView;
import com.gr.feibao.GoodsViewActivity;
import com.gr.feibao.Myapplication;
import com.gr.feibao.R;
import com.gr.model.api.GoodsAPI;
import com.gr.model.bean.Goods;
import com.gr.model.bean.GoodsData;
import com.gr.volley.VolleyInterface;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class GoodsFragment extends BaseFragment {

	private GoodsAdapter goodsAdapter;
	private PullToRefreshGridView id_goods_pull_refresh_grid;
	private HorizontalListView id_goods_horizontal_list;
	private int p=1;
	private GoodsData data;
	/**
	 * Result of GoodsAPI.init. The tabs are built from its types, and tab "-1" shows its list
	 * directly.
	 */
	private GoodsData data1;
	private GoodsTabAdapter goodsTabAdapter;
	/**
	 * Starts at "-1" to match the grid's first contents, the init list with pulling disabled.
	 */
	private String type="-1";
	private List<Goods> goodslist=new ArrayList<Goods>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_goods, null);
		id_goods_pull_refresh_grid = (PullToRefreshGridView) view
				.findViewById(R.id.id_goods_pull_refresh_grid);
		id_goods_horizontal_list=(HorizontalListView) view.findViewById(R.id.id_goods_horizontal_list);
		// Disabled at first because the grid starts on the init list, which has no further pages.
		id_goods_pull_refresh_grid.setMode(PullToRefreshBase.Mode.DISABLED);
		id_goods_horizontal_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				p=1;
				// The tab adapter is built from data1, so a tab's position is also the index of
				// its type in data1.
				type=data1.getTypes().get(position).getId();
				// This static selected index is read by GoodsTabAdapter, and the notify at the end
				// of this handler redraws the tabs with it.
				GoodsTabAdapter.item=position;
				if("-1".equals(type)){
					id_goods_pull_refresh_grid.setMode(PullToRefreshBase.Mode.DISABLED);
					// Tab "-1" rebinds the init list without a request, so pulling stays off for
					// it.
					goodsAdapter=new GoodsAdapter(context, data1.getList());
					id_goods_pull_refresh_grid.setAdapter(goodsAdapter);
				}else{
					// Other tabs turn paging on and request page 1; the mode is adjusted again
					// once the page arrives.
					id_goods_pull_refresh_grid.setMode(PullToRefreshBase.Mode.BOTH);
					getGoodsList(type, p);
				}
				goodsTabAdapter.notifyDataSetChanged();
			}
		});
		id_goods_pull_refresh_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(context,GoodsViewActivity.class);
				// 使用Bundle传值
				Bundle bundle = new Bundle();
				// The grid's position is used directly as the index into whichever list the
				// current type shows.
				if("-1".equals(type)){
					bundle.putSerializable("goods", data1.getList().get(position));
				}else{
					bundle.putSerializable("goods", goodslist.get(position));
				}
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		id_goods_pull_refresh_grid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				Myapplication.isloading=false;
				p=1;
				getGoodsList(type,p);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				Myapplication.isloading=false;
				p++;
				getGoodsList(type,p);
			}
		});

		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		init();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		Myapplication.getInstance().cancelPendingRequests(
				"goodsinit");
		Myapplication.getInstance().cancelPendingRequests(
				"goodsindex");
		// a pull whose request was dropped ends here, and its page is asked for again by the next pull
		if (id_goods_pull_refresh_grid.isRefreshing()) {
			id_goods_pull_refresh_grid.onRefreshComplete();
			if (p > 1) {
				p--;
			}
		}
	}


	/**
	 * The parameter p shadows the field, so the callbacks act on the page this request was for.
	 */
	public void getGoodsList(String type_id,final int p) {

		GoodsAPI.index(context, type_id, p + "",
				new VolleyInterface(context, VolleyInterface.mlistener,
						VolleyInterface.mErrorlistener) {

					@Override
					public void onSuccess(String response) {
						data = GoodsData.getGoodsData(response);
						// Page 1 starts a new list and adapter so a refresh or a tab switch
						// replaces the rows, while later pages append to the same list.
						if (p == 1) {
							goodslist = new ArrayList<Goods>();
							goodsAdapter = new GoodsAdapter(context, goodslist);
							id_goods_pull_refresh_grid.setAdapter(goodsAdapter);
						}
						for (int i = 0; i < data.getList().size(); i++) {
							goodslist.add(data.getList().get(i));
						}
						// a short page is the last one; a full one turns paging on again
						if(data.getList().size()<10){
							id_goods_pull_refresh_grid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						}else{
							id_goods_pull_refresh_grid.setMode(PullToRefreshBase.Mode.BOTH);
						}
						goodsAdapter.notifyDataSetChanged();
						id_goods_pull_refresh_grid.onRefreshComplete();
					}

					@Override
					public void onError(VolleyError error) {
						// the failed page is asked for again by the next pull
						if (p > 1) {
							// A failed page 3, for example, sets the field back to 2, so the next
							// pull asks for page 3 again.
							GoodsFragment.this.p = p - 1;
						}
						id_goods_pull_refresh_grid.onRefreshComplete();
					}

				});
	}

	private void init() {
		GoodsAPI.init(context, new VolleyInterface(context,
				VolleyInterface.mlistener, VolleyInterface.mErrorlistener) {

			@Override
			public void onSuccess(String response) {
				// Each init response resets the selected tab to the first one before the tab
				// adapter is rebuilt.
				GoodsTabAdapter.item=0;
				data1 = GoodsData.getGoodsData(response);
				goodsTabAdapter=new GoodsTabAdapter(context, data1);
				goodsAdapter=new GoodsAdapter(context, data1.getList());
				id_goods_horizontal_list.setAdapter(goodsTabAdapter);
				id_goods_pull_refresh_grid.setAdapter(goodsAdapter);
			}
		});

	}
}
