package com.gr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gr.feibao.R;
import com.gr.model.bean.GoodsData;

/**
 * 商品分类标签，item 为选中的标签
 */
public class GoodsTabAdapter extends BaseAdapter {
	public static int item = 0;
	private LayoutInflater inflater;
	private GoodsData data;

	public GoodsTabAdapter(Context context, GoodsData data) {
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.getTypes().size();
	}

	@Override
	public Object getItem(int position) {
		return data.getTypes().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_tab, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.id_items_tab_name);
		name.setText(data.getTypes().get(position).getName());
		name.setSelected(position == item);
		return convertView;
	}
}
