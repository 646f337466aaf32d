/*
 * Binds each News item to a row of R.layout.item_news: a network image loaded from img_url through
 * the application's shared Volley ImageLoader, and the title. Row views are looked up once and
 * cached in a ViewHolder tag.
 */
package com.gr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gr.feibao.Myapplication;
import com.gr.feibao.R;
import com.gr.model.bean.News;

import java.util.List;

/**
 * 新闻列表
 */
public class NewsAdapter extends BeanAdapter<News> {
	private ViewHolder vh;

	public NewsAdapter(Context context, List<News> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_news, null);
			vh = new ViewHolder();
			vh.id_items_news_img_url = (NetworkImageView) convertView.findViewById(R.id.id_items_news_img_url);
			vh.id_items_news_title = (TextView) convertView.findViewById(R.id.id_items_news_title);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The placeholder and error images are set on every bind, so a recycled row shows the
		// default image while the new URL loads or when it fails.
		vh.id_items_news_img_url.setDefaultImageResId(R.drawable.default_image);
		vh.id_items_news_img_url.setErrorImageResId(R.drawable.default_image);
		vh.id_items_news_img_url.setImageUrl(list.get(position).getImg_url(), Myapplication.getInstance().getImageLoader());
		vh.id_items_news_title.setText(list.get(position).getTitle());
		return convertView;
	}

	public static class ViewHolder {
		NetworkImageView id_items_news_img_url;
		TextView id_items_news_title;
	}
}
