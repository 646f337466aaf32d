/*
 * Feeds an expandable list whose groups come from treeNodes and whose children come from the
 * TicketData list. Group i shows the parent of treeNodes[i], and its children are the TicketItem
 * entries of list[i]. The two lists must therefore be in the same order, and list needs at least
 * as many entries as treeNodes. Tapping a child starts TicketViewActivity with that item's id.
 */
package com.gr.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.gr.feibao.R;
import com.gr.feibao.TicketViewActivity;
import com.gr.model.bean.TicketData;
import com.gr.model.bean.TicketItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 票务列表：每月一组，组内为当月的比赛，点击比赛打开票务详情
 */
public class TicketAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<TicketData> list;
	/**
	 * Starts empty, so the list shows no groups until UpdateTreeNode is called.
	 */
	private List<TreeNode> treeNodes = new ArrayList<TreeNode>();

	/**
	 * Only parent is read here, for the group label; this adapter never reads childs.
	 */
	public static class TreeNode {
		public Object parent;
		public List<Object> childs = new ArrayList<Object>();
	}

	public TicketAdapter(Context context, List<TicketData> list) {
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Swaps in the reference without notifying observers, so the list redraws only after a
	 * data-set change is signalled.
	 */
	public void UpdateTreeNode(List<TreeNode> nodes) {
		treeNodes = nodes;
	}

	@Override
	public int getGroupCount() {
		return treeNodes.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return treeNodes.get(groupPosition).parent;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_ticket_group, null);
		}
		((TextView) convertView.findViewById(R.id.id_items_ticket_group)).setText(String.valueOf(getGroup(groupPosition)));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_ticket_child, null);
		}
		final TicketItem item = (TicketItem) getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.id_items_ticket_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.id_items_ticket_time)).setText(item.getB_time());
		// Each bind sets a new listener that captures that bind's item, so a recycled row opens
		// the ticket it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TicketViewActivity.class);
				intent.putExtra("ticket_id", item.getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
