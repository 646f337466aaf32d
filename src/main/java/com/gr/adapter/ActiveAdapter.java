/*
 * Binds a list of Active records to item_active rows and lets the user sign up for an activity
 * from a row. getView reuses recycled row views through a ViewHolder kept in each view's tag, then
 * fills the image, title, date/time, address and sign count for that position. Each row's sign
 * button opens a dialog that collects a name and mobile number. It posts them, with the row's
 * activity id, to the sign endpoint. A "200" status toasts the reply and closes the dialog, and
 * any other status goes to gotoOrToast. The fields vh, builder and alert are shared by all rows
 * rather than held per row.
 */
package com.gr.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gr.constant.ActivityUrl;
import com.gr.model.bean.Active;
import com.gr.feibao.Myapplication;
import com.gr.feibao.R;
import com.gr.feibao.UserLoginActivity;
import com.gr.gson.CommonJson;
import com.gr.utils.StringUtils;
import com.gr.volley.VolleyInterface;
import com.gr.volley.VolleyRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Active> list;
	/**
	 * Holder of the row being bound right now; it is reassigned on every getView call, so it only
	 * means anything inside that call.
	 */
	private ViewHolder vh;
	private AlertDialog.Builder builder;
	/**
	 * Dialog most recently opened by any row's sign button; the success callback dismisses
	 * whatever this holds when the reply arrives.
	 */
	private AlertDialog alert;

	/**
	 * Keeps the caller's list reference as is, so the adapter shows whatever that list holds when
	 * the view next asks for rows.
	 */
	public ActiveAdapter(Context context, List<Active> list) {
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// The row id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflate and look up the child views only for a new row; a recycled row already carries
		// its holder in its tag, so the lookups run once per inflated view.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_active, null);
			vh = new ViewHolder();
			vh.id_items_active_img_url = (NetworkImageView) convertView
					.findViewById(R.id.id_items_active_img_url);
			vh.id_items_active_time = (TextView) convertView
					.findViewById(R.id.id_items_active_time);
			vh.id_items_active_title = (TextView) convertView
					.findViewById(R.id.id_items_active_title);
			vh.id_items_active_time2 = (TextView) convertView
					.findViewById(R.id.id_items_active_time2);
			vh.id_items_active_address = (TextView) convertView
					.findViewById(R.id.id_items_active_address);
			vh.id_items_active_sign_count = (TextView) convertView
					.findViewById(R.id.id_items_active_sign_count);
			vh.id_items_active_sign = (Button) convertView
					.findViewById(R.id.id_items_active_sign);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The listener is replaced on every bind, so a recycled button always signs up for the
		// current position rather than the row it was first made for.
		vh.id_items_active_sign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View view = inflater.inflate(R.layout.dialog_sign, null);
				builder = new AlertDialog.Builder(context);
				builder.setView(view);
				// show() builds and displays the dialog in one step; the reference is kept so a
				// successful sign-up can close it later.
				alert = builder.show();
				final EditText username = (EditText) view
						.findViewById(R.id.id_dialog_sign_username);
				final EditText phone = (EditText) view
						.findViewById(R.id.id_dialog_sign_phonenumber);
				Button sign = (Button) view.findViewById(R.id.id_dialog_sign_sign);
				sign.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String username_text = username.getText().toString();
						String phone_text = phone.getText().toString();
						Map<String, String> mMap = new HashMap<String, String>();
						// The activity id is read from the list when Sign is tapped, using the
						// position captured when this row was bound.
						mMap.put("id", list.get(position).getId());
						mMap.put("name", username_text);
						mMap.put("mobile", phone_text);
						// The three map entries are posted as the request parameters; the reply
						// arrives in onSuccess as a raw string.
						VolleyRequest.RequestPost(context, ActivityUrl.API_ACTIVITY_SIGN,
								"dialoginit", mMap, new VolleyInterface(context,
										VolleyInterface.mlistener,
										VolleyInterface.mErrorlistener) {
									@Override
									public void onSuccess(String response) {
										CommonJson<Object> signResult = CommonJson
												.fromJson(response, Object.class);
										// Status is compared as text, so only the exact string
										// "200" counts as success; the reply's info text is
										// toasted and the dialog is closed.
										if("200".equals(signResult.getStatus())) {
											StringUtils.toast(context, signResult.getInfo());
											alert.dismiss();
										} else {
											gotoOrToast(signResult.getStatus(), signResult.getInfo());
										}
									}
								});
					}
				});
			}
		});
		// Placeholder and error images are set before the URL, so the row shows the default image
		// while loading or if the load fails, instead of a recycled row's old picture.
		vh.id_items_active_img_url
				.setDefaultImageResId(R.drawable.default_image);
		vh.id_items_active_img_url.setErrorImageResId(R.drawable.default_image);
		vh.id_items_active_img_url.setImageUrl(list.get(position).getImg_url(),
				Myapplication.getInstance().getImageLoader());
		// A null date shows as "null". A date "D" and time "T" display as "D T".
		vh.id_items_active_time.setText(list.get(position).getAct_date() + " "
				+ list.get(position).getAct_time());
		vh.id_items_active_title.setText(list.get(position).getTitle());
		vh.id_items_active_time2.setText(list.get(position).getAct_date() + " "
				+ list.get(position).getAct_time());
		vh.id_items_active_address.setText(list.get(position).getAddress());
		vh.id_items_active_sign_count.setText(list.get(position).getSign_count());
		return convertView;
	}
	
	/**
	 * Routes a non-success sign-up reply: "201" opens the login screen, "500" toasts the reply
	 * text, and any other status, null included, does nothing.
	 */
	public void gotoOrToast(String status, String info) {
		if("201".equals(status)) {
			context.startActivity(new Intent(context, UserLoginActivity.class));
		} else if("500".equals(status)) {
			StringUtils.toast(context, info);
		}
	}

	/**
	 * Caches one row's child views so rebinding a recycled row needs no findViewById calls.
	 */
	public static class ViewHolder {
		NetworkImageView id_items_active_img_url;
		TextView id_items_active_time;
		TextView id_items_active_title;
		TextView id_items_active_time2;
		TextView id_items_active_address;
		TextView id_items_active_sign_count;
		Button id_items_active_sign;
	}
}
