/*
 * Sends a users-rank request with no ServerRule, so nothing answers, and checks what the caller
 * and the screen see afterwards. The waiting dialog is left at its default, so the latest dialog
 * is expected to be a ProgressDialog_loading that has been dismissed by the time the main looper
 * is idled.
 */
package com.melvalia.funparty.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Message;

import com.melvalia.funparty.R;
import com.melvalia.funparty.dialog.ProgressDialog_loading;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A request while no server answers: the loading box comes and goes, the caller gets null and the network toast shows. */
@RunWith(RobolectricTestRunner.class)
public class PostLoaderOfflineTest {

	@Test
	public void noServerGivesNullAndNetworkToast() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array so the anonymous callback can write to it; it starts non-null so the
		// null check proves the callback ran.
		final Object[] got = { "unset" };
		AsyncDataLoaderForPost loader = new AsyncDataLoaderForPost();
		loader.setCallBack(new AsyncDataLoaderForPost.ICallBackDataPost() {
			public void handleData(Message msg, Object result, int type) {
				got[0] = result;
			}
		});
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", "1"));
		loader.execute(activity, activity.getString(R.string.PARAM_MEMBER_USERS_RANK), params, 7);
		// A longer wait than the served case, leaving room for the connection attempt to fail.
		loader.get(30, TimeUnit.SECONDS);
		// Runs the main-thread work, so the dialog dismissal, toast and callback have all happened
		// before the asserts.
		shadowOf(Looper.getMainLooper()).idle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog_loading);
		assertFalse(dialog.isShowing());
		assertNull(got[0]);
		assertEquals("网络异常，请检查是否已连接！", ShadowToast.getTextOfLatestToast());
	}
}
