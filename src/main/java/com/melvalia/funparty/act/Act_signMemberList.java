/*
 * Lists an activity's members in two lists, one female and one male. Both adapters start on empty
 * lists and get the president's ID and mobile from the launch intent. One request, keyed by the
 * intent's "act_id", fetches the members, and handleData hands each gender's list to its adapter.
 */
package com.melvalia.funparty.act;

import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_signActivityMemberList;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.Male_activityMember;
import com.melvalia.funparty.bean.Result_activityMember;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Act_signMemberList extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {

	private ListView lv_female;
	private ListView lv_male;

	private Adapter_signActivityMemberList adapter_female;
	private Adapter_signActivityMemberList adapter_male;

	/**
	 * Empty at first, so both lists render blank until the reply arrives.
	 */
	private List<Male_activityMember> array_male = new ArrayList<Male_activityMember>();
	private List<Male_activityMember> array_female = new ArrayList<Male_activityMember>();

	private String presidentID = "";
	private String presidentMobile = "";

	@Override
	protected void initView() {
		setContentView(R.layout.act_signmemberlist);

		MyApplication.getInstace().addActivity(this);

		setFonts();

		presidentID = getIntent().getStringExtra("presidentID");
		presidentMobile = getIntent().getStringExtra("presidentMobile");

		setBackClick(null);

		lv_female = (ListView) findViewById(R.id.cnv_female);
		lv_male = (ListView) findViewById(R.id.cnv_male);

		adapter_female = new Adapter_signActivityMemberList(mContext, array_female, lv_female,
				presidentID, presidentMobile);
		// Both adapters get the same president ID and mobile and differ only in their list and
		// view.
		adapter_male = new Adapter_signActivityMemberList(mContext, array_male, lv_male,
				presidentID, presidentMobile);

		lv_female.setAdapter(adapter_female);
		lv_male.setAdapter(adapter_male);

		// handleData checks this request code to recognise the reply.
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(Act_signMemberList.this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("act_id", getIntent().getStringExtra("act_id")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_ACTIVITY_MEMBER),
				data_trackList, getResourcesInteger(R.integer.REQUEST_ACTIVITY_MEMBER));

	}

	@Override
	public void handleData(Message msg, Object object, int value) {
		if (value == getResourcesInteger(R.integer.REQUEST_ACTIVITY_MEMBER)) {
			if (object != null) {
				// This loader delivers a parsed Result_activityMember rather than a raw string.
				// Only status "200" updates the lists; any other status leaves them unchanged.
				Result_activityMember bean = (Result_activityMember) object;
				if (bean.getStatus().equals("200")) {
					// getFenmale feeds the female adapter and getMale the male one.
					adapter_female.setData(bean.getDatas().getFenmale());
					adapter_male.setData(bean.getDatas().getMale());
				}

			}
		}
	}

	// 设置所有的字体
	private void setFonts() {
		((TextView) findViewById(R.id.tv_man_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_woman_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_title_signmemberList_tag)).setTypeface(typeface_Y4);
	}
}
