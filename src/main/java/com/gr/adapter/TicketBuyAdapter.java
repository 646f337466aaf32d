/*
 * Lists the seats chosen for purchase, one TicketSeat per row of R.layout.item_ticket_seat,
 * showing area, seat and price.
 */
package com.gr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gr.feibao.R;
import com.gr.model.bean.TicketSeat;

import java.util.List;

/**
 * 已选座位
 */
public class TicketBuyAdapter extends BeanAdapter<TicketSeat> {
	private ViewHolder vh;

	public TicketBuyAdapter(Context context, List<TicketSeat> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up only for newly inflated rows and are cached in the tag for recycled
		// ones.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_ticket_seat, null);
			vh = new ViewHolder();
			vh.id_items_seat_area = (TextView) convertView.findViewById(R.id.id_items_seat_area);
			vh.id_items_seat_name = (TextView) convertView.findViewById(R.id.id_items_seat_name);
			vh.id_items_seat_price = (TextView) convertView.findViewById(R.id.id_items_seat_price);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Joins the ticket area name and the area name with one space.
		vh.id_items_seat_area.setText(list.get(position).getTicket_area_name() + " " + list.get(position).getArea_name());
		// Row and seat number; for example line "5" and name "12" give "5排12座".
		vh.id_items_seat_name.setText(list.get(position).getLine() + "排" + list.get(position).getName() + "座");
		// Price with "元" appended, so "80" becomes "80元".
		vh.id_items_seat_price.setText(list.get(position).getPrice() + "元");
		return convertView;
	}

	public static class ViewHolder {
		TextView id_items_seat_area;
		TextView id_items_seat_name;
		TextView id_items_seat_price;
	}
}
