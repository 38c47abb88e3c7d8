/*
 * Checks the feedback screen against the test server. With text entered, the post reaches the
 * server with the stored user id, a thank-you toast shows and the screen finishes. With no text, a
 * toast shows, no request is made and the screen stays open. The user id is written to preferences
 * before the activity is built.
 */
package com.melvalia.funparty.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.melvalia.funparty.R;
import com.melvalia.funparty.server.AppServer;
import com.melvalia.funparty.server.ServerRule;
import com.melvalia.funparty.util.StaticData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback: the text reaches the server and the screen closes; an empty text is refused on the screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Stores user id 21 in the preferences the app reads, so the server receives it with the
	 * feedback.
	 */
	private Act_feedback open() {
		RuntimeEnvironment.getApplication().getSharedPreferences(StaticData.SP_USERINFO, Context.MODE_PRIVATE).edit()
				.putString(StaticData.SP_USERINFO_USERID, "21").commit();
		return Robolectric.buildActivity(Act_feedback.class).setup().get();
	}

	@Test
	public void sendsFeedbackAndCloses() throws Exception {
		Act_feedback activity = open();
		((EditText) activity.findViewById(R.id.et_contant)).setText("希望多些周末活动");
		activity.findViewById(R.id.btn_post).performClick();

		AppServer s = server.get();
		// Polls up to 250 times at 20 ms, about 5 s, idling the main looper each time so the reply
		// posted back from the network thread can run.
		for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(activity.isFinishing());
		// Exactly one stored entry, so one click sends one request.
		assertEquals(1, s.feedback.size());
		assertEquals("21", s.feedback.get(0).get("user_id"));
		assertEquals("希望多些周末活动", s.feedback.get(0).get("text"));
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyTextIsRefused() throws Exception {
		Act_feedback activity = open();
		activity.findViewById(R.id.btn_post).performClick();
		// Waits and idles once so that any request started by the click would have reached the
		// server before the checks below.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// An empty request log shows the empty text is refused before any network call.
		assertTrue(server.get().requests.isEmpty());
		assertFalse(activity.isFinishing());
	}
}
