// Stands in for the app server's endpoints of accounts: log-in, registration, SMS codes, password reset, WeChat sign-in and binding.
package com.melvalia.funparty.server;

class Accounts {

	static void register(AppServer s) {
	}
}
