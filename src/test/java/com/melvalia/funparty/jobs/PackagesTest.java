/*
 * Drives the date-package screens end to end under Robolectric against an in-process AppServer,
 * then checks both what the screens show and what the server recorded. Each test signs a user in
 * through TestUsers, opens Act_hotPlayDetail directly or through a list, clicks views, and polls
 * with idleUntil because server replies land after the click. Screens are chained by taking the
 * next started intent from one activity and building the named activity from it. Results go back
 * by handing a child's result code and intent to receiveResult on the parent. Payment and notice
 * checks go through the pay and inbox helpers, which depend on the static WXAPIFactory paying flag
 * and on the consumer-notice database.
 */
package com.melvalia.funparty.jobs;

import static com.melvalia.funparty.StartTest.idleUntil;
import static com.melvalia.funparty.TestUsers.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.melvalia.funparty.R;
import com.melvalia.funparty.TestUsers;
import com.melvalia.funparty.act.Act_associationList_share;
import com.melvalia.funparty.act.Act_associationmemberHomePage;
import com.melvalia.funparty.act.Act_couplespackagelist;
import com.melvalia.funparty.act.Act_friendList_share;
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.act.Act_hotPlayDetail;
import com.melvalia.funparty.act.Act_myOrderList;
import com.melvalia.funparty.act.Act_officialNotifacation;
import com.melvalia.funparty.act.Act_orderCouponAvailable;
import com.melvalia.funparty.act.Act_pay_hotplay;
import com.melvalia.funparty.act.Act_selectPackage_bountyHunter;
import com.melvalia.funparty.act.Act_xieYi_payHotPlay;
import com.melvalia.funparty.act.Act_zambiList_hotplayDetail;
import com.melvalia.funparty.act.Act_zambiResult_hotplay;
import com.melvalia.funparty.act.ConversationActivity;
import com.melvalia.funparty.db.DBhelperManager_consumerNotice;
import com.melvalia.funparty.server.AppServer;
import com.melvalia.funparty.server.ServerRule;
import com.melvalia.funparty.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** Date packages: browse, like, comment, collect, likers and invitations, share, buy. */
@RunWith(RobolectricTestRunner.class)
public class PackagesTest {

	/**
	 * JUnit makes a new test instance, and with it a new ServerRule, for every test method. Every
	 * helper reaches the server through server.get(), so maps such as packageLikes, orders and
	 * chatQueues are read from that rule's server.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/** A new player, logged in; returns the user_id. */
	private String login(String nickname, String sex) throws Exception {
		// The map returned by TestUsers.login carries user_id as a String. Calling this again
		// switches the signed-in user, which the invitation test relies on when a second player
		// logs in after the first.
		return (String) TestUsers.login(server.get(), "nickname", nickname, "sex", sex).get("user_id");
	}

	/**
	 * The id must be a key of the server's users map. Tests also call this so the chat client
	 * connects again and pulls any queued messages before notices are checked.
	 */
	private void relogin(String userId) throws Exception {
		TestUsers.logIn(server.get().users.get(userId));
	}

	/** The latest toast's text, the app's own toast views included. */
	private static String toast() {
		// Some of the app's toasts use a custom view with a tv_desc child and carry no plain text.
		// The helper reads tv_desc first and falls back to ShadowToast's text when there is no
		// toast, no view, or no tv_desc.
		Toast t = ShadowToast.getLatestToast();
		TextView tv = t == null || t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.tv_desc);
		return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Waits up to 5 seconds for tv_actName to be filled, which is taken as the sign that the
	 * detail reply has been bound, so callers can read the other fields straight away.
	 */
	private static Act_hotPlayDetail open(String greatActId) throws Exception {
		Act_hotPlayDetail d = Robolectric.buildActivity(Act_hotPlayDetail.class,
				new Intent().putExtra("great_act_id", greatActId)).setup().get();
		idleUntil(() -> !text(d, R.id.tv_actName).isEmpty(), 5000);
		return d;
	}

	/**
	 * The cast throws if the id does not name a TextView. EditText and Button also pass, since
	 * they extend TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Walks the tree depth first and records a parent's text before its children's. A row holding
	 * a name and a price yields both strings in child order. Adapter rows built with getView work
	 * too, even though they are never attached.
	 */
	private static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v instanceof TextView)
			out.add(((TextView) v).getText().toString());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	/**
	 * getNextStartedActivity removes the intent from the shadow's queue. A test that still needs
	 * the intent for receiveResult must peek it before calling this. The activity is built from
	 * that same intent, so its extras reach the new screen.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Same wait as open, but for a detail screen started from another activity, consuming that
	 * activity's next intent.
	 */
	private static Act_hotPlayDetail detail(Activity from) throws Exception {
		Act_hotPlayDetail d = next(from, Act_hotPlayDetail.class);
		idleUntil(() -> !text(d, R.id.tv_actName).isEmpty(), 5000);
		return d;
	}

	@Test
	public void browsePackagesFromHome() throws Exception {
		// The carousel's adapter is set only after the home reply arrives, so the test waits up to
		// 10 seconds for both the adapter and a laid-out page before clicking page 0.
		Act_home home = Robolectric.buildActivity(Act_home.class).setup().get();
		ViewPager carousel = (ViewPager) home.findViewById(R.id.vp_couplesPackage);
		idleUntil(() -> carousel.getAdapter() != null && carousel.getChildCount() > 0, 10000);
		carousel.getChildAt(0).performClick();
		assertEquals("情侣浪漫套餐", text(detail(home), R.id.tv_actName));

		home.findViewById(R.id.tv_searchMore).performClick();
		Act_couplespackagelist list = next(home, Act_couplespackagelist.class);
		// The header only shows the one-package count once the list reply is bound. Waiting on it
		// also ensures the ListView has a row before performItemClick(0).
		idleUntil(() -> text(list, R.id.tv_nearbyPeople).equals("1个套餐供应中"), 5000);
		shadowOf((ListView) list.findViewById(R.id.lv)).performItemClick(0);
		Act_hotPlayDetail d = detail(list);
		assertEquals("情侣浪漫套餐", text(d, R.id.tv_actName));
		assertEquals("星光KTV", text(d, R.id.tv_companyName));
		assertEquals("128.00", text(d, R.id.tv_salePrice));
	}

	@Test
	public void likeCommentAndCollectAPackage() throws Exception {
		String me = login("小王", "1");
		AppServer s = server.get();
		Act_hotPlayDetail d = open("203");
		d.findViewById(R.id.ll_zambie).performClick();
		// The first like opens the like-result screen. Peeking waits without taking the intent,
		// and the assertion then takes it, so later next() calls see only later intents.
		idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null, 5000);
		assertEquals(Act_zambiResult_hotplay.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		assertTrue(s.packageLikes.get("203").contains(me));
		// A second click on the same view removes the like rather than adding another.
		d.findViewById(R.id.ll_zambie).performClick();
		idleUntil(() -> "取消赞".equals(toast()), 5000);
		assertFalse(s.packageLikes.get("203").contains(me));

		d.findViewById(R.id.tv_item1_status2).performClick();
		idleUntil(() -> "收藏成功".equals(toast()), 5000);
		assertTrue(s.packageCollects.get("203").contains(me));

		((EditText) d.findViewById(R.id.et_commentContent)).setText("环境不错");
		d.findViewById(R.id.btn_sendComment).performClick();
		idleUntil(() -> s.packageComments.containsKey("203"), 5000);
		// The count must change without reopening the screen.
		idleUntil(() -> text(d, R.id.tv_countComments).equals("1人评论"), 5000); // on this screen too, and the input is cleared
		assertEquals("", text(d, R.id.et_commentContent));
		// A newly built detail screen shows that the count and the comment come back from the
		// server, not from the first screen's state. Row 0 is built through getView so its texts
		// can be read without layout.
		Act_hotPlayDetail again = open("203");
		assertEquals("1人评论", text(again, R.id.tv_countComments));
		ListView comments = (ListView) again.findViewById(R.id.lv_comment);
		assertTrue(texts(comments.getAdapter().getView(0, null, comments)).contains("环境不错"));
	}

	@Test
	public void packageWithoutPicturesOpens() throws Exception {
		// Emptying image on every package the server holds makes the detail reply carry no
		// pictures. Only this test's server is changed.
		for (Map<String, Object> p : server.get().packages)
			p.put("image", List.of());
		assertNotNull(((ViewPager) open("203").findViewById(R.id.vp)).getAdapter()); // the reply was handled to its end
	}

	@Test
	public void emptyCommentIsRefused() throws Exception {
		login("小王", "1");
		Act_hotPlayDetail d = open("203");
		// The request count is taken before the click. The toast is read at once because the empty
		// check runs on the click itself. The 200 ms sleep gives any stray request time to reach
		// the server before the count is compared again.
		int sent = server.get().requests.size();
		d.findViewById(R.id.btn_sendComment).performClick();
		assertEquals("评论内容不能为空", toast());
		Thread.sleep(200);
		assertEquals(sent, server.get().requests.size());
	}

	/** Pays on the open pay screen and hands WeChat's answer to WXPayEntryActivity; returns its toast. */
	private static String pay(Activity payScreen) throws Exception {
		// The pay click's next activity is read from the application's shadow rather than from the
		// pay screen's. WXPayEntryActivity is built from that intent, and the toast it leaves
		// shows whether the payment was reported as done or cancelled, according to WXAPIFactory's
		// paying flag.
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		payScreen.findViewById(R.id.tv_pay).performClick();
		idleUntil(() -> app.peekNextStartedActivity() != null, 5000);
		Robolectric.buildActivity(WXPayEntryActivity.class, app.getNextStartedActivity()).setup();
		return toast();
	}

	/** Package 203's pay screen, opened from its detail, with the user's one coupon picked. */
	private static Act_pay_hotplay payScreenWithCoupon() throws Exception {
		Act_hotPlayDetail d = open("203");
		// tv_item2_status2 is the detail screen's buy entry. Its price line joins the sale price
		// with the package's sale_units.
		d.findViewById(R.id.tv_item2_status2).performClick();
		Act_pay_hotplay payScreen = next(d, Act_pay_hotplay.class);
		assertEquals("128.00元/2位", text(payScreen, R.id.tv_price)); // sale_units: a head count
		payScreen.findViewById(R.id.ll_coupon).performClick();
		Act_orderCouponAvailable coupons = next(payScreen, Act_orderCouponAvailable.class);
		ListView list = (ListView) coupons.findViewById(R.id.cnl);
		// The coupon list must show exactly one coupon. Clicking it sets the coupon screen's
		// result, which is then delivered by hand.
		idleUntil(() -> list.getAdapter().getCount() == 1, 5000);
		shadowOf(list).performItemClick(0);
		// The coupon screen's own starting intent serves as the request intent. Without this call
		// the pay screen would never learn which coupon was picked.
		shadowOf(payScreen).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		// 128.00 less the 10元 coupon gives 118.00.
		assertEquals("118.00元", text(payScreen, R.id.tv_total));
		return payScreen;
	}

	@Test
	public void buyAPackageWithWeChatPay() throws Exception {
		String me = login("小王", "1");
		AppServer s = server.get();
		// a friend signs up at the user's coupon link: a coupon of 10元
		String friend = "13700000009";
		post("member/coupon/coupon/url", "user_id", me);
		post("share/coupon/" + me, "mobile", friend);
		post("sendmessage", "mobile", friend);
		// The SMS code is read straight from the server's smsCodes, so no message has to be
		// received for the friend to sign up.
		post("login/signup1", "mobile", friend, "vcode", s.smsCodes.get(friend), "password", "123456");
		Act_pay_hotplay payScreen = payScreenWithCoupon();
		payScreen.findViewById(R.id.tv_xieyi).performClick();
		// Only checks that the agreement link opens Act_xieYi_payHotPlay; next() asserts the
		// class.
		next(payScreen, Act_xieYi_payHotPlay.class);

		// The paying flag is off here, so the answer reports cancellation, yet an order already
		// exists on the server.
		assertEquals("取消支付", pay(payScreen));
		assertTrue(payScreen.isFinishing()); // handed to WeChat: not offered again at the coupon's price
		// At this point the server holds exactly one order. Its total_fee is the discounted
		// 118.00, and paid "0" means unpaid.
		Map<String, Object> order = s.orders.values().iterator().next();
		assertEquals(me, order.get("user_id"));
		assertEquals("118.00", order.get("total_fee"));
		assertEquals("0", order.get("paid"));

		payScreen = payScreenWithCoupon(); // unpaid, the coupon is still the user's
		// The flag is static, so the finally block resets it even if the assertion fails, keeping
		// later tests from paying by accident.
		WXAPIFactory.setPaying(true);
		try {
			assertEquals("支付成功", pay(payScreen));
		} finally {
			WXAPIFactory.setPaying(false);
		}
		assertTrue(payScreen.isFinishing());
		assertEquals("0", order.get("paid"));
		// Reading index 1 relies on the orders map listing orders in creation order. The second
		// try made its own order, and only that one is marked paid, while coupon 0 is marked used.
		assertEquals("1", new ArrayList<>(s.orders.values()).get(1).get("paid")); // the order of this second try
		assertEquals("1", s.coupons.get(0).get("used"));
		Act_myOrderList mine = Robolectric.buildActivity(Act_myOrderList.class).setup().get();
		ListView list = (ListView) mine.findViewById(R.id.lv);
		// The server holds two orders by now, and the list is expected to show one row: the paid
		// one, whose tag reads as unused.
		idleUntil(() -> list.getAdapter().getCount() == 1, 5000);
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("情侣浪漫套餐"));
		assertEquals("未使用", text(mine, R.id.tv_unpaid_tag)); // paid, not used yet
		relogin(me); // the chat client pulls on connecting
		assertTrue(inbox("great_act_type_2").contains("套餐支付"));
		// Signing in as user 101 lets the test read the receipt notice sent for the package's
		// merchant.
		relogin("101"); // the package's merchant
		assertTrue(inbox("great_act_type_3").contains("精选活动收款"));
	}

	/** Once a notice of this type has reached the app, the texts of the notice inbox. */
	private static List<String> inbox(String msgType) throws Exception {
		// Polls the consumer-notice database until a row of msgType exists, then builds the notice
		// screen and returns every text under ll_list. Because it waits on the database, it is
		// used after relogin has let the chat client pull.
		idleUntil(() -> DBhelperManager_consumerNotice.getInstance(RuntimeEnvironment.getApplication()).getAllData().stream()
				.anyMatch(n -> msgType.equals(n.getMESSAGE_MSG_TYPE())), 5000);
		return texts(Robolectric.buildActivity(Act_officialNotifacation.class).setup().get().findViewById(R.id.ll_list));
	}

	@Test
	public void inviteAUserWhoLikedThePackage() throws Exception {
		AppServer s = server.get();
		String he = login("小王", "1");
		// The like is posted straight to the server, so the likers list starts with one entry.
		post("activity/member/newactzambia", "user_id", he, "great_act_id", "203");
		String me = login("小美", "2");
		String prepay = post("member/order/buildordergreatest", "user_id", me, "great_act_id", "203")
				.getJSONObject("datas").getString("prepayid");
		// Passing the order's prepayid back to the notify endpoint marks the order paid. That paid
		// order is the one row the package picker later lists.
		post("weixin/pay/notify", "prepayid", prepay); // she has bought the package

		Act_hotPlayDetail d = open("203");
		d.findViewById(R.id.iv_allUsers).performClick();
		Act_zambiList_hotplayDetail likers = next(d, Act_zambiList_hotplayDetail.class);
		ListView list = (ListView) likers.findViewById(R.id.lv);
		idleUntil(() -> list.getAdapter().getCount() == 1, 5000);
		list.getAdapter().getView(0, null, list).performClick();
		Act_associationmemberHomePage profile = next(likers, Act_associationmemberHomePage.class);
		idleUntil(() -> text(profile, R.id.tv_nickName).equals("小王"), 5000);
		profile.findViewById(R.id.tv_invitation).performClick();
		// Peeked before next() consumes it, because receiveResult needs the picker's starting
		// intent.
		Intent pick = shadowOf(profile).peekNextStartedActivity();
		Act_selectPackage_bountyHunter picker = next(profile, Act_selectPackage_bountyHunter.class);
		ListView orders = (ListView) picker.findViewById(R.id.lv);
		idleUntil(() -> orders.getAdapter().getCount() == 1, 5000);
		orders.getAdapter().getView(0, null, orders).performClick();
		// Running the main looper lets whatever the row click queued finish before the confirm
		// button reads the selection.
		shadowOf(Looper.getMainLooper()).idle();
		picker.findViewById(R.id.tv_sure_selectPackageBountyHunter).performClick();
		shadowOf(profile).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		idleUntil(() -> "邀请已发送".equals(toast()), 5000);
		// The invitation is recorded for the liker and for package 203, not for the signed-in
		// sender.
		assertEquals(he, s.invitations.get(0).get("to_user_id"));
		assertEquals("203", s.invitations.get(0).get("great_act_id"));

		relogin(he);
		assertTrue(inbox("great_act_type_1").contains("来自“小美”的邀请"));
	}

	/** Opens the package's share popup and clicks one of its entries. */
	private static void share(Act_hotPlayDetail d, int item) {
		// tv_item3_status2 opens a popup. The helper takes the application's latest popup window,
		// so no other popup may have been shown since.
		d.findViewById(R.id.tv_item3_status2).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
	}

	@Test
	public void shareAPackageOutside() throws Exception {
		login("小美", "2");
		share(open("203"), R.id.ll_item3); // QQ: ShareSDK's own picker
		// This share entry shows an AlertDialog picker. Clicking its first item and idling the
		// looper must dismiss it.
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(picker.isShowing());
		shadowOf(picker).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(picker.isShowing());
	}

	/** The receiver logs in and opens the conversation; returns the package its card opens. */
	private String packageInChat(String userId, String type, String targetId) throws Exception {
		relogin(userId);
		Activity chat = Robolectric.buildActivity(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("rong://com.melvalia.funparty/conversation/" + type + "?targetId=" + targetId))).setup().get();
		idleUntil(() -> texts(chat.getWindow().getDecorView()).contains("情侣浪漫套餐"), 5000);
		chat.findViewById(R.id.rl_content_receive).performClick();
		// Clicking the received card starts the package screen, and its great_act_id extra is
		// returned.
		return shadowOf(chat).getNextStartedActivity().getStringExtra("great_act_id");
	}

	@Test
	public void shareAPackageToAFriendAndAClub() throws Exception {
		AppServer s = server.get();
		String he = login("小王", "1");
		String me = login("小美", "2");
		post("member/friends/addtofriends", "user_id", me, "fuid", he);
		post("member/friends/agree", "user_id", he, "fuid", me);
		String club = post("group/create", "user_id", me, "group_name", "周末玩乐", "category_id", "1", "province", "浙江",
				"group_desc", "一起玩").getJSONObject("datas").getString("group_id");
		post("member/group/addgroup", "user_id", he, "group_id", club);
		post("member/group/agree", "user_id", he, "group_id", club);

		Act_hotPlayDetail d = open("203");
		share(d, R.id.ll_item1);
		Act_friendList_share friends = next(d, Act_friendList_share.class);
		ListView list = (ListView) friends.findViewById(R.id.lv);
		idleUntil(() -> list.getAdapter().getCount() == 1, 5000);
		// iv_select in the one friend row marks it, and tv_send sends the card. The club list is
		// handled the same way next.
		list.getAdapter().getView(0, null, list).findViewById(R.id.iv_select).performClick();
		friends.findViewById(R.id.tv_send).performClick();
		share(d, R.id.ll_item2);
		Act_associationList_share clubs = next(d, Act_associationList_share.class);
		ListView mine = (ListView) clubs.findViewById(R.id.lv);
		idleUntil(() -> mine.getAdapter().getCount() == 1, 5000);
		mine.getAdapter().getView(0, null, mine).findViewById(R.id.iv_select).performClick();
		clubs.findViewById(R.id.tv_send).performClick();
		// Waits for at least two queued messages for the receiver, one per share, before the
		// conversations are opened.
		idleUntil(() -> s.chatQueues.getOrDefault(he, List.of()).size() >= 2, 5000);

		assertEquals("203", packageInChat(he, "private", me));
		assertEquals("203", packageInChat(he, "group", club));
	}

	@Test
	public void aFriendIsInvitedInChat() throws Exception {
		AppServer s = server.get();
		String he = login("小王", "1");
		String me = login("小美", "2");
		post("member/friends/addtofriends", "user_id", me, "fuid", he);
		post("member/friends/agree", "user_id", he, "fuid", me);
		// Clearing the queues drops the friend-request traffic, so queue entry 0 must be the
		// invitation message.
		s.chatQueues.clear();
		Activity profile = Robolectric.buildActivity(Act_associationmemberHomePage.class, new Intent()
				.putExtra("user_id", he).putExtra("type", "invitation").putExtra("great_act_id", "203")
				.putExtra("greate_act_name", "情侣浪漫套餐")).setup().get(); // as the liker avatars open it
		// The profile shows its chat label once it has learned the two are friends. Only after
		// that does the invitation button send a chat message.
		idleUntil(() -> text(profile, R.id.tv_enterGroupChat).equals("发送消息"), 5000);
		profile.findViewById(R.id.tv_invitation).performClick();
		idleUntil(() -> s.chatQueues.containsKey(he), 5000);
		assertTrue(s.chatQueues.get(he).get(0).get("content").toString().contains("情侣浪漫套餐"));
		// Between friends, the invitation goes out as a chat text naming the package, and no
		// invitation record is created.
		assertTrue(s.invitations.isEmpty());
	}
}
