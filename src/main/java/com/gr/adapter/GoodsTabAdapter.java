/*
 * Shows the goods categories from GoodsData as tab labels and marks the label at the static index
 * item as selected.
 */
package com.gr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gr.feibao.R;
import com.gr.model.bean.GoodsData;
import com.gr.model.bean.GoodsType;

/**
 * 商品分类标签，item 为选中的标签
 */
public class GoodsTabAdapter extends BeanAdapter<GoodsType> {
	/**
	 * Static, so every instance shares one selection. A new value shows only when getView runs
	 * again, for example after a data-set change is signalled.
	 */
	public static int item = 0;

	public GoodsTabAdapter(Context context, GoodsData data) {
		super(context, data.getTypes());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_tab, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.id_items_tab_name);
		name.setText(list.get(position).getName());
		name.setSelected(position == item);
		return convertView;
	}
}
