/*
 * Template for three-line rows in R.layout.item_order. getView handles inflation and view caching,
 * and each subclass only turns its item into title, info and time strings through the three
 * abstract hooks.
 */
package com.gr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gr.feibao.R;

import java.util.List;

/**
 * 订单、报名列表的一行：标题、说明和时间
 */
public abstract class OrderRowAdapter<T> extends BeanAdapter<T> {
	private ViewHolder vh;

	public OrderRowAdapter(Context context, List<T> list) {
		super(context, list);
	}

	/**
	 * Called once per bind with the item at the row's position, and the result goes straight to
	 * setText.
	 */
	protected abstract String title(T item);

	protected abstract String info(T item);

	protected abstract String time(T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row inflates once and stores a ViewHolder as its tag, while a recycled row reuses
		// it. All three texts are therefore set again on every call.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_order, null);
			vh = new ViewHolder();
			vh.id_items_order_title = (TextView) convertView.findViewById(R.id.id_items_order_title);
			vh.id_items_order_info = (TextView) convertView.findViewById(R.id.id_items_order_info);
			vh.id_items_order_time = (TextView) convertView.findViewById(R.id.id_items_order_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.id_items_order_title.setText(title(list.get(position)));
		vh.id_items_order_info.setText(info(list.get(position)));
		vh.id_items_order_time.setText(time(list.get(position)));
		return convertView;
	}

	public static class ViewHolder {
		TextView id_items_order_title;
		TextView id_items_order_info;
		TextView id_items_order_time;
	}
}
