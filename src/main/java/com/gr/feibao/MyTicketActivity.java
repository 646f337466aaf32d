package com.gr.feibao;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.gr.adapter.MyTicketAdapter;
import com.gr.model.api.UserAPI;
import com.gr.model.bean.TicketOrder;
import com.gr.volley.VolleyInterface;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's ticket orders page by page. Pulling down reloads page 1 and pulling up appends
 * the next page.
 */
public class MyTicketActivity extends BaseActivity {
	private Context context = this;

	private List<TicketOrder> data, tickets = new ArrayList<TicketOrder>();
	private PullToRefreshListView id_orders_pull_refresh_list;
	private MyTicketAdapter adapter;
	/**
	 * The page last requested by a pull gesture. It starts at 1 and resets to 1 on pull-down and on
	 * resume.
	 */
	private int p = 1;

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels requests tagged "myticketorder" so that no late response updates the list after
		// the activity stops.
		Myapplication.getInstance().cancelPendingRequests("myticketorder");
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
		id_orders_pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		id_orders_pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				Myapplication.isloading = false;
				p = 1;
				getTicketOrderList(p);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				Myapplication.isloading = false;
				p++;
				getTicketOrderList(p);
			}
		});

		id_orders_pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, WebActivity.class);
				// the list has a header row, so positions are shifted by one
				intent.putExtra("url", tickets.get(position - 1).getTicket_view_url());
				intent.putExtra("title", "已购门票");
				startActivity(intent);
			}
		});
	}

	@Override
	public void initData() {
		super.initData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// paging starts again from the reloaded first page
		p = 1;
		getTicketOrderList(p);
	}

	/**
	 * The parameter shadows the field p. The page number is sent as a decimal string, e.g. 2
	 * becomes "2".
	 */
	public void getTicketOrderList(final int p) {
		UserAPI.myTicketOrder(context, p + "", new VolleyInterface(context, VolleyInterface.mlistener,
				VolleyInterface.mErrorlistener) {

			@Override
			public void onSuccess(String response) {

				data = TicketOrder.getTicketOrderList(response);
				// Page 1 replaces both the list and the adapter, so a pull-down drops earlier
				// pages. Any other page is appended to the current list.
				if (p == 1) {
					tickets = new ArrayList<TicketOrder>();
					adapter = new MyTicketAdapter(context, tickets);
					id_orders_pull_refresh_list.setAdapter(adapter);
				}

				for (int i = 0; i < data.size(); i++) {
					tickets.add(data.get(i));
				}

				// A page of fewer than 10 orders is the last one. For example, 7 orders on page 1
				// switch the list to pull-down only, which stops further pull-ups; a full page
				// turns them on again.
				if (data.size() < 10) {
					id_orders_pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					id_orders_pull_refresh_list.setMode(PullToRefreshBase.Mode.BOTH);
				}

				adapter.notifyDataSetChanged();

				id_orders_pull_refresh_list.onRefreshComplete();
			}

			@Override
			public void onError(VolleyError error) {
				// the failed page is asked for again by the next pull
				if (p > 1) {
					MyTicketActivity.this.p = p - 1;
				}
				id_orders_pull_refresh_list.onRefreshComplete();
			}
		});
	}

	@Override
	public void gobackListeners() {
		super.gobackListeners();
		finish();
	}
}
