/*
 * Shows two lists of associations, those the user joined and those the user created, each in a
 * ListView with its own Adapter_myJoinGroup. initView posts the stored user ID, and handleData
 * refills both lists and saves the created-count and limit from the response. Tapping a row opens
 * Act_associationsHome with that row's group_id. The create row opens Act_createAssociation only
 * while the limit exceeds the count, and a return with result code 131313 repeats the list
 * request.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_myJoinGroup;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.AssociationItem;
import com.melvalia.funparty.bean.Result_memberGroupIndex;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Act_myAssociations extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {
	// 控件声明
	private ListView lv_iJoin, lv_mine;

	// 全局变量类
	private SharedPreferences sp_userInfo;
	/**
	 * The adapters are built on these list objects, which handleData clears and refills in place
	 * so that row positions match the adapters.
	 */
	private List<AssociationItem> array_mine = new ArrayList<AssociationItem>();
	private List<AssociationItem> array_iJoin = new ArrayList<AssociationItem>();
	private Adapter_myJoinGroup adapter_iJoin, adapter_mine;

	/**
	 * Counts as strings from the server; they stay empty until the first successful response, and
	 * until then the create row does nothing.
	 */
	private String has_group_count = "", max_group_count = "";

	@Override
	protected void initView() {
		setContentView(R.layout.act_myassociations);
		MyApplication.getInstace().addActivity(this);
		sp_userInfo = getSP_userInfo();
		lv_iJoin = (ListView) findViewById(R.id.cnv_myJoinGroup);
		lv_mine = (ListView) findViewById(R.id.cnv_myGroup);
		adapter_iJoin = new Adapter_myJoinGroup(mContext, array_iJoin);
		adapter_mine = new Adapter_myJoinGroup(mContext, array_mine);
		lv_iJoin.setAdapter(adapter_iJoin);
		lv_mine.setAdapter(adapter_mine);
		findViewById(R.id.ll_newAssociation).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (!TextUtils.isEmpty(has_group_count)
								&& !TextUtils.isEmpty(max_group_count)) {
							// For example, a max of 3 and 2 held gives 1, so the screen opens; 3
							// held gives 0 and nothing happens. A non-numeric count makes parseInt
							// throw NumberFormatException.
							int count = Integer.parseInt(max_group_count)
									- Integer.parseInt(has_group_count);
							if (count > 0) {
								Intent intent = new Intent(mContext,
										Act_createAssociation.class);
								// onActivityResult refreshes when the created screen returns
								// result code 131313.
								startActivityForResult(intent, 131313);
							}
						}
					}
				});

		// 获得用户所属社团列表
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		// The user ID comes from SharedPreferences and falls back to an empty string when none is
		// stored.
		data_trackList
				.add(new BasicNameValuePair("user_id", sp_userInfo.getString(
						StaticData.SP_USERINFO_USERID, "")));
		mDataLoader_post.execute(mContext,
				getResourcesString(R.string.PARAM_MEMBER_GROUP_INDEX),
				data_trackList,
				getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_INDEX));

		lv_iJoin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(mContext,
						Act_associationsHome.class);
				// arg2 is the clicked position, which indexes the same list the adapter displays.
				intent.putExtra("group_id", array_iJoin.get(arg2).getGroup_id());
				startActivity(intent);
			}

		});
		lv_mine.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(mContext,
						Act_associationsHome.class);
				intent.putExtra("group_id", array_mine.get(arg2).getGroup_id());
				startActivity(intent);
			}

		});
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		// Results of other request types are ignored; the lists change only for a non-null bean
		// whose status is "200".
		if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_INDEX)) {
			if (null != result) {
				Result_memberGroupIndex bean = (Result_memberGroupIndex) result;
				if (bean.getStatus().equals("200")) {
					array_iJoin.clear();
					array_mine.clear();
					array_iJoin.addAll(bean.getDatas().getMyJionGroup());
					array_mine.addAll(bean.getDatas().getMyCreateGroup());
					// Hands the same list objects back to the adapters after the refill.
					adapter_iJoin.setData(array_iJoin);
					adapter_mine.setData(array_mine);
					has_group_count = bean.getDatas().getHas_group_count();
					max_group_count = bean.getDatas().getMax_group_count();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 在创建社团之后需要进行刷新列表,我所在的名单
		if (resultCode == 131313) {
			// 刷新列表加载
			// 获得用户所属社团列表
			mDataLoader_post = new AsyncDataLoaderForPost();
			mDataLoader_post.setCallBack(this);
			List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
			data_trackList
					.add(new BasicNameValuePair("user_id", sp_userInfo
							.getString(StaticData.SP_USERINFO_USERID, "")));
			mDataLoader_post.execute(mContext,
					getResourcesString(R.string.PARAM_MEMBER_GROUP_INDEX),
					data_trackList,
					getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_INDEX));

		}
	}
}
