// Test support for the server replacement: a JUnit rule that starts it before each test, with
// fresh state, and stops it after; the app's own device-side stores start and end each test empty.
package com.melvalia.funparty.server;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.rules.ExternalResource;

import com.melvalia.funparty.db.DBhelperManager_consumerNotice;
import com.melvalia.funparty.db.DBhelperManager_newList;

import io.rong.imlib.RongIMClient;

/** Use as {@code @Rule public ServerRule server = new ServerRule();} then {@code server.get()}. */
public class ServerRule extends ExternalResource {

	private AppServer server;
	private OssProxy oss;

	@Override
	protected void before() throws Throwable {
		freshDevice();
		server = new AppServer().start();
		oss = new OssProxy(server).start();
	}

	@Override
	protected void after() {
		oss.stop();
		server.stop();
		freshDevice();
	}

	/** The notice and chat stores and the chat client's messages are statics, which outlive a test's application. */
	private static void freshDevice() {
		try {
			for (Class<?> c : new Class<?>[] { DBhelperManager_consumerNotice.class, DBhelperManager_newList.class }) {
				Field f = c.getDeclaredField("instance");
				f.setAccessible(true);
				f.set(null, null);
			}
			for (String name : new String[] { "conversations", "unread" }) {
				Field f = RongIMClient.class.getDeclaredField(name);
				f.setAccessible(true);
				((Map<?, ?>) f.get(null)).clear();
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public AppServer get() {
		return server;
	}
}
