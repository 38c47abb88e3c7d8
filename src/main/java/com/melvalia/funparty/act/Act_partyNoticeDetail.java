/*
 * Shows one notice's event name, content and send time, taken from intent extras, and can open the
 * related event's detail page. The send time arrives as a millisecond string and is shown as
 * today, yesterday or month-day followed by the time.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 聚会通知详情页
 * 
 */
public class Act_partyNoticeDetail extends Act_base{

	@Override
	protected void initView() {
		setContentView(R.layout.act_partynoticedetail);
		MyApplication.getInstace().addActivity(this);
		setBackClick(null);
		setFonts();
		
		((TextView)findViewById(R.id.tv_title)).setText("内容详情");
		((TextView)findViewById(R.id.tv_actName)).setText(getIntent().getStringExtra("act_name"));
		((TextView)findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
		findViewById(R.id.tv_checkAct).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				//查看聚会
				Intent intent = new Intent(mContext,Act_eventsDetail.class);
				// Passes along the act_id extra this page was opened with.
				intent.putExtra("act_id", getIntent().getStringExtra("act_id"));
				startActivity(intent);
			}
		});
		
		//时间显示规则：今天（钟点）/昨天（钟点）/12-30 （钟点）
		SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		  // The date extra must be a decimal millisecond count; if it is missing or non-numeric,
		  // Long.valueOf throws. The result has the form "yyyy-MM-dd HH:mm:ss", with one space
		  // between date and time.
		  String stdTime = sdf.format(new Date(Long.valueOf(getIntent().getStringExtra("date")))); 
		  // Yesterday is now minus 86,400,000 ms, formatted as a date without a time.
		  Date d = new Date(System.currentTimeMillis() - 24*60*60*1000);
		  SimpleDateFormat sp =   new SimpleDateFormat( "yyyy-MM-dd" );
		  String ZUOTIAN= sp.format(d);
		  Date d1 = new Date(System.currentTimeMillis());
		  String JINTIAN= sp.format(d1);
		  Log.e("昨天", ZUOTIAN+"---"+JINTIAN);
		  // JINTIAN and ZUOTIAN contain no space, so split returns the whole string. Today and
		  // yesterday show the full HH:mm:ss, while older messages show only HH:mm after a
		  // two-space gap.
		  if(stdTime.split("\\ ")[0].equals(JINTIAN.split("\\ ")[0])){
			  //今天消息
			  ((TextView)findViewById(R.id.tv_date)).setText("今天"+stdTime.split("\\ ")[1]);
		  }else if(stdTime.split("\\ ")[0].equals(ZUOTIAN.split("\\ ")[0])){
			  //昨天消息
			  ((TextView)findViewById(R.id.tv_date)).setText("昨天"+stdTime.split("\\ ")[1]);
		  }else{
			  //更早的消息：12-30  15:20
			  ((TextView)findViewById(R.id.tv_date)).setText(stdTime.split("\\ ")[0].split("-")[1]+"-"+stdTime.split("\\ ")[0].split("-")[2]+"  "+stdTime.split("\\ ")[1].split(":")[0]+":"+stdTime.split("\\ ")[1].split(":")[1]);
		  }
	}
	
	/** 设置字体*/
	private void setFonts(){
		((TextView)findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_title1)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_actName)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_content)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_checkAct)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_date)).setTypeface(typeface_Y4);
	}
}
