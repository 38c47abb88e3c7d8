// Stand-in for RongCloud IMKit 2.x's RongIMClientWrapper: IMKit's handle on the connected client.
package io.rong.imkit;

import io.rong.imlib.RongIMClient;

public class RongIMClientWrapper {

	public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
		RongIMClient.setConnectionStatusListener(listener);
	}
}
