/*
 * Renders each Area as one row of R.layout.item_area that shows only its name. Row count, items
 * and ids come from BeanAdapter.
 */
package com.gr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gr.feibao.R;
import com.gr.model.bean.Area;

import java.util.List;

/**
 * 地区列表
 */
public class AreaAdapter extends BeanAdapter<Area> {
	/**
	 * A scratch reference that each getView call rebinds. The holder that lasts is the one stored
	 * in each row view's tag.
	 */
	private ViewHolder vh;

	public AreaAdapter(Context context, List<Area> list) {
		super(context, list);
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
