/*
 * Builds the home screen. It shows a row of navigation tiles and a banner of ads that scrolls by
 * itself. Each onResume registers a local receiver, sets isRunning, fetches the index data and
 * creates the scroll handler. The fetch may show an update dialog, then broadcasts the ad lists to
 * the receiver, which builds the banner pages and indicator dots. onStop undoes this: it cancels
 * the request, stops scrolling, clears the ad and image lists and unregisters the receiver. The
 * fields ads, imageList and lastPosition are shared by the receiver, the adapter and the click
 * listeners.
 */
package com.gr.feibao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gr.model.api.IndexAPI;
import com.gr.model.api.UserAPI;
import com.gr.model.bean.Ad;
import com.gr.model.bean.IndexData;
import com.gr.utils.CookieUtil;
import com.gr.utils.LogUtils;
import com.gr.volley.VolleyInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the plain tiles, which onClick tells apart by view id; the two
 * purchase tiles have their own listeners.
 */
public class HomeActivity extends Activity implements OnClickListener {
	private TextView id_home_image_desc;
	private ViewPager id_home_viewpager;
	private LinearLayout id_home_point_group;
	private ImageView id_index_news,id_index_ticket,id_index_active,id_index_match,id_index_goods,id_index_socialgroup;
	private ImageView id_index_buy_ticket,id_index_buy_goods,id_index_me,id_index_me_socialgroup;
	private Context context=this;
	private LayoutInflater inflater;
	private View view;
	/**
	 * Only the first inner list drives the banner; its indexes line up with imageList and with the
	 * children of id_home_point_group.
	 */
	private List<List<Ad>> ads;
	private Handler handler;
	private ArrayList<NetworkImageView> imageList;
	/**
	 * Index of the dot that is enabled now; onPageSelected disables it when the page changes.
	 */
	protected int lastPosition = 0;
	/**
	 * True only between onResume and onStop; the receiver and the handler both check it, so no
	 * scroll tick is queued after stop.
	 */
	private boolean isRunning = false;
	private String update_tips,update_url;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView();
		initData();
		// initViews has to run before initListeners, which uses the views it finds.
		initViews();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void setContentView() {
		setContentView(R.layout.activity_home);
	}

	public void initViews() {
		id_home_viewpager=(ViewPager) findViewById(R.id.id_home_viewpager);
		id_home_point_group=(LinearLayout) findViewById(R.id.id_home_point_group);
		id_home_image_desc=(TextView) findViewById(R.id.id_home_image_desc);
		id_index_news=(ImageView) findViewById(R.id.id_index_news);
		id_index_ticket=(ImageView) findViewById(R.id.id_index_ticket);
		id_index_active=(ImageView) findViewById(R.id.id_index_active);
		id_index_match=(ImageView) findViewById(R.id.id_index_match);
		id_index_goods=(ImageView) findViewById(R.id.id_index_goods);
		id_index_socialgroup=(ImageView) findViewById(R.id.id_index_socialgroup);
		id_index_buy_ticket=(ImageView) findViewById(R.id.id_index_buy_ticket);
		id_index_buy_goods=(ImageView) findViewById(R.id.id_index_buy_goods);
		id_index_me=(ImageView) findViewById(R.id.id_index_me);
		id_index_me_socialgroup=(ImageView) findViewById(R.id.id_index_me_socialgroup);
		
	}
	public void initListeners() {
		id_index_news.setOnClickListener(this);
		id_index_ticket.setOnClickListener(this);
		id_index_active.setOnClickListener(this);
		id_index_match.setOnClickListener(this);
		id_index_goods.setOnClickListener(this);
		id_index_news.setOnClickListener(this);
		id_index_socialgroup.setOnClickListener(this);
		id_index_me_socialgroup.setOnClickListener(this);
		id_index_me.setOnClickListener(this);
		
		id_index_buy_ticket.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the ticket-order page only from onSuccess; the outcome of a failed check
				// is left to the listeners passed to VolleyInterface.
				UserAPI.checkUserState(context, new VolleyInterface(context, VolleyInterface.mlistener,VolleyInterface.mErrorlistener) {
					@Override
					public void onSuccess(String response) {
						Intent intent=new Intent(context, WebActivity.class);
						intent.putExtra("url", "http://m.app-site.example/index.php/Home/User/myticketorder");
						intent.putExtra("title", "已购门票");
						startActivity(intent);
					}
				});	
			}
		});
		id_index_buy_goods.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserAPI.checkUserState(context, new VolleyInterface(context, VolleyInterface.mlistener,VolleyInterface.mErrorlistener) {
					@Override
					public void onSuccess(String response) {
						Intent intent=new Intent(context, WebActivity.class);
						intent.putExtra("url", "http://m.app-site.example/index.php/Home/User/myshoporder");
						intent.putExtra("title", "已购商品");
						startActivity(intent);
					}
				});
				
			}
		});
	}
	/**
	 * Listens for the same "ad" action that getInfo broadcasts; called from onResume and paired
	 * with the unregister in onStop.
	 */
	public void registerBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("ad");
		LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	// 把imageloader转成networkimage网络图片，添加到viewpager中
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("ad")) {
				ads = (List<List<Ad>>) intent.getSerializableExtra("ad");
				// An empty outer list returns before any view is built, so the banner stays as it
				// was.
				if (ads.size() == 0)
					return;
				imageList = new ArrayList<NetworkImageView>();
				// Removes the dots from an earlier broadcast so that a second resume does not add
				// them twice.
				id_home_point_group.removeAllViews();
				
				// Adds one image and one dot per ad. For example, three ads give three pages and
				// three dots, with only dot 0 enabled.
				for(int i=0;i<ads.get(0).size();i++){
					NetworkImageView image = new NetworkImageView(HomeActivity.this);
					image.setScaleType(ScaleType.FIT_XY);
					// 不需要处理在ui线程中完成
					image.setImageUrl(ads.get(0).get(i).getImg_url(),Myapplication.getInstance().getImageLoader());
					image.setDefaultImageResId(R.drawable.default_image);
					image.setErrorImageResId(R.drawable.default_image);
					imageList.add(image);
					// 添加点到线性布局中
					ImageView point = new ImageView(HomeActivity.this);
					LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					params.rightMargin = 20;
					point.setLayoutParams(params);
					point.setBackgroundResource(R.drawable.point_bg);
					// The enabled state picks how the point_bg drawable looks, and marks the
					// current dot.
					point.setEnabled(false);
					if (i == 0)
						point.setEnabled(true);
					else
						point.setEnabled(false);
					// 添加到布局中
					id_home_point_group.addView(point);
				}
				// 设置viewpager,Integer.MAX_VALUE是模拟无限循环
				id_home_viewpager.setAdapter(new MyPagerAdapter());
				// The caption starts on the first ad's title, to match dot 0 and page 0.
				id_home_image_desc.setText(ads.get(0).get(0).getTitle());
				id_home_viewpager.setOnPageChangeListener(new OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position,float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int position) {
						// Maps the virtual page onto a real index. With 3 images, page 7 gives 7 %
						// 3 = 1, so dot 1 is enabled and the dot at lastPosition is disabled.
						int newposition = position % imageList.size();
						id_home_image_desc.setText(ads.get(0).get(newposition)
								.getTitle());
						id_home_point_group.getChildAt(newposition).setEnabled(
								true);
						id_home_point_group.getChildAt(lastPosition)
								.setEnabled(false);
						lastPosition = newposition;
					}
					@Override
					public void onPageScrollStateChanged(int state) {
						// state 表示滑动状态
						// 为1的时候表示用户按住屏幕进行拖拽
						// 为2的时候，表示用户松开屏幕，自行滑动
						// 为0时，表示自行移动完成
					}

				});
				// Queues only the first tick; after that, the handler queues each next one itself.
				if (isRunning) {
					handler.sendEmptyMessageDelayed(0, 3000);
				}
			}
		}
	};
	// 初始化数据
	public void initData() {

	}

	/**
	 * The positive button opens update_url with an ACTION_VIEW intent; the negative button just
	 * closes the dialog.
	 */
	private void update(String update_tips,final String update_url) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(update_tips);
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri url = Uri.parse(update_url);
				intent.setData(url);
				startActivity(intent);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent=null;
		// Most tiles open HomeTabActivity with an "id" extra from 0 to 4. The others open the
		// schedule screen, a web page, or the login screen.
		switch (v.getId()) {
		case R.id.id_index_news://新闻资讯
			intent=new Intent(context, HomeTabActivity.class);
			intent.putExtra("id", 0);
			break;
		case R.id.id_index_ticket://比赛门票
			intent=new Intent(context, HomeTabActivity.class);
			intent.putExtra("id", 1);
			break;
		case R.id.id_index_active://官方活动
			intent=new Intent(context, HomeTabActivity.class);
			intent.putExtra("id", 2);
			break;
		case R.id.id_index_match://比赛时间提醒
			intent=new Intent(context, MatchscheduleActivity.class);
			break;
		case R.id.id_index_goods://商城
			intent=new Intent(context, HomeTabActivity.class);
			intent.putExtra("id", 3);
			break;
		case R.id.id_index_socialgroup://社团圈子
			intent=new Intent(context, WebActivity.class);
			intent.putExtra("url", "http://m.app-site.example/index.php/Home/SocialGroup/index");
			intent.putExtra("title", "圈子");
			break;
		case R.id.id_index_me://我的个人中心
			// A null result from CookieUtil.deSerialization sends the user to UserLoginActivity
			// instead of tab 4.
			if(CookieUtil.deSerialization(context)==null){
				intent=new Intent(context, UserLoginActivity.class);
			}else{
				intent=new Intent(context, HomeTabActivity.class);
				intent.putExtra("id", 4);
			}
			break;
		case R.id.id_index_me_socialgroup://我加入的圈子
			intent=new Intent(context, WebActivity.class);
			intent.putExtra("url", "http://m.app-site.example/index.php/Home/User/mysocialuser");
			intent.putExtra("title", "已加圈子");
			break;
		default:
			break;
		}
		startActivity(intent);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cancels the pending requests queued under this tag, so that none of their callbacks runs
		// while the activity is stopped.
		Myapplication.getInstance().cancelPendingRequests("INDEXindex");
		isRunning=false;
		// the next resume starts the scroll again once its ads arrive
		if(handler!=null){
			// Removes the queued what = 0 scroll tick, the only message the handler sends.
			handler.removeMessages(0);
		}
		if(imageList!=null){
			imageList.clear();
			// imageList is set only in the receiver, just before an adapter is attached, so the
			// adapter exists here. Notifying it lets getCount report 0 for the now empty list.
			id_home_viewpager.getAdapter().notifyDataSetChanged();
		}
		if(ads!=null){
			ads.clear();
		}
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Matches the receiver, which enables dot 0 on every rebuild.
		lastPosition = 0;
		registerBroadcastReceiver();
		isRunning=true;
		getInfo();
		
		// Each what = 0 message moves the pager ahead one page and queues the next in 3000 ms, for
		// as long as isRunning holds.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (isRunning) {
					id_home_viewpager.setCurrentItem(id_home_viewpager.getCurrentItem() + 1);
					handler.sendEmptyMessageDelayed(0, 3000);
				}
			}
		};
	}
	
	private void getInfo(){
		IndexAPI.index(context, new VolleyInterface(context, VolleyInterface.mlistener,VolleyInterface.mErrorlistener) {
			@Override
			public void onSuccess(String response) {
				// Parses the response, keeps the tips on Myapplication and reads the Android
				// update fields, then hands the ads to the receiver.
				IndexData indexData=IndexData.getIndexData(response);
				Myapplication.tips=indexData.getTips();
				update_tips=indexData.getAndroid_update_tips();
				update_url=indexData.getAndroid_update_url();
				LogUtils.i(update_tips+"---"+update_url);
				// An empty tips string skips the update dialog.
				if(!"".equals(update_tips)){
					update(update_tips,update_url);
				}
				Intent mIntent = new Intent("ad");
				// putExtra needs a Serializable here, so the list that getAds returns must be
				// serializable to reach the receiver.
				mIntent.putExtra("ad", (Serializable) indexData.getAds());
				LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
			}
		});
	}
	
	
	
	/**
	 * With two or more images, getCount returns Integer.MAX_VALUE so that swipes and ticks never
	 * reach an end. With one image or none, the real count is used and the banner does not loop.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			if (imageList.size() > 1)
				return Integer.MAX_VALUE;
			else
				return imageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Maps the virtual position onto a real index. The negative check only adds
			// imageList.size() back when the remainder is below zero.
			int position_newImage = position % imageList.size();
			if (position_newImage < 0) {
				position_newImage = position_newImage + imageList.size();
			}
			NetworkImageView view = imageList.get(position_newImage);
			view.setOnClickListener(new ClickListener(position_newImage));
			// Many virtual positions share one view object. addView throws if the view still has a
			// parent, so the view is first detached from its old parent.
			ViewGroup vp = (ViewGroup) view.getParent();
			if (vp != null) {
				vp.removeView(view);
			}
			container.addView(view);
			return view;
		}

		/**
		 * Nothing is removed here; a view leaves the container only when instantiateItem reuses
		 * it.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}
	}
	/**
	 * Holds the real index of an ad; a click opens WebActivity with that ad's link and image url.
	 */
	private final class ClickListener implements OnClickListener {
		private int mPosition = 0;

		public ClickListener() {
		}

		public ClickListener(int mPosition) {
			this.mPosition = mPosition;
		}

		@Override
		public void onClick(View v) {
			// Only clicks on a NetworkImageView open the page.
			if (v instanceof NetworkImageView) {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("url", ads.get(0).get(mPosition).getUrl());
				intent.putExtra("title", "");
				intent.putExtra("image_url", ads.get(0).get(mPosition).getImg_url());
				startActivity(intent);
			}
		}
	}
}
