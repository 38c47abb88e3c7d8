/*
 * Drives the club screens under Robolectric against the in-process AppServer from the rule:
 * searching and creating up to a per-user quota, asking to join and being accepted, highlights
 * with likes and comments, a president's edits and member management, and a member muting,
 * reporting and leaving. The club and event helpers post straight to the server, so each test
 * builds its state first and then drives screens. next() opens the screen a click started,
 * answer() hands a finished child's result to its opener, since Robolectric does not route results
 * itself, and find, sheet and manage click items in dialogs and list rows. Assertions read both
 * rendered text and the server's maps (groups, groupMembers, marrows, mutes, groupReports,
 * requests).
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
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.TestUsers;
import com.melvalia.funparty.act.Act_addWonderfulShare;
import com.melvalia.funparty.act.Act_associationList;
import com.melvalia.funparty.act.Act_associationMemberListAT;
import com.melvalia.funparty.act.Act_managerAssociiationMember;
import com.melvalia.funparty.act.Act_modifyInformationAssociation;
import com.melvalia.funparty.act.Act_settingsManager_persident;
import com.melvalia.funparty.act.Act_associationMemberList;
import com.melvalia.funparty.act.Act_associationsHome;
import com.melvalia.funparty.act.Act_friendRequest;
import com.melvalia.funparty.act.Act_friendRequestList;
import com.melvalia.funparty.act.Act_newParty;
import com.melvalia.funparty.act.Act_report;
import com.melvalia.funparty.act.Act_settingsmanager;
import com.melvalia.funparty.act.ConversationActivity;
import com.melvalia.funparty.act.Act_createAssociation;
import com.melvalia.funparty.act.Act_myAssociations;
import com.melvalia.funparty.act.Act_myEvents;
import com.melvalia.funparty.act.Act_searchAssociation;
import com.melvalia.funparty.act.Act_selectParty;
import com.melvalia.funparty.act.Act_wonderfulShareDetail;
import com.melvalia.funparty.act.Act_wonderfulShareList;
import com.melvalia.funparty.act.Act_tab;
import com.melvalia.funparty.server.AppServer;
import com.melvalia.funparty.server.ServerRule;
import com.melvalia.funparty.util.StaticData;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.TextInputProvider;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Clubs: find and create, view and join, highlights, run a club, leave or report. */
@RunWith(RobolectricTestRunner.class)
public class ClubsTest {

	/**
	 * JUnit builds a new test instance, and so a new ServerRule, for each test method;
	 * server.get() is the AppServer the helpers post to.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Every club gets the same province, city and district, with a description derived from its
	 * name; the returned group_id keys s.groups and s.groupMembers.
	 */
	static String club(Map<String, Object> president, String name, String type) throws Exception {
		return post("group/create", "user_id", (String) president.get("user_id"), "group_name", name, "category_id", type,
				"province", "浙江省", "city", "杭州市", "district", "西湖区", "group_desc", name + "的介绍")
				.getJSONObject("datas").getString("group_id");
	}

	/** an event of the club, starting in the given hours from now, created as Act_newEvent sends it */
	static String event(Map<String, Object> by, String groupId, String name, int hours) throws Exception {
		// Times go at minute precision: with hours 48 the event starts two days from now, ends
		// three hours later, and closes enrolment one hour before the start.
		DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
		LocalDateTime start = LocalDateTime.now().plusHours(hours);
		return post("activity/create", "user_id", (String) by.get("user_id"), "group_id", groupId, "act_name", name,
				"sub_name", name + "小标题", "describe", "", "image", "uploads/user/cover", "startdate", start.format(f),
				"enddate", start.plusHours(3).format(f), "enrolldate", start.minusHours(1).format(f), "group_type_id", "1",
				"act_type_id", "7", "male", "5", "female", "5", "male_price", "50.00", "female_price", "30.00",
				"is_deposit", "1", "signin", "1", "signout", "1", "address", "西湖边", "content[0][text]", name + "的内容",
				"content[0][images][0]", "uploads/user/c1").getJSONObject("datas").getString("act_id");
	}

	/** the screen that from started, set up */
	static <T extends Activity> T next(Activity from, Class<T> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		// Resolves the target through the PackageManager rather than reading the component, so it
		// also accepts an intent that names no explicit class.
		assertEquals(c.getName(), from.getPackageManager().resolveActivity(i, 0).activityInfo.name);
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** hands the result that child finished with to its opener */
	static void answer(Activity opener, Activity child) {
		// child.getIntent() stands for the request intent, which matches because next() built
		// child from the very intent opener started.
		shadowOf(opener).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** the first text view under root that shows text, or null */
	static View find(View root, String text) {
		// Depth-first search for an exact match of the whole text, returning the first hit in
		// child order.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
			return root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			if (find(((ViewGroup) root).getChildAt(i), text) != null)
				return find(((ViewGroup) root).getChildAt(i), text);
		return null;
	}

	/** clicks an item of the action sheet on top */
	static void sheet(String text) {
		// performClick returns true only when a click listener ran, so the assert also catches a
		// dead item; a missing item gives a NullPointerException.
		assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick());
	}

	/** the first row's manage button, then the sheets' items */
	static void manage(ListView lv, String... items) {
		// Builds a fresh, unattached row view for position 0 and clicks its manage button, then
		// drains the looper so the sheet is showing before its items are clicked.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_management).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (String item : items)
			sheet(item);
	}

	static String text(ListView lv, int position, int id) {
		// The row view is built fresh with no convertView, so it reflects the adapter's current
		// data rather than what is on screen.
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void findAClubByTypeAndTextThenCreateOneUpToTheQuota() throws Exception {
		AppServer s = server.get();
		// Only the second user is logged in, so two of the four clubs below are the app user's
		// own.
		Map<String, Object> other = s.newUser("nickname", "老王"), me = TestUsers.login(s, "nickname", "小李");
		club(other, "车友会", "1");
		club(other, "摄影社", "2");
		club(me, "K歌团", "3");
		club(me, "酒吧帮", "4");
		Act_tab tab = Robolectric.buildActivity(Act_tab.class).setup().get();
		tab.findViewById(R.id.tv_myEvents).performClick();
		Act_myEvents events = next(tab, Act_myEvents.class);
		events.findViewById(R.id.iv_discover).performClick();
		Act_associationList list = next(events, Act_associationList.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		// One header row plus the four clubs gives five adapter items.
		idleUntil(() -> lv.getHeaderViewsCount() == 1 && lv.getAdapter().getCount() == 5, 5000);

		// The search button lives in the header, which is adapter position 0.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_searchUsers).performClick();
		Act_searchAssociation search = next(list, Act_searchAssociation.class);
		search.findViewById(R.id.iv_type1).performClick();
		((EditText) search.findViewById(R.id.tv_eventMoney)).setText("车");
		search.findViewById(R.id.rl_searchEvent).performClick();
		// The search screen's result goes back to the list, which reloads with the header and the
		// one matching club.
		answer(list, search);
		idleUntil(() -> lv.getAdapter().getCount() == 2, 5000);
		assertEquals("车友会", text(lv, 1, R.id.tv_groupName));
		assertEquals("1000", s.requests.get(s.requests.size() - 1).get("group_type_id"));

		tab.findViewById(R.id.tv_myAssociations).performClick();
		Act_myAssociations mine = next(tab, Act_myAssociations.class);
		// the button opens the form once the counts have come
		idleUntil(() -> {
			mine.findViewById(R.id.ll_newAssociation).performClick();
			return shadowOf(mine).peekNextStartedActivity() != null;
		}, 5000);
		Act_createAssociation create = next(mine, Act_createAssociation.class);
		((EditText) create.findViewById(R.id.et_groupName)).setText("烧烤团");
		create.findViewById(R.id.iv_type3).performClick();
		create.findViewById(R.id.tv_address).performClick();
		// The address picker's answer is supplied by hand, with code 444445 and the province, city
		// and area extras the form reads.
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), 444445,
				new Intent().putExtra("province", "浙江省").putExtra("city", "杭州市").putExtra("area", "滨江区"));
		((EditText) create.findViewById(R.id.et_groupDesc)).setText("周末一起烧烤");
		create.findViewById(R.id.tv_done).performClick();
		idleUntil(create::isFinishing, 5000);
		answer(mine, create);
		ListView ml = (ListView) mine.findViewById(R.id.cnv_myGroup);
		// Three clubs now: the two made earlier plus the new one, which is last.
		idleUntil(() -> ml.getAdapter().getCount() == 3, 5000);
		assertEquals("烧烤团", text(ml, 2, R.id.tv_name));
		// The type3 icon stores category_id "3".
		assertEquals("3", s.groups.values().stream().filter(g -> g.get("group_name").equals("烧烤团")).findFirst().get().get("category_id"));
		// three clubs are the quota: the button opens nothing and the server takes no fourth
		mine.findViewById(R.id.ll_newAssociation).performClick();
		// At the quota the button starts nothing at all.
		assertNull(shadowOf(mine).getNextStartedActivity());
		assertEquals("您创建的社团数量已达上限", post("group/create", "user_id", (String) me.get("user_id"), "group_name", "第四个",
				"category_id", "2", "province", "浙江省", "group_desc", "多一个").getString("error"));
	}

	@Test
	public void viewAClubAskToJoinGetAcceptedThenChatSeeMembersAndEvents() throws Exception {
		AppServer s = server.get();
		Map<String, Object> boss = TestUsers.login(s, "nickname", "老王");
		String g = club(boss, "车友会", "1");
		event(boss, g, "千岛湖自驾", 48);
		for (int i = 0; i < 10; i++)
			s.groupMembers.get(g).add((String) s.newUser("nickname", "车友" + i).get("user_id"));
		Map<String, Object> me = TestUsers.login(s, "nickname", "小李", "sex", "2");
		Act_associationList list = Robolectric.buildActivity(Act_associationList.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv);
		idleUntil(() -> lv.getAdapter().getCount() == 2, 5000);
		// Position 1 skips the header row.
		lv.performItemClick(null, 1, 0);
		Act_associationsHome home = next(list, Act_associationsHome.class);
		TextView enter = (TextView) home.findViewById(R.id.tv_enterGroupChat);
		idleUntil(() -> enter.getText().toString().equals("申请加入社团"), 5000);
		enter.performClick();
		Act_friendRequest ask = next(home, Act_friendRequest.class);
		assertEquals("小李申请加入车友会", ((EditText) ask.findViewById(R.id.et_content)).getText().toString());
		ask.findViewById(R.id.btn_request).performClick();
		idleUntil(ask::isFinishing, 5000);
		// A second request screen built from the same intent; the server refuses the duplicate and
		// the toast says so.
		Act_friendRequest again = Robolectric.buildActivity(Act_friendRequest.class, ask.getIntent()).setup().get();
		again.findViewById(R.id.btn_request).performClick();
		idleUntil(() -> "您已申请加入该社团，请等待审核".equals(ShadowToast.getTextOfLatestToast()), 5000);

		// Switches the app's session to the president to accept the request.
		TestUsers.logIn(boss);
		s.groups.get(g).put("group_name", "老王车友会"); // renamed since the club was cached
		Act_friendRequestList requests = Robolectric.buildActivity(Act_friendRequestList.class).setup().get();
		ListView rl = (ListView) requests.findViewById(R.id.lv);
		idleUntil(() -> rl.getAdapter().getCount() == 1, 5000);
		rl.getAdapter().getView(0, null, rl).findViewById(R.id.tv_accept).performClick();
		idleUntil(() -> s.groupMembers.get(g).contains(me.get("user_id")), 5000);
		// chat's cache holds the accepted club under its id, as the server has it now
		idleUntil(() -> "老王车友会".equals(RongIM.getInstance().getUserInfo(g).getName()), 5000);

		TestUsers.logIn(me);
		// A new home screen from the same intent re-reads membership, so the button now enters the
		// chat.
		Act_associationsHome home2 = Robolectric.buildActivity(Act_associationsHome.class, home.getIntent()).setup().get();
		TextView enter2 = (TextView) home2.findViewById(R.id.tv_enterGroupChat);
		idleUntil(() -> enter2.getText().toString().equals("进入群聊"), 5000);
		enter2.performClick();
		ConversationActivity chat = next(home2, ConversationActivity.class);
		TextView banner = (TextView) chat.findViewById(R.id.tv_actName);
		// The chat banner shows the club's upcoming event.
		idleUntil(() -> banner.getText().toString().equals("千岛湖自驾"), 5000);

		home2.findViewById(R.id.iv_memberlist).performClick();
		Act_associationMemberList members = next(home2, Act_associationMemberList.class);
		ListView ml = (ListView) members.findViewById(R.id.cnv_join);
		idleUntil(() -> ml.getAdapter().getCount() == 11, 5000); // the president's header and a page of 10
		// Jumping to the last row and firing the idle scroll state by hand stands in for a real
		// scroll, which is what triggers the next page load.
		ml.setSelection(10); // scrolled to the end
		idleUntil(() -> ml.getLastVisiblePosition() == 10, 2000);
		shadowOf(ml).getOnScrollListener().onScrollStateChanged(ml, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The second page adds the newly joined member as row 11.
		idleUntil(() -> ml.getAdapter().getCount() == 12, 5000);
		assertEquals("小李", text(ml, 11, R.id.tv_name));
		// The new member's row shows no manage button.
		assertEquals(View.GONE, ml.getAdapter().getView(11, null, ml).findViewById(R.id.tv_management).getVisibility());

		home2.findViewById(R.id.ll_title_newParty).performClick();
		Act_newParty parties = next(home2, Act_newParty.class);
		ListView pl = (ListView) parties.findViewById(R.id.lv);
		idleUntil(() -> pl.getAdapter().getCount() == 1, 5000);
		assertEquals("千岛湖自驾", text(pl, 0, R.id.tv_name));
	}

	@Test
	public void readAHighlightLikeAndCommentItThenPickAnEventForANewOne() throws Exception {
		AppServer s = server.get();
		Map<String, Object> boss = s.newUser("nickname", "老王");
		String g = club(boss, "车友会", "1"), act = event(boss, g, "千岛湖自驾", 48);
		post("activity/marrow/show", "user_id", (String) boss.get("user_id"), "group_id", g, "act_id", act,
				"content[0][text]", "湖边的日落", "content[0][images][0]", "uploads/user/p1");
		// An old send time makes the list show month and day instead of a relative time.
		s.marrows.values().iterator().next().put("sendtime", "2026-03-09 10:00:00");
		TestUsers.login(s, "nickname", "小李");
		Act_associationsHome home = Robolectric.buildActivity(Act_associationsHome.class,
				new Intent().putExtra("group_id", g)).setup().get();
		TextView count = (TextView) home.findViewById(R.id.tv_count_wonderfulShare);
		idleUntil(() -> count.getText().toString().equals("1"), 5000);
		home.findViewById(R.id.ll_wonderfulShare_title).performClick();
		Act_wonderfulShareList list = next(home, Act_wonderfulShareList.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		idleUntil(() -> lv.getAdapter().getCount() == 1, 5000);
		assertEquals("湖边的日落", text(lv, 0, R.id.tv_desc));
		assertEquals("3月", text(lv, 0, R.id.tv_time_today_month)); // older than yesterday: month and day
		assertEquals("09", text(lv, 0, R.id.tv_time_today_day));
		lv.getAdapter().getView(0, null, lv).performClick();
		Act_wonderfulShareDetail detail = next(list, Act_wonderfulShareDetail.class);
		TextView likes = (TextView) detail.findViewById(R.id.tv_count_awesame);
		// Waits for the detail to load its event title before liking, so the like request is sent
		// for loaded data.
		idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_title_wonderfulShare)).getText().toString().equals("千岛湖自驾"), 5000);
		detail.findViewById(R.id.iv_love).performClick();
		idleUntil(() -> likes.getText().toString().equals("1"), 5000);

		detail.findViewById(R.id.rl_comment).performClick();
		// The comment box is a PopupWindow, fetched from the application shadow rather than from
		// the activity.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.btn_sendComment).performClick();
		// An empty comment is refused locally with a toast.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) popup.findViewById(R.id.et_commentContent)).setText("真美");
		popup.findViewById(R.id.btn_sendComment).performClick();
		TextView comments = (TextView) detail.findViewById(R.id.tv_countComment);
		idleUntil(() -> comments.getText().toString().equals("1人评论"), 5000);

		// adding a highlight goes as far as picking the event it is about
		list.findViewById(R.id.iv_right).performClick();
		Act_addWonderfulShare add = next(list, Act_addWonderfulShare.class);
		add.findViewById(R.id.rl_selectParty).performClick();
		Act_selectParty pick = next(add, Act_selectParty.class);
		ListView pl = (ListView) pick.findViewById(R.id.lv);
		idleUntil(() -> pl.getAdapter().getCount() == 1, 5000);
		pl.getAdapter().getView(0, null, pl).performClick();
		// The picker finishes as soon as a row is clicked.
		idleUntil(pick::isFinishing, 2000);
		answer(add, pick);
		assertEquals("千岛湖自驾", ((TextView) add.findViewById(R.id.tv_selectParty)).getText().toString());
	}

	@Test
	public void presidentEditsTheClubAndManagesItsMembers() throws Exception {
		AppServer s = server.get();
		Map<String, Object> boss = TestUsers.login(s, "nickname", "老王");
		String g = club(boss, "车友会", "1");
		s.groupMembers.get(g).add((String) s.newUser("nickname", "小李").get("user_id"));
		Act_associationsHome home = Robolectric.buildActivity(Act_associationsHome.class,
				new Intent().putExtra("group_id", g)).setup().get();
		// The title's right button appears once the club has loaded; for the president it opens
		// the president's settings, while a member gets Act_settingsmanager, as the last test
		// shows.
		idleUntil(() -> home.findViewById(R.id.rl_right_title).getVisibility() == View.VISIBLE, 5000);
		home.findViewById(R.id.rl_right_title).performClick();
		Act_settingsManager_persident settings = next(home, Act_settingsManager_persident.class);

		settings.findViewById(R.id.ll_item1).performClick();
		Act_modifyInformationAssociation modify = next(settings, Act_modifyInformationAssociation.class);
		((ViewGroup) ((ViewGroup) modify.findViewById(R.id.hs)).getChildAt(0)).getChildAt(0).findViewById(R.id.iv_avatar).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		sheet("选择图片"); // the gallery, then the crop, whose output the upload takes
		// The upload reads the crop's output from small.jpg in the cache directory, so a
		// three-byte file is written there first.
		File photo = new File(StaticData.CACHEPATH, "small.jpg");
		photo.getParentFile().mkdirs();
		Files.write(photo.toPath(), new byte[] { 1, 2, 3 });
		// The first answer is the gallery's pick; the second, with an empty intent, is the crop
		// finishing, after which the upload starts.
		shadowOf(modify).receiveResult(shadowOf(modify).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		shadowOf(modify).receiveResult(shadowOf(modify).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000); // "上传图片..." until the upload answers
		modify.findViewById(R.id.ll_address).performClick();
		// The address picker's answer is faked with the same code and extras as in club creation.
		shadowOf(modify).receiveResult(shadowOf(modify).getNextStartedActivity(), 444445,
				new Intent().putExtra("province", "江苏省").putExtra("city", "南京市").putExtra("area", "鼓楼区"));
		((EditText) modify.findViewById(R.id.et_groupName)).setText("金陵车友会");
		modify.findViewById(R.id.iv_right).performClick();
		idleUntil(modify::isFinishing, 5000);
		Map<String, Object> club = s.groups.get(g);
		assertEquals("金陵车友会", club.get("group_name"));
		assertEquals("南京市", club.get("city"));
		// The uploaded image is now the club's single group_img entry.
		assertEquals(1, ((List<?>) club.get("group_img")).size());

		settings.findViewById(R.id.ll_item3).performClick();
		Act_managerAssociiationMember manage = next(settings, Act_managerAssociiationMember.class);
		ListView members = (ListView) manage.findViewById(R.id.cnv_join), vice = (ListView) manage.findViewById(R.id.cnv_vicePresident);
		idleUntil(() -> members.getAdapter().getCount() == 1, 5000);
		manage.findViewById(R.id.iv_right).performClick(); // management on
		manage(members, "禁言", "禁言30分钟");
		idleUntil(() -> "已禁言30分钟".equals(ShadowToast.getTextOfLatestToast()), 5000);
		// The muted member's id is the first key of the club's gags map.
		String muted = (String) ((Map<?, ?>) club.get("gags")).keySet().iterator().next();
		// Sending as the muted member with their own chat token is refused by the server, not just
		// hidden in the app.
		assertEquals("您已被禁言", post("rong/send", "token", post("rongcloud/auth/token", "user_id", muted).getString("token"),
				"target_id", g, "conversation_type", "GROUP", "object_name", "RC:TxtMsg", "content", "{}").getString("error"));
		manage(members, "设为副社长", "确定");
		// Promotion moves the member from the members list to the vice-president list; demotion
		// below moves them back.
		idleUntil(() -> vice.getAdapter().getCount() == 1 && members.getAdapter().getCount() == 0, 5000);
		manage(vice, "取消副社长", "确定");
		idleUntil(() -> vice.getAdapter().getCount() == 0 && members.getAdapter().getCount() == 1, 5000);

		// "@" in the club chat picks a member to mention
		home.findViewById(R.id.tv_enterGroupChat).performClick();
		ConversationActivity chat = next(home, ConversationActivity.class);
		// Typing "@" into the chat's text box opens the member picker, which the next line
		// expects.
		EditText box = ((TextInputProvider) RongContext.getInstance().getPrimaryInputProvider()).getEditText();
		box.setText("@");
		Act_associationMemberListAT at = next(chat, Act_associationMemberListAT.class);
		ListView al = (ListView) at.findViewById(R.id.cnv_join);
		idleUntil(() -> al.getAdapter().getCount() == 1, 5000);
		al.performItemClick(null, 0, 0);
		// The picked member goes back to the chat, which writes the mention into the box.
		answer(chat, at);
		assertEquals("@小李", box.getText().toString());
	}

	@Test
	public void memberMutesReportsThenLeavesTheClub() throws Exception {
		AppServer s = server.get();
		// The president is never logged in; the app user joins by direct insertion into
		// groupMembers.
		String g = club(s.newUser("nickname", "老王"), "车友会", "1");
		String id = (String) TestUsers.login(s, "nickname", "小李").get("user_id");
		s.groupMembers.get(g).add(id);
		Act_associationsHome home = Robolectric.buildActivity(Act_associationsHome.class,
				new Intent().putExtra("group_id", g)).setup().get();
		idleUntil(() -> home.findViewById(R.id.rl_right_title).getVisibility() == View.VISIBLE, 5000);
		home.findViewById(R.id.rl_right_title).performClick();
		Act_settingsmanager settings = next(home, Act_settingsmanager.class);
		assertEquals("屏蔽社团消息", ((TextView) settings.findViewById(R.id.tv_shield)).getText().toString());
		settings.findViewById(R.id.rl_shield).performClick();
		// Shielding is recorded in s.mutes under the user's id.
		idleUntil(() -> s.mutes.containsKey(id) && s.mutes.get(id).contains(g), 5000);

		settings.findViewById(R.id.ll_report).performClick();
		Act_report report = next(settings, Act_report.class);
		// Sending a report without a reason shows a toast and sends nothing.
		report.findViewById(R.id.tv_requestReport).performClick();
		assertEquals("请选择举报理由", ShadowToast.getTextOfLatestToast());
		report.findViewById(R.id.tv_item2).performClick();
		report.findViewById(R.id.tv_requestReport).performClick();
		idleUntil(report::isFinishing, 5000);
		assertEquals("淫秽色情", ((TextView) report.findViewById(R.id.tv_item2)).getText().toString());
		// The server stores the text of the chosen reason item as the report type.
		assertEquals("淫秽色情", s.groupReports.get(0).get("type"));

		// Leaving finishes the settings screen; its result sent back to the home turns the button
		// back into the join request.
		settings.findViewById(R.id.tv_delete).performClick();
		idleUntil(settings::isFinishing, 5000);
		answer(home, settings);
		assertEquals("申请加入社团", ((TextView) home.findViewById(R.id.tv_enterGroupChat)).getText().toString());
		assertFalse(s.groupMembers.get(g).contains(id));
	}
}
