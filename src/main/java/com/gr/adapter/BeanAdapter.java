/*
 * Shared base for list adapters with one item type. Subclasses supply getView, while the count,
 * item lookup and ids all read the list passed in at construction.
 */
package com.gr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的公共部分：一行对应 list 中的一个对象，条目 id 为位置
 */
public abstract class BeanAdapter<T> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> list;

	public BeanAdapter(Context context, List<T> list) {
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
		// The id is only the position, so an item's id changes when items move.
		return position;
	}
}
