// Stands in for the app server's endpoints of bounty tasks (hunter acts).
package com.melvalia.funparty.server;

class Bounty {

	static void register(AppServer s) {
	}
}
