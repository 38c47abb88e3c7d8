/*
 * Guards a click behind a process-wide login flag: while the static flag is false, the click opens
 * the login screen with a "type" extra of 1; otherwise it passes the stored tag to the callback.
 */
package com.melvalia.funparty.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melvalia.funparty.act.Act_login;

/**
 * 登录状态 监听事件
 *
 */
public class LoginOnClickListener implements View.OnClickListener{

	private Activity context;
	/**
	 * Static, so it is shared by every instance. Nothing in this class sets it, so it stays false
	 * until other code assigns it.
	 */
	public static boolean isLogin = false;
	private LoginListener loginListener;
	/**
	 * Stays 0 when the two-argument constructor is used.
	 */
	private int tag;

	public LoginOnClickListener(Activity context , LoginListener loginListener) {
		this.context = context;
		this.loginListener = loginListener;
	}
	public LoginOnClickListener(Activity context , LoginListener loginListener, int tag) {
		this.context = context;
		this.loginListener = loginListener;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		if(!isLogin) {
			Intent intent = new Intent(context,Act_login.class);
			intent.putExtra("type", 1);
			context.startActivity(intent);
		}else {
			if(loginListener != null ) {
				loginListener.LoginClickListener(tag);
			}
		}
	}
	
	
	public interface LoginListener {
		public void LoginClickListener(int tag);
	}
	
	
}
