// Test support for the server replacement: a JUnit rule that starts it before each test, with
// fresh state, and stops it after.
package com.melvalia.funparty.server;

import org.junit.rules.ExternalResource;

/** Use as {@code @Rule public ServerRule server = new ServerRule();} then {@code server.get()}. */
public class ServerRule extends ExternalResource {

	private AppServer server;
	private OssProxy oss;

	@Override
	protected void before() throws Throwable {
		server = new AppServer().start();
		oss = new OssProxy(server).start();
	}

	@Override
	protected void after() {
		oss.stop();
		server.stop();
	}

	public AppServer get() {
		return server;
	}
}
