package com.gr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gr.feibao.R;
import com.gr.model.bean.Area;

import java.util.List;

/**
 * 地区列表
 */
public class AreaAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Area> list;
	private ViewHolder vh;

	public AreaAdapter(Context context, List<Area> list) {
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
			convertView = inflater.inflate(R.layout.item_area, null);
			vh = new ViewHolder();
			vh.id_items_area_name = (TextView) convertView.findViewById(R.id.id_items_area_name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.id_items_area_name.setText(list.get(position).getName());
		return convertView;
	}

	public static class ViewHolder {
		TextView id_items_area_name;
	}
}
