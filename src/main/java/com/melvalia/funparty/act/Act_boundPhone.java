/*
 * Runs the first step of binding a phone number to a login identity that arrives in the launching
 * intent's extras. The user types a number and asks the server to send a code, then the code is
 * posted together with that identity. Both requests go through AsyncDataLoaderForPost with this
 * activity as the callback, and handleData tells the replies apart by their request-type integer.
 * A status 100 reply stores the returned user and closes the screen. A status 200 or 201 reply
 * opens Act_boundPhoneSecond, and this screen finishes as well when that one returns result code
 * 2525.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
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

public class Act_boundPhone extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {

	private EditText et_phone;
	private EditText et_code;
	private TextView tv_province;
	private TextView tv_city;
	private TextView tv_country;
	private TextView tv_getCode;
	private TextView tv_sex;
	/**
	 * Preferences that hold the stored user fields; the successful branches of handleData write to
	 * them.
	 */
	private SharedPreferences sp_userInfo;
	
	public Act_boundPhone() {}
	/**
	 * The views are looked up and the extras copied into param_ fields here, so every later click
	 * sends the values from launch rather than re-reading the intent.
	 */
	protected void initView() {
		setContentView(R.layout.act_boundphone);
		setFonts();
		MyApplication.getInstace().addActivity(this);
		sp_userInfo = getSP_userInfo();
		setBackClick(null);
		et_phone = (EditText) findViewById(R.id.et_phoneNumber);
		et_code = (EditText) findViewById(R.id.et_code);
		tv_province = (TextView) findViewById(R.id.tv_province);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_country = (TextView) findViewById(R.id.tv_area);
		tv_getCode = (TextView) findViewById(R.id.tv_getCode);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		// getStringExtra returns null for an absent extra, which replaces the "" default, so the
		// request pairs can then carry null values.
		param_user_id = getIntent().getStringExtra("user_id");
		param_openid = getIntent().getStringExtra("open_id");
		// The "nickName" extra is kept in param_password and sent as the "nickname" pair below.
		param_password = getIntent().getStringExtra("nickName");
		param_unionid = getIntent().getStringExtra("unionid");
		param_headimageurl = getIntent().getStringExtra("headimageurl");
		findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				param_mobile = et_phone.getText().toString();
				param_code = et_code.getText().toString();
				// Only the code is required on this click; the mobile value is sent as typed, even
				// if it is empty.
				if(TextUtils.isEmpty(param_code)){
					showToast("验证码不能为空");
				}else{
					// Each click builds a fresh loader with this activity as the callback, so the
					// reply reaches handleData tagged with REQUEST_MEMBER_SIGNIN_CODE_CHECK.
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(Act_boundPhone.this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add(new BasicNameValuePair("mobile", param_mobile));
					data_trackList.add(new BasicNameValuePair("headimgurl", param_headimageurl));
					data_trackList.add(new BasicNameValuePair("openid", param_openid));
					data_trackList.add(new BasicNameValuePair("nickname", param_password));
					data_trackList.add(new BasicNameValuePair("vcode", param_code));
					data_trackList.add(new BasicNameValuePair("unionid", param_unionid));
					mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_SIGNIN_CODE_CHECK), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_SIGNIN_CODE_CHECK));
				}
			}
		});
		tv_getCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				param_mobile = et_phone.getText().toString();
				// A code can only be requested once the number field is non-empty; the server's
				// success or error text is then shown from handleData.
				if(TextUtils.isEmpty(param_mobile)){
					showToast("手机号码不能为空");
				}else{
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(Act_boundPhone.this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add(new BasicNameValuePair("mobile", param_mobile));
					data_trackList.add(new BasicNameValuePair("type", "1"));
					mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_SENDMESSAGE), data_trackList, getResourcesInteger(R.integer.REQUEST_SENDMESSAGE));
				}
			}
		});
		tv_sex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ActionSheetDialog a = new ActionSheetDialog(Act_boundPhone.this);
				a.builder().setCancelable(false).setCanceledOnTouchOutside(false);
				a.addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						// Sex is encoded as "1" for the first item and "2" for the second, and the
						// label shows the chosen text.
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
				// The third item is drawn in red and its listener does nothing, so tapping it
				// leaves param_sex unchanged.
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
				// Act_setAddress is started with request code 444445, but onActivityResult
				// dispatches on the result code, not the request code.
				startActivityForResult(intent, 444445);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Two address layouts are accepted. Result 444444 carries provinceName, cityName and
		// districtName, while 444445 carries province, city and area; both fill the same three
		// fields and labels. Result 2525 comes back from Act_boundPhoneSecond.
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
		}else if(resultCode == 2525){
			// binding finished in the second step
			finish();
		}
	};
	
	/**
	 * These fields start as "" and are shared between the click listeners, onActivityResult and
	 * handleData.
	 */
	private String param_mobile = "";
	private String param_code = "";
	private String param_user_id = "";
	private String param_openid = "";
	private String param_password = "";
	private String param_sex = "";
	private String param_headimageurl = "";
	private String param_province = "";
	private String param_city = "";
	private String param_country = "";
	private String param_unionid = "";
	
	@Override
	public void handleData(Message msg, Object result, int type) {
		if(type == getResourcesInteger(R.integer.REQUEST_SENDMESSAGE) && result != null){
			try {
				JSONObject jsonObject = new JSONObject((String)result);
				// Status is compared as the string "200", so a reply whose status is only numeric
				// would fail getString and end in the catch block.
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
				if(jsonObject.getString("status").equals("200")){
					JSONObject datas = jsonObject.getJSONObject("datas");
					Intent intent = new Intent();
					intent.setAction(getResourcesString(R.string.identifiers_loginByWX));
					intent.putExtra("user_id", datas.getString("user_id"));
					sendBroadcast(intent);
					
					// Act_login.clearUserInfo runs before the editor writes, so whatever it
					// removes cannot include the four values written next.
					Act_login.clearUserInfo(mContext, sp_userInfo);
					SharedPreferences.Editor editor = sp_userInfo.edit();
					editor.putString(StaticData.SP_USERINFO_USERID, datas.getString("user_id"));
					editor.putString(StaticData.SP_USERINFO_MOBILE, datas.getString("mobile"));
					editor.putString(StaticData.SP_USERINFO_SEX, datas.getString("sex"));
					editor.putString(StaticData.SP_USERINFO_NICKNAME, datas.getString("nickname"));
					// commit writes synchronously, so the values are stored before finish closes
					// the screen.
					editor.commit();
					finish();
				}else{
					showToast(jsonObject.getString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(type == getResourcesInteger(R.integer.REQUEST_MEMBER_SIGNIN_CODE_CHECK) && result != null){
			try {
				JSONObject jsonObject = new JSONObject((String)result);
				String status = jsonObject.getString("status");
				// datas is read only for statuses 100, 200 and 201. Any other status goes straight
				// to the error toast, so a reply without "datas" does not throw there.
				JSONObject datas = (status.equals("100") || status.equals("200") || status.equals("201")) ? jsonObject.getJSONObject("datas") : null;
				// Status 100 broadcasts the login action with the returned user_id and stores that
				// user, including the avatar, without clearing the earlier stored info first.
				if(status.equals("100")){
					Intent intent = new Intent();
					intent.setAction(getResourcesString(R.string.identifiers_loginByWX));
					intent.putExtra("user_id", datas.getString("user_id"));
					sendBroadcast(intent);
					SharedPreferences.Editor editor = sp_userInfo.edit();
					editor.putString(StaticData.SP_USERINFO_USERID, datas.getString("user_id"));
					editor.putString(StaticData.SP_USERINFO_MOBILE, datas.getString("mobile"));
					editor.putString(StaticData.SP_USERINFO_SEX, datas.getString("sex"));
					editor.putString(StaticData.SP_USERINFO_NICKNAME, datas.getString("nickname"));
					editor.putString(StaticData.SP_USERINFO_SEX, datas.getString("sex"));
					editor.putString(StaticData.SP_USERINFO_AVATAR, datas.getString("avatar"));
					editor.commit();
					finish();
				} else if(status.equals("200") || status.equals("201")){
					Intent intent = new Intent(mContext, Act_boundPhoneSecond.class);
					intent.putExtra("open_id", param_openid);
					intent.putExtra("nickName", param_password);
					intent.putExtra("unionid", param_unionid);
					intent.putExtra("phone", param_mobile);
					intent.putExtra("user_id", datas.getString("user_id"));
					startActivityForResult(intent, 2525);
				}else{
					showToast(jsonObject.getString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Applies typeface_Y4 to the fixed labels and inputs by looking each up by id, because
	 * initView calls this before the view fields are assigned.
	 */
	private void setFonts(){
		((TextView) findViewById(R.id.tv_text1)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_text2)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_title_aboutus_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_getCode)).setTypeface(typeface_Y4);
		((EditText) findViewById(R.id.et_phoneNumber)).setTypeface(typeface_Y4);
		((EditText) findViewById(R.id.et_code)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_next)).setTypeface(typeface_Y4);
	}
	
}
