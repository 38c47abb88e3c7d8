// Stands in for the app server's endpoints of local parties (normal acts).
package com.melvalia.funparty.server;

class Parties {

	static void register(AppServer s) {
	}
}
