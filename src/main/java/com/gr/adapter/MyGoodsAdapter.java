/*
 * Feeds the shared order row for goods orders, with the goods name as title and the add time as
 * time.
 */
package com.gr.adapter;

import android.content.Context;

import com.gr.model.bean.GoodsOrder;

import java.util.List;

/**
 * 我的商品订单
 */
public class MyGoodsAdapter extends OrderRowAdapter<GoodsOrder> {

	public MyGoodsAdapter(Context context, List<GoodsOrder> list) {
		super(context, list);
	}

	@Override
	protected String title(GoodsOrder item) {
		return item.getGoods_name();
	}

	@Override
	protected String info(GoodsOrder item) {
		// Quantity, then "件 ", then the total and "元"; for example 2 and 30 give "2件 30元".
		return item.getBuy_num() + "件 " + item.getAllprice() + "元";
	}

	@Override
	protected String time(GoodsOrder item) {
		return item.getAdd_time();
	}
}
