/*
 * Lets the user pick friends from a server-loaded list and sends each of them a share card for an
 * activity over Rong private chat. initView reads the activity's id, name, image, title and a tag
 * from the Intent, binds the list adapter and posts a friend-list request. handleData receives
 * that list, hands it to the adapter and fills each item's pinyin fields. The send button maps the
 * adapter's selection flags back onto array by position and calls sendMessage once per selected
 * friend. The success callback in sendMessage logs the sent type and, for the two share types,
 * writes a local chat history row.
 */
package com.melvalia.funparty.act;

import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_friendList_share;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.MemberFriendsapplylistitem;
import com.melvalia.funparty.bean.Result_memberFriendsApplylist;
import com.melvalia.funparty.db.DBNullException;
import com.melvalia.funparty.db.DBhelperManager_newList;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.rong.Message_shareHotPlay;
import com.melvalia.funparty.rong.Message_shareParty;
import com.melvalia.funparty.util.StaticData;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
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

public class Act_friendList_share extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {

	private SharedPreferences sp_userInfo;

	private Adapter_friendList_share adapter;

	/**
	 * Shared by the click handler and handleData. Index i here must match index i of
	 * adapter.getSelect(), because selected ids are read from this list by position. It starts
	 * empty and is replaced as a whole when the friend list arrives.
	 */
	private List<MemberFriendsapplylistitem> array = new ArrayList<MemberFriendsapplylistitem>();

	private ListView lv;

	private String act_id = "", act_name = "", act_imageUrl = "",
			titleString = "";

	/**
	 * Picks the card type: 1 sends Message_shareParty and 2 sends Message_shareHotPlay. It is read
	 * from the Intent extra of the same name and defaults to 1.
	 */
	private int tag = 1;

	@Override
	protected void initView() {
		setContentView(R.layout.act_friendllist_share);
		((TextView) findViewById(R.id.tv_title)).setText("Fun通讯录好友");
		setFonts();
		MyApplication.getInstace().addActivity(this);
		setBackClick(null);
		// getStringExtra returns null when an extra is absent, and that null replaces the
		// empty-string defaults above. These four values go unchanged into every message built on
		// send.
		act_id = getIntent().getStringExtra("act_id");
		act_name = getIntent().getStringExtra("act_name");
		act_imageUrl = getIntent().getStringExtra("act_imageUrl");
		titleString = getIntent().getStringExtra("titleString");
		tag = getIntent().getIntExtra("tag", 1);
		sp_userInfo = getSP_userInfo();
		lv = (ListView) findViewById(R.id.lv);
		adapter = new Adapter_friendList_share(mContext, array, lv);
		lv.setAdapter(adapter);
		// The response comes back through handleData with the REQUEST_MEMBER_FRIENDS_LOADLIST tag;
		// until then array is empty.
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("user_id",
				sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
		mDataLoader_post
				.execute(mContext,
						getResourcesString(R.string.PARAM_MEMBER_FRIENDS_LOADLIST),
						data_trackList,
						getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_LOADLIST));

		findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Boolean> array_select = new ArrayList<Boolean>();
				array_select = adapter.getSelect();
				List<String> array_selectID = new ArrayList<String>();

				// Turns the per-row flags into user ids. Example: flags [false, true, true] pick
				// the ids of array.get(1) and array.get(2).
				for (int i = 0; i < array_select.size(); i++) {
					if (array_select.get(i) == true) {
						array_selectID.add(array.get(i).getUser_id());
					}
				}
				if (array_selectID.size() > 0) {

					// A fresh message object is built for each recipient, with the same four field
					// values each time.
					for (int i = 0; i < array_selectID.size(); i++) {
						if (tag == 1) {
							Message_shareParty message_shareParty = new Message_shareParty(
									act_name, act_imageUrl, titleString, act_id);
							sendMessage(message_shareParty,
									array_selectID.get(i));
						} else if (tag == 2) {
							Message_shareHotPlay message_shareParty = new Message_shareHotPlay(
									act_name, act_imageUrl, titleString, act_id);
							sendMessage(message_shareParty,
									array_selectID.get(i));
						}
					}
				}
				// Runs only when something was selected. A failed send is reported by the error
				// callback in sendMessage.
				if (array_selectID.size() > 0) {
					showToastYes("发送成功");
					finish();
				}
			}
		});
	}

	@Override
	public void handleData(Message msg, Object backData, int actionTag) {
		// Only the friend-list response is handled here; any other tag falls through and is
		// ignored.
		if (actionTag == getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_LOADLIST)) {
			if (backData != null) {
				Result_memberFriendsApplylist bean = (Result_memberFriendsApplylist) backData;
				if (bean.getStatus().equals("200")) {
					// Replaces the list that the click handler reads, so later selections index
					// into this new data.
					array = bean.getDatas();
					adapter.setData(array);

					// Stores the full pinyin of each nickname and its uppercased first letter; for
					// example, a pinyin of "zhangsan" gives "Z". substring(0, 1) requires the
					// pinyin to have at least one character.
					for (int i = 0; i < array.size(); i++) {
						String pinyin = Act_contactList.getPingYin(array.get(i)
								.getNickname());
						String Fpinyin = pinyin.substring(0, 1).toUpperCase();
						array.get(i).setPinYin(pinyin);
						array.get(i).setFirstPinYin(Fpinyin);
					}

					for (int i = 0; i < array.size(); i++) {
						Log.e("array---" + i, array.get(i).getNickname());
					}
				}
			}
			return;
		}
	}

	private void setFonts() {
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_send)).setTypeface(typeface_Y4);
	}

	/**
	 * Sends one message to one user as a PRIVATE conversation, with both optional string arguments
	 * null. The outcome is reported only through the callback below.
	 */
	private void sendMessage(MessageContent msg, String userID) {

		RongIMClient.getInstance().sendMessage(
				Conversation.ConversationType.PRIVATE, userID, msg, null, null,
				new IRongCallback.ISendMessageCallback() {

					@Override
					public void onAttached(
							io.rong.imlib.model.Message message) {
						Log.d("sendMessage", "onAttached");
					}

					@Override
					public void onError(io.rong.imlib.model.Message message,
							RongIMClient.ErrorCode errorCode) {
						// A failed send is logged and shown to the user. No history row is written.
						Log.d("sendMessage",
								"----发发发发发--发送消息失败----ErrorCode----"
										+ errorCode.getValue());
						Toast.makeText(getApplicationContext(), "发送失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(io.rong.imlib.model.Message message) {

						// Only the two share branches write to the local database; every other
						// branch only logs. userID comes from the enclosing call, so each row is
						// keyed to the friend the card was sent to.
						if (msg instanceof TextMessage) {  //文本消息
							TextMessage textMessage = (TextMessage) msg;
							Log.d("sendMessage", "TextMessage---发发发发发--发送了一条【文字消息】-----"
									+ textMessage.getContent());
						} else if (msg instanceof ImageMessage) {  //图片消息
							ImageMessage imageMessage = (ImageMessage) msg;
							Log.d("sendMessage", "ImageMessage--发发发发发--发送了一条【图片消息】--uri---"
									+ imageMessage.getThumUri());
						} else if (msg instanceof VoiceMessage) {  //语音消息
							VoiceMessage voiceMessage = (VoiceMessage) msg;
							Log.e("sendMessage",
									"VoiceMessage--发发发发发--发送了一条【语音消息】---getExtra--"
											+ voiceMessage.getExtra());
							Log.d("sendMessage", "VoiceMessage--发发发发发--发送了一条【语音消息】--长度---"+voiceMessage.getDuration());

						} else if (msg instanceof LocationMessage) { //位置消息
							LocationMessage location = (LocationMessage) msg;
							Log.d("sendMessage",
									"VoiceMessage--发发发发发--发送了一条【语音消息】---uri--"
											+ location.getPoi());

						} else if (msg instanceof Message_shareParty) {  //自定义消息
							Message_shareParty groupInvitationNotification = (Message_shareParty) msg;
							Log.d("sendMessage",
									"VoiceMessage--发发发发发--发送了一条【群组邀请消息】---message--"
											+ groupInvitationNotification
													.getActName());
							try {
								// The row holds the friend id, the conversation type PRIVATE, the
								// send time in milliseconds as a string, the kind "shareParty" and
								// the activity name. The other slots are empty strings.
								DBhelperManager_newList
										.getInstance(mContext).insertDate(
												new DBhelperManager_newList.chatHistory(
														userID,
														"",
														"PRIVATE",
														System.currentTimeMillis()
																+ "",
														"",
														"",
														"shareParty",
														groupInvitationNotification
																.getActName(),
														"", "", ""));
							} catch (DBNullException e) {
								// A DBNullException only prints its stack trace; the message
								// itself has already been sent.
								e.printStackTrace();
							}

						} else if (msg instanceof Message_shareHotPlay) { //自定义消息
							Message_shareHotPlay groupInvitationNotification = (Message_shareHotPlay) msg;
							Log.d("sendMessage",
									"VoiceMessage--发发发发发--发送了一条【群组邀请消息】---message--"
											+ groupInvitationNotification
													.getActName());
							try {
								// Same row layout as the party branch, with the kind
								// "shareHotPlay".
								DBhelperManager_newList
										.getInstance(mContext).insertDate(
												new DBhelperManager_newList.chatHistory(
														userID,
														"",
														"PRIVATE",
														System.currentTimeMillis()
																+ "",
														"",
														"",
														"shareHotPlay",
														groupInvitationNotification
																.getActName(),
														"", "", ""));
							} catch (DBNullException e) {
								e.printStackTrace();
							}

						} else if (msg instanceof ContactNotificationMessage) { //好友通知消息
							ContactNotificationMessage mContactNotificationMessage = (ContactNotificationMessage) msg;
							Log.d("sendMessage",
									"ContactNotificationMessage--发发发发发--发送了一条【联系人（好友）操作通知消息】---message--"
											+ mContactNotificationMessage
													.getMessage());

						} else if (msg instanceof ProfileNotificationMessage) {  //资料变更
							ProfileNotificationMessage mProfileNotificationMessage = (ProfileNotificationMessage) msg;
							Log.d("sendMessage",
									"ProfileNotificationMessage--发发发发发--发送了一条【资料变更通知消息】---message--"
											+ mProfileNotificationMessage.getData());
						} else if (msg instanceof CommandNotificationMessage) { //命令通知消息
							CommandNotificationMessage mCommandNotificationMessage = (CommandNotificationMessage) msg;
							Log.d("sendMessage",
									"CommandNotificationMessage--发发发发发--发送了一条【命令通知消息】---message--"
											+ mCommandNotificationMessage
													.getData());
						} else if (msg instanceof InformationNotificationMessage) { //小灰条消息
							InformationNotificationMessage mInformationNotificationMessage = (InformationNotificationMessage) msg;
							Log.d("sendMessage",
									"InformationNotificationMessage--发发发发发--发送了一条【小灰条消息】---message--"
											+ mInformationNotificationMessage
													.getMessage());
						}

					}
				});
	}
}
