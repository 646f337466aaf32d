/*
 * Binds each Match to a row of R.layout.item_match with four texts: opponent, score, the b_date
 * value and the mg value. A new row looks up its views once and keeps them in a ViewHolder tag,
 * and recycled rows reuse that holder.
 */
package com.gr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gr.feibao.R;
import com.gr.model.bean.Match;

import java.util.List;

/**
 * 赛程列表
 */
public class MatchscheduleAdapter extends BeanAdapter<Match> {
	private ViewHolder vh;

	public MatchscheduleAdapter(Context context, List<Match> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is null only when there is no row to recycle, so findViewById runs only for
		// new rows.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_match, null);
			vh = new ViewHolder();
			vh.id_items_match_opponent = (TextView) convertView.findViewById(R.id.id_items_match_opponent);
			vh.id_items_match_score = (TextView) convertView.findViewById(R.id.id_items_match_score);
			vh.id_items_match_date = (TextView) convertView.findViewById(R.id.id_items_match_date);
			vh.id_items_match_mg = (TextView) convertView.findViewById(R.id.id_items_match_mg);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// All four texts are set on every call because a recycled row still shows the previous
		// item's values.
		vh.id_items_match_opponent.setText(list.get(position).getOpponent());
		vh.id_items_match_score.setText(list.get(position).getScore());
		vh.id_items_match_date.setText(list.get(position).getB_date());
		vh.id_items_match_mg.setText(list.get(position).getMg());
		return convertView;
	}

	public static class ViewHolder {
		TextView id_items_match_opponent;
		TextView id_items_match_score;
		TextView id_items_match_date;
		TextView id_items_match_mg;
	}
}
