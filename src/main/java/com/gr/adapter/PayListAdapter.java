/*
 * Lists the items being paid for on the checkout screen, one Price per row of R.layout.item_pay,
 * showing title, quantity and total.
 */
package com.gr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gr.feibao.R;
import com.gr.model.bean.Price;

import java.util.List;

/**
 * 结算页的购买清单
 */
public class PayListAdapter extends BeanAdapter<Price> {
	private ViewHolder vh;

	public PayListAdapter(Context context, List<Price> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row views are looked up only when a row is newly inflated, and recycled rows read them
		// from the tag.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_pay, null);
			vh = new ViewHolder();
			vh.id_items_pay_title = (TextView) convertView.findViewById(R.id.id_items_pay_title);
			vh.id_items_pay_num = (TextView) convertView.findViewById(R.id.id_items_pay_num);
			vh.id_items_pay_price = (TextView) convertView.findViewById(R.id.id_items_pay_price);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.id_items_pay_title.setText(list.get(position).getTitle());
		// The quantity gets an "x" prefix, so buy_num "2" shows as "x2".
		vh.id_items_pay_num.setText("x" + list.get(position).getBuy_num());
		// Shows total_price, not the unit price, with "元" appended; for example "60" becomes
		// "60元".
		vh.id_items_pay_price.setText(list.get(position).getTotal_price() + "元");
		return convertView;
	}

	public static class ViewHolder {
		TextView id_items_pay_title;
		TextView id_items_pay_num;
		TextView id_items_pay_price;
	}
}
