/*
 * Shows the list of two-person date packages. initView builds the list around an empty array and
 * calls requestData, which posts one request tagged with the couples-package request code.
 * handleData then appends the returned items to that same array and updates the count label. The
 * array is both the adapter's data and what the click listener indexes, so a tapped position maps
 * to the package shown in that row.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_couplespackagelist;
import com.melvalia.funparty.bean.ActivitySearchNewIndex;
import com.melvalia.funparty.bean.Result_couplesPackage;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 情侣套餐列表页
 * 
 */
public class Act_couplespackagelist extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {

	private ListView lv;
	private List<ActivitySearchNewIndex> array = new ArrayList<ActivitySearchNewIndex>();
	private Adapter_couplespackagelist adapter;
	private SharedPreferences sp_userInfo;

	@Override
	protected void initView() {
		setContentView(R.layout.act_couplespackagelist);
		// Read before requestData below, which takes the user id from these preferences.
		sp_userInfo = getSP_userInfo();
		// Must follow setContentView, since it looks up the title and count TextViews in the
		// inflated layout.
		setFonts();
		((TextView) findViewById(R.id.tv_title)).setText("两人约会套餐");
		setBackClick(null);
		lv = (ListView) findViewById(R.id.lv);
		// The adapter starts with the empty array; rows only appear once handleData passes it the
		// server data.
		adapter = new Adapter_couplespackagelist(mContext, array);
		lv.setAdapter(adapter);
		requestData();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				intent = new Intent(mContext, Act_hotPlayDetail.class);
				// arg2 is the tapped row position and is used directly as an index into array, so
				// the row's great_act_id goes to the detail screen.
				intent.putExtra("great_act_id", array.get(arg2).getGreat_act_id());
				startActivity(intent);
			}
		});

	}

	private void requestData() {
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		// act_type_id is sent empty, and user_id falls back to an empty string when no id is
		// stored.
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("act_type_id", ""));
		data_trackList.add(new BasicNameValuePair("del_z_index", "2"));
		data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_ACTIVITY_DETAIL_NEWINDEX_COUPLESPACKGE), data_trackList,
				getResourcesInteger(R.integer.REQUEST_ACTIVITY_SEARCH_NEWINDEX_COUPLESPACKAGE));
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		// A null result or another request type leaves the list untouched.
		if (result != null) {
			if (type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_SEARCH_NEWINDEX_COUPLESPACKAGE)) {
				Result_couplesPackage bean = (Result_couplesPackage) result;
				if (bean.getStatus().equals("200")) {
					// Items are appended rather than replacing the list, so the label counts
					// everything added so far; for example, 3 returned packages give "3个套餐供应中".
					array.addAll(bean.getDatas());// 加入到Adapter
					adapter.setData(array);
					((TextView) findViewById(R.id.tv_nearbyPeople)).setText(array.size() + "个套餐供应中");
				}

			}
		}
	}

	private void setFonts() {
		((TextView) findViewById(R.id.tv_nearbyPeople)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
	}

}
