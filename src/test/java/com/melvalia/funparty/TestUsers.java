package com.melvalia.funparty;

import android.content.Context;
import android.widget.EditText;

import com.melvalia.funparty.act.Act_login;
import com.melvalia.funparty.net.HttpUtil;
import com.melvalia.funparty.server.AppServer;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support: users that are logged in as after a real log-in. */
public class TestUsers {

	/**
	 * Adds a user to the server (mobile, password "123456", nickname; kv overrides these or sets
	 * others, e.g. "sex", "2") and logs them in through Act_login as a user does: the preferences,
	 * LoginOnClickListener.isLogin and the chat connection are then as the app leaves them.
	 * Returns the server's record of the user.
	 */
	public static Map<String, Object> login(AppServer s, Object... kv) throws InterruptedException {
		int n = s.users.size();
		Map<String, Object> u = s.newUser("mobile", String.valueOf(13800000000L + n), "password", "123456", "nickname", "玩家" + n);
		u.putAll(AppServer.obj(kv));
		return logIn(u);
	}

	/** Logs a user of the server in (again) through Act_login, after the current one logs out as the exit sheet does. */
	public static Map<String, Object> logIn(Map<String, Object> u) throws InterruptedException {
		// with freeLogin on, Act_login would log the previous user in again by itself
		RuntimeEnvironment.getApplication().getSharedPreferences(StaticData.SP_USERINFO, Context.MODE_PRIVATE).edit()
				.putBoolean(StaticData.SP_USERINFO_FREELOGIN, false).commit();
		Act_login login = Robolectric.buildActivity(Act_login.class).setup().get();
		((EditText) login.findViewById(R.id.et_phoneNumber)).setText((String) u.get("mobile"));
		((EditText) login.findViewById(R.id.et_password)).setText((String) u.get("password"));
		login.findViewById(R.id.tv_login).performClick();
		// it closes once chat has answered the connect
		StartTest.idleUntil(login::isFinishing, 10000);
		return u;
	}

	/** A request as another user's app sends it, name/value pairs in kv; the server's reply. */
	public static JSONObject post(String path, Object... kv) throws Exception {
		List<NameValuePair> l = new ArrayList<>();
		for (int i = 0; i < kv.length; i += 2)
			l.add(new BasicNameValuePair((String) kv[i], String.valueOf(kv[i + 1])));
		return new JSONObject(HttpUtil.postData(AppServer.HOST + path, l));
	}
}
