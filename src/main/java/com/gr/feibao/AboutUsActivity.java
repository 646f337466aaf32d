/*
 * Shows the about page from Url.API_ABOUTUS in a full-screen WebView. Cookies for that URL are
 * synced before the first load, and every clicked link opens in the same view. initViews depends
 * on setContentView having already installed the layout that holds the WebView, and the back
 * control only finishes the activity.
 */
package com.gr.feibao;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gr.constant.Url;
import com.gr.utils.CookieUtil;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
    private Context context = this;
    private WebView id_news_web;
    private String url;

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_news_view);
    }

    @Override
    public void initViews() {
        super.initViews();
        id_news_web = (WebView) findViewById(R.id.id_news_web);
        url = Url.API_ABOUTUS;
        CookieUtil.synCookies(context, url);
        WebSettings settings = id_news_web.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        id_news_web.loadUrl(url);
        id_news_web.setWebViewClient(new WebViewClient(){
            // Returning true after loading the link in this view keeps navigation inside the
            // WebView instead of handing it to an outside browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void gobackListeners() {
        super.gobackListeners();
        finish();
    }

    @Override
    public void initData() {
        super.initData();
    }
}
