/*
 * Static helpers for payment requests that wrap an order id in a one-entry map. Each posts that
 * map through VolleyRequest.RequestPost to a PayLogUrl constant with the caller's VolleyInterface.
 */
package com.gr.model.api;

import android.content.Context;

import com.gr.constant.PayLogUrl;
import com.gr.volley.VolleyInterface;
import com.gr.volley.VolleyRequest;

import java.util.HashMap;

/**
 * 支付相关接口
 * 
 */
public class PayLogAPI {

    /**
     * 获取客户端支付参数
     *
     * @param id     订单id
     * @param vif
     */
    public static void getPayInfo(Context context, String id, VolleyInterface vif) {
        // The order id is sent under the key "id" here, whereas continuePay sends it under
        // "order_id".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        VolleyRequest.RequestPost(context, PayLogUrl.API_PAYLOG_GETPAYINFO, "payinfo", params, vif);
    }

    /**
     * 我的订单继续支付
     *
     * @param order_id 订单id
     * @param vif
     */
    public static void continuePay(Context context, String order_id, VolleyInterface vif) {

        // This map uses "order_id" as its key, so the two payment calls are not interchangeable
        // even though both take an order id.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("order_id", order_id);
        VolleyRequest.RequestPost(context, PayLogUrl.API_PAYLOG_CONTINUEPAY, "continuePay", params, vif);
    }
}
