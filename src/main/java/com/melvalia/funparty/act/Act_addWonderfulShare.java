/*
 * Screen for composing a share: a column of content blocks backed by array, plus a party picker.
 * Each block is an AddEventContentData with empty fields, and View_addWonderfulshareContent is
 * built over the whole list and the handler, then rebuilt whenever a block is added. Choosing a
 * party opens Act_selectParty with the incoming group_id and shows the returned act_name.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.AddEventContentData;
import com.melvalia.funparty.view.View_addWonderfulshareContent;

import java.util.ArrayList;
import java.util.List;

public class Act_addWonderfulShare extends Act_base {
	
	private LinearLayout ll_addContent;
	
	/**
	 * Passed to the content view; every message falls through to default and is ignored.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			default:
				break;
			}
		};
	};
	
	/**
	 * The same list reference is handed to each content view built below.
	 */
	private List<AddEventContentData> array = new ArrayList<AddEventContentData>();
	
	@Override
	protected void initView() {
		setContentView(R.layout.act_addwondershare);
		MyApplication.getInstace().addActivity(this);
		setBackClick(null);
		
		//字体
		setFonts();
		
		findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
		
		ll_addContent = (LinearLayout) findViewById(R.id.ll_addWonderfulShareContent);
		// The screen starts with one empty block.
		AddEventContentData addEventContentData = new AddEventContentData("", "", new ArrayList<>());
		array.add(addEventContentData);
		View_addWonderfulshareContent addEventContent = new View_addWonderfulshareContent(mContext, array, handler);
		ll_addContent.addView(addEventContent);
		
		//添加更多活动内容
		findViewById(R.id.tv_addMoreEventContent).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AddEventContentData addEventContentData = new AddEventContentData("", "", new ArrayList<>());
 
				// Adds only while the list holds three or fewer, so it grows 1→2→3→4 and then
				// stops at four blocks.
				if(array.size() <=3){
					array.add(addEventContentData);
					// Clears the container and builds a fresh view over the whole list rather than
					// appending a single block.
					ll_addContent.removeAllViews();
					View_addWonderfulshareContent addEventContent = new View_addWonderfulshareContent(mContext, array, handler);
					ll_addContent.addView(addEventContent);
				}
				
			}
		});
		
		//选择活动
		findViewById(R.id.rl_selectParty).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, Act_selectParty.class);
				intent.putExtra("group_id", getIntent().getStringExtra("group_id"));
				// 242424 is also the value that onActivityResult compares.
				startActivityForResult(intent, 242424);
			}
		});
		
	}

	private void setFonts() {
		((TextView) findViewById(R.id.tv_selectParty)).setTypeface(typeface_Y4);
		((EditText) findViewById(R.id.et_theme)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_addMoreEventContent)).setTypeface(typeface_Y4);
		((EditText) findViewById(R.id.et_EventDesc)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.iv_right)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_title_systemsetting_tag)).setTypeface(typeface_Y4);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches on resultCode, not requestCode, so Act_selectParty must finish with result code
		// 242424 and an act_name extra.
		if(resultCode == 242424){
			((TextView) findViewById(R.id.tv_selectParty)).setText(data.getStringExtra("act_name"));
		}
	}
}
