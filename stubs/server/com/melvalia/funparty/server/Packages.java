// Stands in for the app server's endpoints of date packages (great acts): home lists, detail, likes, comments, collects, likers.
package com.melvalia.funparty.server;

class Packages {

	static void register(AppServer s) {
	}
}
