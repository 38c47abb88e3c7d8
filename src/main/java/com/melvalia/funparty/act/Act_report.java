/*
 * Shows a report form for either a user or a group, chosen by the "type" intent extra, and posts
 * the chosen reason to the server. initView binds six reason items and a submit button, and sets
 * the title and prompt by type. A tap on an item goes through onClick, which stores its index in
 * selectIndex and calls selectItem to redraw the highlight. Submit checks selectIndex and maps it
 * through getReportType to a label string. It then starts an AsyncDataLoaderForPost whose reply
 * returns to handleData, which closes the screen on status "200" and otherwise shows the server's
 * error text.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.net.AsyncDataLoaderForPost.ICallBackDataPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_report extends Act_base implements OnClickListener,ICallBackDataPost
{
	/**
	 * Holds the chosen reason as 0 to 5, or -1 while nothing is chosen; onClick sets it, and both
	 * the submit guard and getReportType read it.
	 */
	private int selectIndex = -1;
	private TextView tv_item1;
	private TextView tv_item2;
	private TextView tv_item3;
	private TextView tv_item4;
	private TextView tv_item5;
	private TextView tv_item6;
	private TextView tv_title;
	private TextView tv_content;
	private TextView tv_requestReport;
	private SharedPreferences sp_userInfo;
	/** 0 为用户 1为社团**/
	private int type = 0;
	/**
	 * Target id from the intent, sent as "fuid" in user mode or "group_id" in group mode.
	 */
	private String id = "";
	protected void initView() {
		setContentView(R.layout.act_report);
		MyApplication.getInstace().addActivity(this);
		// Supplies the reporter's user_id when the request is built.
		sp_userInfo = getSP_userInfo();
		setFonts();
		setBackClick(null);
		Intent intent = getIntent();
		// A missing extra gives 0, so the screen falls back to user (friend) mode.
		type = intent.getIntExtra("type", 0);
		id = intent.getStringExtra("id");
		tv_item1 = (TextView) findViewById(R.id.tv_item1);
		tv_item2 = (TextView) findViewById(R.id.tv_item2);
		tv_item3 = (TextView) findViewById(R.id.tv_item3);
		tv_item4 = (TextView) findViewById(R.id.tv_item4);
		tv_item5 = (TextView) findViewById(R.id.tv_item5);
		tv_item6 = (TextView) findViewById(R.id.tv_item6);
		tv_title= (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_requestReport= (TextView) findViewById(R.id.tv_requestReport);
		tv_item1.setOnClickListener(this);
		tv_item2.setOnClickListener(this);
		tv_item3.setOnClickListener(this);
		tv_item4.setOnClickListener(this);
		tv_item5.setOnClickListener(this);
		tv_item6.setOnClickListener(this);
		
		// Only 0 and 1 change the texts; the submit handler treats every value other than 0 as a
		// group report.
		switch (type) {
		case 0:
			tv_content.setText("请告诉我们你想举报该好友的理由");
			tv_title.setText("好友举报");
			tv_requestReport.setText("提交举报");
			break;
		case 1:
			tv_content.setText("请告诉我们你想举报该社团的理由");
			tv_title.setText("社团举报");
			// Hiding items 1, 3 and 5 leaves only selectIndex 1, 3 and 5 reachable in group mode,
			// so group reports can carry only those three reason labels.
			tv_item1.setVisibility(View.GONE);
			tv_item3.setVisibility(View.GONE);
			tv_item5.setVisibility(View.GONE);
			tv_requestReport.setText("举报该社团");
			break;
		}
		
		// Submit is wired here and not in onClick, so the six reason items and the button keep
		// separate handlers.
		tv_requestReport.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blocks the request until a reason is picked, so getReportType is never reached
				// with -1 from this path.
				if(selectIndex == -1)
				{
					showToast("请选择举报理由");
				}else{
					if(type==0){
						// Each tap builds a new loader; the last execute argument is the request
						// code that handleData later compares against.
						mDataLoader_post=new AsyncDataLoaderForPost();
						mDataLoader_post.setCallBack(Act_report.this);
						List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
						data_trackList.add(new BasicNameValuePair("fuid", id));
						// The server receives the reason's label text, not its index; for example
						// selectIndex 2 sends "垃圾广告".
						data_trackList.add(new BasicNameValuePair("type", getReportType()));
						// With no stored user id, an empty string is sent.
						data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
						mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_FRIENDS_REPORT), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_REPORT));
					}else{
						
						
						mDataLoader_post=new AsyncDataLoaderForPost();
						mDataLoader_post.setCallBack(Act_report.this);
						List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
						data_trackList.add(new BasicNameValuePair("group_id", id));
						data_trackList.add(new BasicNameValuePair("type", getReportType()));
						data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
						mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_GROUP_REPORT), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_REPORT));
					}
				}
			}
		});
	}

	/**
	 * Redraws all six items so that exactly one has the selected background and black text, and
	 * the other five get the default background and grey text; an index outside 0 to 5 changes
	 * nothing.
	 */
	private void selectItem(int index)
	{
		switch (index) {
		case 0:
			tv_item1.setBackgroundResource(R.drawable.bg_reportitemclick);
			tv_item2.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item3.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item4.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item5.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item6.setBackgroundResource(R.drawable.bg_2f2825_4444);
			
			tv_item1.setTextColor(getResourcesColor(R.color.black));
			tv_item2.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item3.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item4.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item5.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item6.setTextColor(getResourcesColor(R.color.tv_default_report));
			break;
		case 1:
			tv_item1.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item2.setBackgroundResource(R.drawable.bg_reportitemclick);
			tv_item3.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item4.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item5.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item6.setBackgroundResource(R.drawable.bg_2f2825_4444);
			
			tv_item1.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item2.setTextColor(getResourcesColor(R.color.black));
			tv_item3.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item4.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item5.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item6.setTextColor(getResourcesColor(R.color.tv_default_report));
			break;
		case 2:
			tv_item1.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item2.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item3.setBackgroundResource(R.drawable.bg_reportitemclick);
			tv_item4.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item5.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item6.setBackgroundResource(R.drawable.bg_2f2825_4444);
			
			tv_item1.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item2.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item3.setTextColor(getResourcesColor(R.color.black));
			tv_item4.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item5.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item6.setTextColor(getResourcesColor(R.color.tv_default_report));
			break;
		case 3:
			tv_item1.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item2.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item3.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item4.setBackgroundResource(R.drawable.bg_reportitemclick);
			tv_item5.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item6.setBackgroundResource(R.drawable.bg_2f2825_4444);
			
			tv_item1.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item2.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item3.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item4.setTextColor(getResourcesColor(R.color.black));
			tv_item5.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item6.setTextColor(getResourcesColor(R.color.tv_default_report));
			break;
		case 4:
			tv_item1.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item2.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item3.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item4.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item5.setBackgroundResource(R.drawable.bg_reportitemclick);
			tv_item6.setBackgroundResource(R.drawable.bg_2f2825_4444);
			
			tv_item1.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item2.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item3.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item4.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item5.setTextColor(getResourcesColor(R.color.black));
			tv_item6.setTextColor(getResourcesColor(R.color.tv_default_report));
			break;
		case 5:
			tv_item1.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item2.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item3.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item4.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item5.setBackgroundResource(R.drawable.bg_2f2825_4444);
			tv_item6.setBackgroundResource(R.drawable.bg_reportitemclick);
			
			tv_item1.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item2.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item3.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item4.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item5.setTextColor(getResourcesColor(R.color.tv_default_report));
			tv_item6.setTextColor(getResourcesColor(R.color.black));
			break;
		}
	}
	/**
	 * Maps each item's view id to index 0 to 5 in layout order, then repaints; a repeat tap on the
	 * same item keeps it selected.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_item1:
			selectIndex = 0;
			selectItem(selectIndex);
			break;
		case R.id.tv_item2:
			selectIndex = 1;
			selectItem(selectIndex);
			break;
		case R.id.tv_item3:
			selectIndex = 2;
			selectItem(selectIndex);
			break;
		case R.id.tv_item4:
			selectIndex = 3;
			selectItem(selectIndex);
			break;
		case R.id.tv_item5:
			selectIndex = 4;
			selectItem(selectIndex);
			break;
		case R.id.tv_item6:
			selectIndex = 5;
			selectItem(selectIndex);
			break;
		}
	}

	/**
	 * The parameter type here is the request code, which shadows the type field. A null result or
	 * an unknown code is ignored.
	 */
	@Override
	public void handleData(Message msg, Object result, int type) {
		if(type == getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_REPORT) && result!=null){
			try {
				JSONObject jsonObject=new JSONObject((String) result);
				// Status is compared as the string "200". A reply without "status", or one that is
				// not JSON, throws JSONException, which is caught below, so the screen stays open
				// with no message.
				String status=jsonObject.getString("status");
				if(status.equals("200"))
				{
					finish();
				}else{
					// An "error" key that is missing also throws JSONException, so nothing is
					// shown.
					showToast(jsonObject.getString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(type == getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_REPORT) && result!=null){
			try {
				// Same handling as the user branch: parse, finish on "200", else show "error".
				JSONObject jsonObject=new JSONObject((String) result);
				String status=jsonObject.getString("status");
				if(status.equals("200"))
				{
					finish();
				}else{
					showToast(jsonObject.getString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Turns selectIndex into the fixed reason text sent as the "type" parameter; the six cases
	 * follow the item order in onClick.
	 */
	private String getReportType()
	{
		String type = "";
		switch (selectIndex) {
		case 0:
			//骚扰辱骂
			type = "骚扰辱骂";
			break;
		case 1:
			//淫秽色情
			type = "淫秽色情";
			break;
		case 2:
			//垃圾广告
			type = "垃圾广告";
			break;
		case 3:
			//血腥暴力
			type = "血腥暴力";
			break;
			
		case 4:
			//欺诈（酒托、话费托等）
			type = "欺诈（酒托、话费托等）";
			break;
		case 5:
			//违法行为（涉毒、暴恐、诈骗、违禁品）
			type = "违法行为（涉毒、暴恐、诈骗、违禁品）";
			break;

		// -1 or any other value yields an empty string.
		default:
			break;
		}
		return type;
	}
	/**
	 * Looks each view up by id, so it works even though initView calls it before the fields are
	 * assigned.
	 */
	private void setFonts() {
		// 设置字体
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_content)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item1)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item2)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item3)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item4)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item5)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item6)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_requestReport)).setTypeface(typeface_Y4);
	}
}
