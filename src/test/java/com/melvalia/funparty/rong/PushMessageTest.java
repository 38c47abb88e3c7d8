/*
 * Drives chat delivery through the test server's queues, with the app's receive listener installed
 * before each connect. await polls a condition, idling the main looper between tries so
 * main-thread callbacks run. connect registers a fresh token for a user id on the server, connects
 * with it and waits until the client reports that user as current. The tests then check that the
 * listener wrote what arrived into the chat history or the notice store.
 */
package com.melvalia.funparty.rong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.db.DBhelperManager_consumerNotice;
import com.melvalia.funparty.db.DBhelperManager_newList;
import com.melvalia.funparty.server.AppServer;
import com.melvalia.funparty.server.ServerRule;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat through the server's queues: what a user is sent reaches the app's receive listener on connect. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	private static void await(Callable<Boolean> done) throws Exception {
		// Up to 250 rounds of 20 ms, about five seconds, before the final assert fails.
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/** Connects as the user with the token the server issues, with the listener the app sets. */
	private void connect(String userId) throws Exception {
		String token = AppServer.newToken();
		// The server resolves this token to userId, which is how the connected identity is chosen.
		server.get().chatTokens.put(token, userId);
		RongIM.setOnReceiveMessageListener(new MyReceivePushMessageListener(app));
		RongIM.connect(token, new RongIMClient.ConnectCallback() {
			public void onTokenIncorrect() {
			}

			public void onSuccess(String id) {
			}

			public void onError(RongIMClient.ErrorCode errorCode) {
			}
		});
		await(() -> userId.equals(RongIMClient.getCurrentUserId()));
	}

	@Test
	public void textSentToAUserIsStoredInTheirChatHistory() throws Exception {
		connect("31");
		RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "32", TextMessage.obtain("周六一起去吗"),
				null, null, null);
		// Waits until the message sits in user 32's queue on the server before 32 connects, so
		// delivery happens on that connect.
		await(() -> server.get().chatQueues.containsKey("32"));

		connect("32");
		// One unread message from 31 shows the queued text was delivered to 32.
		await(() -> RongIM.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, "31") == 1);
		DBhelperManager_newList.chatHistory row = DBhelperManager_newList.getInstance(app).inquiry("31");
		assertEquals("PRIVATE", row.getUSER_TYPE());
		assertEquals("text", row.getMESSAGETYPE());
		assertEquals("周六一起去吗", row.getMESSAGECONTANT());
	}

	/**
	 * Linear scan of the stored notices; returns null when none matches, which keeps await
	 * polling.
	 */
	private DBhelperManager_consumerNotice.consumerNotice notice(String content) {
		for (DBhelperManager_consumerNotice.consumerNotice n : DBhelperManager_consumerNotice.getInstance(app).getAllData())
			if (content.equals(n.getMESSAGE_CONTANT()))
				return n;
		return null;
	}

	@Test
	public void systemNoticeReachesTheNoticeStore() throws Exception {
		// The notice is queued before user 33 connects. Its extra is a JSON string nested inside
		// the content JSON, hence the double escaping.
		server.get().queueNotice("33", "3", "RC:TxtMsg",
				"{\"content\":\"您的套餐订单已支付\",\"extra\":\"{\\\"msg_type\\\":\\\"great_act_type_2\\\",\\\"act_name\\\":\\\"周末烧烤\\\",\\\"total_fee\\\":\\\"99\\\"}\"}");
		connect("33");
		await(() -> notice("您的套餐订单已支付") != null);
		DBhelperManager_consumerNotice.consumerNotice n = notice("您的套餐订单已支付");
		// act_name inside the nested extra is expected to come through as the stored activity
		// name.
		assertEquals("周末烧烤", n.getMESSAGE_ACT_NAME());
		// The "3" passed to queueNotice is expected back as the stored message type.
		assertEquals("3", n.getMESSAGE_TYPE());
	}
}
