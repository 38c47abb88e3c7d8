/*
 * Holds process-wide state for the RongIM location flow: the last location callback handed over.
 */
package com.melvalia.funparty.app;

import android.content.Context;

import io.rong.imkit.RongIM;

/**
 * 融云相关的全局状态：位置选择的回调。
 */
public class DemoContext {

	private static DemoContext mDemoContext;
	/**
	 * Only the most recent callback is kept; each set replaces the previous one.
	 */
	private RongIM.LocationProvider.LocationCallback mLastLocationCallback;

	/**
	 * The context argument is not used. getInstance returns null until this runs, and
	 * MyApplication calls it only in the main process.
	 */
	public static void init(Context context) {
		mDemoContext = new DemoContext();
	}

	public static DemoContext getInstance() {
		return mDemoContext;
	}

	public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
		return mLastLocationCallback;
	}

	public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback lastLocationCallback) {
		mLastLocationCallback = lastLocationCallback;
	}
}
