package com.gr.model.api;

import android.content.Context;

import com.gr.constant.GoodsUrl;
import com.gr.volley.VolleyInterface;
import com.gr.volley.VolleyRequest;

import java.util.HashMap;

/**
 * 商城接口
 */

public class GoodsAPI {
	
	/**
	 * 初始化积分商城商品
	 * 
	 */
	public static void init(Context context, VolleyInterface vif) {
		// No parameters are needed; null is passed instead of an empty map.
		VolleyRequest.RequestPost(context, GoodsUrl.API_GOODS_INIT, "goodsinit", null, vif);
	}
	
	/**
	 * 商品分类请求
	 * @param context
	 * @param type_id
	 * @param p
	 * @param vif
	 */
	public static void index(Context context,String type_id,String p, VolleyInterface vif){
		HashMap<String, String> params = new HashMap<String,String>();
		params.put("type_id", type_id);
		params.put("p", p);
		VolleyRequest.RequestPost(context, GoodsUrl.API_GOODS_INDEX, "goodsindex", params, vif);
	}
	
	/**
	 * 商品详情
	 * @param context
	 * @param id
	 * @param vif
	 */
	public static void view(Context context,String id,VolleyInterface vif){
		HashMap<String, String> params = new HashMap<String,String>();
		params.put("id", id);
		VolleyRequest.RequestPost(context, GoodsUrl.API_GOODS_VIEW, "GOODSview", params, vif);
	}
	
	/**
	 * 购买商品
	 * @param context
	 * @param goods_id			商品id
	 * @param buy_num			购买数量
	 * @param payment_id		支付方式
	 * @param delivery_type		配送方式
	 * @param province_id		收货地址省id
	 * @param city_id			收货地址市id
	 * @param district_id		收货地址区id
	 * @param address			收货地址
	 * @param ustext			备注
	 * @param usname			收货人姓名
	 * @param usmobile			收货人手机 
	 * @param vif
	 */
	public static void buy(Context context, String goods_id, String buy_num, String payment_id, String delivery_type,
			String province_id, String city_id, String district_id, String address, String ustext,
			String usname, String usmobile, VolleyInterface vif) {
		// Every argument becomes one form field. HashMap accepts null values, so a null argument
		// is passed on as a null entry rather than dropped.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("goods_id", goods_id);
		params.put("buy_num", buy_num);
		params.put("payment_id", payment_id);
		params.put("delivery_type", delivery_type);
		params.put("province_id", province_id);
		params.put("city_id", city_id);
		params.put("district_id", district_id);
		params.put("address", address);
		// postal_code is always sent as an empty string, so the key is present even though buy
		// takes no postal code argument.
		params.put("postal_code", "");
		params.put("ustext", ustext);
		params.put("usname", usname);
		params.put("usmobile", usmobile);
		VolleyRequest.RequestPost(context, GoodsUrl.API_GOODS_BUY, "GOODSbuy", params, vif);

	}
	

	
	/**
	 * 购买前验证
	 * @param context
	 * @param goods_id
	 * @param buy_num
	 * @param vif
	 */
	public static void buyCheck(Context context,String goods_id,String buy_num,VolleyInterface vif){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("goods_id", goods_id);
		params.put("buy_num", buy_num);
		// The third argument "goodsbuy" differs from buy's "GOODSbuy" only in case. They are
		// distinct strings, so RequestPost receives different values.
		VolleyRequest.RequestPost(context, GoodsUrl.API_GOODS_BUYCHECK, "goodsbuy", params, vif);
	}
}
