// Stands in for the app server's endpoints of club events: create, detail, comments, collects, sign-in.
package com.melvalia.funparty.server;

class Events {

	static void register(AppServer s) {
	}
}
