/*
 * Shows the user's pending friend and club requests and sends agree requests for them. initView
 * posts the apply-list request. handleData receives every server reply, keyed by request type; it
 * fills the adapter and caches names and avatars in the local chat-history table and in RongIM.
 * Messages with code 343434 reach the handler, which is passed to the adapter; they carry a row
 * index and trigger a friend or group agree. A successful agree reloads the apply list and then
 * loads either the friend list or the club's details, with selectIndex and group_id carrying the
 * chosen row across those replies.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_friendRequestList;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.MemberFriendsapplylistitem;
import com.melvalia.funparty.bean.Result_memberFriendsApplylist;
import com.melvalia.funparty.db.DBNullException;
import com.melvalia.funparty.db.DBhelperManager_newList;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the post callback, so every loader started here reports to handleData. It also
 * registers itself as the RongIM user info provider.
 */
public class Act_friendRequestList extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost,RongIM.UserInfoProvider{
	private SharedPreferences sp_userInfo;
	/**
	 * Replaced wholesale by each successful apply-list reply, so the click listener and handler
	 * index the list last passed to the adapter.
	 */
	private List<MemberFriendsapplylistitem> array = new ArrayList<MemberFriendsapplylistitem>();
	private ListView lv;
	private Adapter_friendRequestList adapter;
	/**
	 * Row index of the last agree tapped, set by the handler and read again when the group agree
	 * reply arrives.
	 */
	int selectIndex = 0;
	/**
	 * Set from the chosen row when the group agree succeeds, and used as the RongIM id when the
	 * group detail reply arrives, so those replies must come in that order.
	 */
	private String group_id = "";
	private String group_name = "";
	private String groupAvatar = "";
	

	@Override
	protected void initView() {
		setContentView(R.layout.act_friendrequestlist);
		MyApplication.getInstace().addActivity(this);
		((TextView) findViewById(R.id.tv_title)).setText("新的朋友");
		setFonts();
		setBackClick(null);
		sp_userInfo = getSP_userInfo();

		lv = (ListView) findViewById(R.id.lv);
		// The adapter gets the handler so its rows can post agree messages back here; it starts
		// with the empty list until the first reply arrives.
		adapter = new Adapter_friendRequestList(mContext, array, lv, handler);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent = new Intent(mContext, Act_associationmemberHomePage.class);
				// position indexes array directly, so it matches the row only while the adapter
				// shows this same list.
				intent.putExtra("user_id", array.get(position).getUser_id());
				startActivity(intent);
			}
		});
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
		// Initial load; the reply comes back through handleData as
		// REQUEST_MEMBER_FRIENDS_APPLYLIST.
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_FRIENDS_APPLYLIST), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_APPLYLIST));
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_APPLYLIST) && result != null) {
			Result_memberFriendsApplylist bean = (Result_memberFriendsApplylist) result;
			// A non-200 status leaves the list and adapter unchanged.
			if (bean.getStatus().equals("200")) {
				array = bean.getDatas();
				adapter.setData(array);
				for (int i = 0; i < array.size(); i++) {
					// Every listed sender's system-conversation messages are marked read once the
					// list is loaded.
					RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.SYSTEM, array.get(i).getUser_id());
					// Only type "1" rows are stored locally; this is the same test the handler
					// uses to choose a friend agree over a group agree.
					if (array.get(i).getType().equals("1")) {
						MemberFriendsapplylistitem memberFriendsapplylistitem = array.get(i);
						/**在本地数据库中插入数据**/
						try {
							// Only id, avatar, nickname, age group and sex are filled; the
							// remaining history fields stay empty.
							DBhelperManager_newList.getInstance(mContext).insertDate(new DBhelperManager_newList.chatHistory(memberFriendsapplylistitem.getUser_id(), memberFriendsapplylistitem.getFace_img(), "", "", "", "", "", "",
									memberFriendsapplylistitem.getNickname(),memberFriendsapplylistitem.getAgegroup(),memberFriendsapplylistitem.getSex()));
						} catch (DBNullException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} else if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_AGREE) && result != null) {
			try {
				String resultString = (String) result;
				JSONObject jsonObject = new JSONObject(resultString);
				if (jsonObject.getString("status").equals("200")) {
					showToast(jsonObject.getString("success"));
					// Two requests follow. The apply list is reloaded, then the friend list is
					// loaded without a waiting indicator, and mDataLoader_post ends up holding the
					// second loader.
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
					mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_FRIENDS_APPLYLIST), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_APPLYLIST));
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(this);
					mDataLoader_post.setShowWaitingFlag(false);
					List<NameValuePair> data_trackList2 = new ArrayList<NameValuePair>();
					data_trackList2.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
					mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_FRIENDS_LOADLIST), data_trackList2, getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_LOADLIST));
				} else {
					showToast(jsonObject.getString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_AGREE) && result != null) {
			try {
				String resultString = (String) result;
				JSONObject jsonObject = new JSONObject(resultString);
				if (jsonObject.getString("status").equals("200")) {
					showToast(jsonObject.getString("success"));
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
					mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_FRIENDS_APPLYLIST), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_APPLYLIST));
					// The second request fetches the club's details without a waiting indicator.
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(this);
					List<NameValuePair> data_trackList2 = new ArrayList<NameValuePair>();
					mDataLoader_post.setShowWaitingFlag(false);
					// The group id is the accepted row's; the detail reply caches the club under it.
					group_id = array.get(selectIndex).getGroup_id();
					data_trackList2.add(new BasicNameValuePair("group_id", group_id));
					mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_GROUP_DETAIL_INDEX), data_trackList2, getResourcesInteger(R.integer.REQUEST_GROUP_DETAIL_INDEX));
				} else {
					showToast(jsonObject.getString("error"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_LOADLIST) && result != null) {
			Result_memberFriendsApplylist bean = (Result_memberFriendsApplylist) result;
			if (bean.getStatus().equals("200")) {
				// Kept in its own field so the apply rows in array are not replaced by friend
				// rows.
				array_friendList = bean.getDatas();
				for (int i = 0; i < array_friendList.size(); i++) {
					MemberFriendsapplylistitem memberFriendsapplylistitem = array_friendList.get(i);
					/**在本地数据库中插入数据**/
					try {
						// Each friend is stored with "PRIVATE" and pushed into RongIM's cache as
						// id, nickname and host-prefixed avatar. If the insert throws
						// DBNullException, that friend's cache refresh is skipped too.
						DBhelperManager_newList.getInstance(mContext).insertDate(new DBhelperManager_newList.chatHistory(memberFriendsapplylistitem.getUser_id(), memberFriendsapplylistitem.getFace_img(), "PRIVATE", "", "", "", "", "",
								memberFriendsapplylistitem.getNickname(),memberFriendsapplylistitem.getAgegroup(),memberFriendsapplylistitem.getSex()));
						RongIM.setUserInfoProvider(Act_friendRequestList.this, true);
						RongIM.getInstance().refreshUserInfoCache(new UserInfo(memberFriendsapplylistitem.getUser_id(), memberFriendsapplylistitem.getNickname(), Uri.parse(getResourcesString(R.string.URL_HOST_IMAGE)+memberFriendsapplylistitem.getFace_img())));
					} catch (DBNullException e) {
						e.printStackTrace();
					}
				}
			}
		}else if (type == getResourcesInteger(R.integer.REQUEST_GROUP_DETAIL_INDEX) && result != null) {
			try {
				String resultString = (String) result;
				JSONObject jsonObject = new JSONObject(resultString);
				if (jsonObject.getString("status").equals("200")) {
					// A reply without datas or group_name throws JSONException and leaves the
					// cache untouched.
					JSONObject datas = jsonObject.getJSONObject("datas");
					group_name = datas.getString("group_name");
					groupAvatar = "";
					if (datas.has("group_img")) {
						// group_img is read as a string holding a JSON array; a malformed value is
						// caught here, leaving groupAvatar empty while the name is still cached.
						String avatarlist = datas.getString("group_img");
						try {
							JSONArray jsonArray = new JSONArray(avatarlist);
							for (int i = 0; i < jsonArray.length(); i++) {
								// Every pass reads index 0, so groupAvatar ends up as the first
								// entry. An empty array leaves it empty.
								groupAvatar = jsonArray.getString(0);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// This runs only on success, using the group_name and groupAvatar values
					// just read.
					RongIM.setUserInfoProvider(this, true);
					// With an empty groupAvatar, the URI is just the image host prefix.
					RongIM.getInstance().refreshUserInfoCache(new UserInfo(group_id, group_name, Uri.parse(getResourcesString(R.string.URL_HOST_IMAGE) + groupAvatar)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void setFonts() {
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
	}

	/**
	 * Receives row actions from the adapter; code 343434 carries the tapped row index in arg1, and
	 * any other code is dropped.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 343434:
				selectIndex = msg.arg1;
				// Type "1" sends a friend agree with this user as user_id and the row's sender as
				// fuid. Any other type sends a group agree whose user_id is the row's user and
				// whose group_id is the row's group.
				if (array.get(selectIndex).getType().equals("1")) {
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(Act_friendRequestList.this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
					data_trackList.add(new BasicNameValuePair("fuid", array.get(selectIndex).getUser_id()));
					mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_FRIENDS_AGREE), data_trackList,
							getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_AGREE));
				} else {
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(Act_friendRequestList.this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add(new BasicNameValuePair("user_id", array.get(selectIndex).getUser_id()));
					data_trackList.add(new BasicNameValuePair("group_id", array.get(selectIndex).getGroup_id()));
					mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_GROUP_AGREE), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_AGREE));
				}
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Holds the friend list from the last load-list reply; it is used only in handleData.
	 */
	private List<MemberFriendsapplylistitem> array_friendList = new ArrayList<MemberFriendsapplylistitem>();

	@Override
	public UserInfo getUserInfo(String userId) {
		return null;
	}
}
