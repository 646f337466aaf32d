/*
 * Lets the user pick an area one level at a time, up to three levels deep. Each tap adds the
 * tapped area to areas_choose and requests the areas under its id. The third tap ends the activity
 * and returns the whole chosen path in the "area" extra, also storing it in
 * Myapplication.arealist. The counter p tracks how many levels have been requested, and each
 * level's list is cached, so back() can show the level above again without a new request.
 */
package com.gr.feibao;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.gr.adapter.AreaAdapter;
import com.gr.model.api.IndexAPI;
import com.gr.model.bean.Area;
import com.gr.volley.VolleyInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserSetAreaActivity extends BaseActivity {

	private Context context=this;
	private AreaAdapter adapter;
	private ListView lv_area;
	private List<Area> areas_current;
	private List<Area> areas_choose;
	private List<Area> areas_province=new ArrayList<Area>();
	private List<Area> areas_city=new ArrayList<Area>();
	private List<Area> areas_district=new ArrayList<Area>();
	private ImageView iv_back;
	/**
	 * Level counter, from 1 to 3. getArea raises it before the response arrives, so the tap and
	 * back handlers see the level being loaded.
	 */
	private int p=0;
	@Override
	public void setContentView() {
		super.setContentView();
		setContentView(R.layout.activity_user_setarea);
	}
	@Override
	public void initViews() {
		super.initViews();
		lv_area=(ListView) findViewById(R.id.id_user_setarea_listview);
		iv_back=(ImageView) findViewById(R.id.tabbar_goback);
		iv_back.setVisibility(View.VISIBLE);
	}
	@Override
	public void initListeners() {
		super.initListeners();
		lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// while the next level loads, the rows shown are no longer the current list
				if(position>=areas_current.size()){
					return;
				}
				// The choice is recorded before the next level is requested, so back() can pop it
				// off again.
				areas_choose.add(areas_current.get(position));
				// At level 3 this tap completes the path, e.g. three taps give a three-element
				// areas_choose that is returned at once.
				if(p==3){
					Myapplication.arealist = areas_choose;
					Intent mIntent = new Intent();
					mIntent.putExtra("area", (Serializable)areas_choose);
					setResult(0,mIntent);
					finish(); 	
				}else{
					getArea(areas_current.get(position).getId());
				}
				
			}
		});
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
			}
		});
	}
	@Override
	public void initData() {
		super.initData();
		areas_choose=new ArrayList<Area>();
		// The root level is requested with parent id "0". The adapter built just below wraps the
		// empty list getArea creates, and the response replaces it.
		getArea("0");
		adapter=new AreaAdapter(context, areas_current);
		lv_area.setAdapter(adapter);
		setTile("地址");
	}
	public void getArea(String id){
		// Emptied at once, so until the new level arrives the size check in onItemClick ignores
		// taps on the old rows.
		areas_current=new ArrayList<Area>();
		p++;
		Myapplication.iscache=false;
		IndexAPI.getArea(context, id, new VolleyInterface(context,VolleyInterface.mlistener,VolleyInterface.mErrorlistener){

			@Override
			public void onSuccess(String response) {
				areas_current=Area.getAreaList(response);
				// Each level's list is kept so that back() can redisplay it.
				if(p==1){
					areas_province=areas_current;
				}else if(p==2){
					areas_city=areas_current;
				}else if(p==3){
					areas_district=areas_current;
				}
				adapter=new AreaAdapter(context, areas_current);
				lv_area.setAdapter(adapter);
			}
			
		});
	}
	@Override
	public void onBackPressed() {
		back();
	}
	private void back(){
		// Levels 2 and 3 step back one level and show the cached list. Level 1 returns the choices
		// made so far and finishes.
		if(p==2){
			p--;
			areas_current=areas_province;
		}else if(p==3){
			p--;
			areas_current=areas_city;
		}
		else if(p==1){
			Intent mIntent = new Intent();
			mIntent.putExtra("area", (Serializable)areas_choose);
			setResult(0,mIntent);
			finish(); 	
		}
		// Drops the last choice so areas_choose matches the level now shown, e.g. going back from
		// level 3 turns [province, city] into [province]. With nothing chosen, the empty list is
		// returned and the activity finishes.
		if(areas_choose.size()!=0){
		areas_choose.remove(areas_choose.size()-1);
		}else{
			Intent mIntent = new Intent();
			mIntent.putExtra("area", (Serializable)areas_choose);
			setResult(0,mIntent);
			finish();
		}
		adapter=new AreaAdapter(context, areas_current);
		lv_area.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
