/*
 * Feeds the shared order row for signed-up activities, with the title as title and the address as
 * info.
 */
package com.gr.adapter;

import android.content.Context;

import com.gr.model.bean.Active;

import java.util.List;

/**
 * 我报名的活动
 */
public class MyActiveAdapter extends OrderRowAdapter<Active> {

	public MyActiveAdapter(Context context, List<Active> list) {
		super(context, list);
	}

	@Override
	protected String title(Active item) {
		return item.getTitle();
	}

	@Override
	protected String info(Active item) {
		return item.getAddress();
	}

	@Override
	protected String time(Active item) {
		// Joins date and time with one space, and a null part prints as "null".
		return item.getAct_date() + " " + item.getAct_time();
	}
}
