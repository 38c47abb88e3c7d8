/*
 * Sends either a friend request or a group join request, chosen by the Intent's type extra. Once
 * the server accepts the request, it fetches the target's profile and puts its name and avatar
 * into Rong's user-info cache. initView prefills the message box from the stored nickname and
 * posts the request when the button is clicked. handleData chains the responses: a successful
 * add-friend leads to a member profile request, and a successful add-group leads to a group detail
 * request. Each detail response refreshes the cache and closes the screen. The friend_id, group_id
 * and group_name extras are read again from the Intent at each step.
 */
package com.melvalia.funparty.act;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_friendRequest extends Act_base implements
		AsyncDataLoaderForPost.ICallBackDataPost , RongIM.UserInfoProvider{

	private EditText et_content;

	private SharedPreferences sp_userInfo;

	/**
	 * Holds the text in the box at click time; it is sent as msg only when it is non-empty.
	 */
	private String requestContent = "";

	/**
	 * 0 means a friend request; any other value means a group join request.
	 */
	private int type = 0;

	/**
	 * Filled by the member profile response and used only to build the cached UserInfo.
	 */
	private String userid = "", userNickname = "", userImageUrl = "";
	/**
	 * group_id is set from the Intent in initView. group_name and groupAvatar are overwritten by
	 * the group detail response before the cache is refreshed.
	 */
	private String group_id = "", group_name = "", groupAvatar = "";

	@Override
	protected void initView() {
		setContentView(R.layout.act_friendrequest);
		
		group_id = getIntent().getStringExtra("group_id");

		MyApplication.getInstace().addActivity(this);
		((TextView) findViewById(R.id.tv_title)).setText("申请验证");
		setBackClick(null);
		setFonts();
		sp_userInfo = getSP_userInfo();
		et_content = (EditText) findViewById(R.id.et_content);

		type = getIntent().getIntExtra("type", 0);
		// Prefills only when a nickname is stored. A friend request gets an introduction built
		// from the nickname, and a group request combines it with the group_name extra. Otherwise
		// the box keeps what the layout gives it.
		if (type == 0) {
			if (!TextUtils.isEmpty(sp_userInfo.getString(
					StaticData.SP_USERINFO_NICKNAME, null))) {
				et_content.setText("我是"
						+ sp_userInfo.getString(
								StaticData.SP_USERINFO_NICKNAME, null));
			}
		} else {
			if (!TextUtils.isEmpty(sp_userInfo.getString(
					StaticData.SP_USERINFO_NICKNAME, null))) {
				et_content.setText(sp_userInfo.getString(
						StaticData.SP_USERINFO_NICKNAME, null)
						+ "申请加入"
						+ getIntent().getStringExtra("group_name"));
			}
		}

		findViewById(R.id.btn_request).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Both branches send user_id from preferences. The friend branch adds
						// fuid, and the group branch adds group_id and group_name, all taken from
						// the Intent.
						if (type == 0) {
							requestContent = et_content.getText().toString();
							mDataLoader_post = new AsyncDataLoaderForPost();
							mDataLoader_post.setCallBack(Act_friendRequest.this);
							List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
							data_trackList.add(new BasicNameValuePair(
									"user_id",
									sp_userInfo.getString(
											StaticData.SP_USERINFO_USERID, "")));
							data_trackList.add(new BasicNameValuePair("fuid",
									getIntent().getStringExtra("friend_id")));
							if (!TextUtils.isEmpty(requestContent)) {
								data_trackList.add(new BasicNameValuePair(
										"msg", requestContent));
							}
							mDataLoader_post.execute(
									mContext,
									getResourcesString(R.string.PARAM_MEMBER_FRIENDS_ADDTOFRIENDS),
									data_trackList,
									getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_ADDTOFRIENDS));
						} else {
							requestContent = et_content.getText().toString();
							mDataLoader_post = new AsyncDataLoaderForPost();
							mDataLoader_post.setCallBack(Act_friendRequest.this);
							List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
							data_trackList.add(new BasicNameValuePair(
									"user_id",
									sp_userInfo.getString(
											StaticData.SP_USERINFO_USERID, "")));
							data_trackList.add(new BasicNameValuePair(
									"group_id", getIntent().getStringExtra(
											"group_id")));
							data_trackList.add(new BasicNameValuePair(
									"group_name", getIntent().getStringExtra(
											"group_name")));
							if (!TextUtils.isEmpty(requestContent)) {
								data_trackList.add(new BasicNameValuePair(
										"msg", requestContent));
							}
							mDataLoader_post.execute(
									mContext,
									getResourcesString(R.string.PARAM_MEMBER_GROUP_ADDGROUP),
									data_trackList,
									getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_ADDGROUP));
						}

					}
				});

	}

	private void setFonts() {
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_tips_tag)).setTypeface(typeface_Y4);
		((EditText) findViewById(R.id.et_content)).setTypeface(typeface_Y4);
		((Button) findViewById(R.id.btn_request)).setTypeface(typeface_Y4);
	}

	@Override
	public void handleData(Message msg, Object backData, int actionTag) {
		// Every branch requires non-null backData and parses it as a JSON string. A missing status
		// key throws JSONException, which is only printed.
		if (actionTag == getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_ADDTOFRIENDS)
				&& backData != null) {
			try {
				JSONObject jsonObject = new JSONObject((String) backData);
				if (jsonObject.getString("status").equals("200")) {
					showToast(jsonObject.getString("success"));
					// The chain continues only on status 200. Otherwise the server's error text is
					// toasted and finish is not called, so the screen stays open.
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					// Profile lookup: fuid is the current user, and user_id is the requested friend.
					data_trackList.add(new BasicNameValuePair(
							"fuid", sp_userInfo.getString(
									StaticData.SP_USERINFO_USERID, "")));
					data_trackList
							.add(new BasicNameValuePair(
									"user_id", getIntent()
											.getStringExtra("friend_id")));
					mDataLoader_post.execute(
							mContext,
							getResourcesString(R.string.PARAM_MEMBER_INDEX),
							data_trackList,
							getResourcesInteger(R.integer.REQUEST_MEMBER_INDEX));
				} else {
					showToast(jsonObject.getString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (actionTag == getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_ADDGROUP)
				&& backData != null) {
			
			try {
				JSONObject jsonObject = new JSONObject((String) backData);
				if (jsonObject.getString("status").equals("200")) {
					showToast(jsonObject.getString("success"));
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					// The group detail is requested with the group_id extra alone.
					data_trackList.add(new BasicNameValuePair(
							"group_id", getIntent().getStringExtra("group_id")));
					mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_GROUP_DETAIL_INDEX),
							data_trackList, getResourcesInteger(R.integer.REQUEST_GROUP_DETAIL_INDEX));
				} else {
					showToast(jsonObject.getString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (actionTag == getResourcesInteger(R.integer.REQUEST_GROUP_DETAIL_INDEX) && backData != null) {
			try {
				JSONObject jsonObject = new JSONObject((String) backData);
				if (jsonObject.getString("status").equals("200")) {
					
					JSONObject jsonObject2 = jsonObject
							.getJSONObject("datas");
					
					group_name = jsonObject2.getString("group_name");
					
					if (jsonObject2.has("group_img")) {
						String avatarlist = jsonObject2.getString("group_img");
						try {
							JSONArray jsonArray = new JSONArray(avatarlist);

							// Reads index 0 on every pass, so the result is the first image:
							// ["a.png","b.png"] gives "a.png". An empty array or a missing key
							// leaves groupAvatar as "", so the avatar URI is the image host string
							// alone.
							for (int i = 0; i < jsonArray.length(); i++) {
								groupAvatar = jsonArray.getString(0);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
					// Caches the group under its group id, as if it were a user, so Rong can show its
					// name and avatar. This runs only on status 200, with the values just read.
					RongIM.setUserInfoProvider(Act_friendRequest.this, true);
					RongIM.getInstance().refreshUserInfoCache(
							new UserInfo(group_id, group_name,
									Uri.parse(getResourcesString(R.string.URL_HOST_IMAGE)
											+ groupAvatar)));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Closes the screen whenever this response arrives, whatever its status and even after
			// a JSON error.
			finish();
		} else if (actionTag == getResourcesInteger(R.integer.REQUEST_MEMBER_INDEX) && backData != null) {
			try {
				JSONObject jsonObject = new JSONObject((String) backData);
				if (jsonObject.getString("status").equals("200")) {
					JSONObject jsonObject2 = jsonObject
							.getJSONObject("datas");
					// The cached entry is keyed by the user_id the server returns, not by the
					// friend_id extra.
					userid = jsonObject2.getString("user_id");
					userNickname = jsonObject2.getString("nickname");
					if (jsonObject2.has("avatarlist")) {
						String avatarlist = jsonObject2
								.getString("avatarlist");
						try {
							JSONArray jsonArray = new JSONArray(avatarlist);

							// Keeps only the first avatar path, the same as the group branch.
							for (int i = 0; i < jsonArray.length(); i++) {
								if (i == 0) {
									userImageUrl = jsonArray.getString(0);
								}
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
					
					RongIM.setUserInfoProvider(Act_friendRequest.this, true);
					RongIM.getInstance().refreshUserInfoCache(
							new UserInfo(userid, userNickname,
									Uri.parse(getResourcesString(R.string.URL_HOST_IMAGE)
											+ userImageUrl)));
					
				} 
				// Sits inside the try, so it runs for any status but is skipped when parsing
				// throws, which leaves the screen open.
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public UserInfo getUserInfo(String arg0) {
		return null;
	}
}
