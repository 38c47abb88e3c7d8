/*
 * Shows another member's profile page and lets the viewer add, message or invite that member. On
 * creation it posts a profile request built from the viewer's stored id and the "user_id" extra,
 * and handleData fills the page from the reply's "datas" object: nickname, sex, age band,
 * location, signature, counts, avatar strip, groups, hobby icons, constellation, recent activities
 * and friend state. The isFriend flag then decides the button text, whether the top-right settings
 * entry shows, and how an invitation goes out: a Rong private share message for friends, or a
 * server invitation request for others. Button clicks go through login-gated listeners into
 * LoginClickListener by tag, screens started for a result report back through onActivityResult
 * keyed on resultCode, and the loaded id, nickname and first avatar path also feed the Rong user
 * info provider and cache.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_group_personalInfo;
import com.melvalia.funparty.adapters.Adapter_newEvent_associationHome;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.Group_personalInfo;
import com.melvalia.funparty.bean.NewEvent;
import com.melvalia.funparty.db.DBNullException;
import com.melvalia.funparty.db.DBhelperManager_newList;
import com.melvalia.funparty.listener.LoginOnClickListener;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.rong.Message_shareHotPlay;
import com.melvalia.funparty.rong.Message_shareParty;
import com.melvalia.funparty.util.StaticData;
import com.melvalia.funparty.view.View_avatar_personalSetting;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.ProfileNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callbacks: POST replies arrive in handleData, Rong asks getUserInfo for names
 * and avatars, and the login-gated buttons call LoginClickListener with their tag.
 */
public class Act_associationmemberHomePage extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost,
		RongIM.UserInfoProvider, LoginOnClickListener.LoginListener {
	/**
	 * Filled from the default display in initView; only its widthPixels is used, to size the
	 * avatar strip.
	 */
	private DisplayMetrics dm;
	private LinearLayout ll_avatar;
	/**
	 * Avatar paths parsed from "avatarlist"; cleared before each refill so a second reply replaces
	 * rather than appends.
	 */
	private List<String> array_avatars = new ArrayList<String>();
	private ListView lv_group;
	private Adapter_group_personalInfo adapter_group;
	/**
	 * Group entries appended from the reply's "group" array and handed to adapter_group.
	 */
	private List<Group_personalInfo> array_group = new ArrayList<Group_personalInfo>();
	private SharedPreferences sp_userInfo;

	private TextView tv_addFriend;
	private ImageView iv_right;
	/**
	 * Set from "is_friend" in handleData and reset to false when the settings screen returns
	 * resultCode 333. It picks the button text, the right title icon, and chat message versus
	 * server request for invitations.
	 */
	private boolean isFriend = false;

	/**
	 * Set from the profile reply, not from the intent, and empty until that reply arrives;
	 * getUserInfo, the settings screen and the Rong cache read them.
	 */
	private String userid = "";
	private String userNickname = "";
	/**
	 * Path of the first avatarlist entry; the image host string is prepended when building a Uri,
	 * so while this is empty the Uri is the host alone.
	 */
	private String userImageUrl = "";

	/**
	 * Handed to the avatar view. A message with what 787878 opens Act_bigPicture with the avatar
	 * list and arg1 as the picked index; any other what is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message what) {
			switch (what.what) {
			case 787878:
				// 跳转到大图显示界面
				Intent intent = new Intent(mContext,
						Act_bigPicture.class);
				// Passes the raw JSON array text from the reply, not the parsed array_avatars
				// list.
				intent.putExtra("imageUrl",
						avatarlist);
				intent.putExtra("selectIndex", what.arg1);
				mContext.startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Raw "avatarlist" JSON text; stays "" when the reply has no "avatarlist" key.
	 */
	private String avatarlist = "";

	private ListView lv_newEvent;
	private Adapter_newEvent_associationHome adapter_newEvent;
	private List<NewEvent> array_newEvent = new ArrayList<NewEvent>();
	/**
	 * One flag per hobby icon in the order car, outing, KTV, bar, matching the first four
	 * characters of the reply's hobby string.
	 */
	private boolean[] hobbys = new boolean[4];

	@Override
	protected void initView() {
		// Must come before every findViewById below and before setFonts, which look up views in
		// this layout.
		setContentView(R.layout.act_associationmemberhomepage);
		MyApplication.getInstace().addActivity(this);

		((TextView) this.findViewById(R.id.tv_title)).setText("个人资料");
		this.setBackClick(null);
		setFonts();

		// Needed before the user-id comparisons below, which test the profile id against the
		// viewer's stored id.
		sp_userInfo = getSP_userInfo();
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		lv_group = (ListView) findViewById(R.id.lv_group);
		adapter_group = new Adapter_group_personalInfo(mContext,
				array_group, lv_group);
		lv_group.setAdapter(adapter_group);
		ll_avatar = (LinearLayout) findViewById(R.id.ll_avatars);
		tv_addFriend = (TextView) findViewById(R.id.tv_enterGroupChat);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		lv_newEvent = (ListView) findViewById(R.id.cnl_joinParty);
		adapter_newEvent = new Adapter_newEvent_associationHome(
				mContext, array_newEvent, lv_newEvent);
		lv_newEvent.setAdapter(adapter_newEvent);

		// The invitation divider and button start visible; only the bounty-hunter branch below
		// hides them.
		findViewById(R.id.v_line_invitation).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_invitation).setVisibility(View.VISIBLE);

		// 根据跳转类型及是否为本人调整底部按钮
		if (getIntent().getStringExtra("type") != null) {
			// With type "invitationBountyHunter" and someone else's profile, the invitation,
			// divider and chat buttons are hidden and only the bounty-hunter button shows. Any
			// other non-null type leaves all buttons as they are, even on one's own profile.
			if (getIntent().getStringExtra("type").equals("invitationBountyHunter")) {
				if (!getIntent().getStringExtra("user_id").equals(
						sp_userInfo.getString(StaticData.SP_USERINFO_USERID, ""))) {
					findViewById(R.id.v_line_invitation).setVisibility(View.GONE);
					findViewById(R.id.tv_invitation).setVisibility(View.GONE);
					findViewById(R.id.tv_enterGroupChat).setVisibility(View.GONE);
					findViewById(R.id.tv_invitationBountyHunter).setVisibility(
							View.VISIBLE);
				}
			}
		} else {
			// Without a type extra, viewing one's own profile hides the add-friend and
			// send-message controls and shows a spacer in their place. Either way the intent must
			// carry "user_id", since equals is called on it.
			if (getIntent()
					.getStringExtra("user_id")
					.equals(sp_userInfo.getString(StaticData.SP_USERINFO_USERID,
									""))) {
				tv_addFriend.setVisibility(View.GONE);
				findViewById(R.id.ll_sendMessage).setVisibility(View.GONE);
				findViewById(R.id.view_kongBai).setVisibility(View.VISIBLE);
			}
		}

		// Profile request: "fuid" is the viewer and "user_id" the member shown; the reply comes
		// back to handleData under REQUEST_MEMBER_INDEX.
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("fuid", sp_userInfo
				.getString(StaticData.SP_USERINFO_USERID, "")));
		data_trackList.add(new BasicNameValuePair("user_id",
				getIntent().getStringExtra("user_id")));
		mDataLoader_post.execute(mContext,
				getResourcesString(R.string.PARAM_MEMBER_INDEX), data_trackList,
				getResourcesInteger(R.integer.REQUEST_MEMBER_INDEX));
		// Tags 1212, 1213 and 1214 come back unchanged in LoginClickListener, where each picks one
		// branch.
		tv_addFriend.setOnClickListener(new LoginOnClickListener(this,
				Act_associationmemberHomePage.this, 1212));

		findViewById(R.id.tv_invitationBountyHunter).setOnClickListener(
				new LoginOnClickListener(this,
						Act_associationmemberHomePage.this, 1213));

		findViewById(R.id.tv_invitation).setOnClickListener(
				new LoginOnClickListener(this,
						Act_associationmemberHomePage.this, 1214));
	}

	/**
	 * Sends msg as a private message to userID. A failure is logged, and a package invitation
	 * also shows an error toast; its success shows a toast. Only the two share
	 * message types are also written to the local chat history, with the current time in
	 * milliseconds as a string. A database error there is only printed.
	 */
	private void sendMessage(final MessageContent msg,final String userID) {
		// Private conversation whose target id is userID; onAttached and most success branches
		// only log.
		RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, userID,
				msg, null, null, new IRongCallback.ISendMessageCallback() {

					@Override
					public void onAttached(io.rong.imlib.model.Message arg0) {
						Log.d("sendMessage", "onAttached");
					}

					@Override
					public void onError(io.rong.imlib.model.Message arg0, RongIMClient.ErrorCode arg1) {
						Log.d("sendMessage",
								"----发发发发发--发送消息失败----ErrorCode----" + arg1.getValue());
						// Only a package share shows an error toast; every other message type
						// fails silently apart from the log.
						if (msg instanceof Message_shareHotPlay) {
							showToastError("发送失败");
						}
					}

					@Override
					public void onSuccess(io.rong.imlib.model.Message arg0) {
						// The instanceof chain stops at the first match, and only the shareParty
						// and shareHotPlay branches write chat history.
						if (msg instanceof TextMessage) {
							TextMessage textMessage = (TextMessage) msg;
							Log.d("sendMessage",
									"TextMessage---发发发发发--发送了一条【文字消息】-----" + textMessage.getContent());
						} else if (msg instanceof ImageMessage) {
							ImageMessage imageMessage = (ImageMessage) msg;
							Log.d("sendMessage",
									"ImageMessage--发发发发发--发送了一条【图片消息】--uri---"
											+ imageMessage.getThumUri());
						} else if (msg instanceof VoiceMessage) {
							VoiceMessage voiceMessage = (VoiceMessage) msg;
							Log.e("sendMessage", "VoiceMessage--发发发发发--发送了一条【语音消息】---getExtra--" + voiceMessage.getExtra());
							Log.d("sendMessage", "VoiceMessage--发发发发发--发送了一条【语音消息】--长度---" + voiceMessage.getDuration());
						} else if (msg instanceof LocationMessage) {
							LocationMessage location = (LocationMessage) msg;
							Log.d("sendMessage", "VoiceMessage--发发发发发--发送了一条【语音消息】---uri--" + location.getPoi());
						}  else if (msg instanceof Message_shareParty) {
							Message_shareParty groupInvitationNotification  = (Message_shareParty) msg;
							Log.d("sendMessage", "VoiceMessage--发发发发发--发送了一条【群组邀请消息】---message--" + groupInvitationNotification.getActName());
							try {
								// The history row holds the target id, "PRIVATE", the send time as
								// a millisecond string, the kind "shareParty" and the activity
								// name; the other fields are empty strings.
								DBhelperManager_newList
										.getInstance(mContext)
										.insertDate(
												new DBhelperManager_newList.chatHistory(
														userID,
														"",
														"PRIVATE",
														System.currentTimeMillis()
																+ "",
														"", "", "shareParty",
														groupInvitationNotification.getActName(),
														"", "", ""));
							} catch (DBNullException e) {
								e.printStackTrace();
							}
						} else if (msg instanceof Message_shareHotPlay) {
							Message_shareHotPlay groupInvitationNotification  = (Message_shareHotPlay) msg;
							// The toast comes before the history write, so it still shows when the
							// insert throws.
							showToastYes("发送成功");
							Log.d("sendMessage", "VoiceMessage--发发发发发--发送了一条【群组邀请消息】---message--" + groupInvitationNotification.getActName());
							try {
								DBhelperManager_newList
										.getInstance(mContext)
										.insertDate(
												new DBhelperManager_newList.chatHistory(
														userID,
														"",
														"PRIVATE",
														System.currentTimeMillis()
																+ "",
														"", "", "shareHotPlay",
														groupInvitationNotification.getActName(),
														"", "", ""));
							} catch (DBNullException e) {
								e.printStackTrace();
							}
						} else if (msg instanceof ContactNotificationMessage) {
							ContactNotificationMessage mContactNotificationMessage = (ContactNotificationMessage) msg;
							Log.d("sendMessage", "ContactNotificationMessage--发发发发发--发送了一条【联系人（好友）操作通知消息】---message--" + mContactNotificationMessage.getMessage());
						} else if (msg instanceof ProfileNotificationMessage) {
							ProfileNotificationMessage mProfileNotificationMessage = (ProfileNotificationMessage) msg;
							Log.d("sendMessage", "ProfileNotificationMessage--发发发发发--发送了一条【资料变更通知消息】---message--" + mProfileNotificationMessage.getData());
						}  else if (msg instanceof CommandNotificationMessage) {
							CommandNotificationMessage mCommandNotificationMessage = (CommandNotificationMessage) msg;
							Log.d("sendMessage", "CommandNotificationMessage--发发发发发--发送了一条【命令通知消息】---message--" + mCommandNotificationMessage.getData());
						}  else if (msg instanceof InformationNotificationMessage) {
							InformationNotificationMessage mInformationNotificationMessage = (InformationNotificationMessage) msg;
							Log.d("sendMessage", "InformationNotificationMessage--发发发发发--发送了一条【小灰条消息】---message--" + mInformationNotificationMessage.getMessage());
						}
					}
				});
	}

	@Override
	public void handleData(Message msgss, Object result, int type) {
		if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_INDEX) && result != null) {
				try {
					// The result is cast to String, so the loader must deliver the reply body as
					// text.
					JSONObject jsonObject = new JSONObject((String) result);
					JSONObject jsonObject2 = jsonObject.getJSONObject("datas");
					((TextView) findViewById(R.id.tv_nickName))
							.setText(jsonObject2.getString("nickname"));

					// These two fields come from the reply and back the Rong provider, the chat
					// title and the settings screen.
					userid = jsonObject2.getString("user_id");
					userNickname = jsonObject2.getString("nickname");

					// "1" shows the male tag; any other value, including "", shows the female tag.
					if (jsonObject2.getString("sex").equals("1")) {
						((ImageView) findViewById(R.id.iv_sex))
								.setImageResource(R.drawable.tag_man_setting);
					} else {
						((ImageView) findViewById(R.id.iv_sex))
								.setImageResource(R.drawable.tag_female_setting);
					}

					// Codes "1" to "4" map to the age ranges shown; any other code leaves tv_old
					// as it was.
					String ageGroup = jsonObject2.getString("agegroup");
					if (ageGroup != null) {
						if (ageGroup.equals("1")) {
							((TextView) findViewById(R.id.tv_old))
									.setText("18~22");
						} else if (ageGroup.equals("2")) {
							((TextView) findViewById(R.id.tv_old))
									.setText("23~28");
						} else if (ageGroup.equals("3")) {
							((TextView) findViewById(R.id.tv_old))
									.setText("29~34");
						} else if (ageGroup.equals("4")) {
							((TextView) findViewById(R.id.tv_old))
									.setText("35~45");
						}
					}

					((TextView) findViewById(R.id.tv_address))
							.setText("FID:"
									+ jsonObject2.getString("user_id")
									+ " | "
									+ jsonObject2.getString("province")
									+ jsonObject2.getString("city")
									+ jsonObject2.getString("county"));

					((TextView) findViewById(R.id.tv_qianming))
							.setText(jsonObject2.getString("signature"));
					// An empty signature is replaced by a default text chosen with the same sex
					// test as above: "1" gives the male default, anything else the female one.
					if (TextUtils
							.isEmpty(jsonObject2.getString("signature"))) {
						if (jsonObject2.getString("sex").equals("1")) {
							((TextView) findViewById(R.id.tv_qianming))
									.setText(mContext
											.getResources()
											.getString(
													R.string.signatureDefault_male));

						} else {
							((TextView) findViewById(R.id.tv_qianming))
									.setText(mContext
											.getResources()
											.getString(
													R.string.signatureDefault_female));
						}
					} else {
						((TextView) findViewById(R.id.tv_qianming))
								.setText(jsonObject2.getString("signature"));
					}

					((TextView) findViewById(R.id.tv_registDate))
							.setText(jsonObject2.getString("regdate"));

					((TextView) findViewById(R.id.tv_countGroup))
							.setText(jsonObject2
									.getString("join_group_count")
									+ "/"
									+ jsonObject2.getString("group_max_count"));

					// The literal text "[]" is shown as 0; any other value is shown as sent.
					if (!jsonObject2.getString("activity_count").equals("[]")) {
						((TextView) findViewById(R.id.tv_countJoinParty))
								.setText(jsonObject2
										.getString("activity_count"));
					} else {
						((TextView) findViewById(R.id.tv_countJoinParty))
								.setText("0");
					}

					// Groups are parsed only inside this block, so a reply without "avatarlist"
					// shows no groups even if it has "group".
					if (jsonObject2.has("avatarlist")) {
						array_avatars.clear();

						avatarlist = jsonObject2
								.getString("avatarlist");
						JSONArray jsonArray;
						// Has its own catch, so a malformed avatar array still builds the strip
						// from the entries read so far, and groups are still parsed. Example:
						// ["a.jpg","b.jpg"] fills array_avatars with both paths and sets
						// userImageUrl to "a.jpg".
						try {
							jsonArray = new JSONArray(avatarlist);
							for (int i = 0; i < jsonArray.length(); i++) {
								array_avatars.add(jsonArray.getString(i));
								Log.e("iamgeurl--1", jsonArray.getString(i));
								if (i == 0) {
									userImageUrl = jsonArray.getString(0);
								}
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						// Clears the previous strip so repeated replies do not stack avatar views.
						ll_avatar.removeAllViews();
						View_avatar_personalSetting view_avatar_personalSetting = new View_avatar_personalSetting(
								mContext, array_avatars, dm.widthPixels,
								handler);
						ll_avatar.addView(view_avatar_personalSetting);

						// Each group object needs all nine keys; a missing one throws, which skips
						// the hobbies, constellation, friend state and activities below.
						if (jsonObject2.has("group")) {
							String groups = jsonObject2.getString("group");
							JSONArray group = new JSONArray(groups);
							for (int i = 0; i < group.length(); i++) {
								JSONObject jsonObject4 = group
										.getJSONObject(i);
								Group_personalInfo group_personalInfo = new Group_personalInfo();
								group_personalInfo.setGroup_id(jsonObject4
										.getString("group_id"));
								group_personalInfo.setUser_id(jsonObject4
										.getString("user_id"));
								group_personalInfo.setGroup_name(jsonObject4
										.getString("group_name"));
								group_personalInfo.setCategory_id(jsonObject4
										.getString("category_id"));
								group_personalInfo.setGroup_img(jsonObject4
										.getString("group_img"));
								group_personalInfo.setVip(jsonObject4
										.getString("vip"));
								group_personalInfo.setUser_count(jsonObject4
										.getString("user_count"));
								group_personalInfo.setMax_count(jsonObject4
										.getString("max_count"));
								group_personalInfo.setGroup_desc(jsonObject4
										.getString("group_desc"));
								array_group.add(group_personalInfo);
							}
							adapter_group.setData(array_group);
						}
					}

					// Character i set to "1" selects icon i and any other character shows its
					// default; a shorter string leaves the later icons untouched. Example: "1010"
					// selects car and KTV and shows outing and bar as default, while "10" sets
					// only car and outing.
					String hobby = jsonObject2.getString("hobby");
					if (hobby.length() > 0) {
						if (hobby.substring(0, 1).equals("1")) {
							((ImageView) findViewById(R.id.iv_hobby_car))
									.setImageResource(R.drawable.insert_car_select);
							hobbys[0] = true;
						} else {
							((ImageView) findViewById(R.id.iv_hobby_car))
									.setImageResource(R.drawable.insert_car_default);
							hobbys[0] = false;
						}
					}

					if (hobby.length() > 1) {
						if (hobby.substring(1, 2).equals("1")) {
							((ImageView) findViewById(R.id.iv_hobby_out))
									.setImageResource(R.drawable.insert_out_select);
							hobbys[1] = true;
						} else {
							((ImageView) findViewById(R.id.iv_hobby_out))
									.setImageResource(R.drawable.insert_out_default);
							hobbys[1] = false;
						}
					}

					if (hobby.length() > 2) {
						if (hobby.substring(2, 3).equals("1")) {
							((ImageView) findViewById(R.id.iv_hobby_ktv))
									.setImageResource(R.drawable.insert_ktv_select);
							hobbys[2] = true;
						} else {
							((ImageView) findViewById(R.id.iv_hobby_ktv))
									.setImageResource(R.drawable.insert_ktv_default);
							hobbys[2] = false;
						}
					}

					if (hobby.length() > 3) {
						if (hobby.substring(3, 4).equals("1")) {
							((ImageView) findViewById(R.id.iv_hobby_bar))
									.setImageResource(R.drawable.insert_bar_select);
							hobbys[3] = true;
						} else {
							((ImageView) findViewById(R.id.iv_hobby_bar))
									.setImageResource(R.drawable.insert_bar_default);
							hobbys[3] = false;
						}
					}

					// constellation
					if (jsonObject2.getString("birthday") != null
							&& !TextUtils.isEmpty(jsonObject2
									.getString("birthday"))) {

						// Runs only with a non-empty birthday. The text "null" shows 无; otherwise
						// the birthday is read as yyyyMMdd, so it needs at least eight characters.
						// Example: "19900512" gives month "05" and day "12", shown as the
						// constellation followed by "   05-12".
						String constellation = jsonObject2
								.getString("constellation");
						if (jsonObject2.getString("constellation").equals(
								"null")) {
							((TextView) findViewById(R.id.tv_canstellation))
									.setText("无");
						} else {
							String birthday = jsonObject2.getString("birthday");
							String month = (String) birthday.subSequence(4, 6);
							String day = (String) birthday.subSequence(6, 8);

							constellation = constellation + "   " + month + "-"
									+ day;

							((TextView) findViewById(R.id.tv_canstellation))
									.setText(constellation);
						}
					}

					// isFriend
					if (jsonObject2.getString("is_friend").equals("0")) {
						// Only "0" counts as not a friend; any other is_friend value, "" included,
						// sets isFriend to true.
						tv_addFriend.setText("加为好友");
						isFriend = false;
					} else {
						tv_addFriend.setText("发送消息");
						isFriend = true;
					}

					if (jsonObject2.has("activity")) {
						// Cleared first so the reply's list replaces the previous one.
						array_newEvent.clear();
						String acts = jsonObject2.getString("activity");
						JSONArray act = new JSONArray(acts);
						for (int i = 0; i < act.length(); i++) {
							JSONObject jsonObject4 = act.getJSONObject(i);
							NewEvent newEvent = new NewEvent();
							newEvent.setAct_id(jsonObject4.getString("act_id"));
							newEvent.setAct_name(jsonObject4
									.getString("act_name"));
							newEvent.setAct_type_id(jsonObject4
									.getString("act_type_id"));
							newEvent.setImage(jsonObject4.getString("image"));
							newEvent.setStartdate(jsonObject4
									.getString("startdate"));
							array_newEvent.add(newEvent);
						}
						adapter_newEvent.setData(array_newEvent);
					}

					// Must follow the is_friend check, since setRight reads isFriend.
					setRight();
					// 加载UserInfoProvider
					RongIM.setUserInfoProvider(this, true);

					// Registers this activity as the Rong user info source with caching on, then
					// pushes this member into the cache so chat screens show the loaded name and
					// avatar at once.
					RongIM.getInstance().refreshUserInfoCache(
							new UserInfo(userid, userNickname, Uri.parse(getResourcesString(
									R.string.URL_HOST_IMAGE) + userImageUrl)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
		} else if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_ACTIVITY_SENDINVITEMSG) && result != null) {
				// Invitation reply: status "200" shows the "success" text, any other status the
				// "error" text.
				try {
					String body = (String) result;
					JSONObject jsonObject = new JSONObject(body);
					String success = jsonObject.getString("success");
					String status = jsonObject.getString("status");
					if (status.equals("200")) {
						showToastYes(success);
					} else {
						showToastError(jsonObject.getString("error"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		} else if (type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_HUNTERACT_AGREE) && result != null) {
				// Only the status is checked here, and success shows a fixed toast instead of a
				// server text.
				try {
					String body = (String) result;
					JSONObject jsonObject = new JSONObject(body);
					String status = jsonObject.getString("status");
					if (status.equals("200")) {
						showToastYes("发送成功");
					} else {
						showToastError(jsonObject.getString("error"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
	}

	// 设置用户信息
	@Override
	public UserInfo getUserInfo(String userId) {
		// Only the member loaded on this page is answered; any other userId gets null. Before the
		// profile reply arrives, the id, nickname and image path are empty strings.
		if (userId == null || !userId.equals(userid)) {
			return null;
		}
		Log.e("usrinfo", userid + "---" + userNickname + "---" + userImageUrl);
		return new UserInfo(userid, userNickname, Uri.parse(getResourcesString(
				R.string.URL_HOST_IMAGE) + userImageUrl));
	}

	/**
	 * Friends get the top-right icon, which opens Act_settingsmanager with type 0 and the loaded
	 * userid for request code 333; non-friends get it hidden. Both branches also reset the button
	 * text to match.
	 */
	private void setRight() {
		if (isFriend) {
			iv_right.setVisibility(View.VISIBLE);
			findViewById(R.id.rl_right_title).setVisibility(View.VISIBLE);
			tv_addFriend.setText("发送消息");
			iv_right.setImageBitmap(BitmapFactory.decodeResource(
					getResources(), R.drawable.icon_dian));
			findViewById(R.id.rl_right_title).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									Act_settingsmanager.class);
							intent.putExtra("type", 0);
							intent.putExtra("id", userid);
							// When that screen finishes with resultCode 333, onActivityResult
							// treats the friendship as ended.
							startActivityForResult(intent, 333);
						}
					});

		} else {
			iv_right.setVisibility(View.GONE);
			findViewById(R.id.rl_right_title).setVisibility(View.GONE);
			tv_addFriend.setText("加为好友");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 333) {
			isFriend = false;
			setRight();
		} else if (resultCode == 123122) {
			// Reached with resultCode 123122, which needs a non-null data intent carrying "tag".
			// "selectPackage" invites the member; any other tag returns to Act_homeOld.
			if (data.getStringExtra("tag").equals("selectPackage")) {
				if (isFriend) {
					// Built from the picked package: its name, the image host plus image path, the
					// viewer's nickname with the invitation text, and the package id.
					Message_shareHotPlay message_shareParty = new Message_shareHotPlay(
							data.getStringExtra("great_act_name"),
							getResourcesString(
									R.string.URL_HOST_IMAGE) + data.getStringExtra("greate_act_imageurl"),
							sp_userInfo
									.getString(StaticData.SP_USERINFO_NICKNAME,
											"")
									+ "邀请您参加套餐活动",
							data.getStringExtra("great_act_id"));
					sendMessage(message_shareParty,
							getIntent().getStringExtra("user_id"));
					// The result toast is shown from the send callback.

				} else {
					// Server invitation with send_type "1". The image, deposit and address come
					// from result extras named with the "greate_" prefix, which must match the
					// keys the package screen puts.
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList
							.add(new BasicNameValuePair(
									"from_user_id",
									sp_userInfo.getString(
											StaticData.SP_USERINFO_USERID, "")));
					data_trackList.add(new BasicNameValuePair("to_user_id",
							getIntent().getStringExtra("user_id")));
					data_trackList.add(new BasicNameValuePair("great_act_id",
							data.getStringExtra("great_act_id")));
					data_trackList.add(new BasicNameValuePair("great_act_name",
							data.getStringExtra("great_act_name")));
					data_trackList.add(new BasicNameValuePair("great_act_image",
							data.getStringExtra("greate_act_imageurl")));
					data_trackList.add(new BasicNameValuePair("great_act_price",
							data.getStringExtra("greate_act_deposit")));
					data_trackList.add(new BasicNameValuePair(
							"great_act_address",
							data.getStringExtra("greate_act_address")));
					data_trackList.add(new BasicNameValuePair("send_type", "1"));
					mDataLoader_post.execute(mContext,
							getResourcesString(R.string.PARAM_MEMBER_ACTIVITY_SENDINVITEMSG),
							data_trackList,
							getResourcesInteger(R.integer.REQUEST_MEMBER_ACTIVITY_SENDINVITEMSG));
				}
			} else {
				intent = new Intent(mContext, Act_homeOld.class);
				// CLEAR_TOP finishes the activities above an existing Act_homeOld instead of
				// stacking a new one on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		} else if (resultCode == 1981) {
			// 发送赏金猎人邀请
			mDataLoader_post = new AsyncDataLoaderForPost();
			mDataLoader_post.setCallBack(this);
			List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
			data_trackList.add(new BasicNameValuePair("from_user_id",
					sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
			data_trackList.add(new BasicNameValuePair("to_user_id",
					getIntent().getStringExtra("user_id")));
			data_trackList.add(new BasicNameValuePair("great_act_id",
					getIntent().getStringExtra("great_act_id")));
			data_trackList.add(new BasicNameValuePair("great_act_name",
					getIntent().getStringExtra("greate_act_name")));
			data_trackList.add(new BasicNameValuePair("great_act_image",
					getIntent().getStringExtra("greate_act_imageurl")));
			data_trackList.add(new BasicNameValuePair("great_act_price", ""));
			data_trackList.add(new BasicNameValuePair("great_act_address", ""));
			data_trackList.add(new BasicNameValuePair("hunter_act_id",
					getIntent().getStringExtra("hunter_act_id")));
			data_trackList.add(new BasicNameValuePair("send_type", "2"));
			mDataLoader_post.execute(mContext,
					getResourcesString(R.string.PARAM_MEMBER_ACTIVITY_SENDINVITEMSG),
					data_trackList,
					getResourcesInteger(R.integer.REQUEST_MEMBER_ACTIVITY_SENDINVITEMSG));
		}
	}

	/**
	 * Must run after setContentView. Typeface Y4 is used for the labels and values, and Y3 only
	 * for the signature.
	 */
	private void setFonts() {
		// 字体
		((TextView) findViewById(R.id.tv_nickName)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_old)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_address)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_sign_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_qianming)).setTypeface(typeface_Y3);
		((TextView) findViewById(R.id.tv_joinGroup_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_countGroup)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_joinParty_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_countJoinParty)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_registDate_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_registDate)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_enterGroupChat)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_invitation)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_canstellation_tag1)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_canstellation_tag2)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_hobby_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_nickName)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_nickName)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_nickName)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_nickName)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_nickName)).setTypeface(typeface_Y4);
	}

	@Override
	public void LoginClickListener(int tag) {
		switch (tag) {
		// A friend opens a Rong private chat titled with the loaded nickname; anyone else goes to
		// the friend request screen with type 0.
		case 1212:
			if (isFriend) {
				// 进入聊天界面
				RongIM.getInstance().startConversation(mContext,
						Conversation.ConversationType.PRIVATE,
						getIntent().getStringExtra("user_id"), userNickname);
			} else {
				Intent intent = new Intent(mContext, Act_friendRequest.class);
				intent.putExtra("friend_id",
						getIntent().getStringExtra("user_id"));
				intent.putExtra("type", 0);
				startActivity(intent);
			}
			break;
		case 1213:
			// The bounty-hunter invitation screen is started for a result; resultCode 1981 from it
			// sends the invitation in onActivityResult.
			intent = new Intent(mContext,
					Act_sendinvitation_bountyHunter.class);
			startActivityForResult(intent, 1981);
			break;
		case 1214:
			// Three paths. Type "invitation" sends the package named in this intent at once; any
			// other non-null type opens Act_myPackage_bountyHunter; no type opens package
			// selection, whose result arrives as resultCode 123122.
			if (getIntent().getStringExtra("type") != null) {
				if (getIntent().getStringExtra("type").equals("invitation")) {
					if (isFriend) {
						// Same share message as in onActivityResult, but the package name, image
						// and id come from this activity's intent instead of a result.
						Message_shareHotPlay message_shareParty = new Message_shareHotPlay(
								getIntent().getStringExtra("greate_act_name"),
								getResourcesString(
										R.string.URL_HOST_IMAGE)
										+ getIntent().getStringExtra(
												"greate_act_imageurl"),
								sp_userInfo.getString(
										StaticData.SP_USERINFO_NICKNAME, "")
										+ "邀请您参加套餐活动", getIntent()
										.getStringExtra("great_act_id"));
						sendMessage(message_shareParty,
								getIntent().getStringExtra("user_id"));
					} else {
						// Same send_type "1" request as in onActivityResult, with every package
						// field read from this activity's intent.
						mDataLoader_post = new AsyncDataLoaderForPost();
						mDataLoader_post.setCallBack(this);
						List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
						data_trackList
								.add(new BasicNameValuePair(
										"from_user_id",
										sp_userInfo
												.getString(
														StaticData.SP_USERINFO_USERID,
														"")));
						data_trackList
								.add(new BasicNameValuePair("to_user_id",
										getIntent().getStringExtra("user_id")));
						data_trackList
								.add(new BasicNameValuePair(
										"great_act_id",
										getIntent().getStringExtra(
												"great_act_id")));
						data_trackList
								.add(new BasicNameValuePair(
										"great_act_name",
										getIntent().getStringExtra(
												"greate_act_name")));
						data_trackList
								.add(new BasicNameValuePair(
										"great_act_image",
										getIntent().getStringExtra(
												"greate_act_imageurl")));
						data_trackList
								.add(new BasicNameValuePair(
										"great_act_price",
										getIntent().getStringExtra(
												"greate_act_deposit")));
						data_trackList
								.add(new BasicNameValuePair(
										"great_act_address",
										getIntent().getStringExtra(
												"greate_act_address")));
						data_trackList
								.add(new BasicNameValuePair("send_type", "1"));
						mDataLoader_post
								.execute(mContext,
										getResourcesString(R.string.PARAM_MEMBER_ACTIVITY_SENDINVITEMSG),
										data_trackList,
										getResourcesInteger(R.integer.REQUEST_MEMBER_ACTIVITY_SENDINVITEMSG));
					}
				} else {
					toActivityWithoutParams(Act_myPackage_bountyHunter.class,
							false);
				}
			} else {
				intent = new Intent(mContext, Act_selectPackage_bountyHunter.class);// 选择套餐
				startActivityForResult(intent, 123122);
			}

			break;

		}
	}
}
