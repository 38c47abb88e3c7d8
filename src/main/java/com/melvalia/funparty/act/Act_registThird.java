/*
 * Final registration step: the user picks a sex and an age band from action sheets, and a
 * province, city and district from a picker screen. Only codes, not display text, are kept in
 * string fields, and they are posted with the user_id from the launching intent. onActivityResult
 * stores the picked address, and handleData finishes the screen with result 111112 once the server
 * answers status "200".
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.dialog.ActionSheetDialog;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_registThird extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {
	
	private TextView tv_sex;
	
	private TextView tv_address;
	
	private TextView tv_age;
	
	private String sex = "";
	
	private String age = "";
	
	private String address = "";
	
	/**
	 * provinceName, cityName and areaName are filled only from the picker's result; an empty
	 * provinceName means no address has been chosen yet.
	 */
	private String provinceName = "";//省
	
	private String cityName = "";//市
	
	private String areaName = "";//区
	
	private String user_id = "";
	
	@Override
	protected void initView() {
		setContentView(R.layout.act_registthird);
		MyApplication.getInstace().addActivity(this);
		setBackClick(null);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_age = (TextView) findViewById(R.id.tv_age);
		user_id = getIntent().getStringExtra("user_id");
		
		findViewById(R.id.tv_sex).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final ActionSheetDialog dialog = new ActionSheetDialog(
						Act_registThird.this);
				dialog.builder().setCancelable(false).setCanceledOnTouchOutside(false);
				dialog.addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Codes sent to the server: "1" for male, "2" for female.
								sex = "1";
								tv_sex.setText("男");
							}
						});
				dialog.addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								sex = "2";
								tv_sex.setText("女");
							}
						});
				// This red item only shows the warning that sex cannot be changed after
				// registration. Its handler is empty, so tapping it leaves sex unchanged.
				dialog.addSheetItem("注册后性别将不可更改", ActionSheetDialog.SheetItemColor.Red,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										
									}
								});
				dialog.show();
			}
		});
		findViewById(R.id.tv_address).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,MainActivity.class);
				// MainActivity serves as the address picker. Its result is recognised by result
				// code 444444, not by this request code.
				startActivityForResult(intent, 444444);
			}
		});
		findViewById(R.id.tv_age).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final ActionSheetDialog dialog = new ActionSheetDialog(
						Act_registThird.this);
				dialog.builder().setCancelable(false).setCanceledOnTouchOutside(false);
				dialog.addSheetItem("18岁~22岁", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Age bands are posted as codes: 1 for 18–22, 2 for 23–28, 3 for
								// 29–34 and 4 for 35–45.
								age = "1";
								tv_age.setText("18岁~22岁");
							}
						});
				dialog.addSheetItem("23岁~28岁", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								age = "2";
								tv_age.setText("23岁~28岁");
							}
						});
				dialog.addSheetItem("29岁~34岁", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								age = "3";
								tv_age.setText("29岁~34岁");
							}
						});
				dialog.addSheetItem("35岁~45岁", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								age = "4";
								tv_age.setText("35岁~45岁");
							}
						});
				dialog.show();
				
			}
		});
		findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The address check looks only at provinceName, so city and county may be posted
				// empty. The order decides the prompt: with nothing chosen at all, only the sex
				// prompt appears.
				if(TextUtils.isEmpty(sex)){
					showToast("请选择性别");
				}else if(TextUtils.isEmpty(provinceName)){
					showToast("请选择地址");
				}else if(TextUtils.isEmpty(age)){
					showToast("请选择年龄段");
				}else{
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(Act_registThird.this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add(new BasicNameValuePair("user_id",user_id));
					data_trackList.add(new BasicNameValuePair("sex",sex));
					data_trackList.add(new BasicNameValuePair("agegroup",age));
					data_trackList.add(new BasicNameValuePair("province",provinceName));
					data_trackList.add(new BasicNameValuePair("city",cityName));
					data_trackList.add(new BasicNameValuePair("county",areaName));
					mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_LOGIN_SIGNUP3), data_trackList,getResourcesInteger(R.integer.REQUEST_LOGIN_SIGNUP3));
				}
			}
		});
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 444444){
			// The picker's district name is stored as areaName and posted as county, while the
			// label shows only the province and the city separated by spaces.
			provinceName = data.getStringExtra("provinceName");
			cityName = data.getStringExtra("cityName");
			areaName = data.getStringExtra("districtName");
			tv_address.setText(provinceName+"      "+cityName);
		}
	}
	@Override
	public void handleData(Message msg, Object result,int type) {
		if(type == getResourcesInteger(R.integer.REQUEST_LOGIN_SIGNUP3) && result != null){
			try {
				JSONObject jsonObject = new JSONObject((String)result);
				// On status "200" the caller receives result 111112 and this screen finishes. The
				// toast below runs in every case and shows the reply's "success" text.
				if(jsonObject.getString("status").equals("200")){
					setResult(111112);
					finish();
				}
				showToast(jsonObject.getString("success"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
