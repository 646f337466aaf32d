/*
 * Shows a news list with a horizontal row of category tabs above it, and supports pull-down
 * refresh and pull-up paging. init asks NewsAPI.init for the tabs and the first page and binds
 * both adapters. getNewsList then loads one page of a category through NewsAPI.index and either
 * starts the list over (page 1) or appends to it. Tab taps and pull-down reset the page counter p
 * to 1 and pull-up raises it. A failed request, or a pull cut short by onStop, lowers it again.
 */
package com.gr.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.gr.adapter.NewsAdapter;
import com.gr.adapter.NewsTabAdapter;
import com.gr.customview.HorizontalListView;
import com.gr.feibao.Myapplication;
import com.gr.feibao.R;
import com.gr.feibao.WebActivity;
import com.gr.model.api.NewsAPI;
import com.gr.model.bean.News;
import com.gr.model.bean.NewsData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.gr.volley.VolleyInterface;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {
    private PullToRefreshListView id_news_pull_refresh_list;
    private HorizontalListView id_news_horizontal_list;
    /**
     * Category id of the selected tab, set on each tab tap and sent with every page request.
     */
    private String type;
    private NewsAdapter newsAdapter;
    private NewsTabAdapter newsTabAdapter;
    /**
     * Holds the latest page from getNewsList. data1 holds the init response, and its types list
     * gives the tab ids by position.
     */
    private NewsData data;
    private NewsData data1;
    /**
     * Page number last requested, counting from 1.
     */
    private int p = 1;

    /**
     * Rows of the news list. A page-1 response replaces it with a new list, and later pages are
     * appended to it.
     */
    private List<News> newlist = new ArrayList<News>();

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_news, null);
        id_news_pull_refresh_list = (PullToRefreshListView) view.findViewById(R.id.id_news_pull_refresh_list);
        id_news_horizontal_list = (HorizontalListView) view.findViewById(R.id.id_news_horizontal_list);

        // BOTH allows pull-down refresh and pull-up paging. A short page drops it to
        // PULL_FROM_START, and a tab switch or a full page sets it back.
        id_news_pull_refresh_list.setMode(Mode.BOTH);

        id_news_horizontal_list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                p = 1;
                id_news_pull_refresh_list.setMode(Mode.BOTH);
                // The tab position indexes data1's types, the same data the tab adapter was built
                // from, so data1 is already set by the time a tab can be tapped.
                type = data1.getTypes().get(position).getId();
                // The index is stored in NewsTabAdapter's static field, and the tab row is then
                // told to redraw.
                NewsTabAdapter.item = position;
                getNewsList(type, p);
                newsTabAdapter.notifyDataSetChanged();

            }
        });
        id_news_pull_refresh_list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(context, WebActivity.class);
                // position counts the list's pull-to-refresh header row, so position - 1 indexes
                // newlist; the first news row arrives as 1 and reads newlist.get(0).
                intent.putExtra("url", "http://mobile.api.app-host.example/News/view?id=" + newlist.get(position - 1).getId());
                intent.putExtra("title", "");
                intent.putExtra("image_url", newlist.get(position - 1).getImg_url());
                startActivity(intent);
            }
        });
        id_news_pull_refresh_list.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                Myapplication.isloading = false;
                p = 1;
                getNewsList(type, p);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Myapplication.isloading = false;
                // Raised before the request is sent. onError or onStop lowers it again if that
                // page never arrives.
                p++;

                getNewsList(type, p);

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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the requests still queued under these two tags, so their responses are not
        // delivered after the fragment stops.
        Myapplication.getInstance().cancelPendingRequests("newsinit");
        Myapplication.getInstance().cancelPendingRequests("newsindex");
        // A pull whose request was dropped ends here, and its page is asked for again by the next pull.
        if (id_news_pull_refresh_list.isRefreshing()) {
            id_news_pull_refresh_list.onRefreshComplete();
            if (p > 1) {
                p--;
            }
        }
    }

    /**
     * The parameter p shadows the field. Because it is final, the callbacks see the page this call
     * asked for, while the field is written through NewsFragment.this.p.
     */
    public void getNewsList(String type_id, final int p) {
        NewsAPI.index(context, type_id, p + "", new VolleyInterface(context, VolleyInterface.mlistener,
                VolleyInterface.mErrorlistener) {

            @Override
            public void onSuccess(String response) {
                data = NewsData.getNewsData(response);

                // Page 1 starts over: a new list and a new adapter replace the old ones, so items
                // from a previous category or refresh disappear.
                if (p == 1) {
                    newlist = new ArrayList<News>();
                    newsAdapter = new NewsAdapter(context, newlist);
                    id_news_pull_refresh_list.setAdapter(newsAdapter);
                }
                for (int i = 0; i < data.getList().size(); i++) {
                    newlist.add(data.getList().get(i));
                }
                // A page of fewer than 10 items is the last one and turns pull-up paging off; a full
                // page turns it on again.
                if (data.getList().size() < 10) {
                    id_news_pull_refresh_list.setMode(Mode.PULL_FROM_START);
                } else {
                    id_news_pull_refresh_list.setMode(Mode.BOTH);
                }
                newsAdapter.notifyDataSetChanged();
                id_news_pull_refresh_list.onRefreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
                // The failed page is asked for again by the next pull.
                if (p > 1) {
                    // For example, a pull-up moves the field from 2 to 3 and the request for page
                    // 3 fails; the field goes back to 2, so the next pull-up asks for page 3
                    // again.
                    NewsFragment.this.p = p - 1;
                }
                id_news_pull_refresh_list.onRefreshComplete();
            }
        });

    }

    private void init() {
        NewsAPI.init(context, new VolleyInterface(context, VolleyInterface.mlistener, VolleyInterface.mErrorlistener) {

            @Override
            public void onSuccess(String response) {
                // The first tab is marked as selected on every init.
                NewsTabAdapter.item = 0;
                data1 = NewsData.getNewsData(response);

                newsTabAdapter = new NewsTabAdapter(context, data1);
                // Bind the adapter to newlist so later pages appended by getNewsList are shown
                newsAdapter = new NewsAdapter(context, newlist);
                id_news_pull_refresh_list.setAdapter(newsAdapter);
                id_news_horizontal_list.setAdapter(newsTabAdapter);
                // The same response carries both the tabs (getTypes) and the first page of items
                // (getList).
                for (int i = 0; i < data1.getList().size(); i++) {
                    newlist.add(data1.getList().get(i));
                }
                // As in getNewsList, a first page of fewer than 10 items turns paging off.
                if (data1.getList().size() < 10) {
                    // There is no else branch, so a full first page leaves the mode at BOTH as set
                    // in initView.
                    id_news_pull_refresh_list.setMode(Mode.PULL_FROM_START);
                }
            }
        });
    }

}
