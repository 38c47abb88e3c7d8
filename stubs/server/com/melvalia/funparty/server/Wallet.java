// Stands in for the app server's endpoints of the user's wallet, coupons, order refunds and redemption.
package com.melvalia.funparty.server;

class Wallet {

	static void register(AppServer s) {
	}
}
