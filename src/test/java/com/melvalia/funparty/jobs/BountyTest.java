/*
 * Drives the bounty-task screens under Robolectric against the in-process AppServer held by the
 * rule, mixing direct post calls that set up server state with clicks through the activities. The
 * tests then check both what the screens show and the server's maps: orders, hunterActs,
 * chatQueues and requests. Task creation here is tied to a paid order's out_trade_no, so
 * publishTask and the paging test call buyPackage, which builds an order and has pay settle it,
 * before each creathunact. The instance fields creator and hunter hold the running test's users;
 * publishTask sets creator, and notice reads that user's queued chat messages.
 */
package com.melvalia.funparty.jobs;

import static com.melvalia.funparty.StartTest.idleUntil;
import static com.melvalia.funparty.TestUsers.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.TestUsers;
import com.melvalia.funparty.act.Act_bountyHunterDetail;
import com.melvalia.funparty.act.Act_bountyHunterDetail_notice;
import com.melvalia.funparty.act.Act_bountyHunterList;
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.act.Act_myBountyHunterDetail;
import com.melvalia.funparty.act.Act_associationmemberHomePage;
import com.melvalia.funparty.act.Act_registrationSuccessful_bountyHunter;
import com.melvalia.funparty.act.Act_releaseBountyHunter;
import com.melvalia.funparty.act.Act_selectPackage_bountyHunter;
import com.melvalia.funparty.act.Act_sendinvitation_bountyHunter;
import com.melvalia.funparty.act.Act_signUpBountyHunter_notice;
import com.melvalia.funparty.bean.HunAct_searchNewIndex;
import com.melvalia.funparty.server.AppServer;
import com.melvalia.funparty.server.ServerRule;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Bounty tasks: browse and sign up, publish on a bought package, manage my task and accept a hunter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class BountyTest {

	/**
	 * JUnit builds a new test instance, and so a new ServerRule, for each test method;
	 * server.get() is the AppServer whose state every helper and assertion reads.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * User maps keep the id as a String under "user_id"; any other stored type fails the cast
	 * here.
	 */
	static String id(Map<String, Object> u) {
		return (String) u.get("user_id");
	}

	/** The user buys a package; the test's own call has WeChat pay it. Returns the order's out_trade_no. */
	static String buyPackage(AppServer s, Map<String, Object> u, String greatActId) throws Exception {
		// The order's "datas" carries both the prepayid that pay hands to the SDK and the
		// out_trade_no that keys s.orders.
		JSONObject d = post("member/order/buildordergreatest", "user_id", id(u), "great_act_id", greatActId).getJSONObject("datas");
		pay(d);
		// The paid flag is compared as the string "1", so the order must already be settled by the
		// time pay returns.
		assertEquals("1", s.orders.get(d.getString("out_trade_no")).get("paid"));
		return d.getString("out_trade_no");
	}

	/** WeChat pays the order the server built (the test's own call); its answer to the app is dropped. */
	static void pay(JSONObject order) throws Exception {
		PayReq req = new PayReq();
		req.prepayId = order.getString("prepayid");
		// Paying mode is switched on just around this one sendReq and switched off again after the
		// wait.
		WXAPIFactory.setPaying(true);
		WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "wx").sendReq(req);
		// getNextStartedActivity removes the intent it returns, so the screen the payment starts
		// is taken off the queue and never built, and a later next() sees only what comes after
		// it.
		idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null, 5000);
		WXAPIFactory.setPaying(false);
	}

	/**
	 * Consumes the next started intent, asserts it names type, and builds that activity with
	 * setup(), which runs create, start and resume; a NullPointerException here means nothing was
	 * started.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}

	/**
	 * Flings the list (of ten rows) to its end, where the page after the last answers that no more come;
	 * pulls it to refresh, then, once it has reloaded, flings it again: all rows are in view, so each
	 * scroll stops at once at the last row and the next page comes.
	 */
	static void refreshThenPage(AppServer s, SwipeRefreshLayout.OnRefreshListener list, ListView lv) throws Exception {
		// The first fling reaches the end of the ten loaded rows, and page two brings the one
		// leftover task, giving 11.
		lv.fling(1000);
		idleUntil(() -> lv.getCount() == 11, 5000);
		// The request count is recorded so the wait below ends only once the second fling has sent
		// the request for page three.
		int sent = s.requests.size();
		lv.fling(1000);
		idleUntil(() -> s.requests.size() > sent, 5000);
		// Reads Act_base's private loader by reflection and waits up to 5 s for that AsyncTask, so
		// the empty page's answer is in before the refresh starts; list must therefore be an
		// Act_base activity.
		Field loader = Act_base.class.getDeclaredField("mDataLoader_post");
		loader.setAccessible(true);
		((AsyncTask<?, ?, ?>) loader.get(list)).get(5, TimeUnit.SECONDS);
		// Runs the loader's result handling, which is queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		SwipeRefreshLayout srl = (SwipeRefreshLayout) ((Activity) list).findViewById(R.id.swipe_container1);
		// The spinner is set by hand because onRefresh is called directly rather than by a pull
		// gesture; the wait below ends when the reload turns it off.
		srl.setRefreshing(true);
		list.onRefresh();
		idleUntil(() -> !srl.isRefreshing(), 5000);
		// A refresh reloads only the first page, so the count drops from 11 back to 10.
		assertEquals(10, lv.getCount());
		lv.fling(1000);
		idleUntil(() -> lv.getCount() == 11, 5000);
	}

	/** The latest toast's text (the app's own toasts carry it in their view). */
	static String toast() {
		// Reads the app's custom view text when the latest toast has a tv_desc, otherwise falls
		// back to the plain toast text.
		Toast t = ShadowToast.getLatestToast();
		View v = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.tv_desc);
		return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v).getText().toString();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	Map<String, Object> creator, hunter;

	/**
	 * Creates a user on the server without logging the app in as them, unlike TestUsers.login.
	 */
	Map<String, Object> user(String nickname, String sex) {
		return server.get().newUser("nickname", nickname, "sex", sex, "agegroup", "2");
	}

	/** The creator (a woman) publishes a task for one man on a package she bought. */
	String publishTask(Map<String, Object> creator, String isShow) throws Exception {
		// Kept in the field so the test body and notice can reach the creator later.
		this.creator = creator;
		String no = buyPackage(server.get(), creator, "201");
		// number "1" with sex "1" and reward_money "88" are what browseTasksAndSignUp later reads
		// back as the invite line and the ￥88 label.
		assertEquals("200", post("activity/hunteract/creathunact", "user_id", id(creator), "number", "1", "sex", "1",
				"great_act_id", "201", "great_act_name", "", "time_type", "1", "start_date", "", "reward_money", "88",
				"out_trade_no", no, "is_show", isShow).getString("status"));
		// Returns the first key of hunterActs, which is the new task's id only while it is the
		// first task made in the test.
		return server.get().hunterActs.keySet().iterator().next();
	}

	/** The extra of the user's queued notice of that msg_type. */
	private String notice(String userId, String msgType) throws Exception {
		// Takes the first queued message whose content contains msgType and returns its JSON
		// "extra"; a user with no queue at all gives a NullPointerException in the loop.
		for (Map<String, Object> m : server.get().chatQueues.get(userId))
			if (m.get("content").toString().contains(msgType))
				return new JSONObject(m.get("content").toString()).getString("extra");
		throw new AssertionError(msgType);
	}

	@Test
	public void browseTasksAndSignUp() throws Exception {
		// is_show "0" here, and the home card below expects the fixed employer label rather than
		// the creator's nickname.
		publishTask(user("小美", "2"), "0");
		hunter = TestUsers.login(server.get(), "nickname", "阿强", "sex", "1");
		Act_home home = Robolectric.buildActivity(Act_home.class).setup().get();
		// The home loads its bounty card asynchronously, so the test waits up to 10 s for the 88
		// reward to appear.
		idleUntil(() -> text(home, R.id.tv_money_bountyHunter).equals("￥88"), 10000);
		assertEquals("神秘的雇主", text(home, R.id.tv_username_bountyHunter));
		home.findViewById(R.id.tv_searchUsers_buyMe).performClick();
		Act_bountyHunterList list = next(home, Act_bountyHunterList.class);
		idleUntil(() -> text(list, R.id.tv_funTag_group).equals("1个任务发布中"), 5000);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Act_bountyHunterDetail detail = next(list, Act_bountyHunterDetail.class);
		idleUntil(() -> text(detail, R.id.tv_item2_bountyHunterDetail).equals("邀约：男士 1 位"), 5000);
		detail.findViewById(R.id.tv_signIn).performClick();
		// Peeks rather than takes, so next() can still consume the intent on the following line.
		idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000);
		Act_registrationSuccessful_bountyHunter done = next(detail, Act_registrationSuccessful_bountyHunter.class);
		assertEquals("一报名成功一", text(done, R.id.tv_title_registrationSuccessful_bountyHunter));
		// The detail screen updates its seat count to one of five after the sign-up.
		assertEquals("报名席位：1/5", text(detail, R.id.tv_item6_bountyHunterDetail));
		// the creator is told
		assertTrue(server.get().chatQueues.get(id(creator)).toString().contains("hunter_act_type_2"));
	}

	@Test
	public void taskListRefreshesAndPagesByTen() throws Exception {
		AppServer s = server.get();
		creator = user("小美", "2");
		// Eleven tasks, each on its own freshly bought package, with reward_money 0 to 10 in
		// creation order.
		for (int i = 0; i < 11; i++)
			post("activity/hunteract/creathunact", "user_id", id(creator), "number", "1", "sex", "1", "great_act_id", "201",
					"time_type", "1", "start_date", "", "reward_money", String.valueOf(i), "out_trade_no",
					buyPackage(s, creator, "201"), "is_show", "1");
		Act_bountyHunterList list = Robolectric.buildActivity(Act_bountyHunterList.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv);
		idleUntil(() -> lv.getCount() == 10, 5000);
		refreshThenPage(s, list, lv);
		assertEquals("11个任务发布中", text(list, R.id.tv_funTag_group));
		// Row index 10, the one the last fling loaded, holds reward "0", the task created first.
		assertEquals("0", ((HunAct_searchNewIndex) lv.getItemAtPosition(10)).getReward_money());
	}

	@Test
	public void signUpRefusedPastTheDailyLimit() throws Exception {
		String first = publishTask(user("小美", "2"), "1");
		hunter = TestUsers.login(server.get(), "nickname", "阿强", "sex", "1");
		// The hunter's first sign-up goes straight to the server with tag "2", the same call the
		// detail screen's sign-up makes.
		assertEquals("200", post("activity/hunteract/joinandrefresh", "user_id", id(hunter), "hunter_act_id", first,
				"tag", "2").getString("status"));
		String no = buyPackage(server.get(), creator, "202");
		post("activity/hunteract/creathunact", "user_id", id(creator), "number", "1", "sex", "1", "great_act_id", "202",
				"time_type", "1", "start_date", "", "reward_money", "50", "out_trade_no", no, "is_show", "1");
		// Takes the second key as the new task's id, which relies on hunterActs iterating keys in
		// creation order.
		String second = server.get().hunterActs.keySet().toArray(new String[0])[1];
		Intent i = new Intent().putExtra("hunter_act_id", second).putExtra("great_act_id", "202");
		// The detail screen is opened directly with the two ids it reads from its extras,
		// bypassing the list.
		Act_bountyHunterDetail detail = Robolectric.buildActivity(Act_bountyHunterDetail.class, i).setup().get();
		idleUntil(() -> text(detail, R.id.tv_item3Money_bountyHunterDetail).equals("￥50"), 5000);
		detail.findViewById(R.id.tv_signIn).performClick();
		idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000);
		Act_registrationSuccessful_bountyHunter done = next(detail, Act_registrationSuccessful_bountyHunter.class);
		// The second sign-up on the same day is refused, and the same result screen shows the
		// failure title instead.
		assertEquals("一报名失败一", text(done, R.id.tv_title_registrationSuccessful_bountyHunter));
	}

	@Test
	public void publishTaskOnBoughtPackage() throws Exception {
		AppServer s = server.get();
		creator = TestUsers.login(s, "nickname", "小美", "sex", "2");
		String no = buyPackage(s, creator, "202");
		Act_bountyHunterList list = Robolectric.buildActivity(Act_bountyHunterList.class).setup().get();
		list.findViewById(R.id.right).performClick();
		Act_releaseBountyHunter release = next(list, Act_releaseBountyHunter.class);
		// Publishing before a package is chosen only shows the toast and starts nothing.
		release.findViewById(R.id.tv_release_releaseBountyHunter).performClick();
		assertEquals("请选择套餐", toast());
		release.findViewById(R.id.ll_selectPackage).performClick();
		// Peeked before next() consumes it, so the picker's result can be handed back against the
		// same request intent.
		Intent pick = shadowOf(release).peekNextStartedActivity();
		Act_selectPackage_bountyHunter select = next(release, Act_selectPackage_bountyHunter.class);
		ListView lv = (ListView) select.findViewById(R.id.lv);
		// The picker lists one row, the single package this user bought.
		idleUntil(() -> lv.getChildCount() == 1, 5000);
		lv.getChildAt(0).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		select.findViewById(R.id.tv_sure_selectPackageBountyHunter).performClick();
		// Robolectric does not pass results between activities by itself, so the picker's result
		// code and intent are delivered to the form by hand.
		shadowOf(release).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("周末露营套餐", text(release, R.id.tv_item3_releaseBountyHunter));
		release.findViewById(R.id.tv_item8_releaseBountyHunter).performClick(); // men
		// The date picker must exist before the time option is tapped, otherwise the rolls below
		// find no wheels.
		release.onWindowFocusChanged(true); // builds the date picker
		release.findViewById(R.id.tv_item6_releaseBountyHunter).performClick(); // 指定时间
		EventsTest.roll(R.id.min, -30); // 00 o'clock
		EventsTest.roll(R.id.sec, 5); // half past
		((EditText) release.findViewById(R.id.tv_item12_releaseBountyHunter)).setText("66");
		release.findViewById(R.id.tv_release_releaseBountyHunter).performClick();
		// The form finishes itself once the server accepts the task.
		idleUntil(release::isFinishing, 5000);
		assertEquals("发布成功", toast());
		Map<String, Object> task = s.hunterActs.values().iterator().next();
		assertEquals(List.of(no, "1", "66"), List.of(task.get("out_trade_no"), task.get("target_sex"), task.get("reward_money")));
		// The two rolls set hour 00 and minute 30, which the server stores as the tail of
		// start_date.
		assertTrue(task.get("start_date").toString().endsWith(" 00:30:00"));
	}

	@Test
	public void publishingNeedsAPaidUnusedPackageAndTheFields() throws Exception {
		AppServer s = server.get();
		creator = user("小美", "2");
		// The order is built but never paid.
		String unpaid = post("member/order/buildordergreatest", "user_id", id(creator), "great_act_id", "201")
				.getJSONObject("datas").getString("out_trade_no");
		// Keys sit at even indexes and values at odd ones, so task[13] is reward_money and
		// task[15] is out_trade_no.
		String[] task = { "user_id", id(creator), "number", "1", "sex", "1", "great_act_id", "201", "time_type", "1",
				"start_date", "", "reward_money", "88", "out_trade_no", unpaid, "is_show", "1" };
		// An unpaid order is refused with the same message as a missing package.
		assertEquals("请选择套餐", post("activity/hunteract/creathunact", task).getString("error"));
		task[15] = buyPackage(s, creator, "201");
		task[13] = "";
		assertEquals("请输入任务赏金", post("activity/hunteract/creathunact", task).getString("error"));
		task[13] = "88";
		assertEquals("200", post("activity/hunteract/creathunact", task).getString("status"));
		// Resubmitting the identical request, with the same paid order, is refused: one package
		// backs one task.
		assertEquals("该套餐已发布过赏金任务", post("activity/hunteract/creathunact", task).getString("error"));
		// with no package bought, the picker says so
		TestUsers.login(s);
		Activity select = Robolectric.buildActivity(Act_selectPackage_bountyHunter.class).setup().get();
		// Waits until the picker's orderlist request is the last one sent, then sleeps and drains
		// the main looper so its empty answer has been applied before the check.
		idleUntil(() -> s.requests.get(s.requests.size() - 1).path.equals("member/order/orderlist"), 5000);
		Thread.sleep(200);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(android.view.View.VISIBLE, select.findViewById(R.id.ll_noPackage).getVisibility());
	}

	@Test
	public void manageMyTaskAndAcceptAHunter() throws Exception {
		String taskId = publishTask(TestUsers.login(server.get(), "nickname", "小美", "sex", "2"), "1");
		hunter = user("阿强", "1");
		post("activity/hunteract/joinandrefresh", "user_id", id(hunter), "hunter_act_id", taskId, "tag", "2");
		// The creator's sign-up notice is captured straight from the server queue for the notice
		// screen built at the end.
		String signUp = notice(id(creator), "hunter_act_type_2");
		Act_home home = Robolectric.buildActivity(Act_home.class).setup().get();
		// On the creator's own home the card shows her nickname.
		idleUntil(() -> text(home, R.id.tv_username_bountyHunter).equals("小美"), 10000);
		home.findViewById(R.id.ll_bountyHunter).performClick();
		Act_myBountyHunterDetail mine = next(home, Act_myBountyHunterDetail.class);
		idleUntil(() -> text(mine, R.id.tv_item6_myBountyHunterDetail).equals("报名席位：1/5"), 5000);
		// On this screen tv_signIn refreshes the task to the top instead of signing up.
		mine.findViewById(R.id.tv_signIn).performClick(); // refresh to the top
		idleUntil(() -> "刷新成功，任务已置顶".equals(toast()), 5000);
		// The avatar in the first sign-up row opens that hunter's profile.
		mine.findViewById(R.id.ll_1).findViewById(R.id.iv_pic).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Act_associationmemberHomePage profile = next(mine, Act_associationmemberHomePage.class);
		profile.findViewById(R.id.tv_invitationBountyHunter).performClick();
		// Peeked before next() consumes it, so the confirm screen's result can be routed back to
		// the profile.
		Intent ask = shadowOf(profile).peekNextStartedActivity();
		Act_sendinvitation_bountyHunter sure = next(profile, Act_sendinvitation_bountyHunter.class);
		sure.findViewById(R.id.tv_sure_registrationSuccessful_bountyHunter).performClick();
		// Only the result code is returned; the profile then sends the invitation, which lands in
		// the hunter's chat queue.
		shadowOf(profile).receiveResult(ask, shadowOf(sure).getResultCode(), null);
		idleUntil(() -> server.get().chatQueues.containsKey(id(hunter)), 5000);
		assertTrue(((List<?>) server.get().hunterActs.get(taskId).get("joins")).contains(id(hunter)));
		// the hunter's invitation, and the creator's sign-up notice, as the notice screens show them
		String invite = notice(id(hunter), "hunter_act_type_1");
		// Both notice screens are built from the raw "extra" strings as queued, with no server
		// call needed to open them.
		Act_bountyHunterDetail_notice n1 = Robolectric.buildActivity(Act_bountyHunterDetail_notice.class,
				new Intent().putExtra("extra", invite)).setup().get();
		assertTrue(text(n1, R.id.tv_item3_bountyHunterDetail_notice).startsWith("小美"));
		Act_signUpBountyHunter_notice n2 = Robolectric.buildActivity(Act_signUpBountyHunter_notice.class,
				new Intent().putExtra("extra", signUp)).setup().get();
		assertTrue(text(n2, R.id.tv_item3_bountyHunterDetail_notice).startsWith("阿强"));
	}
}
