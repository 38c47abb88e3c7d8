/*
 * Runs the first step of password recovery: it requests an SMS code for the typed mobile number
 * and forwards the number and the typed code to Act_getPasswordSecond. A successful send reply in
 * handleData starts the runnable on handler, which counts the code button down and keeps it
 * unclickable until the count ends. This screen does not check the code itself. It finishes with
 * result 111222 once the second step returns result 111121, and onDestroy removes any pending
 * countdown tick.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_getPasswordFirst extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {
	private EditText et_phoneNumber, et_messageCode;
	private Button btnCode;
	private String phoneNumber = "";
	private String messageCode = "";
	private boolean hasSendMessage = false;
	private long exitTime = 0;
	private int count = 0;
	/**
	 * Seconds left in the countdown, reset to 60 when the countdown ends.
	 */
	private long re_time = 60;

	@Override
	protected void initView() {
		setContentView(R.layout.act_getpasswordfirst);
		MyApplication.getInstace().addActivity(this);
		re_time = 60;
		setFonts();
		((TextView) findViewById(R.id.tv_title)).setText("找回密码");
		setBackClick(null);
		et_phoneNumber = (EditText) findViewById(R.id.et_phoneNumber);
		et_messageCode = (EditText) findViewById(R.id.et_messageCode);
		btnCode = (Button) findViewById(R.id.btn_getMessageCode);
		findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Both fields must be non-empty; the phone is checked first, so with both empty
				// only its toast shows.
				messageCode = et_messageCode.getText().toString();
				phoneNumber = et_phoneNumber.getText().toString();
				if (TextUtils.isEmpty(phoneNumber)) {
					showToast("手机号码不能为空");
				} else if (TextUtils.isEmpty(messageCode)) {
					showToast("验证码不能为空");
				} else {
					Intent intent = new Intent(mContext, Act_getPasswordSecond.class);
					intent.putExtra("phone", phoneNumber);
					intent.putExtra("messageCode", messageCode);
					// The second step's answer is matched in onActivityResult by its result code,
					// not by this request code.
					startActivityForResult(intent, 111121);
				}
			}
		});

		btnCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				phoneNumber = et_phoneNumber.getText().toString();
				// There is no format check here; any non-empty text is sent as mobile.
				if (TextUtils.isEmpty(phoneNumber)) {
					showToast("请输入手机号码");
				} else {
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(Act_getPasswordFirst.this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add(new BasicNameValuePair("mobile", phoneNumber));
					mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MODIFY_SENDMESSAGE), data_trackList, getResourcesInteger(R.integer.REQUEST_MODIFY_SENDMESSAGE));
				}

			}
		});
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		if (type == getResourcesInteger(R.integer.REQUEST_MODIFY_SENDMESSAGE) && result != null) {
			try {
				String resultString = (String) result;
				JSONObject jsonObject = new JSONObject(resultString);
				if (jsonObject.getString("status").equals("200")) {
					showToast(jsonObject.getString("success"));
					// The first tick runs after one second, and the button stays unclickable until
					// the runnable resets it.
					handler.postDelayed(runnable, 1000);
					btnCode.setClickable(false);
				} else {
					showToast(jsonObject.getString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the self-reposting countdown so it no longer updates the button of this finished
		// screen.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 111121 is passed up as 111222; any other result leaves this screen
		// open.
		if (resultCode == 111121) {
			setResult(111222);
			finish();
		}
	}

	private void setFonts() {
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((EditText) findViewById(R.id.et_phoneNumber)).setTypeface(typeface_Y4);
		((EditText) findViewById(R.id.et_messageCode)).setTypeface(typeface_Y4);
		((Button) findViewById(R.id.btn_getMessageCode)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_next)).setTypeface(typeface_Y4);
	}

	Handler handler = new Handler();

	// Counts the code button down once per second, then re-enables it
	Runnable runnable = new Runnable() {

		public void run() {
			// The next tick is posted before the value is shown and then decremented, so the
			// button reads 60 down to 1 seconds over sixty ticks. The sixty-first tick, with
			// re_time at 0, restores the label and clickability.
			if (re_time > 0) {
				handler.postDelayed(this, 1000);
				btnCode.setText(String.valueOf(re_time--) + "秒");
			} else {
				btnCode.setText("获取验证码");
				btnCode.setClickable(true);
				re_time = 60;
			}
		}
	};
}
