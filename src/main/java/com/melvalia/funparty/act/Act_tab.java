package com.melvalia.funparty.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_chatMessage;
import com.melvalia.funparty.db.DBhelperManager_consumerNotice;
import com.melvalia.funparty.db.DBhelperManager_newList;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布 (Act_home's right button, for a logged-in user): the tabs of the user's own things, my
 * events, my clubs, contacts, notices, party messages and past parties (往期派对), with a badge
 * for unread notices, and the chat list (Adapter_chatMessage, each row with its unread count),
 * which MyReceivePushMessageListener and MySendMessageListener tell it to refresh.
 */
public class Act_tab extends Act_base implements View.OnClickListener {

	private ReceiverRefresh refresh = new ReceiverRefresh();
	private Adapter_chatMessage adapter;

	@Override
	protected void initView() {
		setContentView(R.layout.act_tab);
		((TextView) findViewById(R.id.tv_title)).setText("发布");
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		setBackClick(null);
		findViewById(R.id.tv_myEvents).setOnClickListener(this);
		findViewById(R.id.tv_myAssociations).setOnClickListener(this);
		findViewById(R.id.tv_contactList).setOnClickListener(this);
		findViewById(R.id.rl_notices).setOnClickListener(this);
		findViewById(R.id.tv_partyMessage).setOnClickListener(this);
		findViewById(R.id.tv_eventHistory).setOnClickListener(this);
		ListView lv = (ListView) findViewById(R.id.lv_chatMessage);
		adapter = new Adapter_chatMessage(mContext, new ArrayList<DBhelperManager_newList.chatHistory>(), lv);
		lv.setAdapter(adapter);
		IntentFilter filter = new IntentFilter(getResourcesString(R.string.BGReceiver_initview_messageCount_Act_tab));
		filter.addAction(getResourcesString(R.string.BCReceiver_refreshList_chatMessage));
		registerReceiver(refresh, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refresh);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// notices read and chats opened meanwhile are no longer counted
		intviewCount_message();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_myEvents:
			toActivityWithoutParams(Act_myEvents.class, false);
			break;
		case R.id.tv_myAssociations:
			toActivityWithoutParams(Act_myAssociations.class, false);
			break;
		case R.id.tv_contactList:
			toActivityWithoutParams(Act_contactList.class, false);
			break;
		case R.id.rl_notices:
			toActivityWithoutParams(Act_officialNotifacation.class, false);
			break;
		case R.id.tv_partyMessage:
			toActivityWithoutParams(Act_partyMessage.class, false);
			break;
		case R.id.tv_eventHistory:
			toActivityWithoutParams(Act_eventHistory.class, false);
			break;
		}
	}

	/**
	 * Unread notices are those stored with read flag "0", as Act_officialNotifacation counts them;
	 * the chat list is reloaded, its rows reading their unread counts from RongIM.
	 */
	private void intviewCount_message() {
		adapter.setData(DBhelperManager_newList.getInstance(mContext).getAllData());
		List<DBhelperManager_consumerNotice.consumerNotice> array = DBhelperManager_consumerNotice.getInstance(mContext).getAllData();
		int countMessage = 0;
		for (int i = 0; i < array.size(); i++) {
			if ("0".equals(array.get(i).getMESSAGE_ISREAD())) {
				countMessage++;
			}
		}
		if (countMessage > 0) {
			((TextView) findViewById(R.id.cv)).setText(countMessage + "");
			findViewById(R.id.cv).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.cv).setVisibility(View.GONE);
		}
	}

	private class ReceiverRefresh extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			intviewCount_message();
		}
	}
}
