/*
 * Binds a list of Goods to item_goods rows showing an image, a name and a price. getView inflates
 * a row only when no recycled view is offered, keeps its looked-up views in a ViewHolder stored in
 * the view's tag, and on every call refills those views from the item at that position.
 */
package com.gr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gr.model.bean.Goods;
import com.gr.feibao.Myapplication;
import com.gr.feibao.R;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Goods> list;
	/**
	 * Holder for the row being bound; it is overwritten on each getView call and is not tied to
	 * any one row.
	 */
	private ViewHolder vh;
	
	public GoodsAdapter(Context context, List<Goods> list) {
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Ids are positions, so they are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows pay for inflation and view lookups once; recycled rows reuse the holder from
		// their tag.
		if(null == convertView) {
			convertView = inflater.inflate(R.layout.item_goods, null);
			vh = new ViewHolder();
			vh.id_items_goods_img_url = (NetworkImageView) convertView.findViewById(R.id.id_items_goods_img_url);
			vh.id_items_goods_name = (TextView) convertView.findViewById(R.id.id_items_goods_name);
			vh.id_items_goods_price = (TextView) convertView.findViewById(R.id.id_items_goods_price);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Placeholder and error images are set before the URL so a recycled row never keeps
		// showing the previous item's picture while the new one loads.
		vh.id_items_goods_img_url.setDefaultImageResId(R.drawable.default_image);
		vh.id_items_goods_img_url.setErrorImageResId(R.drawable.default_image);
		vh.id_items_goods_img_url.setImageUrl(list.get(position).getImg_url(), Myapplication.getInstance().getImageLoader());
		vh.id_items_goods_name.setText(list.get(position).getName());
		// The price text is shown exactly as stored, with no formatting or currency added.
		vh.id_items_goods_price.setText(list.get(position).getPrice());
		return convertView;
	}
	
	public static class ViewHolder {
		NetworkImageView id_items_goods_img_url;
		TextView id_items_goods_name;
		TextView id_items_goods_price;
	}
}
