/*
 * Shows the locally stored notices and a count of unread ones. initView records a flag in the
 * chatMessage preferences, loads every notice from the notice database and adds a view built from
 * that list. onResume reloads the notices each time the screen returns and rewrites the total and
 * unread counts.
 */
package com.melvalia.funparty.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.db.DBhelperManager_consumerNotice;
import com.melvalia.funparty.view.View_officialNotifacation;

import java.util.ArrayList;
import java.util.List;

/**
 * 官方通知
 * 
 */
public class Act_officialNotifacation extends Act_base {
	private List<DBhelperManager_consumerNotice.consumerNotice> array = new ArrayList<DBhelperManager_consumerNotice.consumerNotice>();

	@Override
	protected void initView() {
		setContentView(R.layout.act_officialnotification);
		MyApplication.getInstace().addActivity(this);
		setFonts();
		setBackClick(null);

		SharedPreferences sp_chatMessage = mContext.getSharedPreferences(
				"chatMessage", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp_chatMessage.edit();
		// commit writes the flag synchronously before the notice list is built.
		editor.putBoolean("isInitViewAct_chatMessage", true);
		editor.commit();

		// Every stored notice is loaded, with no paging or filtering in this class.
		array = DBhelperManager_consumerNotice.getInstance(mContext)
				.getAllData();
		View_officialNotifacation view_officialNotifacation = new View_officialNotifacation(
				mContext, array);
		LinearLayout ll_list = (LinearLayout) findViewById(R.id.ll_list);
		ll_list.addView(view_officialNotifacation);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 统计未读消息数 (reloaded: notices opened meanwhile are marked read)
		array = DBhelperManager_consumerNotice.getInstance(mContext).getAllData();
		// Counts notices whose MESSAGE_ISREAD is exactly "0"; a null or any other value counts as
		// read. For example, flags 0, 1, null, 0, 1 give "5条消息，2条未读".
		int weiduCount = 0;
		for (int i = 0; i < array.size(); i++) {
			if (array.get(i).getMESSAGE_ISREAD() != null) {
				if (array.get(i).getMESSAGE_ISREAD().equals("0")) {// 未读
					weiduCount++;
				}
			}
		}
		((TextView) findViewById(R.id.tv_messageCount)).setText(array.size()
				+ "条消息，" + weiduCount + "条未读");
	}

	/** 设置字体 */
	private void setFonts() {
		((TextView) findViewById(R.id.tv_title_title))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_messageCount))
				.setTypeface(typeface_Y4);
	}
}
