/*
 * Feeds the shared order row for ticket orders and takes the title from the nested ticket object.
 */
package com.gr.adapter;

import android.content.Context;

import com.gr.model.bean.TicketOrder;

import java.util.List;

/**
 * 我的票务订单
 */
public class MyTicketAdapter extends OrderRowAdapter<TicketOrder> {

	public MyTicketAdapter(Context context, List<TicketOrder> list) {
		super(context, list);
	}

	@Override
	protected String title(TicketOrder item) {
		// Throws NullPointerException if an order carries no ticket.
		return item.getTicket().getTitle();
	}

	@Override
	protected String info(TicketOrder item) {
		// For example, 3 and 120 give "3张 120元".
		return item.getBuy_num() + "张 " + item.getTotal_price() + "元";
	}

	@Override
	protected String time(TicketOrder item) {
		return item.getAdd_time();
	}
}
