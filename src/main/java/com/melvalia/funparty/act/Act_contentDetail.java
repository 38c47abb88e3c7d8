package com.melvalia.funparty.act;

import android.util.Log;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.db.DBhelperManager_consumerNotice;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one stored notice, selected by the "msgID" extra, with its name, content and a relative
 * send time.
 */
public class Act_contentDetail extends Act_base{
	private List<DBhelperManager_consumerNotice.consumerNotice> array=new ArrayList();
	private String msgID="";
	@Override
	protected void initView() {
		setContentView(R.layout.act_contentdetail);
		MyApplication.getInstace().addActivity(this);
		setBackClick(null);
		setFonts();
		msgID=getIntent().getStringExtra("msgID");
		array=DBhelperManager_consumerNotice.getInstance(mContext).getAllData();
		// Every stored notice is loaded and matched by MESSAGE_ID. Each match fills the same
		// views, so the last match wins.
		for(int i=0;i<array.size();i++){
			if(array.get(i).getMESSAGE_ID().equals(msgID)){
				DBhelperManager_consumerNotice.consumerNotice bean=array.get(i);
				// Activity notices show the activity name. Group notices show the group name and
				// change the title.
				if(bean.getMESSAGE_MSG_TYPE().equals("sys_act_type_1")||bean.getMESSAGE_MSG_TYPE().equals("sys_act_type_2")||bean.getMESSAGE_MSG_TYPE().equals("sys_act_type_3")){
					((TextView) findViewById(R.id.tv_name)).setText(bean.getMESSAGE_ACT_NAME());
				}else if(bean.getMESSAGE_MSG_TYPE().equals("sys_group_type_1")||bean.getMESSAGE_MSG_TYPE().equals("sys_group_type_2")||bean.getMESSAGE_MSG_TYPE().equals("sys_group_type_3")||bean.getMESSAGE_MSG_TYPE().equals("user_join_group_sucess")||bean.getMESSAGE_MSG_TYPE().equals("user_join_group_fail")||bean.getMESSAGE_MSG_TYPE().equals("user_exit_group")){
					((TextView) findViewById(R.id.tv_name)).setText(bean.getMESSAGE_GROUP_NAME());
					((TextView) findViewById(R.id.tv_title)).setText("社团审核通知");
				}
				((TextView) findViewById(R.id.tv_content)).setText(bean.getMESSAGE_CONTANT());
				SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								// The send time is stored as epoch milliseconds in a string; a
								// non-numeric value makes Long.valueOf throw.
								String stdTime=sdf.format(new Date(Long.valueOf(bean.getMESSAGE_SENDTIME())));
								Log.e("timetemp", new StringBuilder().append(bean.getMESSAGE_SENDTIME()).append("---")
										.append(stdTime).toString());
								// 1*24*3600*1000 is 86,400,000, one day in milliseconds, which
								// fits in an int.
								Date d =new Date(System.currentTimeMillis()-1*24*3600*1000);
								SimpleDateFormat sp=new SimpleDateFormat("yyyy-MM-dd");
								String ZUOTIAN=sp.format(d);
								Date d1 = new Date(System.currentTimeMillis());
								String JINTIAN=sp.format(d1);
								Log.e("昨天", new StringBuilder().append(ZUOTIAN).append("---").append(JINTIAN).toString());
								// Only the date part is compared. Today and yesterday show a
								// prefix plus HH:mm:ss; other days show "MM-dd  HH:mm".
								if(stdTime.split("\\ ")[0].equals(JINTIAN.split("\\ ")[0])){
									((TextView) findViewById(R.id.tv_time)).setText("今天"+stdTime.split("\\ ")[1]);
								}else if(stdTime.split("\\ ")[0].equals(ZUOTIAN.split("\\ ")[0])){
									((TextView) findViewById(R.id.tv_time)).setText("昨天"+stdTime.split("\\ ")[1]);
								}else{
									((TextView) findViewById(R.id.tv_time)).setText(stdTime.split("\\ ")[0].split("[-]")[1]+"-"+stdTime.split("\\ ")[0].split("[-]")[2]+"  "+stdTime.split("\\ ")[1].split("[:]")[0]+":"+stdTime.split("\\ ")[1].split("[:]")[1]);
								}
			}
		}
	}
	private void setFonts(){
		((TextView) findViewById(R.id.tv_zunJin_tag)).setTypeface(typeface_Y3);
		((TextView) findViewById(R.id.tv_name)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_content)).setTypeface(typeface_Y3);
		((TextView) findViewById(R.id.tv_time)).setTypeface(typeface_Y3);
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
	}
}
