/*
 * Requests ticket data in initData and shows it as an expandable list with one group per ym value.
 * init asks TicketAPI.index for the data and builds the group labels. It then makes one TreeNode
 * per group from the matching row of child and hands the nodes to TicketAdapter. Finally it opens
 * the group that matches the month from TelephonyUtils, and onStop cancels a request that is still
 * pending.
 */
package com.gr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.gr.adapter.TicketAdapter;
import com.gr.adapter.TicketAdapter.TreeNode;
import com.gr.feibao.Myapplication;
import com.gr.feibao.R;
import com.gr.model.api.TicketAPI;
import com.gr.model.bean.TicketData;
import com.gr.utils.TelephonyUtils;
import com.gr.volley.VolleyInterface;

import java.util.ArrayList;
import java.util.List;

public class TickFragment extends BaseFragment {
    private ExpandableListView id_ticket_expandableList;
    private TicketAdapter ticketAdapter;
    /**
     * Group labels, one ym value per ticket entry, in the order the data arrives.
     */
    public String[] groups = {};
    /**
     * A table of 32 slots a row, made again with one row for each group when the tickets arrive.
     * Group i reads row child[i]. Every slot starts as null.
     */
    public String[][] child = new String[12][32];
    private List<TicketData> ticketData;
    private List<TreeNode> treeNode;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_ticket, null);
        id_ticket_expandableList = (ExpandableListView) view.findViewById(R.id.id_ticket_expandableList);
        return view;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the ticket request still queued under this tag when the fragment stops.
        Myapplication.getInstance().cancelPendingRequests("ticketinit");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void init() {
        Myapplication.iscache = false;
        TicketAPI.index(context, new VolleyInterface(context, VolleyInterface.mlistener, VolleyInterface.mErrorlistener) {

            @Override
            public void onSuccess(String response) {
                ticketData = TicketData.getTicketDataList(response);
                // Sized from the response so that groups[i], child[i] and ticketData.get(i) all
                // describe the same entry; 3 entries give 3 groups and a 3 by 32 child table.
                groups = new String[ticketData.size()];
                child = new String[groups.length][32];
                ticketAdapter = new TicketAdapter(context, ticketData);
                String month = TelephonyUtils.getMonth();

                for (int i = 0; i < ticketData.size(); i++) {
                    groups[i] = ticketData.get(i).getYm();
                }

                treeNode = new ArrayList<TreeNode>();
                for (int i = 0; i < groups.length; i++) {
                    TreeNode node = new TreeNode();
                    node.parent = groups[i];
                    // Each node gets every slot of its row, 32 values, in slot order.
                    for (int j = 0; j < child[i].length; j++) {
                        node.childs.add(child[i][j]);
                    }
                    treeNode.add(node);
                }
                // The tree is given to the adapter before the adapter is set on the list, so the
                // list reads complete groups from the start.
                ticketAdapter.UpdateTreeNode(treeNode);

                id_ticket_expandableList.setAdapter(ticketAdapter);
                // Runs after setAdapter, because expandGroup works on the groups of the adapter
                // the list already holds.
                for (int i = 0; i < ticketData.size(); i++) {

                    // Only the group whose ym equals the value from getMonth is opened. If none
                    // matches, every group stays collapsed.
                    if (month.equals(ticketData.get(i).getYm())) {
                        id_ticket_expandableList.expandGroup(i);
                    }
                }


            }
        });

    }
}
