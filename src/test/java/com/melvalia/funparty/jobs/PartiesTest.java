/*
 * Tests local parties with Robolectric against the ServerRule's in-process server, on a 360x2000dp
 * screen so that list rows read through getChildCount are laid out. Parties are seeded through
 * server calls: publish buys package 202 for a host and creates the party with that purchase's
 * out_trade_no, and join orders a seat, pays it and posts the sign-up callback. The UI tests then
 * drive the list, detail, pay, release and scan screens with BountyTest's helpers (next, text,
 * toast, id). The host field is set by publish or by a test, and is read later when a test needs
 * the host's id.
 */
package com.melvalia.funparty.jobs;

import static com.melvalia.funparty.StartTest.idleUntil;
import static com.melvalia.funparty.TestUsers.post;
import static com.melvalia.funparty.jobs.BountyTest.buyPackage;
import static com.melvalia.funparty.jobs.BountyTest.id;
import static com.melvalia.funparty.jobs.BountyTest.next;
import static com.melvalia.funparty.jobs.BountyTest.pay;
import static com.melvalia.funparty.jobs.BountyTest.text;
import static com.melvalia.funparty.jobs.BountyTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.TestUsers;
import com.melvalia.funparty.act.Act_beautyPartyDeatail_signUpUser;
import com.melvalia.funparty.act.Act_beautyPartyDeatail_sponsor;
import com.melvalia.funparty.act.Act_beautyParty_list;
import com.melvalia.funparty.act.Act_beautyParty_pay;
import com.melvalia.funparty.act.Act_beautyParty_release;
import com.melvalia.funparty.act.Act_beautyParty_signupUserList;
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.act.Act_qrCode;
import com.melvalia.funparty.act.Act_selectPackage_bountyHunter;
import com.melvalia.funparty.act.CaptureActivity;
import com.melvalia.funparty.bean.NormalAct_searchNewIndex;
import com.melvalia.funparty.server.AppServer;
import com.melvalia.funparty.server.ServerRule;
import com.melvalia.funparty.wxapi.WXPayEntryActivity;
import com.melvalia.funparty.zxing.camera.CameraManager;
import com.melvalia.funparty.zxing.encoding.EncodingUtils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Local parties: browse, sign up and pay, publish on a bought package, host and check guests in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class PartiesTest {

	/**
	 * A new rule, and so a new server, for every test method; all calls go through server.get().
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * The party host last set by publish or by a test. It supplies the host id for a ticket that
	 * is not a guest's and for buying a second package.
	 */
	Map<String, Object> host;

	Map<String, Object> user(String nickname, String sex) {
		// Creates a server user without signing the app in. The age group is always "2", and the
		// id is taken from the map with id().
		return server.get().newUser("nickname", nickname, "sex", sex, "agegroup", "2");
	}

	/** The host publishes a party on a package she bought. */
	String publish(Map<String, Object> host, String men, String women) throws Exception {
		this.host = host;
		// Buying package 202 first gives the out_trade_no that the create call requires.
		String no = buyPackage(server.get(), host, "202");
		assertEquals("200", post("activity/create/normalindex", "act_name", "湖边派对", "act_content", "烧烤露营",
				"create_user_id", id(host), "great_act_id", "202", "great_act_name", "", "time_type", "2",
				"start_date", "2026-12-20 19:00:00", "man_number", men, "woman_number", women, "man_price", "100",
				"woman_price", "50", "out_trade_no", no, "name", "nothing").getString("status"));
		// Returns the first party id the server holds, so this suits tests in which it is the only
		// party created.
		return server.get().normalActs.keySet().iterator().next();
	}

	/** The user signs up through the server: order, WeChat pay (the test's own call), then the callback. */
	void join(String actId, Map<String, Object> u) throws Exception {
		// Builds the seat order, pays it with the order's datas, then posts the sign-up callback
		// and requires status 200 from it.
		pay(post("member/order/buildordernormal", "user_id", id(u), "act_id", actId, "great_act_id", "202").getJSONObject("datas"));
		assertEquals("200", post("activity/normal/detail/callback", "user_id", id(u), "act_id", actId).getString("status"));
	}

	@Test
	public void browsePartiesAndTheirSignUps() throws Exception {
		String actId = publish(user("小美", "2"), "2", "1");
		join(actId, user("阿强", "1"));
		Act_home home = Robolectric.buildActivity(Act_home.class).setup().get();
		idleUntil(() -> text(home, R.id.tv_partyName_beautyParty_homenew).equals("湖边派对"), 10000);
		home.findViewById(R.id.rl_more_beautyParty_homenew).performClick();
		Act_beautyParty_list list = next(home, Act_beautyParty_list.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		idleUntil(() -> lv.getChildCount() == 1, 5000);
		// Calling performItemClick with the laid-out child, position 0 and id 0 fires the list's
		// item-click listener as a tap would. The signed-in user is not the host here, so the
		// sign-up detail opens.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Act_beautyPartyDeatail_signUpUser detail = next(list, Act_beautyPartyDeatail_signUpUser.class);
		idleUntil(() -> text(detail, R.id.tv_item5_beautyPartyDetail).equals("湖边派对"), 5000);
		// One seat is taken out of man_number 2 plus woman_number 1, which gives 1/3.
		assertEquals("报名席位: 1/3", text(detail, R.id.tv_item17_beautyPartyDetail));
		detail.findViewById(R.id.iv_allUsers).performClick();
		Act_beautyParty_signupUserList users = next(detail, Act_beautyParty_signupUserList.class);
		idleUntil(() -> text(users, R.id.tv_count_man).equals("男士(1)位"), 5000);
		assertEquals("女士(0)位", text(users, R.id.tv_count_woman));
		ListView men = (ListView) users.findViewById(R.id.lv_man); // no management on a sign-up row
		// Rows in the sign-up list built for a non-host hide the management control.
		assertEquals(View.GONE, men.getAdapter().getView(0, null, men).findViewById(R.id.tv_management).getVisibility());
	}

	@Test
	public void partyListRefreshesAndPagesByTen() throws Exception {
		host = user("小美", "2");
		// Each of the 11 parties is created on its own newly bought package 201, because a package
		// that already carries a party is refused.
		for (int i = 0; i < 11; i++)
			post("activity/create/normalindex", "act_name", "派对" + i, "act_content", "内容", "create_user_id", id(host),
					"great_act_id", "201", "time_type", "2", "start_date", "2026-12-20 19:00:00", "man_number", "1",
					"woman_number", "1", "man_price", "100", "woman_price", "50",
					"out_trade_no", buyPackage(server.get(), host, "201"), "name", "nothing");
		Act_beautyParty_list list = Robolectric.buildActivity(Act_beautyParty_list.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv);
		idleUntil(() -> lv.getCount() == 10, 5000);
		BountyTest.refreshThenPage(server.get(), list, lv);
		// After the refresh and the second page, the first party created, 派对0, sits at position
		// 10, the last of the 11.
		assertEquals("派对0", ((NormalAct_searchNewIndex) lv.getItemAtPosition(10)).getAct_name());
	}

	@Test
	public void signUpAndPayThenShowTheTicket() throws Exception {
		String actId = publish(user("小美", "2"), "1", "1");
		Map<String, Object> guest = TestUsers.login(server.get(), "nickname", "阿强", "sex", "1");
		Act_beautyPartyDeatail_signUpUser detail = Robolectric.buildActivity(Act_beautyPartyDeatail_signUpUser.class,
				new Intent().putExtra("act_id", actId)).setup().get();
		idleUntil(() -> text(detail, R.id.tv_item5_beautyPartyDetail).equals("湖边派对"), 5000);
		// Before signing up, the ticket area is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.ll_qrcode).getVisibility());
		detail.findViewById(R.id.tv_signIn).performClick();
		Act_beautyParty_pay pay = next(detail, Act_beautyParty_pay.class);
		// The signed-in guest's sex is "1", so the man price of 100 is shown.
		assertEquals("100元", text(pay, R.id.tv_price));
		// unpaid: WeChat answers that the user cancelled
		pay.findViewById(R.id.tv_pay).performClick();
		idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null, 5000);
		next(pay, WXPayEntryActivity.class);
		assertEquals("取消支付", toast());
		// The pay screen stays open after a cancelled answer, and the server records no joins.
		assertFalse(pay.isFinishing()); // open for WXPayEntryActivity's broadcast
		assertTrue(server.get().normalActs.get(actId).get("joins").toString().equals("[]"));
		// paid by the test's own call
		WXAPIFactory.setPaying(true);
		pay.findViewById(R.id.tv_pay).performClick();
		idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null, 5000);
		// The flag is reset before WXPayEntryActivity is built, yet the answer is still success,
		// so the outcome is fixed when tv_pay is clicked.
		WXAPIFactory.setPaying(false);
		next(pay, WXPayEntryActivity.class);
		idleUntil(pay::isFinishing, 5000);
		assertEquals("报名成功", toast());
		assertEquals(List.of(id(guest)), server.get().normalActs.get(actId).get("joins"));
		// The host's chat queue gets a notice of type normal_act_type_3 for the sign-up.
		assertTrue(server.get().chatQueues.get(id(host)).toString().contains("normal_act_type_3"));
		// the ticket
		Act_beautyPartyDeatail_signUpUser again = Robolectric.buildActivity(Act_beautyPartyDeatail_signUpUser.class,
				new Intent().putExtra("act_id", actId)).setup().get();
		idleUntil(() -> again.findViewById(R.id.ll_qrcode).getVisibility() == View.VISIBLE, 5000);
		again.findViewById(R.id.iv_qrcode).performClick();
		Act_qrCode qr = next(again, Act_qrCode.class);
		// The ticket text joins the guest id, the party id and the package id with hyphens; for
		// example, guest 7 at party 3 gets "7-3-202".
		assertEquals(id(guest) + "-" + actId + "-202", qr.getIntent().getStringExtra("qrCode"));
	}

	@Test
	public void fullQuotaForMySexStopsTheSignUp() throws Exception {
		String actId = publish(user("小美", "2"), "1", "1");
		join(actId, user("小红", "2"));
		// The single woman seat was taken by the earlier joiner, and the newly signed-in user is
		// also sex "2".
		TestUsers.login(server.get(), "nickname", "小兰", "sex", "2");
		Act_beautyParty_pay pay = Robolectric.buildActivity(Act_beautyParty_pay.class,
				new Intent().putExtra("act_id", actId).putExtra("great_act_id", "202").putExtra("woman_price", "50")).setup().get();
		pay.findViewById(R.id.tv_pay).performClick();
		idleUntil(() -> "女士名额已满".equals(toast()), 5000); // refused before any order or pay
		assertEquals(null, shadowOf(pay).peekNextStartedActivity());
		// Neither an activity start nor a second join may happen.
		assertEquals(1, ((List<?>) server.get().normalActs.get(actId).get("joins")).size());
	}

	@Test
	public void publishPartyOnBoughtPackage() throws Exception {
		// The host is signed in, so the release screen can list her bought package 201.
		host = TestUsers.login(server.get(), "nickname", "小美", "sex", "2");
		buyPackage(server.get(), host, "201");
		Act_beautyParty_list list = Robolectric.buildActivity(Act_beautyParty_list.class).setup().get();
		list.findViewById(R.id.right).performClick();
		Act_beautyParty_release release = next(list, Act_beautyParty_release.class);
		release.findViewById(R.id.tv_release_beautyParty_release).performClick();
		// The package is checked first, before the theme or content.
		assertEquals("请选择套餐", toast());
		release.findViewById(R.id.ll_selectPackage_beautyParty_release).performClick();
		// Peeked so receiveResult can later pair the picker's result with its request.
		Intent pick = shadowOf(release).peekNextStartedActivity();
		Act_selectPackage_bountyHunter select = next(release, Act_selectPackage_bountyHunter.class);
		ListView lv = (ListView) select.findViewById(R.id.lv);
		idleUntil(() -> lv.getChildCount() == 1, 5000);
		lv.getChildAt(0).performClick();
		// Lets the row click's queued work run before the confirm button reads the selected
		// package.
		shadowOf(Looper.getMainLooper()).idle();
		select.findViewById(R.id.tv_sure_selectPackageBountyHunter).performClick();
		shadowOf(release).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		((EditText) release.findViewById(R.id.et_partyTheme_beautyParty_release)).setText("KTV之夜");
		release.findViewById(R.id.tv_release_beautyParty_release).performClick();
		assertEquals("请输入派对内容", toast());
		((EditText) release.findViewById(R.id.et_partyContent_beautyParty_release)).setText("一起唱歌");
		TextView fixed = (TextView) release.findViewById(R.id.tv_item8_beautyParty_release);
		// The date picker is built only on window focus, so this call comes before the time rows
		// are used.
		release.onWindowFocusChanged(true); // builds the date picker
		fixed.performClick(); // 指定时间: now, highlighted
		// White text marks the fixed-time choice as selected.
		assertEquals(release.getResources().getColor(R.color.white), fixed.getCurrentTextColor());
		EventsTest.roll(R.id.min, -30); // 00 o'clock
		EventsTest.roll(R.id.sec, 5); // half past
		assertTrue(fixed.getText().toString().endsWith(" 00:30:00"));
		// Choosing the negotiated time after setting a fixed one must leave the negotiated choice
		// stored.
		release.findViewById(R.id.tv_item7_beautyParty_release).performClick(); // then 商定时间 after all
		release.findViewById(R.id.iv_plus_count_woman__beautyParty_release).performClick();
		release.findViewById(R.id.tv_release_beautyParty_release).performClick();
		idleUntil(release::isFinishing, 5000);
		assertEquals("发布成功", toast());
		Map<String, Object> party = server.get().normalActs.values().iterator().next();
		// man_number stays "1" and one plus click gives woman_number "2", so both counts start at
		// 1. The package name comes from the picked package.
		assertEquals(List.of("KTV之夜", "1", "2", "欢唱派对套餐"),
				List.of(party.get("act_name"), party.get("man_number"), party.get("woman_number"), party.get("great_act_name")));
		assertEquals("1", party.get("time_type")); // the choice
	}

	@Test
	public void publishingRefusesMissingFieldsAndAUsedPackage() throws Exception {
		String actId = publish(user("小美", "2"), "1", "1");
		String no = (String) server.get().normalActs.get(actId).get("out_trade_no");
		// Keys and values alternate: index 3 holds act_content's value and index 21 holds
		// out_trade_no's value. The first post has a newly bought package and fails only on the
		// empty content.
		String[] party = { "act_name", "湖边派对", "act_content", "", "create_user_id", id(host), "great_act_id", "202",
				"time_type", "2", "start_date", "2026-12-20 19:00:00", "man_number", "1", "woman_number", "1",
				"man_price", "100", "woman_price", "50", "out_trade_no", buyPackage(server.get(), host, "202") };
		assertEquals("请填写派对主题、内容和时间", post("activity/create/normalindex", party).getString("error"));
		party[3] = "烧烤";
		// Swapping in the out_trade_no the published party already used makes the second post fail
		// on the package alone.
		party[21] = no;
		assertEquals("该套餐已发布过派对", post("activity/create/normalindex", party).getString("error"));
	}

	@Test
	public void hostChecksAGuestInByTheirTicket() throws Exception {
		// The host is the signed-in user, so opening the party from the list starts the sponsor
		// detail instead of the sign-up detail.
		String actId = publish(TestUsers.login(server.get(), "nickname", "小美", "sex", "2"), "1", "1");
		Map<String, Object> guest = user("阿强", "1");
		join(actId, guest);
		Act_beautyParty_list list = Robolectric.buildActivity(Act_beautyParty_list.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv);
		idleUntil(() -> lv.getChildCount() == 1, 5000);
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Act_beautyPartyDeatail_sponsor sponsor = next(list, Act_beautyPartyDeatail_sponsor.class);
		idleUntil(() -> text(sponsor, R.id.tv_item5_beautyPartyDetail).equals("湖边派对"), 5000);
		// The host id is used as a ticket that is not on the party's join list.
		scan(sponsor, id(guest) + "-" + actId + "-202");
		idleUntil(() -> "阿强签到成功".equals(toast()), 5000);
		assertEquals(List.of(id(guest)), server.get().normalActs.get(actId).get("signed"));
		// a ticket of someone not signed up for this party
		scan(sponsor, id(host) + "-" + actId + "-202");
		idleUntil(() -> "不是本派对的门票".equals(toast()), 5000);
		sponsor.findViewById(R.id.ll_package_beautyPartyDetail).performClick(); // the party's package
		// The package row opens package 202, the one the party was published on.
		assertEquals("202", shadowOf(sponsor).getNextStartedActivity().getStringExtra("great_act_id"));
	}

	/** The host taps scan and the camera sees the QR of the text. */
	static void scan(Act_beautyPartyDeatail_sponsor sponsor, String text) throws Exception {
		sponsor.findViewById(R.id.iv_capture).performClick();
		// Peeked so it can be paired with CaptureActivity's result in receiveResult.
		Intent open = shadowOf(sponsor).peekNextStartedActivity();
		// The frame is set before CaptureActivity is built, so the camera sees a 300x300 QR code
		// of the text from the start.
		CameraManager.setFrame(EncodingUtils.createQRCode(text, 300, 300, null));
		CaptureActivity capture = next(sponsor, CaptureActivity.class);
		// The capture screen finishes on its own once it has read a code.
		idleUntil(capture::isFinishing, 5000);
		shadowOf(sponsor).receiveResult(open, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
	}
}
