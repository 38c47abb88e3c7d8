// Stands in for the app server's endpoints of players and friends: profiles, search, ranking, friend requests, invitations.
package com.melvalia.funparty.server;

class Players {

	static void register(AppServer s) {
	}
}
