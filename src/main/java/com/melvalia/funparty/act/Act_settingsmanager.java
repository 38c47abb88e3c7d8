/*
 * Serves one settings screen for either a friend (type 0) or a group (type 1), chosen by the
 * launch intent's "type" and "id" extras. Those extras set the labels and decide which request the
 * delete button posts. Requests go through AsyncDataLoaderForPost with this activity as callback,
 * and handleData matches each response by its request code. A successful delete or quit returns
 * result code 333 and closes the screen. Toggling the shield row flips isShield, and setShield
 * then posts an open- or close-message request, while isFirst keeps the first setShield call in
 * initView from posting anything.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_settingsmanager extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {

	private TextView tv_delete;
	private TextView tv_report;
	private ImageView iv_shield;
	private TextView tv_shield;

	/**
	 * Supplies the logged-in user's ID, sent as user_id in all three requests; an empty string is
	 * sent when it is absent.
	 */
	private SharedPreferences sp_userInfo;

	// type 0 好友 1社团
	private int type = 0;
	// 若类型为0 则id为该好友的fuid 若类型为1 则id为该社团的group_id
	private String id = "";
	/**
	 * Starts true, so the screen opens showing the close icon; each tap flips it.
	 */
	private boolean isShield = true;
	/**
	 * Cleared by the first setShield call, so only later calls, which come from taps, reach the
	 * network.
	 */
	private boolean isFirst = true;

	@Override
	protected void initView() {
		setContentView(R.layout.act_settingsmanager);

		((TextView) findViewById(R.id.tv_title)).setText("设置管理");

		MyApplication.getInstace().addActivity(this);
		setBackClick(null);

		setFonts();

		sp_userInfo = getSP_userInfo();
		Intent intent = getIntent();
		// A missing "type" extra defaults to 0, the friend case.
		type = intent.getIntExtra("type", 0);
		id = intent.getStringExtra("id");
		tv_shield = (TextView) findViewById(R.id.tv_shield);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		tv_report = (TextView) findViewById(R.id.tv_report);
		iv_shield = (ImageView) findViewById(R.id.iv_shield);

		setShield();

		if (type == 0) {
			tv_delete.setText("删除好友");
			tv_report.setText("举报");
			tv_shield.setText("屏蔽好友消息");
		} else {
			tv_delete.setText("退出该社团");
			tv_report.setText("社团举报");
			tv_shield.setText("屏蔽社团消息");
		}

		// Passes type and id on unchanged, so the report screen knows what is being reported.
		findViewById(R.id.ll_report).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, Act_report.class);
				intent.putExtra("type", type);
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});

		tv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap builds a fresh loader that replaces mDataLoader_post. For friends the
				// id goes out as fuid, and for groups as group_id. handleData receives the reply.
				if (type == 0) {
					// 删除好友
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(Act_settingsmanager.this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add(new BasicNameValuePair("fuid", id));
					data_trackList.add(new BasicNameValuePair("user_id",
							sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
					mDataLoader_post.execute(
							mContext,
							getResourcesString(R.string.PARAM_MEMBER_FRIENDS_DELFRIENDS),
							data_trackList,
							getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_DELFRIENDS));
				} else {
					// 退出社团
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(Act_settingsmanager.this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add(new BasicNameValuePair("group_id", id));
					data_trackList.add(new BasicNameValuePair("user_id",
							sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
					mDataLoader_post.execute(mContext,
							getResourcesString(R.string.PARAM_MEMBER_GROUP_QUITGROUP),
							data_trackList,
							getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_QUITGROUP));
				}
			}
		});

		// Flips isShield; setShield then redraws the icon and posts the matching request.
		findViewById(R.id.rl_shield).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isShield) {
					isShield = false;
				} else {
					isShield = true;
				}
				setShield();
			}
		});
	}

	@Override
	public void handleData(Message msg, Object object, int value) {
		// The request code passed to execute comes back here as value, which is how this callback
		// tells the replies apart.
		if (value == getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_DELFRIENDS)) {
			// 删除好友
			if (object != null) {
				if (object.equals("null")) {
					Log.e("adf", "adfa");
				}
				try {
					// The reply is parsed as a JSON string with a "status" field. "200" means
					// success, any other status shows the server's "error" text, and a malformed
					// body is only logged.
					JSONObject jsonObject = new JSONObject((String) object);
					if (jsonObject.getString("status").equals("200")) {
						// Result code 333 is returned to the caller before the screen closes.
						setResult(333);
						finish();
					} else {
						showToast(jsonObject.getString("error"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (value == getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_QUITGROUP)) {
			// 退出社团
			if (object != null) {
				if (object.equals("null")) {
					Log.e("adfs", "adfa");
				}
				try {
					JSONObject jsonObject = new JSONObject((String) object);
					if (jsonObject.getString("status").equals("200")) {
						setResult(333);
						finish();
					} else {
						showToast(jsonObject.getString("error"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (value == getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_OPENMESSAGE)) {
			// 开启消息提醒
			if (object != null) {
			}
		} else if (value == getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_CLOSEMESSAGE)) {
			// 关闭消息提醒
		}
	}

	// 设置所有的字体
	private void setFonts() {
		((TextView) findViewById(R.id.tv_delete)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_report)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_shield)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
	}

	/**
	 * Example: on opening, this runs with isShield true and isFirst true, so only the close icon
	 * is set. A first tap makes isShield false, shows the open icon and posts to
	 * PARAM_MEMBER_GROUP_CLOSEMESSAGE; a second tap posts to PARAM_MEMBER_GROUP_OPENMESSAGE. Both
	 * requests send id as group_id whatever type is.
	 */
	private void setShield() {
		if (isShield) {
			iv_shield.setImageResource(R.drawable.icon_close_settingmanage);
			if (isFirst) {
				isFirst = false;
			} else {
				mDataLoader_post = new AsyncDataLoaderForPost();
				mDataLoader_post.setCallBack(Act_settingsmanager.this);
				List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
				data_trackList.add(new BasicNameValuePair("group_id", id));
				data_trackList.add(new BasicNameValuePair("user_id",
						sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
				mDataLoader_post.execute(
						mContext,
						getResourcesString(R.string.PARAM_MEMBER_GROUP_OPENMESSAGE),
						data_trackList,
						getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_OPENMESSAGE));
			}
		} else {
			iv_shield.setImageResource(R.drawable.icon_open_settingmanage);
			if (isFirst) {
				isFirst = false;
			} else {
				mDataLoader_post = new AsyncDataLoaderForPost();
				mDataLoader_post.setCallBack(Act_settingsmanager.this);
				List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
				data_trackList.add(new BasicNameValuePair("group_id", id));
				data_trackList.add(new BasicNameValuePair("user_id",
						sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
				mDataLoader_post.execute(
						mContext,
						getResourcesString(R.string.PARAM_MEMBER_GROUP_CLOSEMESSAGE),
						data_trackList,
						getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_CLOSEMESSAGE));
			}
		}
	}

}
