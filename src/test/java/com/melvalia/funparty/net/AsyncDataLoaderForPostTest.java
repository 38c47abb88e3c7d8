/*
 * Runs the POST loader against the local test server from ServerRule, then checks both the request
 * the server recorded and what the callback received. send builds a loader with the waiting dialog
 * off and stores the callback's object and type in fields. It executes with an empty parameter
 * list and type 7, then blocks on get. After that it idles the main looper so that work posted to
 * the main thread, including the callback, runs before the assertions read the fields.
 */
package com.melvalia.funparty.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.Result_member_version;
import com.melvalia.funparty.server.AppServer;
import com.melvalia.funparty.server.ServerRule;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The POST loader: flag -> URL with the common fields -> parsed bean, and a flag no branch knows. */
@RunWith(RobolectricTestRunner.class)
public class AsyncDataLoaderForPostTest {

	@Rule
	public ServerRule server = new ServerRule();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Starts as a non-null marker, so the later assertNull proves the callback ran and was handed
	 * null rather than never being called.
	 */
	private Object result = "not called";
	private int type;

	private void send(String flag) throws Exception {
		AsyncDataLoaderForPost loader = new AsyncDataLoaderForPost();
		loader.setShowWaitingFlag(false);
		loader.setCallBack(new AsyncDataLoaderForPost.ICallBackDataPost() {
			@Override
			public void handleData(Message msg, Object obj, int what) {
				result = obj;
				type = what;
			}
		});
		// The trailing 7 is handed back to the callback as what; the first test checks it arrives
		// unchanged.
		loader.execute(app, flag, new ArrayList<NameValuePair>(), 7);
		loader.get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void versionRequestReachesItsUrlWithCommonFieldsAndComesBackAsBean() throws Exception {
		send(app.getString(R.string.PARAM_MEMBER_VERSION));

		AppServer s = server.get();
		assertEquals(1, s.requests.size());
		AppServer.Form f = s.requests.get(0);
		assertEquals(app.getString(R.string.URL_MEMBER_VERSION), f.path);
		assertEquals("zl", f.get("ttt"));
		assertEquals("0", f.get("v"));
		// Exactly 13 digits, the width of a current epoch time in milliseconds.
		assertTrue(f.get("t").matches("\\d{13}"));
		assertTrue(f.get("termcode").startsWith("Android-"));
		assertTrue(f.has("imei"));

		assertEquals(7, type);
		Result_member_version bean = (Result_member_version) result;
		assertEquals("200", bean.getStatus());
		assertEquals(s.version.get("versionCode"), bean.getDatas().getVersionCode());
		assertEquals(s.version.get("upload_url"), bean.getDatas().getUpload_url());
	}

	@Test
	public void unknownFlagEndsInNullAndNetworkToast() throws Exception {
		send("NO_SUCH_FLAG");

		assertNull(result);
		assertEquals("网络异常，请检查是否已连接！", ShadowToast.getTextOfLatestToast());
		// No request reaches the server, so the null result and toast come without any network
		// call for this flag.
		assertTrue(server.get().requests.isEmpty());
	}
}
