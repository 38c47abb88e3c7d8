// Stands in for the app server's endpoints of clubs (groups) and their highlights (marrow).
package com.melvalia.funparty.server;

class Clubs {

	static void register(AppServer s) {
	}
}
