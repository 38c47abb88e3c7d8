/*
 * Lets the user pick any of their associations, joined or created, and send the activity passed in
 * the Intent to each chosen group as a custom RongIM group message. initView reads the activity
 * fields from the Intent, binds two lists that share one adapter class, and posts the user id to
 * fetch both group lists. handleData fills the lists when that response returns. The send button
 * collects the selected group ids, calls sendMessage once per group, then closes the screen
 * without waiting for results. sendMessage's callbacks log the outcome, record successful share
 * messages in the local chat-history table, and show a toast on failure.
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
import com.melvalia.funparty.adapters.Adapter_associationList_share;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.AssociationItem;
import com.melvalia.funparty.bean.Result_memberGroupIndex;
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

/**
 * 把活动分享到我的社团
 */
public class Act_associationList_share extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost{

	/**
	 * 我加入的
	 */
	private ListView lv_iJoin;
	/**
	 * 我创建的
	 */
	private ListView lv_mine;
	/**
	 * Source of the logged-in user's id, which is posted as user_id when the group lists are
	 * fetched.
	 */
	private SharedPreferences sp_userInfo;
	/**
	 * 我创建的数据
	 */
	private List<AssociationItem> array_mine = new ArrayList<AssociationItem>();
	/**
	 * 我加入的数据
	 */
	private List<AssociationItem> array_iJoin = new ArrayList<AssociationItem>();
	/**
	 * Each adapter is built on the matching list object, and handleData refills those same lists
	 * in place, so positions in an adapter's selection list index into its list.
	 */
	private Adapter_associationList_share adapter_iJoin,adapter_mine;
	private String act_id = "";
	private String act_name = "";
	private String act_imageUrl = "";
	private String titleString = "";
	/**
	 * A value of 1 sends Message_shareParty and 2 sends Message_shareHotPlay; any other value
	 * sends nothing.
	 */
	private int tag = 1;
	@Override
	protected void initView() {
		setContentView(R.layout.act_associationlist_share);
		((TextView)findViewById(R.id.tv_title)).setText("我的社团列表");
		setFonts();
		MyApplication.getInstace().addActivity(this);
		// getStringExtra returns null for a missing extra, which replaces the empty-string
		// defaults; these values go unchanged into every message built on send.
		act_id = getIntent().getStringExtra("act_id");
		act_name = getIntent().getStringExtra("act_name");
		act_imageUrl = getIntent().getStringExtra("act_imageUrl");
		titleString = getIntent().getStringExtra("titleString");
		// A missing tag extra falls back to 1, the party share.
		tag = getIntent().getIntExtra("tag", 1);
		sp_userInfo = getSP_userInfo();
		
		setBackClick(null);
		/*
		 * 我加入的和我创建的公用一个适配器类
		 */
		lv_iJoin = (ListView) findViewById(R.id.lv_join);
		lv_mine = (ListView) findViewById(R.id.lv);
		
		adapter_iJoin = new Adapter_associationList_share(mContext, array_iJoin);
		adapter_mine = new Adapter_associationList_share(mContext, array_mine);
		lv_iJoin.setAdapter(adapter_iJoin);
		lv_mine.setAdapter(adapter_mine);
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add((new BasicNameValuePair("user_id",sp_userInfo.getString(StaticData.SP_USERINFO_USERID, ""))));
		// The response comes back through handleData with the REQUEST_MEMBER_GROUP_INDEX type.
		// Until then both lists are empty, so pressing send does nothing.
		mDataLoader_post.execute(mContext, 
				getResourcesString(R.string.PARAM_MEMBER_GROUP_INDEX),
				data_trackList,
				getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_INDEX));
		findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Boolean> array_select;	
				List<String> array_selectID = new ArrayList<String>();
				array_select = new ArrayList<Boolean>();
				// Flag i from getSelect is taken to belong to item i of array_iJoin, so the
				// selection list must match the data list in length and order.
				array_select = adapter_iJoin.getSelect();
				for (int i = 0; i < array_select.size(); i++) {
					if (array_select.get(i)) {
						array_selectID.add(array_iJoin.get(i).getGroup_id());
					}
				}
				// Created groups are appended after joined ones. A group present in both lists is
				// collected twice and receives the message twice.
				array_select = new ArrayList<Boolean>();
				array_select = adapter_mine.getSelect();
				for (int i = 0; i < array_select.size(); i++) {
					if (array_select.get(i)) {
						array_selectID.add(array_mine.get(i).getGroup_id());
					}
				}
				// With nothing selected, no message is sent and the screen stays open.
				if (array_selectID.size() > 0) {
					for (int i = 0; i < array_selectID.size(); i++) {
						// With a tag other than 1 or 2, nothing is sent to any group, yet the
						// success toast and finish below still run.
						if (tag == 1) {
							Message_shareParty message_shareParty = 
									new Message_shareParty(
											act_name, act_imageUrl, titleString, act_id);
							sendMessage(message_shareParty, array_selectID.get(i));
						}else if (tag == 2) {
							Message_shareHotPlay message_shareParty = 
									new Message_shareHotPlay(
											act_name, act_imageUrl, titleString, act_id);
							sendMessage(message_shareParty, array_selectID.get(i));
						}
					}
					// This runs as soon as the sends are queued, before any callback; a failed send
					// is reported by onError.
					showToastYes("发送成功");
					finish();
				}
			}
		});
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		// Both lists are cleared before refilling, so a repeated response replaces the data
		// instead of appending to it. A null result or a status other than "200" leaves the lists
		// as they were.
		if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_INDEX)) {
			if (result != null) {
				Result_memberGroupIndex bean = (Result_memberGroupIndex) result;
				if (bean.getStatus().equals("200")) {
					array_iJoin.clear();
					array_mine.clear();
					array_iJoin.addAll(bean.getDatas().getMyJionGroup());
					array_mine.addAll(bean.getDatas().getMyCreateGroup());
					adapter_iJoin.setData(array_iJoin);
					adapter_mine.setData(array_mine);
				}
			}
		}
	}
	private void setFonts(){
		((TextView)findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_myAssociation_tag)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_myJoinAssociation_tag)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_send)).setTypeface(typeface_Y4);
	}
	/**
	 * Sends msg to the GROUP conversation named by userID. Only a successful Message_shareParty or
	 * Message_shareHotPlay is written to local chat history. A failure is logged and shown to the user.
	 */
	private void sendMessage(final MessageContent msg,final String userID){
			// The GROUP conversation type means userID must be a group id, like those gathered
			// from getGroup_id on send. Both push fields are passed as null.
			RongIMClient.getInstance().sendMessage(Conversation.ConversationType.GROUP, userID, msg, null, null, new IRongCallback.ISendMessageCallback() {
				@Override
				public void onAttached(io.rong.imlib.model.Message arg0) {
					Log.d("sendMessage", "onAttached");
				}
				@Override
				public void onError(io.rong.imlib.model.Message arg0, RongIMClient.ErrorCode arg1) {
					Log.d("sendMessage", "----发发发发发--发送消息失败----ErrorCode----"+arg1.getValue());
					// Uses the application context because the activity calls finish right after
					// queuing the sends, and it may already be gone when this callback runs.
					Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onSuccess(io.rong.imlib.model.Message arg0) {
					// Only the two share types reach the database; every other branch only logs.
					if (msg instanceof TextMessage) {
						TextMessage textMessage=(TextMessage)msg;
						Log.d("sendMessage", "TextMessage---发发发发发--发送了一条【文字消息】-----"+textMessage.getContent());
					}else if(msg instanceof ImageMessage){
						ImageMessage imageMessage=(ImageMessage)msg;
						Log.d("sendMessage", "ImageMessage--发发发发发--发送了一条【图片消息】--uri---"+imageMessage.getThumUri());
					}else if(msg instanceof VoiceMessage){
						VoiceMessage voiceMessage=(VoiceMessage)msg;
						Log.e("sendMessage", "VoiceMessage--发发发发发--发送了一条【语音消息】---getExtra--"+voiceMessage.getExtra());
						Log.d("sendMessage", "VoiceMessage--发发发发发--发送了一条【语音消息】--长度---"+voiceMessage.getDuration());
					}else if (msg instanceof LocationMessage) {
						LocationMessage location=(LocationMessage)msg;
						Log.d("sendMessage", "VoiceMessage--发发发发发--发送了一条【语音消息】---uri--"+location.getPoi());
					}else if (msg instanceof Message_shareParty) {
						Message_shareParty groupInvitationNotification = (Message_shareParty)msg;
						Log.d("sendMessage", "VoiceMessage--发发发发发--发送了一条【群组邀请消息】---message--"+groupInvitationNotification.getActName());
						try {
							// Records the share in local chat history, keyed by the group id, with
							// the current time in milliseconds as text and "shareParty" as the
							// kind. A DBNullException is printed and otherwise ignored, so the
							// message stays sent but gets no history row.
							DBhelperManager_newList.getInstance(mContext).insertDate(new DBhelperManager_newList.chatHistory(userID, "", 
									"GROUP", System.currentTimeMillis()+"", "", "", 
									"shareParty", groupInvitationNotification.getActName(), "", "", ""));
						} catch (DBNullException e) {
							e.printStackTrace();
						}
					}else if (msg instanceof Message_shareHotPlay) {
						Message_shareHotPlay groupInvitationNotification = (Message_shareHotPlay)msg;
						Log.d("sendMessage", "VoiceMessage--发发发发发--发送了一条【群组邀请消息】---message--"+groupInvitationNotification.getActName());
						try {
							// Writes the same record as the party branch, with "shareHotPlay" as
							// the kind.
							DBhelperManager_newList.getInstance(mContext).insertDate(new DBhelperManager_newList.chatHistory(userID, "", 
									"GROUP", System.currentTimeMillis()+"", "", "", 
									"shareHotPlay", groupInvitationNotification.getActName(), "", "", ""));
						} catch (DBNullException e) {
							e.printStackTrace();
						}
					}else if (msg instanceof ContactNotificationMessage) {
						ContactNotificationMessage mContactNotificationMessage = (ContactNotificationMessage)msg;
						Log.d("sendMessage", "ContactNotificationMessage--发发发发发--发送了一条【联系人（好友）操作通知消息】---message--"+mContactNotificationMessage.getMessage());
					}else if (msg instanceof ProfileNotificationMessage) {
						ProfileNotificationMessage mProfileNotificationMessage = (ProfileNotificationMessage)msg;
						Log.d("sendMessage", "ProfileNotificationMessage--发发发发发--发送了一条【资料变更通知消息】---message--"+mProfileNotificationMessage.getData());
					}else if (msg instanceof CommandNotificationMessage) {
						CommandNotificationMessage mCommandNotificationMessage = (CommandNotificationMessage)msg;
						Log.d("sendMessage", "CommandNotificationMessage--发发发发发--发送了一条【命令通知消息】---message--"+mCommandNotificationMessage.getData());
					}else if (msg instanceof InformationNotificationMessage) {
						InformationNotificationMessage mInformationNotificationMessage = (InformationNotificationMessage)msg;
						Log.d("sendMessage", "InformationNotificationMessage--发发发发发--发送了一条【小灰条消息】---message--"+mInformationNotificationMessage.getMessage());
					}
				}
			});
	}
}
