/*
 * Shows one goods item with a looping image carousel, a dot indicator, a variant picker, a
 * quantity stepper and a web detail page, then starts the buy flow. The BaseActivity hooks build
 * the screen: initViews makes one image and one dot per image URL and starts the auto-scroll,
 * initListeners wires the buttons, and initData fills the variant list and loads the page. setData
 * copies the chosen variant's id and title into fields that the buy and share handlers read later.
 * The share handler uses the two handlers created in initData, so initData must have run before a
 * share click.
 */
package com.gr.feibao;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gr.constant.Url;
import com.gr.model.api.GoodsAPI;
import com.gr.model.bean.Goods;
import com.gr.model.bean.Price;
import com.gr.utils.CookieUtil;
import com.gr.utils.StringUtils;
import com.gr.volley.VolleyInterface;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class GoodsViewActivity extends BaseActivity{
	private Context context=this;
	private Button id_goods_add,id_goods_sub,id_goods_gotobuy;
	private TextView id_goods_count,id_goods_price,id_goods_title;
	private Spinner id_goods_type;
	/**
	 * Index of the enabled dot, in 0..imageList.size()-1; it starts at 0 to match the first dot,
	 * which initViews enables.
	 */
	protected int lastPosition; // 记录上一次点的位置
	private WebView id_goods_web;
	/**
	 * list and goodslist are kept parallel: spinner entry i names goodslist entry i, with the
	 * passed-in goods at 0 and its related goods after it.
	 */
	private List<String> list=new ArrayList<String>();
	private List<Goods> goodslist=new ArrayList<Goods>();
	private ArrayAdapter<String> adapter;
	private ImageView tabbar_share;
	private int num=1;
	private Goods goods;
	/**
	 * Each message advances the pager by one page and, while isRunning is true, queues the next
	 * one 3000 ms later, so a single message in flight keeps the carousel moving; with two or more
	 * images getCount is Integer.MAX_VALUE, so the index only grows.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			// 不断发消息去切换条目
			id_goods_viewpager.setCurrentItem(id_goods_viewpager.getCurrentItem()+1);
			// 每隔3秒发送一次消息
			if(isRunning){
				handler.sendEmptyMessageDelayed(0, 3000);
			}
		};
	};	
	private String goods_id; // 商品id
	private String goods_title; // 商品标题
	private ArrayList<NetworkImageView> imageList;
	private boolean isRunning=false;
	private ViewPager id_goods_viewpager; // 图片轮播
	private String buy_num; // 购买数量
	private LinearLayout id_goods_point_group; // 点的容器
	private String url;
	private QZoneSsoHandler qZoneSsoHandler;
	private UMQQSsoHandler qqSsoHandler;
	private Price price;
	@Override
	public void setContentView() {
		super.setContentView();
		setContentView(R.layout.activity_goods_view);	
		// 分享按钮显示
		tabbar_share=(ImageView)findViewById(R.id.tabbar_share);
		tabbar_share.setVisibility(View.VISIBLE);
	}

	
	@Override
	public void initViews() {
		super.initViews();
		// Later code dereferences goods with no check, so the starting Intent must carry a Goods
		// under "goods".
		goods=(Goods) getIntent().getSerializableExtra("goods");
		id_goods_add=(Button)findViewById(R.id.id_goods_add);
		id_goods_sub=(Button)findViewById(R.id.id_goods_sub);
		id_goods_gotobuy=(Button)findViewById(R.id.id_goods_gotobuy);
		id_goods_count=(TextView)findViewById(R.id.id_goods_count);
		id_goods_type=(Spinner)findViewById(R.id.id_goods_type);
		id_goods_price=(TextView)findViewById(R.id.id_goods_price);
		id_goods_title=(TextView)findViewById(R.id.id_goods_title);
		id_goods_web=(WebView)findViewById(R.id.id_goods_web);
		id_goods_viewpager=(ViewPager) findViewById(R.id.id_goods_viewpager);
		id_goods_point_group=(LinearLayout)findViewById(R.id.id_goods_point_group);
		
		imageList = new ArrayList<NetworkImageView>();
		// Image i and dot i are created together, so dot i always matches image i; onPageSelected
		// relies on this.
		for (int i = 0; i < goods.getImg_urls().size(); i++) {
			NetworkImageView image = new NetworkImageView(context);

			image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			image.setImageUrl(goods.getImg_urls().get(i),Myapplication.getInstance().getImageLoader());
			// 加载中和加载失败时的图片
			image.setDefaultImageResId(R.drawable.default_image);
			image.setErrorImageResId(R.drawable.default_image);
			imageList.add(image);
			ImageView point = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.rightMargin = 20;
			point.setLayoutParams(params);
			point.setBackgroundResource(R.drawable.point_bg);

			if (i == 0) {
				point.setEnabled(true);
			} else {
				point.setEnabled(false);
			}
			id_goods_point_group.addView(point);
		}
		id_goods_viewpager.setAdapter(new MyPagerAdapter());
		// 页面监听
		id_goods_viewpager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					// 页面选中
					@Override
					public void onPageSelected(int position) {
						// 选中的位置%集合的大小
						position = position % imageList.size();
						// Maps the pager index back to a dot; with 3 images, page 7 gives 7 % 3 =
						// 1, the second dot.
						id_goods_point_group.getChildAt(position).setEnabled(true);
						id_goods_point_group.getChildAt(lastPosition).setEnabled(false);
						// 记录上一个位置
						lastPosition = position;
					}

					/**
					 * 页面滚动事件
					 * 
					 * @param position
					 *            当前页面位置
					 * @param positionOffset
					 *            偏移量
					 * @param positionOffsetPixels
					 *            移动像素
					 */
					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
					}

					/**
					 * 页面状态变化
					 * 
					 * @param state
					 *            状态
					 */
					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
		// The carousel starts only after the adapter and listener are in place, because the first
		// message calls setCurrentItem.
		isRunning=true;
		handler.sendEmptyMessageDelayed(0, 3000);
	}
	
	@Override
	public void initListeners() {
		super.initListeners();
		id_goods_add.setOnClickListener(new OnButtonClickListener());
		id_goods_sub.setOnClickListener(new OnButtonClickListener());
		id_goods_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// 每个项目被选中时调用的方法
				setData(position);
				parent.setVisibility(View.VISIBLE);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			}
		});
		id_goods_gotobuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count is read from the text, so a typed number is sent even if the stepper
				// never touched it.
				buy_num=id_goods_count.getText().toString();
				GoodsAPI.buyCheck(context, goods_id, buy_num, new VolleyInterface(context, VolleyInterface.mlistener, VolleyInterface.mErrorlistener) {
					@Override
					public void onSuccess(String response) {
						// The parsed Price is then stamped with the selected variant's id and
						// title and the count, and is passed on as the "goods" extra.
						price=Price.getPrice(response);
						Intent intent=new Intent(context,PaymentWayActivity.class);
						price.setId(goods_id);
						price.setTitle(goods_title);
						price.setBuy_num(buy_num);
						intent.putExtra("goods", price);
						startActivity(intent);
					}
				});
			}
		});
		tabbar_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Myapplication.mController.setShareContent(goods.getName());
				Myapplication.mController.setShareMedia(new UMImage(GoodsViewActivity.this, goods.getImg_url()));
				// The link uses goods_id of the selected variant, while the text and image come
				// from the goods that opened the screen.
				String url=Url.HOST + "Index/gotoPage?mod=Goods&id="+goods_id;
				Myapplication.mController.setAppWebSite(SHARE_MEDIA.SINA, url);
				Myapplication.mController.setAppWebSite(SHARE_MEDIA.TENCENT, url);
				qZoneSsoHandler.setTargetUrl(url);
				qqSsoHandler.setTargetUrl(url);
				Myapplication.getInstance().wxHandler.setTargetUrl(url);
				Myapplication.getInstance().wxCircleHandler.setTargetUrl(url);
				Myapplication.mController.openShare(GoodsViewActivity.this, false);
			}
		});
	}
	
	@Override
	public void initData() {
		super.initData();
		// QQ分享
		qZoneSsoHandler=new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
		
		qqSsoHandler=new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		
		// Built from the passed-in goods id, so the web page does not change when another variant
		// is picked.
		url="http://mobile.api.shop.example/Goods/view?id="+goods.getId();
		// OnButtonClickListener compares these tags to tell add from subtract.
		id_goods_add.setTag("+");
		id_goods_sub.setTag("-");
		
		// 设置只允许输入数字
		id_goods_count.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		id_goods_count.setText(String.valueOf(num));
		
		// Index 0 of both lists is the passed-in goods, so setData(0) below shows it first.
		goodslist.add(goods);
		list.add(goods.getAlias());
		for (int i = 0; i < goods.getRel_goods().size(); i++) {
			list.add(goods.getRel_goods().get(i).getAlias());
			goodslist.add(goods.getRel_goods().get(i));
		}
		
		setData(0);
		// 创建ArrayAdapter对象,并显示数据
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, list);
		// 可以设置显示样式android.R.layout.+样式名(simple_spinner_dropdown_item)
		adapter.setDropDownViewResource(android.R.layout.select_dialog_item);
		id_goods_type.setAdapter(adapter);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// Runs before loadUrl so that whatever it sets for url is in place for the first page
		// request.
		CookieUtil.synCookies(context, url);
		WebSettings settings=id_goods_web.getSettings();
		settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		id_goods_web.loadUrl(url);
		// Returning true after loading the link in this same WebView keeps navigation inside the
		// screen instead of handing it to another app.
		id_goods_web.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
	
	/**
	 * type is an index into goodslist; a value outside 0..goodslist.size()-1 throws
	 * IndexOutOfBoundsException.
	 */
	public void setData(int type){
		goods_title=goodslist.get(type).getName();
		id_goods_price.setText(goodslist.get(type).getPrice());
		id_goods_title.setText(goods_title);
		goods_id=goodslist.get(type).getId();
	}
	
	// 商品数量加减按钮点击事件
	class OnButtonClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// num is read from the text, so a typed count counts. Empty text resets num to 1.
			// Otherwise num moves by 1 within 1..99. Example: at 99, "+" gives 100, which is
			// undone, and a toast is shown.
			String numString=id_goods_count.getText().toString();
			if(numString==null||numString.equals("")){
				num=1;
				id_goods_count.setText("1");
			}else{
				num=Integer.parseInt(numString);
				if(v.getTag().equals("-")){
					num--;
					if(num<1){
						// 数量>=一件
						num++;
						StringUtils.toast(context, "请输入一个大于0的数字");
					}else{
						id_goods_count.setText(String.valueOf(num));
					}
				}else if(v.getTag().equals("+")){
					num++;
					if(num>99){
						// 超过最大购买件数
						num--;
						StringUtils.toast(context, "请输入一个小于10的数字");
					}else{
						id_goods_count.setText(String.valueOf(num));
					}
				}
			}
		}
	}
	
	/**
	 * Fakes an endless loop by reporting a huge count and mapping each position onto imageList
	 * with a modulo.
	 */
	private class MyPagerAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			// 如果只有一个则显示1个,如果大于1 ,则显示无限多个
			return imageList.size()>1?Integer.MAX_VALUE:imageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		/**
		 * 初始化item条目
		 * 
		 * @param container
		 *            ViewPager
		 * @param position
		 *            条目位置
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Example: position 5 with 3 images gives 2; a negative remainder such as -1 becomes
			// -1 + 3 = 2.
			int newposition = position % imageList.size();
			if (newposition < 0) {// 处理负数
				newposition = newposition + imageList.size();
			}
			NetworkImageView image = imageList.get(newposition);

			// 把view对象添加到container中
			ViewParent vp = image.getParent();
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(image);
			}
			container.addView(image);
			return image;
		}

		/**
		 * 销毁item条目
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

	}
	@Override
	public void gobackListeners() {
		super.gobackListeners();
		// Going back just closes this screen; the previous activity on the stack is shown again.
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the image scroll ends with the screen
		handler.removeMessages(0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels queued requests filed under the tag "goodsbuy" once the screen is no longer
		// visible.
		Myapplication.getInstance().cancelPendingRequests("goodsbuy");
	}
	
}
