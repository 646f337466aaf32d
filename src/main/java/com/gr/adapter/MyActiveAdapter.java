package com.gr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gr.feibao.R;
import com.gr.model.bean.Active;

import java.util.List;

/**
 * 我报名的活动
 */
public class MyActiveAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Active> list;
	private ViewHolder vh;

	public MyActiveAdapter(Context context, List<Active> list) {
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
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
		vh.id_items_order_title.setText(list.get(position).getTitle());
		vh.id_items_order_info.setText(list.get(position).getAddress());
		vh.id_items_order_time.setText(list.get(position).getAct_date() + " " + list.get(position).getAct_time());
		return convertView;
	}

	public static class ViewHolder {
		TextView id_items_order_title;
		TextView id_items_order_info;
		TextView id_items_order_time;
	}
}
