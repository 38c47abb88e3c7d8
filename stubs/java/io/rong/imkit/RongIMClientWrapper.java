package io.rong.imkit;

import io.rong.imlib.RongIMClient;

/** Stand-in for RongCloud IMKit 2.x's RongIMClientWrapper: IMKit's handle on the connected client. */
public class RongIMClientWrapper {

	public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
		RongIMClient.setConnectionStatusListener(listener);
	}
}
