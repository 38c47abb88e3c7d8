/*
 * Holds app-wide static values: the screen size, a loading-style flag, the external cache folder
 * path, and the names used for SharedPreferences entries.
 */
package com.melvalia.funparty.util;

import android.os.Environment;

public class StaticData {
	/**
	 * Starts at 0. The field is public and non-final, so any code may overwrite it.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	// 微信相关的
	public static int WX_LOADING_STYLE = 0;


	// 本地文件相关
	public static String CACHEPATH = Environment.getExternalStorageDirectory() + "/Funparty/cache/";

	// SharedPreferences相关
	public static String SP_USERINFO = "userInfo";
	/**
	 * These strings name stored preference entries. Changing one means data saved under the old
	 * name is no longer found.
	 */
	public static String SP_USERINFO_USERNAME = "userName";
	public static String SP_USERINFO_PASSWORD = "password";
	public static String SP_USERINFO_USERID = "user_id";
	public static String SP_USERINFO_MOBILE = "mobile";
	public static String SP_USERINFO_SEX = "sex";
	public static String SP_USERINFO_NICKNAME = "nickname";
	public static String SP_USERINFO_TOKEN = "token";
	public static String SP_USERINFO_AVATAR = "avatar";
	public static String SP_USERINFO_IS_WX = "IS_WX";
	public static String SP_USERINFO_FREELOGIN = "freeLogin";

	public static String SP_VERSIONCODE = "versionCode";

	public static String SP_IMEI = "imei";



	public static String SP_PAY_ITEM = "paidItem";

}
