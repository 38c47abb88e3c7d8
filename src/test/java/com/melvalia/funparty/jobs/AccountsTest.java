/*
 * Drives the account screens end to end under Robolectric against a local test server: log-in,
 * three-step registration, password reset, WeChat sign-in with phone binding, WeChat binding from
 * settings, and log-out. The helpers wrap repeated steps: typing, clicking and waiting for the
 * toast a server reply brings, taking the last started screen and building it with its intent, and
 * handing a finished screen's result back to its caller. Requests run on real background threads
 * and post to the main looper, so most steps wait with idleUntil.
 */
package com.melvalia.funparty.jobs;

import static com.melvalia.funparty.StartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.TestUsers;
import com.melvalia.funparty.act.Act_boundPhone;
import com.melvalia.funparty.act.Act_boundPhoneSecond;
import com.melvalia.funparty.act.Act_getPasswordFirst;
import com.melvalia.funparty.act.Act_getPasswordSecond;
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.act.Act_homeOld;
import com.melvalia.funparty.act.Act_login;
import com.melvalia.funparty.act.Act_personInfo_setting;
import com.melvalia.funparty.act.Act_registFirst;
import com.melvalia.funparty.act.Act_registSecond;
import com.melvalia.funparty.act.Act_registThird;
import com.melvalia.funparty.act.Act_setAddress;
import com.melvalia.funparty.act.Act_setting;
import com.melvalia.funparty.act.Act_start;
import com.melvalia.funparty.act.MainActivity;
import com.melvalia.funparty.listener.LoginOnClickListener;
import com.melvalia.funparty.server.AppServer;
import com.melvalia.funparty.server.ServerRule;
import com.melvalia.funparty.util.StaticData;
import com.melvalia.funparty.wxapi.WXEntryActivity;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log-in, registration, password reset, WeChat sign-in and binding, log-out. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	/**
	 * The test server; its users, smsCodes and files are read through server.get().
	 */
	@Rule
	public ServerRule server = new ServerRule();

	@Before
	public void loggedOut() {
		// isLogin is a static flag that persists between tests in the same JVM, so each test
		// starts logged out.
		LoginOnClickListener.isLogin = false;
	}

	/**
	 * Sets the field's text directly, with no key events.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks and waits for the toast that the server's answer brings. */
	static void clickForToast(Activity a, int id, String toast) throws InterruptedException {
		// Cleared so that a toast left from an earlier step cannot satisfy the wait.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	/** The screen started last (by any screen), which must be of this type, set up. */
	static <T extends Activity> T next(Class<T> type) {
		// The application's queue collects starts from every activity, and getNextStartedActivity
		// removes the entry it returns, so each start can be taken only once.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		// Built with the real intent, so any extras the caller set reach the new screen.
		return Robolectric.buildActivity(type, i).setup().get();
	}

	/**
	 * A missing key reads as an empty string.
	 */
	static String stored(String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(StaticData.SP_USERINFO, Context.MODE_PRIVATE)
				.getString(key, "");
	}

	/** Hands a finished screen's result to the screen that started it, as Android does. */
	static void back(Activity from, Activity to) {
		// The screen must already have finished before its result is delivered.
		assertTrue(from.isFinishing());
		// receiveResult finds the request by the intent that started from and passes the result
		// code and data to to's onActivityResult.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Taps the row or button with this text in the dialog on top. */
	static void tap(String text) {
		ArrayList<View> views = new ArrayList<>();
		// Searches the newest dialog's views by text; views.get(0) throws if nothing matched.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		views.get(0).performClick();
	}

	/** Picks the first province, city and district on the Act_setAddress that caller opened. */
	static void pickRegion(Activity caller) {
		Act_setAddress a = next(Act_setAddress.class);
		// Clicks position 0 in the province, city and district lists, in that order.
		for (int id : new int[] { R.id.lv_province, R.id.lv_city, R.id.lv_area })
			((ListView) a.findViewById(id)).performItemClick(null, 0, 0);
		back(a, caller);
	}

	/** Asks for an SMS code on the screen and types the one the server sent. */
	void smsCode(Activity a, int button, String mobile, int codeField) throws InterruptedException {
		type(a, R.id.et_phoneNumber, mobile);
		// Waiting for the confirming toast means the server has recorded the code before it is
		// read from smsCodes.
		clickForToast(a, button, "验证码已发送");
		type(a, codeField, server.get().smsCodes.get(mobile));
	}

	static <T extends Activity> T nextWhenStarted(Class<T> type) throws InterruptedException {
		// peekNextStartedActivity leaves the entry in place, so next can still take it.
		idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
		return next(type);
	}

	/**
	 * A logged-out click on the home screen's left icon opens log-in. A wrong password shows the
	 * server's error and keeps the user out; the right one stores the user id, connects chat as
	 * that user and, once logged in, the same click opens profile settings.
	 */
	@Test
	public void lockedClickLogsInThenGoesThrough() throws Exception {
		Map<String, Object> u = server.get().newUser("mobile", "13800000001", "password", "123456", "nickname", "小明");
		Act_home home = Robolectric.buildActivity(Act_home.class).setup().get();
		home.findViewById(R.id.iv_left).performClick();
		Act_login login = next(Act_login.class);
		type(login, R.id.et_phoneNumber, "13800000001");
		type(login, R.id.et_password, "654321");
		// The refusal comes from the server, so the wait is for its toast.
		clickForToast(login, R.id.tv_login, "密码错误");
		assertFalse(LoginOnClickListener.isLogin);

		type(login, R.id.et_password, "123456");
		login.findViewById(R.id.tv_login).performClick();
		// Log-in closes only after the whole log-in sequence, so the checks below see its results.
		idleUntil(login::isFinishing, 10000);
		assertTrue(LoginOnClickListener.isLogin);
		assertEquals(u.get("user_id"), stored(StaticData.SP_USERINFO_USERID));
		// Chat's current user id matches the app's user id.
		assertEquals(u.get("user_id"), RongIMClient.getCurrentUserId());
		home.findViewById(R.id.iv_left).performClick();
		assertEquals(Act_personInfo_setting.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Registers a new mobile through the three registration screens, then checks the server record
	 * for each entered field and that the user ends logged in.
	 */
	@Test
	public void registerInThreeStepsThenLoggedIn() throws Exception {
		AppServer s = server.get();
		Act_login login = Robolectric.buildActivity(Act_login.class).setup().get();
		login.findViewById(R.id.tv_regist).performClick();
		Act_registFirst first = next(Act_registFirst.class);
		smsCode(first, R.id.btn_getMessageCode, "13900000009", R.id.et_messageCode);
		type(first, R.id.et_password, "abc123");
		type(first, R.id.et_confirmPassword, "abc123");
		first.findViewById(R.id.tv_next).performClick();
		// The second screen starts only after the server accepts step one, so this waits for it.
		Act_registSecond second = nextWhenStarted(Act_registSecond.class);

		// The avatar click starts a picker; its result is faked with a three-byte temporary file.
		second.findViewById(R.id.iv_avatar).performClick();
		File photo = File.createTempFile("avatar", ".jpg");
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		// The picker's start intent identifies the request the result answers.
		shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		// Waits until the dialog shown after the photo is picked has closed.
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
		type(second, R.id.et_nickName, "小红");
		second.findViewById(R.id.tv_next).performClick();
		Act_registThird third = nextWhenStarted(Act_registThird.class);

		// Sex and age are chosen by their text in dialogs; the server later stores 女 as "2" and
		// this age range as "2".
		third.findViewById(R.id.tv_sex).performClick();
		tap("女");
		third.findViewById(R.id.tv_age).performClick();
		tap("23岁~28岁");
		third.findViewById(R.id.tv_address).performClick();
		// The address field opens MainActivity, which in turn opens Act_setAddress.
		MainActivity picker = next(MainActivity.class);
		pickRegion(picker);
		back(picker, third);
		third.findViewById(R.id.tv_done).performClick();
		idleUntil(third::isFinishing, 10000);
		// Results go back down the chain so each earlier screen can react, ending with the log-in
		// screen closing.
		back(third, second);
		back(second, first);
		back(first, login);
		idleUntil(login::isFinishing, 10000);

		// The id saved in preferences must name the newly created server record.
		Map<String, Object> u = s.users.get(stored(StaticData.SP_USERINFO_USERID));
		assertEquals("13900000009", u.get("mobile"));
		assertEquals("小红", u.get("nickname"));
		// The uploaded avatar exists as a file under the server's files directory.
		assertTrue(Files.exists(s.files.resolve((String) u.get("avatar"))));
		assertEquals("2", u.get("sex"));
		assertEquals("2", u.get("agegroup"));
		assertFalse(((String) u.get("county")).isEmpty());
		assertTrue(LoginOnClickListener.isLogin);
	}

	/**
	 * A registered mobile is refused when the code is requested. For a new mobile, a second
	 * request after the countdown issues a fresh code, so the first code, typed earlier, is now
	 * refused and no next screen starts.
	 */
	@Test
	public void registrationRefusesARegisteredMobileAndAStaleCode() throws Exception {
		server.get().newUser("mobile", "13800000001", "password", "123456");
		Act_registFirst first = Robolectric.buildActivity(Act_registFirst.class).setup().get();
		type(first, R.id.et_phoneNumber, "13800000001");
		clickForToast(first, R.id.btn_getMessageCode, "该手机号已注册");

		smsCode(first, R.id.btn_getMessageCode, "13900000009", R.id.et_messageCode);
		// Only the main looper's clock advances; no real time passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the button counts down first
		clickForToast(first, R.id.btn_getMessageCode, "验证码已发送");
		type(first, R.id.et_password, "abc123");
		type(first, R.id.et_confirmPassword, "abc123");
		clickForToast(first, R.id.tv_next, "验证码错误");
		// A refused code leaves the registration screen where it is.
		assertNull(shadowOf(first).getNextStartedActivity());
	}

	/**
	 * Resets a password by SMS code. The reset logs in and opens Act_homeOld; a fresh log-in
	 * screen then shows the mobile, refuses the old password and accepts the new one.
	 */
	@Test
	public void resetPasswordLogsInAndOnlyTheNewOneWorksAfter() throws Exception {
		server.get().newUser("mobile", "13800000001", "password", "123456");
		Act_login login = Robolectric.buildActivity(Act_login.class).setup().get();
		login.findViewById(R.id.tv_forgetPassword).performClick();
		Act_getPasswordFirst first = next(Act_getPasswordFirst.class);
		smsCode(first, R.id.btn_getMessageCode, "13800000001", R.id.et_messageCode);
		first.findViewById(R.id.tv_next).performClick();
		Act_getPasswordSecond second = next(Act_getPasswordSecond.class);
		type(second, R.id.et_password, "newpass");
		type(second, R.id.et_confirmPassword, "newpass");
		second.findViewById(R.id.tv_done).performClick();
		idleUntil(second::isFinishing, 10000);
		assertEquals(Act_homeOld.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
		back(second, first);
		back(first, login);
		// Passing the results back closes the first log-in screen as well.
		assertTrue(login.isFinishing());

		Act_login again = Robolectric.buildActivity(Act_login.class).setup().get();
		// The fresh log-in screen is already filled with the mobile used in the reset.
		assertEquals("13800000001", ((EditText) again.findViewById(R.id.et_phoneNumber)).getText().toString());
		type(again, R.id.et_password, "123456");
		clickForToast(again, R.id.tv_login, "密码错误");
		type(again, R.id.et_password, "newpass");
		again.findViewById(R.id.tv_login).performClick();
		idleUntil(again::isFinishing, 10000);
		assertTrue(LoginOnClickListener.isLogin);
	}

	/**
	 * The first WeChat sign-in has no bound phone, so it goes through Act_boundPhone and
	 * Act_boundPhoneSecond and creates a user named 微信用户 with that mobile. A second sign-in with
	 * the same WeChat account logs in directly without opening another screen.
	 */
	@Test
	public void weixinSignInBindsAPhoneFirstThenGoesStraightIn() throws Exception {
		AppServer s = server.get();
		Act_login login = Robolectric.buildActivity(Act_login.class).setup().get();
		login.findViewById(R.id.tv_loginByWX).performClick();
		WXEntryActivity wx = nextWhenStarted(WXEntryActivity.class);
		// The WeChat callback screen closes once the server has answered the sign-in.
		idleUntil(wx::isFinishing, 10000);
		Act_boundPhone bound = next(Act_boundPhone.class);
		smsCode(bound, R.id.tv_getCode, "13900000009", R.id.et_code);
		bound.findViewById(R.id.tv_next).performClick();
		Act_boundPhoneSecond second = nextWhenStarted(Act_boundPhoneSecond.class);
		type(second, R.id.et_password, "abc123");
		type(second, R.id.et_confirmPassword, "abc123");
		second.findViewById(R.id.tv_sex).performClick();
		tap("男");
		second.findViewById(R.id.ll_address).performClick();
		pickRegion(second);
		second.findViewById(R.id.tv_next).performClick();
		// Log-in closes once binding has finished and the user is logged in.
		idleUntil(login::isFinishing, 10000);
		back(second, bound);
		assertTrue(bound.isFinishing());
		Map<String, Object> u = s.users.get(stored(StaticData.SP_USERINFO_USERID));
		assertEquals("13900000009", u.get("mobile"));
		assertEquals("微信用户", u.get("nickname"));
		assertEquals(u.get("user_id"), RongIMClient.getCurrentUserId());

		// Reset so the second sign-in starts logged out.
		LoginOnClickListener.isLogin = false;
		Act_login next = Robolectric.buildActivity(Act_login.class).setup().get();
		next.findViewById(R.id.tv_loginByWX).performClick();
		WXEntryActivity wx2 = nextWhenStarted(WXEntryActivity.class);
		idleUntil(next::isFinishing, 10000);
		assertTrue(wx2.isFinishing());
		assertTrue(LoginOnClickListener.isLogin);
		// No binding screen this time, since the account already has a phone.
		assertNull(shadowOf(wx2).getNextStartedActivity());
	}

	/**
	 * Binding WeChat in settings moves that WeChat account from another user to the logged-in one:
	 * openid and unionid are copied, the other user's is_wx is cleared and the local flag is set.
	 * A fresh settings screen then shows 已绑定, and clicking again asks as already bound.
	 */
	@Test
	public void bindWeixinTakesItFromAnotherAccount() throws Exception {
		AppServer s = server.get();
		// the stand-in's WeChat user, bound to someone else
		Map<String, Object> other = s.newUser("mobile", "13800000002", "is_wx", "1", "openid", "wx_openid_1", "unionid", "union_wx_openid_1");
		Map<String, Object> u = TestUsers.login(s);
		Act_personInfo_setting me = Robolectric.buildActivity(Act_personInfo_setting.class).setup().get();
		me.findViewById(R.id.ll_bandWX).performClick();
		// Confirms the dialog that the bind row opens.
		tap("确定");
		WXEntryActivity wx = nextWhenStarted(WXEntryActivity.class);
		idleUntil(wx::isFinishing, 10000);
		assertEquals("1", stored(StaticData.SP_USERINFO_IS_WX));
		assertEquals("wx_openid_1", u.get("openid"));
		assertEquals("union_wx_openid_1", u.get("unionid"));
		// The maps returned by newUser are checked directly, so the server's updates show in them.
		assertEquals("0", other.get("is_wx"));

		Act_personInfo_setting again = Robolectric.buildActivity(Act_personInfo_setting.class).setup().get();
		// The bound state is loaded in the background, so this waits for the label.
		idleUntil(() -> ((TextView) again.findViewById(R.id.tv_isBandWX)).getText().toString().equals("已绑定"), 5000);
		again.findViewById(R.id.ll_bandWX).performClick(); // asks as bound
		ArrayList<View> asked = new ArrayList<>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(asked, "您已绑定微信", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, asked.size());
	}

	/**
	 * Runs the same log-out from both screens that have the exit row. Tapping 退出账号 clears isLogin,
	 * turns off free log-in, finishes the home screen and the current screen, and starts
	 * Act_start.
	 */
	@Test
	public void logOutFromEitherScreenClosesAllAndLocksTheClicks() throws Exception {
		for (Class<? extends Activity> screen : new Class[] { Act_personInfo_setting.class, Act_setting.class }) {
			// A new user logs in each round, since the previous round logged out.
			TestUsers.login(server.get());
			Act_home home = Robolectric.buildActivity(Act_home.class).setup().get();
			Activity me = Robolectric.buildActivity(screen).setup().get();
			me.findViewById(R.id.ll_exit).performClick();
			tap("退出账号");
			assertFalse(LoginOnClickListener.isLogin);
			// Reads the flag with a default of true, so it passes only if false was actually
			// stored.
			assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(StaticData.SP_USERINFO, Context.MODE_PRIVATE)
					.getBoolean(StaticData.SP_USERINFO_FREELOGIN, true));
			assertTrue(home.isFinishing() && me.isFinishing());
			assertEquals(Act_start.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
