/*
 * Lists the member's past events. initView posts the activity-history request for the stored user
 * id and wires row taps, and handleData swaps in the returned list. A tap opens Act_eventsDetail
 * with that row's act_id.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_eventHistory;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.MyEventsItem;
import com.melvalia.funparty.bean.Result_memberActivityHistory;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 历史活动列表页
 * 
 */
public class Act_eventHistory extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {

	private ListView lv;
	private List<MyEventsItem> array = new ArrayList<MyEventsItem>();
	private Adapter_eventHistory adapter;
	private SharedPreferences sp_userInfo;

	@Override
	protected void initView() {
		setContentView(R.layout.act_eventhistory);
		MyApplication.getInstace().addActivity(this);
		sp_userInfo = getSP_userInfo();
		setBackClick(null);
		lv = (ListView) findViewById(R.id.lv);
		// Besides the data list, the adapter also receives the ListView itself.
		adapter = new Adapter_eventHistory(mContext,array,lv);
		lv.setAdapter(adapter);
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		// An empty user id is sent when none is stored.
		data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_ACTIVITY_HISTORY), data_trackList,
				getResourcesInteger(R.integer.REQUEST_MEMBER_ACTIVITY_HISTORY));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(mContext, Act_eventsDetail.class);
				// The listener reads the array field at click time, so after handleData reassigns
				// it, the position indexes the same list that was given to the adapter.
				intent.putExtra("act_id", array.get(arg2).getAct_id());
				startActivity(intent);
			}
		});
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_ACTIVITY_HISTORY)) {
			// A null result or a status other than "200" keeps the list already shown, which
			// starts out empty.
			if (result != null) {
				Result_memberActivityHistory bean = (Result_memberActivityHistory) result;
				if (bean.getStatus().equals("200")) {
					// Replaces the list rather than appending to it.
					array = bean.getDatas();
					adapter.setData(array);
				}
			}
		}
	}
}
