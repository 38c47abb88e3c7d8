package com.melvalia.funparty.act;

import android.text.TextUtils;

import com.melvalia.funparty.listener.LoginOnClickListener;
import com.melvalia.funparty.util.StaticData;

/**
 * The home opened after a log-in (Act_getPasswordSecond) and when a profile sends the user home
 * to buy a package: Act_home's dashboard, with the locked clicks open to the stored user. It also
 * keeps the helpers the upload and image code call it by (setRoundedImage is Act_home's).
 */
public class Act_homeOld extends Act_home {

	/** uploads made in this run, so that two in one second get different keys */
	private static int count_upload = 0;

	@Override
	protected void initView() {
		super.initView();
		if (!TextUtils.isEmpty(getSP_userInfo().getString(StaticData.SP_USERINFO_USERID, ""))) {
			LoginOnClickListener.isLogin = true;
		}
	}

	/**
	 * OSS object name of a user's upload: u_<unix time>_<user id>_<n>.
	 */
	public static synchronized String getImageObjectKey(String userId) {
		count_upload++;
		return "u_" + System.currentTimeMillis() / 1000 + "_" + userId + "_" + count_upload;
	}
}
