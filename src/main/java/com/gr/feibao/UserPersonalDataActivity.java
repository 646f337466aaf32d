/*
 * Shows and edits the stored user's profile. initData reads the user through CookieUtil, fills the
 * fields, copies the area ids and names into fields and orders the sex spinner. The spinner
 * listener and onActivityResult later overwrite sex and the area fields. The edit button sends the
 * text fields plus those held values to UserAPI.edit, and onSuccess writes them into a freshly
 * read user, saves it and closes the screen. The other two rows open either the change-password
 * screen, which replaces this one, or the area picker, whose result comes back through
 * onActivityResult.
 */
package com.gr.feibao;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.gr.model.api.UserAPI;
import com.gr.model.bean.Area;
import com.gr.model.bean.User;
import com.gr.utils.CookieUtil;
import com.gr.utils.ObjectUtil;
import com.gr.utils.SPUtils;
import com.gr.volley.VolleyInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// 个人资料

public class UserPersonalDataActivity extends BaseActivity implements
		OnClickListener {

	private LinearLayout id_personal_gotochangepassword,
			id_personal_gotosetarea;
	private TextView id_personal_area;
	private Button id_personal_edit;
	private EditText id_personal_nicname, id_personal_idcard, id_personal_email,
			id_personal_phone, id_personal_address, id_personal_postcode;
	private Spinner id_personal_sex;
	private ArrayAdapter adapter;

	private Context context = UserPersonalDataActivity.this;
	private User user;

	/**
	 * Values for the edit request: the six text values are read at click time, while sex and the
	 * area ids and names hold whatever initData, the spinner or the area picker last set.
	 */
	private String name, sid, sex, email, mobile, address, postal_code,
			province_id, city_id, district_id, province_name, city_name,
			district_name;

	/**
	 * Spinner entries in display order; spinner position n maps to list.get(n), which decides the
	 * sex code.
	 */
	private List<String> list = new ArrayList<String>();

	private String areas = "";
	private List<Area> area;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch tests resultCode, not requestCode; only a result code of 0 with non-null data
		// updates the area.
		switch (resultCode) {
		case 0:// 选择地区
			if (data != null) {
				area = (List<Area>) data.getSerializableExtra("area");
				// A non-empty list is read as province, city and district at indexes 0, 1 and 2.
				// The names go to the label, joined with spaces, and to the name fields, and the
				// ids go to the fields the edit request sends.
				if (area.size() != 0) {
					province_name = area.get(0).getName();
					city_name = area.get(1).getName();
					district_name = area.get(2).getName();
					id_personal_area.setText(province_name + " " + city_name
							+ " " + district_name);

					province_id = area.get(0).getId();
					city_id = area.get(1).getId();
					district_id = area.get(2).getId();

				}

			}
			break;
		default:
			break;
		}

	}

	@Override
	public void setContentView() {
		super.setContentView();
		setContentView(R.layout.activity_personal_data);
	}

	@Override
	public void initViews() {
		super.initViews();
		id_personal_gotochangepassword = (LinearLayout) findViewById(R.id.id_personal_gotochangepassword);
		id_personal_gotosetarea = (LinearLayout) findViewById(R.id.id_personal_gotosetarea);
		id_personal_nicname = (EditText) findViewById(R.id.id_personal_nicname);
		id_personal_idcard = (EditText) findViewById(R.id.id_personal_idcard);
		id_personal_sex = (Spinner) findViewById(R.id.id_personal_sex);
		id_personal_email = (EditText) findViewById(R.id.id_personal_email);
		id_personal_phone = (EditText) findViewById(R.id.id_personal_phone);
		id_personal_address = (EditText) findViewById(R.id.id_personal_address);
		id_personal_postcode = (EditText) findViewById(R.id.id_personal_postcode);
		id_personal_area = (TextView) findViewById(R.id.id_personal_area);
		id_personal_edit = (Button) findViewById(R.id.id_personal_edit);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		id_personal_gotochangepassword.setOnClickListener(this);
		id_personal_gotosetarea.setOnClickListener(this);
		id_personal_edit.setOnClickListener(this);
		id_personal_sex.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				parent.setVisibility(View.VISIBLE);
				// Example: a stored sex of "0" gives the list [女, 男], so picking position 1 finds
				// 男 and sets sex to "1". Until a selection is reported, sex stays null.
				if ("男".equals(list.get(position))) {
					sex = "1";

				} else if ("女".equals(list.get(position))) {
					sex = "0";
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				parent.setVisibility(View.VISIBLE);
			}
		});

	}

	@Override
	public void initData() {
		super.initData();
		user = CookieUtil.deSerialization(context);
		// With no stored user the fields stay empty, the list stays empty and no adapter is set,
		// so the spinner shows nothing and sex stays null.
		if (user != null) {
			id_personal_nicname.setText(user.getName());
			id_personal_idcard.setText(user.getSid());
			id_personal_email.setText(user.getEmail());
			id_personal_phone.setText(user.getMobile());
			id_personal_address.setText(user.getAddress());
			id_personal_postcode.setText(user.getPostal_code());
			id_personal_area.setText(user.getProvince_name()
					+ user.getCity_name() + user.getDistrict_name());
			province_id = user.getProvince_id();
			city_id = user.getCity_id();
			district_id = user.getDistrict_id();
			province_name = user.getProvince_name();
			city_name = user.getCity_name();
			district_name = user.getDistrict_name();
			// Sex codes are "0" for 女 and "1" for 男. The current value goes first so the spinner's
			// default position 0 shows it. Any other value lists 男 first.
			if ("0".equals(user.getSex())) {
				list.add("女");
				list.add("男");

			} else {

				list.add("男");
				list.add("女");

			}
			adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, list);
			adapter.setDropDownViewResource(android.R.layout.select_dialog_item);
			id_personal_sex.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_personal_gotochangepassword:
			Intent intent = new Intent(context, UserChangePasswordActivity.class);
			startActivity(intent);
			// This screen finishes as the change-password screen opens, so going back from there
			// does not return here.
			finish();
			break;

		case R.id.id_personal_gotosetarea:
			Intent intent1 = new Intent(context, UserSetAreaActivity.class);
			// Request code 0; the picker's reply arrives in onActivityResult, which branches on
			// the result code instead.
			startActivityForResult(intent1, 0);
			break;
		case R.id.id_personal_edit:

			name = id_personal_nicname.getText().toString();
			email = id_personal_email.getText().toString();
			mobile = id_personal_phone.getText().toString();
			address = id_personal_address.getText().toString();
			postal_code = id_personal_postcode.getText().toString();
			sid = id_personal_idcard.getText().toString();
			// The ids and sex are not read from views but from the fields kept since initData, the
			// last spinner pick or the last area pick.
			UserAPI.edit(context, name, email, mobile, address,
					postal_code, province_id, city_id, district_id, sid, sex,
					new VolleyInterface(context, VolleyInterface.mlistener,
							VolleyInterface.mErrorlistener) {

						@Override
						public void onSuccess(String result) {
							// The stored user is updated with the values just sent and saved
							// again, so later reads of the stored user see the edit. The screen
							// closes even if saving fails. The user is read again, as one who logged in
							// after this screen opened had none stored then.
							user = CookieUtil.deSerialization(context);
							user.setName(name);
							user.setSid(sid);
							user.setSex(sex);
							user.setEmail(email);
							user.setMobile(mobile);
							user.setAddress(address);
							user.setPostal_code(postal_code);
							user.setProvince_id(province_id);
							user.setCity_id(city_id);
							user.setDistrict_id(district_id);
							user.setProvince_name(province_name);
							user.setCity_name(city_name);
							user.setDistrict_name(district_name);
							try {
								SPUtils.saveObject(context,
										ObjectUtil.serialize(user));
							} catch (IOException e) {
								e.printStackTrace();
							}
							finish();
						}
					});
			break;
		}
	}

	@Override
	public void gobackListeners() {
		super.gobackListeners();
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Requests still pending under the edit tag are cancelled once the screen stops.
		Myapplication.getInstance().cancelPendingRequests("edit");
	}

}
