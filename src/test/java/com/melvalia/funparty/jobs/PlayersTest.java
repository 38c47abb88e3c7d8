/*
 * Tests player and friend features under Robolectric against the ServerRule's in-process server,
 * on a 360x1100dp screen. Users are created straight on the server with user, joined as friends or
 * buyers through befriend, buy and post, and signed in with login. The screens are then driven
 * from profiles, the address book, the search screen and chat. Screens are chained with start,
 * taking the previous activity's started intent. For-result flows read
 * getNextStartedActivityForResult, then pass the child's result code and intent back through
 * receiveResult. Chat checks read the server's chatQueues and the conversation fragment's view
 * tree through fragmentView and send.
 */
package com.melvalia.funparty.jobs;

import static com.melvalia.funparty.StartTest.idleUntil;
import static com.melvalia.funparty.TestUsers.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.TestUsers;
import com.melvalia.funparty.act.*;
import com.melvalia.funparty.db.DBhelperManager_newList;
import com.melvalia.funparty.server.AppServer;
import com.melvalia.funparty.server.ServerRule;
import com.melvalia.funparty.zxing.camera.CameraManager;

import io.rong.imkit.RongIM;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Players and friends: find players, profiles and friend requests, the address book, friend settings, invitations, chat. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1100dp")
public class PlayersTest {

	/**
	 * A new rule, and so a new server, for every test method.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/** Home > nearby players (paged) > the filter screen (sex, age band, hobbies) narrows the list. */
	@Test
	public void findPlayersWithFilters() throws Exception {
		AppServer s = server.get();
		for (int i = 0; i < 10; i++)
			s.newUser("nickname", "男玩家" + i, "sex", "1", "agegroup", "1", "hobby", "0000");
		s.newUser("nickname", "小红", "sex", "2", "agegroup", "2", "hobby", "1010");
		s.newUser("nickname", "小兰", "sex", "2", "agegroup", "2", "hobby", "0010");
		Activity home = Robolectric.buildActivity(Act_home.class).setup().get();
		home.findViewById(R.id.tv_searchUsers).performClick();
		Act_userSearchList list = start(Act_userSearchList.class, shadowOf(home).getNextStartedActivity());
		ListView lv = (ListView) list.findViewById(R.id.lv);
		idleUntil(() -> lv.getAdapter().getCount() == 10, 5000);
		lv.setSelection(9);
		shadowOf(lv).populateItems();
		// Selecting row 9 and running populateItems puts the last row in view. A stop in scroll
		// state 0 then asks for the next page, which brings the count from 10 to 12.
		list.onScrollStateChanged(lv, 0); // stopped at the bottom: the next page
		idleUntil(() -> lv.getAdapter().getCount() == 12, 5000);

		list.findViewById(R.id.tv_searchMore).performClick();
		Intent toSearch = shadowOf(list).getNextStartedActivityForResult().intent;
		ActivityController<Act_search> c = Robolectric.buildActivity(Act_search.class, toSearch).setup();
		// The search screen gets window focus before any click, as a shown window would.
		c.windowFocusChanged(true);
		Act_search search = c.get();
		search.findViewById(R.id.ll_selectEventTime).performClick();
		popupItem(R.id.tv_item2_sex);
		search.findViewById(R.id.ll_eventMoney).performClick();
		popupItem(R.id.tv_item2_age);
		search.findViewById(R.id.iv_type1).performClick();
		search.findViewById(R.id.rl_searchEvent).performClick();
		shadowOf(list).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		// Only the woman whose hobby string starts with 1 is left after the sex, age and
		// first-hobby filters.
		idleUntil(() -> lv.getAdapter().getCount() == 1, 5000);
		assertEquals("小红", text(row(lv, 0), R.id.tv_nickName));
	}

	/** A profile > add friend with a message; the other sees the request (and its notice) and accepts; both list each other. */
	@Test
	public void friendRequestIsAcceptedAndBothListEachOther() throws Exception {
		String a = user("张三"), b = user("李四");
		login(a);
		Act_associationmemberHomePage profile = profile(b);
		assertNull(RongIM.getInstance().getUserInfo(a)); // the profile tells chat of its own member alone
		profile.findViewById(R.id.tv_enterGroupChat).performClick(); // 加为好友
		// The profile's button starts the request screen, whose message is prefilled from the
		// requester's nickname.
		Act_friendRequest request = start(Act_friendRequest.class, shadowOf(profile).getNextStartedActivity());
		assertEquals("我是张三", text(request, R.id.et_content));
		request.findViewById(R.id.btn_request).performClick();
		idleUntil(request::isFinishing, 5000);

		login(b);
		Act_contactList contacts = Robolectric.buildActivity(Act_contactList.class).setup().get();
		// Waits up to 8 seconds for the unread badge that the request's notice raises in the
		// contact list.
		idleUntil(() -> contacts.findViewById(R.id.cv).getVisibility() == View.VISIBLE, 8000); // the request's notice
		contacts.findViewById(R.id.ll_newFriend).performClick();
		Act_friendRequestList requests = start(Act_friendRequestList.class, shadowOf(contacts).getNextStartedActivity());
		ListView lv = (ListView) requests.findViewById(R.id.lv);
		idleUntil(() -> lv.getAdapter().getCount() == 1, 5000);
		assertEquals("我是张三", text(row(lv, 0), R.id.tv_desc));
		row(lv, 0).findViewById(R.id.tv_accept).performClick();
		// Accepting removes the request row. Both address books then list each other.
		idleUntil(() -> lv.getAdapter().getCount() == 0, 5000);

		assertEquals(List.of("张三"), friendNames());
		login(a);
		assertEquals(List.of("李四"), friendNames());
	}

	/** The address book sorts friends under their letters, finds a user by phone, and adds one by scanning their QR code. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void addressBookIndexSearchAndScan() throws Exception {
		String a = user("张三"), b = user("李四"), c = user("王五");
		String d = user("赵六");
		// The third user is befriended before the second, yet the second is listed first, so the
		// order comes from the name letters.
		befriend(a, c);
		befriend(a, b);
		login(a);
		Act_contactList contacts = Robolectric.buildActivity(Act_contactList.class).setup().get();
		ListView lv = (ListView) contacts.findViewById(R.id.lv);
		idleUntil(() -> lv.getAdapter().getCount() == 2, 5000);
		assertEquals("L 李四", text(row(lv, 0), R.id.tv_catalog_sortlist) + " " + text(row(lv, 0), R.id.tv_name_sortlist));
		assertEquals("W 王五", text(row(lv, 1), R.id.tv_catalog_sortlist) + " " + text(row(lv, 1), R.id.tv_name_sortlist));
		View bar = contacts.findViewById(R.id.sidrbar);
		// A touch at 22.5/27 of the bar's height lands in the middle of slot 22 of 27 equal slots.
		// The letter dialog shows W, the slot reached counting from A at slot 0.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 22.5f / 27, 0));
		assertEquals("W", text(contacts, R.id.dialog));

		EditText search = (EditText) contacts.findViewById(R.id.et_searchPeople);
		search.setText((String) server.get().users.get(d).get("mobile"));
		// Editor action 4 is delivered as the keyboard would deliver it. The screen answers by
		// searching the typed mobile number.
		search.onEditorAction(4);
		idleUntil(() -> lv.getAdapter().getCount() == 1 && "赵六".equals(text(row(lv, 0), R.id.tv_name_sortlist)), 5000);

		// d shows their QR code (the profile's qrcode image); the camera sees it
		String qr = post("member/index", "user_id", d).getJSONObject("datas").getString("qrcode");
		try (InputStream in = new URL(AppServer.HOST + "img/" + qr).openStream()) {
			// GraphicsMode NATIVE lets the decoded bitmap hold real pixels, so the capture screen
			// can read the code from the frame.
			CameraManager.setFrame(BitmapFactory.decodeStream(in));
		}
		contacts.findViewById(R.id.iv_capture).performClick();
		Intent toScan = shadowOf(contacts).getNextStartedActivityForResult().intent;
		CaptureActivity scan = start(CaptureActivity.class, toScan);
		idleUntil(scan::isFinishing, 5000);
		shadowOf(contacts).receiveResult(toScan, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
		// The scanned result makes the contact list start a friend request to the scanned user,
		// stored as the first request.
		Act_friendRequest request = start(Act_friendRequest.class, shadowOf(contacts).getNextStartedActivity());
		request.findViewById(R.id.btn_request).performClick();
		idleUntil(request::isFinishing, 5000);
		assertEquals(d, server.get().friendRequests.get(0).get("to_user_id"));
		assertEquals("赵六", RongIM.getInstance().getUserInfo(d).getName()); // the requested friend's profile is cached
	}

	/** A friend's profile > settings: mute, report (a reason is required), delete. */
	@Test
	public void muteReportAndDeleteAFriend() throws Exception {
		String a = user("张三"), b = user("李四");
		befriend(a, b);
		login(a);
		Act_associationmemberHomePage profile = profile(b);
		idleUntil(() -> profile.findViewById(R.id.rl_right_title).getVisibility() == View.VISIBLE, 5000);
		profile.findViewById(R.id.rl_right_title).performClick();
		Intent toSettings = shadowOf(profile).getNextStartedActivityForResult().intent;
		Act_settingsmanager settings = start(Act_settingsmanager.class, toSettings);
		settings.findViewById(R.id.rl_shield).performClick();
		// The shield row toggles a mute on the server, and the test waits until the mutes map
		// shows it.
		idleUntil(() -> server.get().mutes.getOrDefault(a, Set.of()).contains(b), 5000);
		// while muted, the friend's messages aren't queued for me; after unmuting they are
		Object[] hello = { "token", post("rongcloud/auth/token", "user_id", b).getString("token"), "target_id", a,
				"conversation_type", "PRIVATE", "object_name", "RC:TxtMsg", "content", "{\"content\":\"在吗？\"}" };
		int queued = server.get().chatQueues.getOrDefault(a, List.of()).size();
		post("rong/send", hello);
		assertEquals(queued, server.get().chatQueues.getOrDefault(a, List.of()).size());
		settings.findViewById(R.id.rl_shield).performClick();
		idleUntil(() -> !server.get().mutes.get(a).contains(b), 5000);
		post("rong/send", hello);
		assertEquals(queued + 1, server.get().chatQueues.get(a).size());

		settings.findViewById(R.id.ll_report).performClick();
		Act_report report = start(Act_report.class, shadowOf(settings).getNextStartedActivity());
		report.findViewById(R.id.tv_requestReport).performClick();
		// Without a chosen reason, the report is refused with a toast and nothing is sent.
		assertEquals("请选择举报理由", ShadowToast.getTextOfLatestToast());
		report.findViewById(R.id.tv_item2).performClick();
		report.findViewById(R.id.tv_requestReport).performClick();
		idleUntil(report::isFinishing, 5000);
		assertEquals("淫秽色情", text(report, R.id.tv_item2)); // the reason tapped is the one stored
		assertEquals("淫秽色情", server.get().reports.get(0).get("type"));

		settings.findViewById(R.id.tv_delete).performClick();
		idleUntil(settings::isFinishing, 5000);
		// No result intent is passed; only the result code reaches the profile, which then shows
		// the add-friend label again.
		shadowOf(profile).receiveResult(toSettings, shadowOf(settings).getResultCode(), null);
		assertEquals("加为好友", text(profile, R.id.tv_enterGroupChat));
		assertFalse(server.get().friends.get(a).contains(b));
	}

	/** A profile > invite > pick one of my package orders; the invitee gets the invitation notice. */
	@Test
	public void inviteAUserToOneOfMyPackages() throws Exception {
		String a = user("张三"), b = user("李四");
		buy(a, "201");
		login(a);
		Act_associationmemberHomePage profile = profile(b);
		profile.findViewById(R.id.tv_invitation).performClick();
		Intent toPick = shadowOf(profile).getNextStartedActivityForResult().intent;
		Act_selectPackage_bountyHunter pick = start(Act_selectPackage_bountyHunter.class, toPick);
		ListView lv = (ListView) pick.findViewById(R.id.lv);
		idleUntil(() -> lv.getAdapter().getCount() == 1, 5000);
		row(lv, 0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		pick.findViewById(R.id.tv_sure_selectPackageBountyHunter).performClick();
		shadowOf(profile).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		// The sent toast uses the app's custom view, so its text is read from tv_desc.
		idleUntil(() -> ShadowToast.getLatestToast() != null && "邀请已发送".equals(text(ShadowToast.getLatestToast().getView(), R.id.tv_desc)), 5000);
		Map<String, Object> notice = server.get().chatQueues.get(b).get(0);
		assertEquals("1", notice.get("sender_user_id"));
		// content is a JSON string whose extra field is itself a JSON string, so the invitation's
		// fields need two parses.
		JSONObject extra = new JSONObject(new JSONObject((String) notice.get("content")).getString("extra"));
		assertEquals("great_act_type_1", extra.getString("msg_type"));
		assertEquals("欢唱派对套餐", extra.getString("great_act_name"));
	}

	/** My packages (own profile, bounty type) lists my package orders. */
	@Test
	public void myPackagesListsMyOrders() throws Exception {
		String a = user("张三");
		buy(a, "202");
		login(a);
		// Opening one's own profile with type invitationBountyHunter makes tv_invitation open the
		// list of one's packages instead of sending an invitation.
		Act_associationmemberHomePage profile = start(Act_associationmemberHomePage.class, new Intent()
				.putExtra("user_id", a).putExtra("type", "invitationBountyHunter"));
		profile.findViewById(R.id.tv_invitation).performClick();
		Act_myPackage_bountyHunter mine = start(Act_myPackage_bountyHunter.class, shadowOf(profile).getNextStartedActivity());
		ListView lv = (ListView) mine.findViewById(R.id.lv);
		idleUntil(() -> lv.getAdapter().getCount() == 1, 5000);
	}

	/** A friend's profile > chat; the text sent reaches the friend, counted unread, kept in the chat list, shown with the sender's name. */
	@Test
	public void chatWithAFriend() throws Exception {
		String a = user("阿杰"), b = user("小美");
		befriend(a, b);
		login(a);
		Act_associationmemberHomePage profile = profile(b);
		idleUntil(() -> "发送消息".equals(text(profile, R.id.tv_enterGroupChat)), 5000);
		profile.findViewById(R.id.tv_enterGroupChat).performClick();
		ConversationActivity chat = start(ConversationActivity.class, shadowOf(profile).getNextStartedActivity());
		assertEquals("小美", text(chat, R.id.tv_title));
		send(chat, "周末一起去露营吗");
		// sent once the sender's own chat history has it
		idleUntil(() -> server.get().chatQueues.containsKey(b) && !DBhelperManager_newList.getInstance(chat).getAllData().isEmpty(), 5000);

		login(b);
		Act_tab tab = Robolectric.buildActivity(Act_tab.class).setup().get();
		ListView list = (ListView) tab.findViewById(R.id.lv_chatMessage);
		// Waits up to 8 seconds for the row to exist and show an unread count of 1 after the
		// receiver signs in.
		idleUntil(() -> chatRow(list) != null && "1".equals(text(chatRow(list), R.id.cv)), 8000); // unread
		chatRow(list).performClick();
		ConversationActivity reply = start(ConversationActivity.class, shadowOf(tab).getNextStartedActivity());
		// Child 0 of the conversation fragment's view is the message list. Its first row reads
		// "sender nickname: text".
		ListView messages = (ListView) ((ViewGroup) fragmentView(reply)).getChildAt(0);
		idleUntil(() -> "阿杰: 周末一起去露营吗".equals(((TextView) row(messages, 0)).getText().toString()), 5000);
		assertEquals(View.GONE, chatRow(list).findViewById(R.id.cv).getVisibility()); // read
	}

	/** The chat list's row showing the text sent in chatWithAFriend. */
	static View chatRow(ListView list) {
		// Builds each row afresh with getView and returns the first whose tv_desc holds the sent
		// text, or null when none does. Tests call it inside idleUntil, so a missing row just
		// means try again.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if ("周末一起去露营吗".equals(text(row(list, i), R.id.tv_desc)))
				return row(list, i);
		return null;
	}

	/** A club: the club home > chat shows the club's next event; "@" picks a member; the text reaches the members. */
	@Test
	public void chatInAClub() throws Exception {
		String a = user("张三"), b = user("李四");
		String g = post("group/create", "user_id", a, "group_name", "周末露营社", "category_id", "2", "province", "浙江省",
				"city", "杭州市", "district", "西湖区", "group_desc", "一起露营").getJSONObject("datas").getString("group_id");
		post("member/group/addgroup", "user_id", b, "group_id", g, "group_name", "周末露营社");
		post("member/group/agree", "user_id", b, "group_id", g);
		// The club event is created in advance so that the club chat has an event to show in its
		// banner.
		post("activity/create", "user_id", a, "group_id", g, "act_name", "湖边露营", "sub_name", "两天一夜", "address", "青山湖",
				"image", "seed/great202.png", "startdate", "2030-06-01 09:00", "enddate", "2030-06-02 12:00",
				"enrolldate", "2030-05-30 18:00", "act_type_id", "14", "male_price", "100", "female_price", "100",
				"is_deposit", "0", "signin", "1", "signout", "1", "male", "5", "female", "5");
		login(a);
		Act_associationsHome home = start(Act_associationsHome.class, new Intent().putExtra("group_id", g));
		idleUntil(() -> "进入群聊".equals(text(home, R.id.tv_enterGroupChat)), 5000);
		home.findViewById(R.id.tv_enterGroupChat).performClick();
		ConversationActivity chat = start(ConversationActivity.class, shadowOf(home).getNextStartedActivity());
		// isShown requires the banner and all its parents to be visible, not just the banner
		// itself.
		idleUntil(() -> chat.findViewById(R.id.ll_hasEvent).isShown(), 5000); // the banner of the club's event
		assertEquals("湖边露营", text(chat, R.id.tv_actName));
		chat.findViewById(R.id.title_group).performClick();
		assertEquals(Act_eventsDetail.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

		// Child 1 of the fragment view is the input bar. Its child 0 is the text box, and its
		// child 1 is the send button that send uses.
		EditText box = (EditText) ((ViewGroup) ((ViewGroup) fragmentView(chat)).getChildAt(1)).getChildAt(0);
		// Typing a lone "@" starts the member picker for a result.
		box.setText("@");
		Intent toPick = shadowOf(chat).getNextStartedActivityForResult().intent;
		Act_associationMemberListAT pick = start(Act_associationMemberListAT.class, toPick);
		ListView members = (ListView) pick.findViewById(R.id.cnv_join);
		idleUntil(() -> members.getAdapter().getCount() == 1, 5000);
		members.performItemClick(row(members, 0), 0, 0);
		shadowOf(chat).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		// The picked member's name is put after the "@" in the box.
		assertEquals("@李四", box.getText().toString());
		send(chat, null);
		// The receiver's queue holds the join notice first, so it reaches 2 once the text arrives.
		idleUntil(() -> server.get().chatQueues.get(b).size() == 2, 5000); // the join notice, then the text
		assertTrue(server.get().chatQueues.get(b).stream().anyMatch(m -> m.get("target_id").equals(g) && m.get("content").toString().contains("@李四")));
	}

	// ---- helpers ----

	<T extends Activity> T start(Class<T> c, Intent intent) {
		// Builds, creates, starts and resumes the activity from the intent, and returns it.
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	Act_associationmemberHomePage profile(String userId) throws Exception {
		// Waits until the profile shows the nickname stored for the user on the server, which
		// marks the profile reply as bound.
		Act_associationmemberHomePage p = start(Act_associationmemberHomePage.class, new Intent().putExtra("user_id", userId));
		String name = (String) server.get().users.get(userId).get("nickname");
		idleUntil(() -> name.equals(text(p, R.id.tv_nickName)), 5000);
		return p;
	}

	String user(String nickname) {
		// The mobile is 13800000000 plus the current user count, so each new user gets a number of
		// its own; with three users, the next gets 13800000003. Every user shares the password
		// 123456.
		return (String) server.get().newUser("mobile", String.valueOf(13800000000L + server.get().users.size()),
				"password", "123456", "nickname", nickname).get("user_id");
	}

	void login(String userId) throws Exception {
		// The id must be a key of the server's users map.
		TestUsers.logIn(server.get().users.get(userId));
	}

	/** A package bought and paid (the WeChat stand-in's notify). */
	static void buy(String userId, String greatActId) throws Exception {
		// Builds the order and passes its prepayid straight to the notify endpoint, which leaves a
		// paid order without any screen.
		post("weixin/pay/notify", "prepayid", post("member/order/buildordergreatest", "user_id", userId, "great_act_id", greatActId)
				.getJSONObject("datas").getString("prepayid"));
	}

	void befriend(String a, String b) throws Exception {
		// A request from the first user, accepted by the second, makes them friends on the server.
		post("member/friends/addtofriends", "user_id", a, "fuid", b);
		post("member/friends/agree", "user_id", b, "fuid", a);
	}

	/** The names the signed-in user's address book lists. */
	List<String> friendNames() throws Exception {
		Act_contactList contacts = Robolectric.buildActivity(Act_contactList.class).setup().get();
		ListView lv = (ListView) contacts.findViewById(R.id.lv);
		// Waits for at least one row, so it suits only a user who has friends. Names are read in
		// list order.
		idleUntil(() -> lv.getAdapter().getCount() > 0, 5000);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			names.add(text(row(lv, i), R.id.tv_name_sortlist));
		return names;
	}

	static View row(ListView lv, int i) {
		// Builds a new, unattached row view; nothing is recycled, since convertView is null.
		return lv.getAdapter().getView(i, null, lv);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		// Searches the whole window, so the id can also be found inside fragments.
		return text(a.getWindow().getDecorView(), id);
	}

	static View fragmentView(ConversationActivity chat) {
		// The conversation fragment sits in the R.id.conversation container.
		return chat.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
	}

	/** Types (unless null) and sends in the conversation's input box. */
	static void send(ConversationActivity chat, String text) {
		ViewGroup bar = (ViewGroup) ((ViewGroup) fragmentView(chat)).getChildAt(1);
		// With null text, whatever is already in the box, such as an inserted "@" mention, is
		// sent.
		if (text != null)
			((EditText) bar.getChildAt(0)).setText(text);
		bar.getChildAt(1).performClick();
	}

	static void popupItem(int id) {
		// Takes the application's latest popup, so the screen's click must have just opened it.
		PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pw.getContentView().findViewById(id).performClick();
	}
}
