// Stands in for the app server's endpoints of orders and WeChat pay records.
package com.melvalia.funparty.server;

class Orders {

	static void register(AppServer s) {
	}
}
