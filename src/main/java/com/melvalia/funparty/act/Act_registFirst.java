/*
 * First registration step: the user enters a phone number, an SMS code and a password twice, asks
 * the server to send the code, then submits all three to create the account. initView wires both
 * buttons and at once requests a storage token in the background, and handleData dispatches every
 * reply by its request type. A sent code starts a one-second countdown on the code button, a
 * successful signup opens Act_registSecond with the new user_id, the phone and the password, and a
 * token reply fills shared MyApplication fields and builds the global OSS client.
 */
package com.melvalia.funparty.act;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.AliToken;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_registFirst extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {

	private Button btnCode;

	private EditText et_phoneNumber;

	private EditText et_messageCode;
	
	private EditText et_password;
	
	private EditText et_confirmPassword;
		
	private String phoneNumber ="";

	private String messageCode ="";
	
	private String password ="";
	
	private String confirmPassword ="";
	
	private boolean hasSendMessage = false;
	
	private long exitTime = 0;
	
	private int count = 0;

	/**
	 * Seconds left on the resend countdown; runnable counts it down and sets it back to 60 at
	 * zero.
	 */
	private long re_time = 60;
	
	
	@Override
	protected void initView() {
		setContentView(R.layout.act_registfirst);
		((TextView)findViewById(R.id.tv_title)).setText("验证手机号码");
		MyApplication.getInstace().addActivity(this);
		setFonts();
		re_time = 60;
		setBackClick(null);
		et_phoneNumber = (EditText) findViewById(R.id.et_phoneNumber);
		et_messageCode = (EditText) findViewById(R.id.et_messageCode);
		et_password = (EditText) findViewById(R.id.et_password);
		et_confirmPassword = (EditText) findViewById(R.id.et_confirmPassword);
		btnCode = (Button) findViewById(R.id.btn_getMessageCode);
		
		findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				messageCode = et_messageCode.getText().toString();
				password = et_password.getText().toString();
				confirmPassword = et_confirmPassword.getText().toString();
				
				phoneNumber = et_phoneNumber.getText().toString();
				// Checks run in this order and only the first failure is shown. For example, a
				// five-character password that matches its confirmation passes every earlier check
				// and stops at the six-character rule.
				if(TextUtils.isEmpty(phoneNumber)){
					showToast("手机号码不能为空");
				} else if(TextUtils.isEmpty(messageCode)){
					showToast("验证码不能为空");
				} else if(TextUtils.isEmpty(password)){
					showToast("密码不能为空");
				} else if(TextUtils.isEmpty(confirmPassword)){
					showToast("再次输入密码不能为空");
				} else if(password.length() < 6){
					showToast("密码至少要六位");
				} else if(!password.equals(confirmPassword)){
					showToast("两次输入的密码不一致");
				} else{
					// Posts mobile, password and vcode; the reply reaches handleData under
					// REQUEST_LOGIN_SIGNUP1.
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(Act_registFirst.this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add(new BasicNameValuePair("mobile",phoneNumber));
					data_trackList.add(new BasicNameValuePair("password",password));
					data_trackList.add(new BasicNameValuePair("vcode",messageCode));
					mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_LOGIN_SIGNUP1), data_trackList,getResourcesInteger(R.integer.REQUEST_LOGIN_SIGNUP1));
				}
			}
		});
		btnCode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				phoneNumber = et_phoneNumber.getText().toString();
				if(TextUtils.isEmpty(phoneNumber)){
					showToast("请输入手机号码");
				}else{
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(Act_registFirst.this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add(new BasicNameValuePair("mobile",phoneNumber));
					mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_SENDMESSAGE), data_trackList,getResourcesInteger(R.integer.REQUEST_SENDMESSAGE));
				}
				
			}
		});
		
		// Runs on every initView with an empty parameter list and no waiting indicator, so the
		// token fetch happens while the user types.
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		mDataLoader_post.setShowWaitingFlag(false);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_ADMIN_ALI_GETTOKEN), data_trackList,getResourcesInteger(R.integer.REQUEST_ADMIN_ALI_GETTOKEN));
		
	}

	@Override
	public void handleData(Message msg, Object result,int type) {
		// Every branch ignores a null result. status is compared as the string "200", and any
		// other status shows the server's "error" text.
		if(type == getResourcesInteger(R.integer.REQUEST_SENDMESSAGE) && result != null){
			try {
				JSONObject jsonObject = new JSONObject((String)result);
				if(jsonObject.getString("status").equals("200")){
					showToast(jsonObject.getString("success"));
					// Disables the button and starts the countdown one second later; runnable
					// re-enables the button when re_time runs out.
					handler.postDelayed(runnable, 1 * 1000);
					btnCode.setClickable(false);
				}else{
					showToast(jsonObject.getString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(type == getResourcesInteger(R.integer.REQUEST_LOGIN_SIGNUP1) && result != null){
			try {
				JSONObject jsonObject = new JSONObject((String)result);
				if(jsonObject.getString("status").equals("200")){
					String user_id = jsonObject.getJSONObject("datas").getString("user_id");
					Intent intent = new Intent(mContext,Act_registSecond.class);
					intent.putExtra("user_id", user_id);
					intent.putExtra("userName", phoneNumber);
					intent.putExtra("password", password);
					// onActivityResult matches only the result code, not this request code 111111.
					startActivityForResult(intent, 111111);
				}else{
					showToast(jsonObject.getString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(result != null && type == getResourcesInteger(R.integer.REQUEST_ADMIN_ALI_GETTOKEN)){
			// For this request the loader delivers an AliToken object, not a JSON string.
			AliToken bean = (AliToken) result;
			if(bean.getStatus().equals("200")){
				MyApplication.accessKey = bean.getAccessKeyId();
				MyApplication.screctKey = bean.getAccessKeySecret();
				MyApplication.SecurityToken = bean.getSecurityToken();
				// The three credential fields must be stored first, because initOSSConfig reads
				// them from MyApplication.
				initOSSConfig(mContext);
			}
		}
	}
	
	
	Handler handler = new Handler(); // 申明Handler对象
	Runnable runnable = new Runnable() {
		public void run() {
			// 当达到秒数则终止timer
			if (re_time > 0) {
				handler.postDelayed(this, 1 * 1000);
				btnCode.setText(String.valueOf(re_time--) + "秒");
			} else {
				btnCode.setText("获取验证码");
				btnCode.setClickable(true);
				re_time = 60;
			}
		}
	};
	
	/**
	 * Replaces MyApplication.oss with a client built from the static STS fields as they stand at
	 * the time of the call.
	 */
	public static void initOSSConfig(Context context) {
	    OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(MyApplication.accessKey, MyApplication.screctKey, MyApplication.SecurityToken);
	    MyApplication.oss = new OSSClient(context, "oss-cn-hangzhou.aliyuncs.com", credentialProvider);
	}
	
	@Override
	protected void onDestroy() {
		// Dropping the pending runnable stops the countdown from touching btnCode after the
		// activity is destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a child finishes with result 111111, this screen finishes with 111112, passing
		// completion back up the registration chain.
		if(resultCode == 111111){
			setResult(111112);
			finish();
		}
	}
	
	private void setFonts() {
		((TextView)findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((EditText)findViewById(R.id.et_phoneNumber)).setTypeface(typeface_Y4);
		((EditText)findViewById(R.id.et_messageCode)).setTypeface(typeface_Y4);
		((Button)findViewById(R.id.btn_getMessageCode)).setTypeface(typeface_Y4);
		((EditText)findViewById(R.id.et_password)).setTypeface(typeface_Y4);
		((EditText)findViewById(R.id.et_confirmPassword)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_next)).setTypeface(typeface_Y4);
	}
}
