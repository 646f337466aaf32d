package com.gr.model.api;

import android.content.Context;

import com.gr.constant.TicketUrl;
import com.gr.volley.VolleyInterface;
import com.gr.volley.VolleyRequest;

import java.util.HashMap;

/**
 * 云票务主页接口
 *
 */

public class TicketAPI {

	/**
	 * 赛事列表
	 * @param context
	 * @param vif
	 */
	public static void index(Context context, VolleyInterface vif) {
		// No parameters are needed; null is passed in place of a map.
		VolleyRequest.RequestPost(context, TicketUrl.API_TICKET_INDEX, "ticketinit", null, vif);
	}

	/**
	 * 比赛场次
	 * @param context
	 * @param id
	 * @param vif
	 */
	public static void getTicket(Context context, String id, VolleyInterface vif) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		VolleyRequest.RequestPost(context, TicketUrl.API_TICKET_GETTICKET, "ticketmatch", params, vif);
	}

	/**
	 * 票务购买界面数据接口
	 * @param context
	 * @param ticket_id
	 * @param area_id
	 * @param seat_ids
	 * @param vif
	 */
	public static void buyCheck(Context context, String ticket_id, String area_id, String seat_ids, VolleyInterface vif) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ticket_id", ticket_id);
		params.put("area_id", area_id);
		params.put("seat_ids", seat_ids);
		VolleyRequest.RequestPost(context, TicketUrl.API_TICKET_BUYCHECK, "ticketbuy", params, vif);
	}

	/**
	 * 买票接口
	 * @param context
	 * @param ticket_id			赛事id
	 * @param area_id			场次id
	 * @param seat_ids			座位id
	 * @param payment_id		支付方式id
	 * @param delivery_type		配送方式
	 * @param province_id		省id
	 * @param city_id			市id
	 * @param district_id		区id
	 * @param address			收货地址
	 * @param ustext			备注
	 * @param usname			收货人
	 * @param usmobile			手机号
	 * @param vif
	 */
	public static void buy(Context context, String ticket_id, String area_id, String seat_ids, String payment_id, 
			String delivery_type, String province_id, String city_id, String district_id, String address, 
			String ustext, String usname, String usmobile, VolleyInterface vif) {
		// ticket_id, area_id and seat_ids use the same keys as buyCheck, so values accepted there
		// can be passed straight through.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ticket_id", ticket_id);
		params.put("area_id", area_id);
		params.put("seat_ids", seat_ids);
		params.put("payment_id", payment_id);
		params.put("delivery_type", delivery_type);
		params.put("province_id", province_id);
		params.put("city_id", city_id);
		params.put("district_id", district_id);
		params.put("address", address);
		// As in GoodsAPI.buy, postal_code is always an empty string; the key is sent even though
		// no postal code is taken.
		params.put("postal_code", "");
		params.put("ustext", ustext);
		params.put("usname", usname);
		params.put("usmobile", usmobile);
		
		// "Ticketbuy" differs from buyCheck's "ticketbuy" only in case. They are distinct strings,
		// so RequestPost receives different third arguments.
		VolleyRequest.RequestPost(context, TicketUrl.API_TICKET_BUY, "Ticketbuy", params, vif);

	}
}
