/*
 * Sends notices and chat messages through the server's endpoints, lets the app's chat client poll
 * them in with pull, and checks where they show: the notice inbox, the tab screen's unread badge,
 * the chat list and the party message list. pull waits on the app's local notice database, and for
 * chats also on RongIM's unread count, before any screen is built. Each test then clicks a row and
 * uses next to build and check the screen the click started. row finds an inbox row by the text it
 * shows.
 */
package com.melvalia.funparty.jobs;

import static com.melvalia.funparty.TestUsers.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melvalia.funparty.R;
import com.melvalia.funparty.StartTest;
import com.melvalia.funparty.TestUsers;
import com.melvalia.funparty.act.*;
import com.melvalia.funparty.db.DBhelperManager_consumerNotice;
import com.melvalia.funparty.server.AppServer;
import com.melvalia.funparty.server.ServerRule;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** System notices and chats reach the user's inbox, party messages and chat list, and open their screens. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

	/**
	 * Each test takes its AppServer from this rule with get.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/** Lets the chat client's polls (every 5 s of the main looper's clock) pull what the server queued. */
	private static void pull(BooleanSupplier until) throws InterruptedException {
		// At most 300 rounds, each moving the main looper's clock 200 ms (60 s in all), so a 5 s
		// poll falls due every 25 rounds. The 10 ms real sleep lets background threads hand their
		// results back.
		for (int i = 0; i < 300 && !until.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(10);
		}
		// Fails the test if the condition still does not hold after the last round.
		assertTrue(until.getAsBoolean());
	}

	private static int notices() {
		// Counts every notice stored on the device, read or unread.
		return DBhelperManager_consumerNotice.getInstance(RuntimeEnvironment.getApplication()).getAllData().size();
	}

	private static String text(Activity a, int id) {
		// Activity.findViewById searches only the content views.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The screen that the activity has just started, expected to be of class c, set up. */
	private static <T extends Activity> T next(Activity from, Class<T> c) {
		// Unlike MeTest.open, nothing is idled first; the click must have started the activity
		// directly.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** The inbox row that shows this text. */
	private static View row(Activity inbox, String text) {
		// The rows are the children of ll_list's first child.
		ViewGroup list = (ViewGroup) ((ViewGroup) inbox.findViewById(R.id.ll_list)).getChildAt(0);
		for (int i = 0; i < list.getChildCount(); i++) {
			ArrayList<View> found = new ArrayList<>();
			// Matches any descendant whose text contains the given text, ignoring case, so the
			// first row holding it wins.
			list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty())
				return list.getChildAt(i);
		}
		throw new AssertionError("no row " + text);
	}

	@Test
	public void noticeInboxCountsUnreadOpensNoticesAndAcceptsAnInvitation() throws Exception {
		AppServer s = server.get();
		Map<String, Object> b = s.newUser("nickname", "小林", "sex", "2");
		Map<String, Object> a = TestUsers.login(s);
		Object me = a.get("user_id"), pkg = s.packages.get(0).get("great_act_id");
		post("member/activity/sendinvitemsg", "from_user_id", b.get("user_id"), "to_user_id", me, "send_type", "1",
				"great_act_id", pkg, "great_act_name", "湖畔露营", "great_act_image", "", "great_act_price", "199",
				"great_act_address", "西湖");
		post("group/create", "user_id", me, "group_name", "周末飞盘社", "category_id", "1", "province", "浙江", "group_desc", "飞盘");
		// Two notices: the invitation, and the one that creating the group queues for its creator.
		pull(() -> notices() == 2);

		ActivityController<Act_tab> tab = Robolectric.buildActivity(Act_tab.class).setup();
		assertEquals("2", text(tab.get(), R.id.cv));
		tab.get().findViewById(R.id.rl_notices).performClick();
		ActivityController<Act_officialNotifacation> inbox = Robolectric.buildActivity(Act_officialNotifacation.class,
				shadowOf(tab.get()).getNextStartedActivity()).setup();
		assertEquals("2条消息，2条未读", text(inbox.get(), R.id.tv_messageCount));

		row(inbox.get(), "来自“小林”的邀请").performClick();
		Act_systemnews_eventInvitation invitation = next(inbox.get(), Act_systemnews_eventInvitation.class);
		assertEquals("价格：199", text(invitation, R.id.tv_price));
		invitation.findViewById(R.id.tv_accept).performClick();
		// The invitation screen finishes once the server has accepted.
		StartTest.idleUntil(invitation::isFinishing, 10000);
		assertTrue(s.friends.get(me).contains(b.get("user_id")));
		// Pausing and resuming makes the inbox read its counts again.
		inbox.pause().resume();
		assertEquals("2条消息，1条未读", text(inbox.get(), R.id.tv_messageCount));

		row(inbox.get(), "社团：周末飞盘社").performClick();
		assertEquals("周末飞盘社", text(next(inbox.get(), Act_contentDetail.class), R.id.tv_name));
		inbox.pause().resume();
		assertEquals("2条消息，0条未读", text(inbox.get(), R.id.tv_messageCount));
		tab.pause().resume();
		assertEquals(View.GONE, tab.get().findViewById(R.id.cv).getVisibility());
		// the inviter is now in the chat list
		ListView chats = (ListView) tab.get().findViewById(R.id.lv_chatMessage);
		// getView builds row 0 straight from the adapter, with no layout pass.
		assertEquals("小林", ((TextView) chats.getAdapter().getView(0, null, chats).findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void partyMessagesAndChatListOpenTheirNoticeAndConversation() throws Exception {
		AppServer s = server.get();
		Map<String, Object> b = s.newUser("nickname", "小林");
		Object me = TestUsers.login(s).get("user_id"), friend = b.get("user_id");
		Object group = post("group/create", "user_id", me, "group_name", "周末飞盘社", "category_id", "1", "province", "浙江",
				"group_desc", "飞盘").getJSONObject("datas").get("group_id");
		Object act = post("activity/create", "user_id", me, "group_id", group, "act_name", "湖边烧烤", "sub_name", "烧烤",
				"address", "西湖", "image", "a.png", "startdate", "2030-05-01 10:00", "enddate", "2030-05-01 18:00",
				"enrolldate", "2030-04-30 10:00", "act_type_id", "1", "male_price", "50", "is_deposit", "0", "signin", "1",
				"signout", "1", "male", "5", "female", "5").getJSONObject("datas").get("act_id");
		String token = post("rongcloud/auth/token", "user_id", friend).getString("token");
		post("rong/send", "token", token, "target_id", me, "conversation_type", "PRIVATE", "object_name", "RC:TxtMsg",
				"content", "{\"content\":\"周六一起去吗\"}");
		// RongIM takes the target id as a String, so the friend's id is turned into one.
		pull(() -> notices() == 2 && RongIM.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, "" + friend) == 1);

		ActivityController<Act_tab> tab = Robolectric.buildActivity(Act_tab.class).setup();
		ListView chats = (ListView) tab.get().findViewById(R.id.lv_chatMessage);
		View chat = chats.getAdapter().getView(0, null, chats);
		assertEquals("周六一起去吗", ((TextView) chat.findViewById(R.id.tv_desc)).getText().toString());
		assertEquals("1", ((TextView) chat.findViewById(R.id.cv)).getText().toString());
		chat.performClick();
		Intent conversation = shadowOf(tab.get()).getNextStartedActivity();
		assertEquals(friend, conversation.getData().getQueryParameter("targetId"));
		Robolectric.buildActivity(ConversationActivity.class, conversation).setup();
		tab.pause().resume();
		chat = chats.getAdapter().getView(0, null, chats);
		assertEquals(View.GONE, chat.findViewById(R.id.cv).getVisibility());

		tab.get().findViewById(R.id.tv_partyMessage).performClick();
		Act_partyMessage parties = next(tab.get(), Act_partyMessage.class);
		ListView lv = (ListView) parties.findViewById(R.id.lv);
		int i = 0;
		// Walks the adapter to the first notice of type act_type_5, the one the activity's
		// creation queued.
		while (!"act_type_5".equals(((DBhelperManager_consumerNotice.consumerNotice) lv.getAdapter().getItem(i)).getMESSAGE_MSG_TYPE()))
			i++;
		// No row view is passed; position and id are both i.
		lv.performItemClick(null, i, i);
		Act_partyNoticeDetail detail = next(parties, Act_partyNoticeDetail.class);
		assertEquals("湖边烧烤", text(detail, R.id.tv_actName));
		detail.findViewById(R.id.tv_checkAct).performClick();
		assertEquals(act, shadowOf(detail).getNextStartedActivity().getStringExtra("act_id"));
	}

	/** Each kind of notice opens its own screen, which shows what the notice carries. */
	@SuppressWarnings("unchecked")
	@Test
	public void noticesOpenTheScreenOfTheirType() throws Exception {
		AppServer s = server.get();
		Object me = TestUsers.login(s).get("user_id");
		// sender, msg_type, text; the screen it opens, a view there and its text; the extra's other keys,
		// as the areas' endpoints queue them (orders, wallet, bounty, parties, events, players)
		Object[][] cases = {
				{ "4", "bm_msg_type_1", "活动支付成功", Act_transactionDetail.class, R.id.tv_associationPresident, "张三   13800000009",
						"act_name", "湖边烧烤", "total_fee", "50", "pay_type", "微信支付", "order_id", "o1", "act_time", "2030-05-01 10:00",
						"group_name", "周末飞盘社", "group_creater", Map.of("user_id", "9", "user_name", "张三", "mobile", "13800000009") },
				{ "4", "great_act_type_2", "套餐支付成功", Act_hotplaydetail_notice.class, R.id.tv_actName, "套餐名称：湖畔露营",
						"act_name", "湖畔露营", "total_fee", "199", "pay_time", "2030-05-01 10:00", "pay_type", "微信支付", "order_id", "o2" },
				{ "4", "great_act_type_3", "套餐已售出", Act_businessOrderDetail_notice.class, R.id.tv_actDate, "小林",
						"act_name", "湖畔露营", "total_fee", "199", "pay_time", "2030-05-01 10:00", "pay_type", "微信支付", "order_id", "o3",
						"buy_user_id", "9", "buy_user_nickname", "小林", "buy_user_mobile", "13800000009", "number", "1" },
				{ "4", "tk_msg_type_5", "湖畔露营已退款", Act_refusedetail_notice.class, R.id.tv_orderID, "o4",
						"great_act_name", "湖畔露营", "total_fee", "199", "refuse_time", "2030-05-01 10:00", "account_tag", "微信支付原路退回",
						"out_trade_no", "o4" },
				{ "4", "normal_act_type_2", "你已成功报名湖边派对", Act_beauty_signup_notice.class, R.id.tv_item9_beauty_signup_notice, "o5",
						"act_name", "湖边派对", "act_image", "", "act_time", "2030-05-01 10:00", "total_fee", "50", "pay_time", "2030-05-01",
						"pay_type", "微信支付", "order_id", "o5", "buy_user_nickname", "小林", "number", "1", "buy_user_mobile", "1380" },
				{ "4", "tx_msg_type_1", "你发起了100元提现", null, 0, null, "total_fee", "100", "create_time", "2030-05-01 10:00" },
				{ "3", "hunter_act_type_1", "小林邀请您参加赏金任务", Act_bountyHunterDetail_notice.class,
						R.id.tv_item3_bountyHunterDetail_notice, "小林通过了你的赏金猎人派对报名，派对为：湖畔露营套票",
						"from_user_id", "9", "from_user_name", "小林", "from_user_image", "", "great_act_id", "1", "great_act_name", "湖畔露营",
						"hunter_act_id", "7" },
				{ "3", "hunter_act_type_2", "小林报名了你的赏金任务", Act_signUpBountyHunter_notice.class,
						R.id.tv_item3_bountyHunterDetail_notice, "小林报名了你的名为：湖畔露营赏金猎人派对。",
						"join_user_id", "9", "join_user_name", "小林", "great_act_id", "1", "great_act_name", "湖畔露营", "buy_user_id", "9",
						"hunter_act_id", "7" },
				{ "3", "normal_act_type_3", "小林报名了你的派对", Act_beautyParty_sponsor_notice.class,
						R.id.tv_item3_bountyHunterDetail_notice, "小林报名了你的发起的同城组局派对，派对名为：湖边派对。",
						"act_id", "8", "act_name", "湖边派对", "buy_user_nickname", "小林", "buy_user_image", "", "great_act_id", "1",
						"join_user_id", "9" },
				{ "3", "act_type_5", "您发布的活动已发布成功", Act_partyNoticeDetail.class, R.id.tv_actName, "湖边烧烤",
						"act_id", "8", "act_name", "湖边烧烤", "act_time", "2030-05-01 10:00", "group_id", "6", "group_name", "周末飞盘社" } };
		Gson gson = new Gson();
		// Each case becomes an RC:TxtMsg from sender c[0] whose content is the row text and whose
		// extra holds msg_type plus the case's key/value pairs.
		for (Object[] c : cases) {
			Map<String, Object> extra = AppServer.obj("msg_type", c[1]);
			// Index 6 is where the key/value pairs start, after sender, type, text, screen class,
			// view id and expected text; for example, the first case gets act_name, total_fee,
			// pay_type, order_id, act_time, group_name and group_creater.
			for (int k = 6; k < c.length; k += 2)
				extra.put((String) c[k], c[k + 1]);
			// extra is turned into a JSON string first and then placed inside the content JSON, so
			// it arrives encoded twice.
			s.queueNotice("" + me, (String) c[0], "RC:TxtMsg", gson.toJson(AppServer.obj("content", c[2], "extra", gson.toJson(extra))));
		}
		// Every case must arrive as a notice before the inbox is built.
		pull(() -> notices() == cases.length);

		Activity inbox = Robolectric.buildActivity(Act_officialNotifacation.class).setup().get();
		for (Object[] c : cases) {
			// Rows match by containing c[2], so no case's text may appear inside another row's
			// text.
			row(inbox, (String) c[2]).performClick();
			if (c[3] == null)
				assertNull(shadowOf(inbox).getNextStartedActivity());
			else
				assertTrue((String) c[1], text(next(inbox, (Class<? extends Activity>) c[3]), (Integer) c[4]).startsWith((String) c[5]));
		}
	}
}
