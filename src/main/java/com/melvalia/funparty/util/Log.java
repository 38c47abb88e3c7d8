package com.melvalia.funparty.util;

/**
 * The app's logger over android.util.Log; a null message is logged as "null".
 */
public class Log {

	public static void error(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		android.util.Log.i(tag, String.valueOf(msg));
	}
}
