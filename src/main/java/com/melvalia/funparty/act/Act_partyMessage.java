/*
 * Lists every stored notice and opens a detail page for the tapped one. initView sets up the list
 * with an empty list, attaches the click listener, then loads all notices from the notice database
 * and gives them to the adapter.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_partyMessage;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.db.DBhelperManager_consumerNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚会消息
 * 
 *
 */
public class Act_partyMessage extends Act_base{
	private List<DBhelperManager_consumerNotice.consumerNotice> array = new ArrayList<DBhelperManager_consumerNotice.consumerNotice>();
	private Adapter_partyMessage adapter;
	private ListView lv;
	@Override
	protected void initView() {
		setContentView(R.layout.act_partymessage);
		MyApplication.getInstace().addActivity(this);
		setBackClick(null);
		setBackClick(null);
		
		lv = (ListView) findViewById(R.id.lv);
		adapter = new Adapter_partyMessage(mContext,array);
		lv.setAdapter(adapter);
		//点击去详情页——Act_partyNoticeDetail
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// the detail page reads the notice's act_name, act_id, content and date
				DBhelperManager_consumerNotice.consumerNotice bean = array.get(arg2);
				// The intent field comes from the base class, so it is not declared here.
				intent = new Intent(mContext, Act_partyNoticeDetail.class);
				intent.putExtra("act_name", bean.getMESSAGE_ACT_NAME());
				intent.putExtra("act_id", bean.getMESSAGE_ACT_ID());
				intent.putExtra("content", bean.getMESSAGE_CONTANT());
				intent.putExtra("date", bean.getMESSAGE_SENDTIME());
				startActivity(intent);
			}
		});
		// The notices are loaded only after the listener is attached; the listener reads array
		// when clicked, so it sees this list.
		array = DBhelperManager_consumerNotice.getInstance(mContext).getAllData();
		adapter.setData(array);
	}
}
