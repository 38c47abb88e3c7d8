/*
 * Shows who signed up for the party given by the "act_id" extra, in two lists, women and men, each
 * with a head count. One request is sent from initView, and its reply fills both lists through
 * their adapters in handleData.
 */
package com.melvalia.funparty.act;

import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_beautyParty_signupUserList;
import com.melvalia.funparty.bean.Male_activity_normal_joinlist;
import com.melvalia.funparty.bean.Result_activity_normal_joinlist;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Act_beautyParty_signupUserList extends Act_base implements
		AsyncDataLoaderForPost.ICallBackDataPost {
	private ListView lv_female;
	private ListView lv_male;
	private List<Male_activity_normal_joinlist> array_male = new ArrayList<Male_activity_normal_joinlist>();
	private List<Male_activity_normal_joinlist> array_female = new ArrayList<Male_activity_normal_joinlist>();
	private Adapter_beautyParty_signupUserList adapter_female, adapter_male;
	@Override
	protected void initView() {
		setContentView(R.layout.act_beautyparty_signupuserlist);
		setBackClick(null);
		setFonts();
		// The request is sent before the adapters below are created, and handleData uses them, so
		// the reply must not be delivered before initView returns.
		request_activity_normal_joinlist();
		((TextView) findViewById(R.id.tv_title)).setText("报名用户列表");

		lv_female = (ListView) findViewById(R.id.lv_woman);
		lv_male = (ListView) findViewById(R.id.lv_man);
		// Both adapters get the same two empty strings as their last arguments, and handleData
		// passes them again in setData.
		adapter_female = new Adapter_beautyParty_signupUserList(mContext,array_female, lv_female,"","");
		adapter_male = new Adapter_beautyParty_signupUserList(mContext,array_male, lv_male,"","");
		lv_female.setAdapter(adapter_female);
		lv_male.setAdapter(adapter_male);
	}

	private void request_activity_normal_joinlist() {
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("act_id", this.getIntent().getStringExtra("act_id")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_ACTIVITY_NORMAL_JOINLIST), data_trackList,getResourcesInteger(R.integer.REQUEST_ACTIVITY_NORMAL_JOINLIST));
	}
	

	@Override
	public void handleData(Message msg, Object result, int type) {
		if (type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_NORMAL_JOINLIST)
				&& result != null) {
			Result_activity_normal_joinlist bean = (Result_activity_normal_joinlist) result;
			if (bean.getStatus().equals("200")) {
				array_female.addAll(bean.getDatas().getFenmale());
				array_male.addAll(bean.getDatas().getMale());
				adapter_female.setData(array_female, "", "");
				adapter_male.setData(array_male, "", "");
				
				((TextView)findViewById(R.id.tv_count_man)).setText("男士("+array_male.size()+")位");
				((TextView)findViewById(R.id.tv_count_woman)).setText("女士("+array_female.size()+")位");
			}
		}
	}
	private void setFonts() {
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_count_man)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_count_woman)).setTypeface(typeface_Y4);
	}
}
