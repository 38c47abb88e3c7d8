/*
 * Logs a user in by phone and password or through WeChat, then fetches a RongCloud chat token and
 * connects before closing. Both paths meet in loginDone. The phone path gets there from the
 * REQUEST_LOGIN answer after storing the user, and the WeChat path gets there from the
 * identifiers_loginByWX broadcast. loginDone posts the token request; its answer stores the token
 * and calls connect, whose callbacks close the screen. Registration and password recovery run as
 * child screens and come back through onActivityResult, and a stored free-login flag together with
 * a password makes initView log in without a tap.
 */
package com.melvalia.funparty.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.db.DBhelperManager_consumerNotice;
import com.melvalia.funparty.db.DBhelperManager_newList;
import com.melvalia.funparty.listener.LoginOnClickListener;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.rong.MyReceiveMessageListener;
import com.melvalia.funparty.rong.MyReceivePushMessageListener;
import com.melvalia.funparty.rong.MySendMessageListener;
import com.melvalia.funparty.util.PushMessageSystem;
import com.melvalia.funparty.util.StaticData;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录：phone and password, or WeChat. Opened by every locked click (extra type 1); it closes
 * once the user is logged in and chat is connected, so the click can be made again.
 */
public class Act_login extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost, View.OnClickListener {

	/**
	 * Set in initView before anything reads it, then shared by login, loginDone, handleData and
	 * onActivityResult.
	 */
	private SharedPreferences sp_userInfo;
	private EditText et_phoneNumber;
	private EditText et_password;

	/**
	 * WXEntryActivity, Act_boundPhone and Act_boundPhoneSecond send identifiers_loginByWX with the
	 * user_id once they have stored the WeChat user.
	 */
	private BroadcastReceiver receiver_loginByWX = new BroadcastReceiver() {
		// The WeChat path skips the phone request and goes straight to the chat token.
		@Override
		public void onReceive(Context context, Intent intent) {
			loginDone(intent.getStringExtra("user_id"));
		}
	};

	@Override
	protected void initView() {
		setContentView(R.layout.act_login);
		((TextView) findViewById(R.id.tv_title)).setText("登录");
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		setBackClick(null);
		sp_userInfo = getSP_userInfo();
		et_phoneNumber = (EditText) findViewById(R.id.et_phoneNumber);
		et_password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.tv_login).setOnClickListener(this);
		findViewById(R.id.tv_regist).setOnClickListener(this);
		findViewById(R.id.tv_forgetPassword).setOnClickListener(this);
		findViewById(R.id.tv_loginByWX).setOnClickListener(this);
		// Registered before the auto login below; onDestroy removes it.
		registerReceiver(receiver_loginByWX, new IntentFilter(getResourcesString(R.string.identifiers_loginByWX)));

		// The stored phone fills the field even when no auto login follows.
		et_phoneNumber.setText(sp_userInfo.getString(StaticData.SP_USERINFO_USERNAME, ""));
		// 免登录: the last user did not log out, so the stored password logs in again
		if (sp_userInfo.getBoolean(StaticData.SP_USERINFO_FREELOGIN, false)
				&& !TextUtils.isEmpty(sp_userInfo.getString(StaticData.SP_USERINFO_PASSWORD, ""))) {
			et_password.setText(sp_userInfo.getString(StaticData.SP_USERINFO_PASSWORD, ""));
			// Runs the same checks and request as a tap on tv_login.
			login();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver_loginByWX);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login:
			login();
			break;
		case R.id.tv_regist:
			// Act_registFirst answers 111112 when the whole registration is done
			startActivityForResult(new Intent(mContext, Act_registFirst.class), 111111);
			break;
		case R.id.tv_forgetPassword:
			// Act_getPasswordFirst answers 111222 when the new password has logged the user in
			startActivityForResult(new Intent(mContext, Act_getPasswordFirst.class), 111121);
			break;
		case R.id.tv_loginByWX:
			// 0 tells WXEntryActivity to sign in, not to bind
			StaticData.WX_LOADING_STYLE = 0;
			// The true flag asks the SDK to check the app signature.
			IWXAPI api = WXAPIFactory.createWXAPI(mContext, getResourcesString(R.string.WEICHATAPPID), true);
			SendAuth.Req req = new SendAuth.Req();
			// Asks for access to the user's profile; the answer goes to WXEntryActivity, not to
			// this screen.
			req.scope = "snsapi_userinfo";
			api.sendReq(req);
			break;
		}
	}

	private void login() {
		String phoneNumber = et_phoneNumber.getText().toString();
		String password = et_password.getText().toString();
		// An empty field stops here with a toast and nothing is sent.
		if (TextUtils.isEmpty(phoneNumber)) {
			showToast("手机号码不能为空");
		} else if (TextUtils.isEmpty(password)) {
			showToast("密码不能为空");
		} else {
			mDataLoader_post = new AsyncDataLoaderForPost();
			mDataLoader_post.setCallBack(this);
			List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
			data_trackList.add(new BasicNameValuePair("mobile", phoneNumber));
			data_trackList.add(new BasicNameValuePair("password", password));
			// The answer comes back to handleData as REQUEST_LOGIN.
			mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_LOGIN), data_trackList, getResourcesInteger(R.integer.REQUEST_LOGIN));
		}
	}

	/**
	 * Opens the locked clicks and keeps the user logged in, then asks for the chat token.
	 */
	private void loginDone(String user_id) {
		// Set before the token request, so the user counts as logged in even if chat fails later.
		LoginOnClickListener.isLogin = true;
		SharedPreferences.Editor editor = sp_userInfo.edit();
		// Makes the next initView log in again with the stored password.
		editor.putBoolean(StaticData.SP_USERINFO_FREELOGIN, true);
		editor.commit();

		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("user_id", user_id));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_RONGCLOUD_AUTH_TOKEN), data_trackList, getResourcesInteger(R.integer.REQUEST_RONGCLOUD_AUTH_TOKEN));
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		if (type == getResourcesInteger(R.integer.REQUEST_LOGIN) && result != null) {
			try {
				JSONObject jsonObject = new JSONObject((String) result);
				if (jsonObject.getString("status").equals("200")) {
					JSONObject datas = jsonObject.getJSONObject("datas");
					String user_id = PushMessageSystem.resolutionFields(datas, "user_id");
					// another user's chats and notices go with the old login, as in WXEntryActivity
					if (!sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "").equals(user_id)) {
						// A first log-in finds an empty stored id, so everything is cleared, while
						// the same user logging in again keeps their stores; the clear runs before
						// the new values are written below, or it would wipe them.
						clearUserInfo(mContext, sp_userInfo);
						DBhelperManager_newList.getInstance(mContext).deleteDatabase(mContext);
						DBhelperManager_consumerNotice.getInstance(mContext).deleteDatabase(mContext);
					}
					SharedPreferences.Editor editor = sp_userInfo.edit();
					editor.putString(StaticData.SP_USERINFO_USERID, user_id);
					editor.putString(StaticData.SP_USERINFO_MOBILE, PushMessageSystem.resolutionFields(datas, "mobile"));
					editor.putString(StaticData.SP_USERINFO_AVATAR, PushMessageSystem.resolutionFields(datas, "avatar"));
					editor.putString(StaticData.SP_USERINFO_NICKNAME, PushMessageSystem.resolutionFields(datas, "nickname"));
					editor.putString(StaticData.SP_USERINFO_SEX, PushMessageSystem.resolutionFields(datas, "sex"));
					// The typed phone and password are kept for the auto login in initView.
					editor.putString(StaticData.SP_USERINFO_USERNAME, et_phoneNumber.getText().toString());
					editor.putString(StaticData.SP_USERINFO_PASSWORD, et_password.getText().toString());
					editor.commit();
					loginDone(user_id);
				} else {
					// A failed log-in shows the server's error and the screen stays open.
					showToast(jsonObject.getString("error"));
				}
			} catch (JSONException e) {
				// Bad JSON is only logged and the screen stays open.
				e.printStackTrace();
			}
		} else if (type == getResourcesInteger(R.integer.REQUEST_RONGCLOUD_AUTH_TOKEN) && result != null) {
			try {
				JSONObject jsonObject = new JSONObject((String) result);
				if (jsonObject.getString("status").equals("200")) {
					SharedPreferences.Editor editor = sp_userInfo.edit();
					// Stored before connecting, so the token is kept even if the connection fails.
					editor.putString(StaticData.SP_USERINFO_TOKEN, jsonObject.getString("token"));
					editor.commit();
					RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
					RongIM.setOnReceiveMessageListener(new MyReceivePushMessageListener(mContext));
					// The screen closes from connect's callbacks rather than here.
					connect(jsonObject.getString("token"));
				} else {
					// logged in all the same, only without chat
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 连接融云; the screen closes whatever the answer.
	 */
	private void connect(String token) {
		// The connection is made only in the app's main process; in any other process no callback
		// runs and the screen stays open.
		if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext()))) {
			RongIM.connect(token, new RongIMClient.ConnectCallback() {

				@Override
				public void onTokenIncorrect() {
					android.util.Log.d("LoginActivity", "--onTokenIncorrect");
					finish();
				}

				@Override
				public void onSuccess(String userid) {
					android.util.Log.d("LoginActivity", "--onSuccess" + userid);
					// Every callback closes the screen; only success also installs the send
					// listener.
					RongIM.getInstance().setSendMessageListener(new MySendMessageListener(mContext));
					finish();
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					android.util.Log.d("LoginActivity", "--onError" + errorCode);
					finish();
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Logs in at once with what registration stored, ending in loginDone just as a typed
		// log-in does.
		if (resultCode == 111112) {
			// registered: Act_registSecond stored the new phone and password
			et_phoneNumber.setText(sp_userInfo.getString(StaticData.SP_USERINFO_USERNAME, ""));
			et_password.setText(sp_userInfo.getString(StaticData.SP_USERINFO_PASSWORD, ""));
			login();
		} else if (resultCode == 111222) {
			// Act_getPasswordSecond logged in and went on to Act_homeOld
			finish();
		}
	}

	/**
	 * Forgets the stored user, before another one is stored.
	 */
	public static void clearUserInfo(Context context, SharedPreferences sp_userInfo) {
		// Removes every key in these prefs, including the free-login flag and the chat token;
		// handleData writes the new user right after.
		SharedPreferences.Editor editor = sp_userInfo.edit();
		editor.clear();
		editor.commit();
	}
}
