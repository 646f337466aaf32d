/*
 * Shows one activity passed in through the intent: header fields come from the Active object, the
 * detail page loads in a WebView with the app's cookies, and a sign-up dialog posts name and phone
 * through ActivityAPI.sign. The BaseActivity hooks divide the work: setContentView picks the
 * layout and reveals the share icon, initViews binds views and starts loading, initListeners wires
 * sign-up and sharing, and initData registers the QQ and QZone handlers that the share click later
 * retargets.
 */
package com.gr.feibao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gr.constant.ActivityUrl;
import com.gr.constant.Url;
import com.gr.model.api.ActivityAPI;
import com.gr.model.bean.Active;
import com.gr.utils.CookieUtil;
import com.gr.volley.VolleyInterface;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;

public class ActiveViewActivity extends BaseActivity{

	private Context context = this;
	/**
	 * Set from the "active" intent extra in initViews; every later use assumes it is non-null.
	 */
	private Active active = null;
	// 报名
	private Button id_active_sign;
	// 活动图片
	private NetworkImageView id_active_img_url;
	private TextView id_activity_time,id_active_title,id_active_time2,id_active_address,id_active_sign_count;
	private WebView id_active_web;
	private String url;
	private QZoneSsoHandler qZoneSsoHandler;
	private UMQQSsoHandler qqSsoHandler;
	private ImageView tabbar_share;
	private LayoutInflater inflater ;
	private AlertDialog.Builder builder;
	/**
	 * Holds the most recently shown sign-up dialog; a successful sign call dismisses whichever
	 * dialog is stored here.
	 */
	private AlertDialog alert;

	// 取消请求
	@Override
	protected void onStop() {
		super.onStop();
		// 在onStop()方法中取消请求。
		Myapplication.getInstance().cancelPendingRequests("dialoginit");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void setContentView() {
		// The base setup runs first, then the content is replaced with this layout, so
		// tabbar_share is looked up in this layout.
		super.setContentView();
		setContentView(R.layout.activity_active_view);
		tabbar_share = (ImageView)findViewById(R.id.tabbar_share);
		tabbar_share.setVisibility(View.VISIBLE);
	}

	@Override
	public void initViews() {
		super.initViews();
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		Intent i = getIntent();
		// The extra must be present: with no "active" extra, active is null and the next line
		// throws on getId().
		active = (Active)i.getSerializableExtra("active");
		url = Url.HOST + ActivityUrl.API_ACTIVITY_VIEW + "?id="+active.getId() ;
		
		id_activity_time = (TextView)findViewById(R.id.id_activity_time);
		id_active_title = (TextView)findViewById(R.id.id_active_title);
		id_active_time2 = (TextView)findViewById(R.id.id_active_time2);
		id_active_address = (TextView)findViewById(R.id.id_active_address);
		id_active_sign_count = (TextView)findViewById(R.id.id_active_sign_count);
		id_active_sign = (Button)findViewById(R.id.id_active_sign);
		id_active_web = (WebView)findViewById(R.id.id_active_web);
		id_active_img_url = (NetworkImageView)findViewById(R.id.id_active_img_url);
		
		id_activity_time.setText(active.getAct_date()+" "+active.getAct_time());
		id_active_title.setText(active.getTitle());
		id_active_time2.setText(active.getAct_date()+" "+active.getAct_time());
		id_active_address.setText(active.getAddress());
		id_active_sign_count.setText(active.getSign_count());
		
		// 同步cookie到WebKit  
		CookieUtil.synCookies(context, url);   
		WebSettings setting = id_active_web.getSettings();
		// Wide viewport plus overview mode fits the page to the screen width; LOAD_NO_CACHE
		// fetches a fresh copy on every load.
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// Loaded after the cookie sync above so the first request already carries the cookies.
		id_active_web.loadUrl(url);
		// Keeps every link inside this WebView by loading it here and returning true; cookies are
		// re-synced only when the link's host is the API or mobile-site host, not for other hosts.
		id_active_web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (isOwnHost(url)) {
                        CookieUtil.synCookies(context, url);
                    }

                    view.loadUrl(url);
                    return true;
                }

            });
		
		// The default image shows while loading and also replaces a failed load; the URL is
		// fetched through the application's shared ImageLoader.
		id_active_img_url.setDefaultImageResId(R.drawable.default_image);
		id_active_img_url.setErrorImageResId(R.drawable.default_image);
		id_active_img_url.setImageUrl(active.getImg_url(), Myapplication.getInstance().getImageLoader());
		
		
	}

	@Override
	public void initListeners() {
		super.initListeners();
		
		// Each click inflates a fresh dialog and builder and overwrites alert, so only the latest
		// dialog is dismissed on success.
		id_active_sign.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				View view = inflater.inflate(R.layout.dialog_sign, null);
				builder = new AlertDialog.Builder(context);
				builder.setView(view);
				// 弹出提示框
				alert = builder.show();
				final EditText username = (EditText) view.findViewById(R.id.id_dialog_sign_username);
				final EditText phone = (EditText) view.findViewById(R.id.id_dialog_sign_phonenumber);
				Button sign = (Button) view.findViewById(R.id.id_dialog_sign_sign);
				sign.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Name and phone are sent as typed, empty strings included; only onSuccess
						// here dismisses the dialog, so it stays open otherwise.
						String username_text = username.getText().toString();
						String phone_text = phone.getText().toString();
						ActivityAPI.sign(context,active.getId(),username_text,phone_text,new VolleyInterface(context,VolleyInterface.mlistener,VolleyInterface.mErrorlistener) {
							@Override
							public void onSuccess(String result) {
								alert.dismiss();
							}
						});
						
					}
				});
			}
		});
		
		//分享
		tabbar_share.setOnClickListener(new OnClickListener() {
			// Relies on initData having created qZoneSsoHandler and qqSsoHandler before the first
			// click.
			public void onClick(View v) {
				Myapplication.mController.setShareContent(active.getTitle());
				UMImage uMImage = new UMImage(ActiveViewActivity.this,active.getImg_url());
				Myapplication.mController.setShareMedia(uMImage);
				
				String targetUrl = Url.HOST + "Index/gotoPage?mod=Activity&id="+active.getId();
				Myapplication.mController.setAppWebSite(SHARE_MEDIA.SINA, targetUrl);
				Myapplication.mController.setAppWebSite(SHARE_MEDIA.TENCENT, targetUrl);
				qZoneSsoHandler.setTargetUrl(targetUrl);
				qqSsoHandler.setTargetUrl(targetUrl);
				Myapplication.getInstance().wxHandler.setTargetUrl(targetUrl);
				Myapplication.getInstance().wxCircleHandler.setTargetUrl(targetUrl);
				
				// 显示分享框
				Myapplication.mController.openShare(ActiveViewActivity.this,false);
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		
		// Creates the QZone and QQ single-sign-on handlers and adds them to the social SDK; they
		// are kept in fields so the share click can set their target URL.
		qZoneSsoHandler = new QZoneSsoHandler(ActiveViewActivity.this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
		qqSsoHandler = new UMQQSsoHandler(ActiveViewActivity.this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		
		
	}

	@Override
	public void gobackListeners() {
		// Back navigation runs the base handling first, then closes this screen.
		super.gobackListeners();
		finish();
	}

	private boolean isOwnHost(String link) {
		String host = Uri.parse(link).getHost();
		// Relative or malformed links parse with no host and count as foreign.
		if (host == null) {
			return false;
		}
		return host.equalsIgnoreCase(Uri.parse(Url.HOST).getHost())
				|| host.equalsIgnoreCase(Uri.parse(Url.HOME).getHost());
	}
	
	
}
