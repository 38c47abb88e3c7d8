/*
 * Completes the binding started by Act_boundPhone. It takes a password typed twice, a sex and an
 * address, then posts them with the phone number, the server user id and the identity extras from
 * the launching intent. The reply reaches handleData. On status 200 it broadcasts the login
 * action, replaces the stored user info and returns result code 2525, so the first step closes as
 * well. The sex sheet and the Act_setAddress result fill the fields that the submit check
 * requires.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.dialog.ActionSheetDialog;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_boundPhoneSecond extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {

	private EditText et_password;
	private EditText et_confirmPassword;
	private TextView tv_province;
	private TextView tv_city;
	private TextView tv_country;
	private TextView tv_sex;
	/**
	 * Preferences that receive the bound user's id, mobile, sex and nickname after a successful
	 * reply.
	 */
	private SharedPreferences sp_userInfo;
	
	public Act_boundPhoneSecond() {}
	protected void initView() {
		setContentView(R.layout.act_boundphone_second);
		setFonts();
		MyApplication.getInstace().addActivity(this);
		sp_userInfo = getSP_userInfo();
		setBackClick(null);
		et_password = (EditText) findViewById(R.id.et_password);
		et_confirmPassword = (EditText) findViewById(R.id.et_confirmPassword);
		tv_province = (TextView) findViewById(R.id.tv_province);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_country = (TextView) findViewById(R.id.tv_area);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		param_user_id = getIntent().getStringExtra("user_id");
		param_openid = getIntent().getStringExtra("open_id");
		param_nickName = getIntent().getStringExtra("nickName");
		param_unionid = getIntent().getStringExtra("unionid");
		// "phone" holds the number the first step typed; it is sent here as "mobile" without being
		// checked again.
		param_phone = getIntent().getStringExtra("phone");
		findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				param_password = et_password.getText().toString();
				param_confirmPassword = et_confirmPassword.getText().toString();
				// The checks run in order: password, confirmation, sex, then province. The first
				// empty one shows its toast and stops. City and country are not checked, so a
				// chosen province alone satisfies the address rule.
				if(TextUtils.isEmpty(param_password)){
					showToast("密码不能为空");
				}else if(TextUtils.isEmpty(param_confirmPassword)){
					showToast("请再次输入密码");
				}else if(TextUtils.isEmpty(param_sex)){
					showToast("请选择性别");
				}else if(TextUtils.isEmpty(param_province)){
					showToast("请选择地区");
				}else{
					// Passwords must match exactly. On a mismatch only the confirmation field is
					// cleared, and the typed password stays in place.
					if(param_password.equals(param_confirmPassword)){
						mDataLoader_post = new AsyncDataLoaderForPost();
						mDataLoader_post.setCallBack(Act_boundPhoneSecond.this);
						List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
						data_trackList.add(new BasicNameValuePair("mobile", param_phone));
						data_trackList.add(new BasicNameValuePair("user_id", param_user_id));
						data_trackList.add(new BasicNameValuePair("openid", param_openid));
						data_trackList.add(new BasicNameValuePair("password", param_password));
						data_trackList.add(new BasicNameValuePair("sex", param_sex));
						data_trackList.add(new BasicNameValuePair("province", param_province));
						data_trackList.add(new BasicNameValuePair("city", param_city));
						data_trackList.add(new BasicNameValuePair("country", param_country));
						data_trackList.add(new BasicNameValuePair("unionid", param_unionid));
						// Each pair is logged at error level, prefixed with its index in the
						// request list.
						for(int i = 0; i < data_trackList.size(); i++){
							// the password value is masked in the log
							Log.e("data_trackList---"+i, data_trackList.get(i).getName()+"---"+("password".equals(data_trackList.get(i).getName()) ? "***" : data_trackList.get(i).getValue()));
						}
						// The reply comes back to handleData tagged with
						// REQUEST_MEMBER_MODIFY_WXBIND.
						mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_MODIFY_WXBIND), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_MODIFY_WXBIND));
					}else{
						showToast("两次输入的密码不一致请重新输入");
						et_confirmPassword.setText("");
					}
				}
			}
		});
		tv_sex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ActionSheetDialog a = new ActionSheetDialog(Act_boundPhoneSecond.this);
				a.builder().setCancelable(false).setCanceledOnTouchOutside(false);
				a.addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						// "1" for the first item and "2" for the second. Until one is tapped,
						// param_sex stays "" and submitting stops at the sex check.
						param_sex = "1";
						tv_sex.setText("男");
					}
				});
				a.addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						param_sex = "2";
						tv_sex.setText("女");
					}
				});
				// A red item whose listener does nothing, so tapping it leaves param_sex
				// unchanged.
				a.addSheetItem("注册后性别将不可更改", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
					}
				});
				a.show();
			}
		});
		findViewById(R.id.ll_address).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, Act_setAddress.class);
				// Request code 444445; the result is matched by its result code in
				// onActivityResult.
				startActivityForResult(intent, 444445);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles the same two address layouts as the first step. A missing province extra yields
		// null, which TextUtils.isEmpty treats as empty, so submitting stays blocked.
		if(resultCode == 444444){
			param_province = data.getStringExtra("provinceName");
			param_city = data.getStringExtra("cityName");
			param_country = data.getStringExtra("districtName");
			tv_province.setText(param_province);
			tv_city.setText(param_city);
			tv_country.setText(param_country);
		}else if(resultCode == 444445){
			param_province = data.getStringExtra("province");
			param_city = data.getStringExtra("city");
			param_country = data.getStringExtra("area");
			tv_province.setText(param_province);
			tv_city.setText(param_city);
			tv_country.setText(param_country);
		}
	};
	
	/**
	 * The defaults are "", so the emptiness checks in the submit listener block sending until sex
	 * and address are chosen.
	 */
	private String param_code = "";
	private String param_user_id = "";
	private String param_openid = "";
	private String param_password = "";
	private String param_sex = "";
	private String param_nickName = "";
	private String param_phone = "";
	private String param_province = "";
	private String param_city = "";
	private String param_country = "";
	private String param_unionid = "";
	private String param_confirmPassword = "";
	
	@Override
	public void handleData(Message msg, Object result, int type) {
		// This branch handles a send-message reply in the same way as the first step: the success
		// or error text is shown as a toast.
		if(type == getResourcesInteger(R.integer.REQUEST_SENDMESSAGE) && result != null){
			try {
				JSONObject jsonObject = new JSONObject((String)result);
				if(jsonObject.getString("status").equals("200")){
					showToast(jsonObject.getString("success"));
				}else{
					showToast(jsonObject.getString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(type == getResourcesInteger(R.integer.REQUEST_MEMBER_MODIFY_WXBIND) && result != null){
			try {
				JSONObject jsonObject = new JSONObject((String)result);
				// Only the string status "200" counts as success; any other status shows the
				// server's error text and keeps the screen open.
				if(jsonObject.getString("status").equals("200")){
					JSONObject datas = jsonObject.getJSONObject("datas");
					Intent intent = new Intent();
					intent.setAction(getResourcesString(R.string.identifiers_loginByWX));
					intent.putExtra("user_id", datas.getString("user_id"));
					sendBroadcast(intent);
					
					// Act_login.clearUserInfo runs before the writes, so the new id, mobile, sex
					// and nickname are not removed by it.
					Act_login.clearUserInfo(mContext, sp_userInfo);
					SharedPreferences.Editor editor = sp_userInfo.edit();
					editor.putString(StaticData.SP_USERINFO_USERID, datas.getString("user_id"));
					editor.putString(StaticData.SP_USERINFO_MOBILE, datas.getString("mobile"));
					editor.putString(StaticData.SP_USERINFO_SEX, datas.getString("sex"));
					editor.putString(StaticData.SP_USERINFO_NICKNAME, datas.getString("nickname"));
					// commit stores the values synchronously before the result is set and the
					// screen closes.
					editor.commit();
					// tells the first binding step to close as well
					setResult(2525);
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
	 * Applies typeface_Y4 to the labels, inputs and address and sex fields by id; initView calls
	 * this before the view fields are assigned.
	 */
	private void setFonts(){
		((TextView) findViewById(R.id.tv_text1)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_text2)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_title_aboutus_tag)).setTypeface(typeface_Y4);
		((EditText) findViewById(R.id.et_confirmPassword)).setTypeface(typeface_Y4);
		((EditText) findViewById(R.id.et_password)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_next)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_sex)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_province)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_city)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_area)).setTypeface(typeface_Y4);
	}
}
