/*
 * Runs the app's launch under Robolectric against a local test server. It registers five players
 * through the server's sign-up requests, waits for the splash screen to finish and start the home
 * screen, then builds that screen from the same intent. It polls until the visible text includes a
 * value from the server's first package record, checks that the rank pager has one page, and
 * renders the screen to a PNG. idleUntil and visibleTexts are also used by other tests.
 */
package com.melvalia.funparty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.act.Act_start;
import com.melvalia.funparty.net.HttpUtil;
import com.melvalia.funparty.server.AppServer;
import com.melvalia.funparty.server.ServerRule;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The start: the launcher's splash hands over to the home screen, which shows what the server
 * holds. Prints the home screen's visible texts and writes target/screens/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1100dp")
public class StartTest {

	/**
	 * The test server that AppServer.HOST points to; server.get() exposes its records such as
	 * smsCodes and packages.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/** Runs the main looper until the condition holds (background work runs on real threads). */
	public static void idleUntil(BooleanSupplier done, long millis) throws InterruptedException {
		// The condition is tested inside a do-while, so it is checked at least once even with
		// millis 0. The 20 ms sleeps let background threads post back before the looper runs
		// again.
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		throw new AssertionError("timed out");
	}

	/**
	 * Walks the view tree depth-first in child order, skipping any subtree that is not VISIBLE,
	 * and collects each non-empty TextView text.
	 */
	static void visibleTexts(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				visibleTexts(((ViewGroup) v).getChildAt(i), out);
	}

	/** Registers a player through the server's own sign-up requests, as Act_registFirst and Act_registSecond send them. */
	static void register(AppServer s, String mobile, String nickname) throws Exception {
		// Asking for a code first makes the server record one in smsCodes, which signup1 then
		// needs.
		HttpUtil.postData(AppServer.HOST + "sendmessage", List.of(new BasicNameValuePair("mobile", mobile)));
		String reply = HttpUtil.postData(AppServer.HOST + "login/signup1", List.of(new BasicNameValuePair("mobile", mobile),
				new BasicNameValuePair("vcode", s.smsCodes.get(mobile)), new BasicNameValuePair("password", "123456")));
		// The user id from step one is what signup2 attaches the nickname to.
		String userId = new JSONObject(reply).getJSONObject("datas").getString("user_id");
		HttpUtil.postData(AppServer.HOST + "login/signup2", List.of(new BasicNameValuePair("user_id", userId),
				new BasicNameValuePair("nickname", nickname)));
	}

	@Test
	public void splashHandsOverToHomeWithTheServersContent() throws Exception {
		// Mobiles 13800000001 to 13800000005 with nicknames 玩家1 to 玩家5.
		for (int i = 1; i <= 5; i++)
			register(server.get(), "1380000000" + i, "玩家" + i);
		Activity start = Robolectric.buildActivity(Act_start.class).setup().get();
		// The splash screen finishes itself after starting the next screen; the timeout is 6 s.
		idleUntil(() -> start.isFinishing(), 6000);
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(Act_home.class.getName(), next.getComponent().getClassName());

		Activity home = Robolectric.buildActivity(Act_home.class, next).setup().get();
		List<String> texts = new ArrayList<>();
		// A value that only the server supplies, so finding it on screen shows that the home
		// screen has loaded the server's content.
		String pkg = (String) server.get().packages.get(0).get("great_act_name");
		idleUntil(() -> {
			// Cleared on each poll, so the list printed below holds only the last pass.
			texts.clear();
			visibleTexts(home.getWindow().getDecorView(), texts);
			return texts.contains(pkg);
		}, 10000);
		System.out.println("Home screen: " + String.join(" | ", texts));
		ViewPager rank = home.findViewById(R.id.vp_userRank);
		// Five registered players fit on one page, so the adapter has a count of 1.
		assertEquals(1, rank.getAdapter().getCount()); // one page of five players

		// The pager's grandparent is scrolled to the top so the capture shows the screen from its
		// beginning; the bitmap is the decor view's size, set by the 360x1100 dp qualifiers.
		View root = home.getWindow().getDecorView();
		((View) rank.getParent().getParent()).scrollTo(0, 0); // the screen as it opens, from the top
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/screens/home.png");
		// Creates target/screens if needed, so the first run can write the file.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
