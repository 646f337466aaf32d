/*
 * Shows a paged pull-to-refresh list of activities fetched by page number from ActivityAPI.index.
 * Pulling down reloads page 1, pulling up requests the next page and appends it, and every resume
 * starts again from page 1. The field p holds the page last requested and is shared by the
 * listeners and the request callbacks: it moves forward before a request and back when one fails.
 * Tapping a row opens ActiveViewActivity with that Active.
 */
package com.gr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.gr.adapter.ActiveAdapter;
import com.gr.feibao.ActiveViewActivity;
import com.gr.feibao.Myapplication;
import com.gr.feibao.R;
import com.gr.model.api.ActivityAPI;
import com.gr.model.bean.Active;
import com.gr.model.bean.ActiveData;
import com.gr.volley.VolleyInterface;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ActiveFragment extends BaseFragment {

	private ActiveAdapter activeAdapter;
	private PullToRefreshListView id_active_pull_refresh_list;
	/**
	 * The 1-based page number last requested.
	 */
	private int p=1;
	private ActiveData data;
	private List<Active> actives=new ArrayList<Active>();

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
		View view=inflater.inflate(R.layout.fragment_active, null);
		id_active_pull_refresh_list=(PullToRefreshListView) view.findViewById(R.id.id_active_pull_refresh_list);
		id_active_pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
		id_active_pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				Myapplication.isloading=false;
				p=1;
				getActiveList(p);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				Myapplication.isloading=false;
				p++;
				getActiveList(p);
			}
		});
	    id_active_pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(context,ActiveViewActivity.class);
				// 使用Bundle传值
				Bundle bundle = new Bundle();
				// the list view's refresh header takes position 0
				bundle.putSerializable("active", actives.get(position-1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads from page 1, so coming back from a detail screen drops any later
		// pages already loaded.
		p=1;
		getActiveList(p);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Myapplication.getInstance().cancelPendingRequests(
				"activeinit");
	}

	/**
	 * The parameter p shadows the field, so the callbacks use the page this request was for, not
	 * whatever the field holds when the response arrives.
	 */
	public void getActiveList(final int p){
		ActivityAPI.index(context, p+"", new VolleyInterface(context,VolleyInterface.mlistener,VolleyInterface.mErrorlistener){

			@Override
			public void onSuccess(String response) {
				data=ActiveData.getActiveData(response);
				// Page 1 builds a new list and adapter, so a refresh replaces the rows instead of
				// appending to them. Later pages append to the list the adapter already holds.
				if(p==1){
					actives=new ArrayList<Active>();
					activeAdapter=new ActiveAdapter(context, actives);
					id_active_pull_refresh_list.setAdapter(activeAdapter);
				}
				for (int i = 0; i < data.getList().size(); i++) {
					actives.add(data.getList().get(i));
				}
				// a short page is the last one; a full one turns paging on again
				if(data.getList().size()<10){
					id_active_pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}else{
					id_active_pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
				}
				activeAdapter.notifyDataSetChanged();
				id_active_pull_refresh_list.onRefreshComplete();
			}

			@Override
			public void onError(VolleyError error) {
				// the failed page is asked for again by the next pull
				if(p>1){
					// The field has to be qualified because the parameter p hides it. A failed
					// page 3, for example, sets the field back to 2.
					ActiveFragment.this.p=p-1;
				}
				id_active_pull_refresh_list.onRefreshComplete();
			}
		});
	}
}
