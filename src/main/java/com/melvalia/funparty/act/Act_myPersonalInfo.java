/*
 * Shows the personal-info layout and posts the stored user id to the member index request when the
 * screen is built.
 */
package com.melvalia.funparty.act;

import android.content.SharedPreferences;
import android.os.Message;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 个人资料
 */
public class Act_myPersonalInfo extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost{

	private SharedPreferences sp_userInfo;
	
	@Override
	protected void initView() {
		setContentView(R.layout.act_mypersonalinfo);
		sp_userInfo=getSP_userInfo();
		mDataLoader_post=new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList=new ArrayList<NameValuePair>();
		// With no stored user id, an empty string is sent.
		data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID,"")));
		
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_INDEX), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_INDEX));			
		
	}

	/**
	 * Receives the member index reply and does nothing with it, so no field or view changes.
	 */
	@Override
	public void handleData(Message msg, Object result, int type) {
	}

}
