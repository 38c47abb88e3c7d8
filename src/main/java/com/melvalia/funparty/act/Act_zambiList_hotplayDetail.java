/*
 * Shows the users who liked a given activity, as a list. The list is built empty, a POST request
 * sends the stored user id and the activity id from the Intent, and the callback keeps only
 * entries whose sex differs from the user's before handing them to the adapter.
 */
package com.melvalia.funparty.act;

import android.content.SharedPreferences;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_zambilist_hotplayDetail;
import com.melvalia.funparty.bean.Data_activity_member_greatactusers;
import com.melvalia.funparty.bean.Result_activity_member_greatactusers;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Act_zambiList_hotplayDetail extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {
	private SharedPreferences sp_userInfo;
	private ListView lv;
	/**
	 * Shared with the adapter and appended to by handleData.
	 */
	private List<Data_activity_member_greatactusers> array=new ArrayList<Data_activity_member_greatactusers>();
	private Adapter_zambilist_hotplayDetail adapter;
	
	@Override
	protected void initView() {
		setContentView(R.layout.act_zambilist_hotplaydetail);
		setFont();
		((TextView) findViewById(R.id.tv_title)).setText("点赞求约");
		setBackClick(null);
		sp_userInfo = getSP_userInfo();
		lv=(ListView) findViewById(R.id.lv);
		// The adapter starts with the still-empty list; rows appear only after the response is
		// handled.
		adapter=new Adapter_zambilist_hotplayDetail(mContext, array, lv, "", "");
		lv.setAdapter(adapter);
		// Called after the adapter is attached so that handleData can hand its results to it.
		loadData();
	}
	
	
	
	/**
	 * 加载数据
	 */
	protected void loadData() {
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		// Sends an empty user id when none is stored.
		data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
		data_trackList.add(new BasicNameValuePair("great_act_id", getIntent().getStringExtra("great_act_id")));
		mDataLoader_post.execute(mContext,
				getResourcesString(R.string.PARAM_ACTIVITY_MEMBER_GREATACTUSERS),
				data_trackList,
				getResourcesInteger(R.integer.REQUEST_ACTIVITY_MEMBER_GREATACTUSERS));
	}

	/**
	 * 点赞求约
	 */
	@Override
	public void handleData(Message msg, Object result, int requestCode) {
		// Only the response whose code matches the request sent by loadData is processed.
		if (requestCode == getResourcesInteger(R.integer.REQUEST_ACTIVITY_MEMBER_GREATACTUSERS)) {
			if(result!=null)
			{
				Result_activity_member_greatactusers bean=(Result_activity_member_greatactusers) result;
				// Status is compared as the string "200"; any other status leaves the list as it
				// was.
				if(bean.getStatus().equals("200"))
				{
					for(int i=0;i<bean.getDatas().size();i++)
					{
						// For example, if the stored sex is "1", only entries whose sex is not "1"
						// are kept; with no stored sex the default "" differs from every non-empty
						// value.
						if(!bean.getDatas().get(i).getSex().equals(sp_userInfo.getString(StaticData.SP_USERINFO_SEX, "")))//性别筛选
							this.array.add(bean.getDatas().get(i));
					}
					// Results are added to the existing list without clearing it first.
					this.adapter.setData(this.array);
				}
			}
			
		}
	}
	
	private void setFont() {
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
	}
}
