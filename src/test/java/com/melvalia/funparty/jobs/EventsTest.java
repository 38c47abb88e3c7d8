/*
 * Robolectric tests that drive the club-event screens against the in-process AppServer from
 * ServerRule. Each test seeds users, clubs and events, either through the ClubsTest and TestUsers
 * helpers or by writing to the server's maps directly. It then clicks through the activities,
 * waits with idleUntil for server replies, and checks both what the screens show and what the
 * server stored (acts, orders, files, chatQueues, feedback). The helpers act on the latest popup
 * window or the next started activity, so each helper must be called right after the click that
 * opens what it reads.
 */
package com.melvalia.funparty.jobs;

import static com.melvalia.funparty.StartTest.idleUntil;
import static com.melvalia.funparty.TestUsers.post;
import static com.melvalia.funparty.jobs.ClubsTest.club;
import static com.melvalia.funparty.jobs.ClubsTest.event;
import static com.melvalia.funparty.jobs.ClubsTest.next;
import static com.melvalia.funparty.jobs.ClubsTest.sheet;
import static com.melvalia.funparty.jobs.ClubsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.TestUsers;
import com.melvalia.funparty.act.Act_associationList_share;
import com.melvalia.funparty.act.Act_complaintFeedback;
import com.melvalia.funparty.act.Act_eventHistory;
import com.melvalia.funparty.act.Act_eventsDetail;
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.act.Act_myEvents;
import com.melvalia.funparty.act.Act_newEvent;
import com.melvalia.funparty.act.Act_newParty;
import com.melvalia.funparty.act.Act_pay;
import com.melvalia.funparty.act.Act_sign;
import com.melvalia.funparty.act.Act_signMemberList;
import com.melvalia.funparty.act.CaptureActivity;
import com.melvalia.funparty.act.Act_tab;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.server.AppServer;
import com.melvalia.funparty.server.ServerRule;
import com.melvalia.funparty.util.StaticData;
import com.melvalia.funparty.zxing.camera.CameraManager;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.time.Year;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Club events: publish, my events, the detail, join and pay, sign in and out. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

	/**
	 * Each test takes its own AppServer from this rule through server.get(), then inspects that
	 * server's maps after driving the UI.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Reads only the most recently shown popup, so a caller must open the popup just before
	 * calling this or it gets a stale one.
	 */
	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** picks row position of the list popup that opener drops, once it has rows rows */
	static void choose(Activity a, int opener, int rows, int position) throws InterruptedException {
		// The click sits inside the wait because the list stays short until the server reply
		// arrives; each pass reopens the popup, and the loop ends once the adapter holds exactly
		// rows entries, for at most 5000 ms.
		idleUntil(() -> {
			a.findViewById(opener).performClick();
			// The club list and the type list are both found under lv_selectAssociation, so one
			// check serves both openers.
			return ((ListView) popup().findViewById(R.id.lv_selectAssociation)).getAdapter().getCount() == rows;
		}, 5000);
		((ListView) popup().findViewById(R.id.lv_selectAssociation)).performItemClick(null, position, 0);
	}

	/** rolls a wheel of the date picker on top by whole rows, as a finger drags it */
	static void roll(int wheel, int rows) {
		// The popup is measured and laid out by hand; without this the wheel's rows report height
		// 0 and the drag would move nothing.
		View root = popup(), w = root.findViewById(wheel);
		// Width is fixed at 1080 and height is left unspecified, so the popup takes its natural
		// height.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		root.layout(0, 0, 1080, root.getMeasuredHeight());
		// The drag distance is rows times the first child's height; with 50 px rows and rows = 12,
		// the finger goes from y 2000 to 1400, and a negative rows drags downward instead.
		float row = ((android.view.ViewGroup) w).getChildAt(0).getHeight(), y = 2000;
		// All three events share one timestamp, so the gesture is a down, a single move and an up
		// at the end point.
		long t = SystemClock.uptimeMillis();
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y - rows * row, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y - rows * row, 0));
	}

	/** picks a picture in the gallery for the sheet that asks; the crop's output is what the app keeps */
	static void picture(Activity a) throws Exception {
		// Picks the action-sheet entry; the app then starts a gallery pick and a crop, answered
		// below in that order.
		sheet("选择图片");
		// The logo PNG is copied under a .jpg name into the cache path the app reads from.
		File photo = new File(StaticData.CACHEPATH, "small.jpg");
		photo.getParentFile().mkdirs();
		Files.write(photo.toPath(), Files.readAllBytes(new File("src/main/res/drawable-xhdpi/logo.png").toPath()));
		// The first started activity is the gallery: it gets the file's URI; the second, the crop,
		// gets an empty OK result.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
	}

	@Test
	public void publishAnEventWithPicturesThatShowsInMyEventsAndTheClubs() throws Exception {
		AppServer s = server.get();
		Map<String, Object> me = TestUsers.login(s, "nickname", "老王");
		String g = club(me, "野营社", "2");
		Act_home home = Robolectric.buildActivity(Act_home.class).setup().get();
		// Waits up to 10 s for MyApplication.oss, since the pictures uploaded later need it set.
		idleUntil(() -> MyApplication.oss != null, 10000);
		home.findViewById(R.id.iv_right).performClick();
		Act_tab tab = next(home, Act_tab.class);
		tab.findViewById(R.id.tv_myEvents).performClick();
		Act_myEvents events = next(tab, Act_myEvents.class);
		events.findViewById(R.id.ll_addEvent).performClick();
		// The form is built from the intent the event list started, so it carries the same extras.
		ActivityController<Act_newEvent> c = Robolectric.buildActivity(Act_newEvent.class, shadowOf(events).getNextStartedActivity()).setup();
		// The form is given window focus before its pickers are opened.
		c.windowFocusChanged(true);
		Act_newEvent form = c.get();
		choose(form, R.id.tv_selectAssociation, 1, 0); // once the clubs and then the types have come
		// Four types arrive once the club is chosen; position 2 is taken.
		choose(form, R.id.tv_selectType, 4, 2); // 露营
		((EditText) form.findViewById(R.id.tv_theme_newEvent)).setText("湖边露营");
		((EditText) form.findViewById(R.id.tv_address_newEvent)).setText("千岛湖");
		((EditText) form.findViewById(R.id.et_eventTitle)).setText("看星星");
		((EditText) form.findViewById(R.id.et_countMan)).setText("5");
		((EditText) form.findViewById(R.id.et_countWoman)).setText("5");
		form.findViewById(R.id.ll_payType).performClick();
		popup().findViewById(R.id.tv_pwPayType_item1).performClick(); // AA: women pay half
		((EditText) form.findViewById(R.id.et_moneyMans)).setText("60");
		form.findViewById(R.id.ll_eventStartDate).performClick(); // next year, 1 to 2 November; sign up by the start
		// One row on the year wheel moves to next year.
		roll(R.id.year, 1);
		roll(R.id.month, 12);
		// Twelve rows forward and one back lands the month per the comment above; the month is
		// rolled last because it resets the day.
		roll(R.id.month, -1); // the month last, which moves the day to the 1st
		form.findViewById(R.id.ll_eventEndDate).performClick();
		// The end date is one day after the start.
		roll(R.id.day, 1);
		form.findViewById(R.id.tv_closingOfDate).performClick();
		// The closing date is two rows back on the day wheel.
		roll(R.id.day, -2);
		form.findViewById(R.id.ll_signTime_start).performClick();
		// Sign-in start and end each take the second entry of their popup.
		popup().findViewById(R.id.tv_pwPayType_item2).performClick();
		form.findViewById(R.id.ll_signTime_end).performClick();
		popup().findViewById(R.id.tv_pwPayType_item2).performClick();
		form.findViewById(R.id.iv_addEventHomePic).performClick();
		picture(form);
		// The added block's second child holds the picture button of the new content block.
		form.findViewById(R.id.tv_addMoreEventContent).performClick(); // a second block, with the picture
		((ViewGroup) ((ViewGroup) form.findViewById(R.id.ll_addEventContent)).getChildAt(0)).getChildAt(1)
				.findViewById(R.id.iv_addpic1).performClick();
		// Idling lets the new block finish building before its picture sheet is answered.
		shadowOf(Looper.getMainLooper()).idle();
		picture(form);
		((EditText) form.findViewById(R.id.et_eventContent)).setText("晚上烧烤");
		form.findViewById(R.id.tv_next).performClick();
		// Submitting uploads both pictures and posts the event; the form finishes only after that,
		// so the wait allows 20 s.
		idleUntil(form::isFinishing, 20000);

		// The form's result is passed back to the event list before its published list is read.
		ClubsTest.answer(events, form);
		ListView mine = (ListView) events.findViewById(R.id.cnv_collect);
		idleUntil(() -> mine.getAdapter().getCount() == 1, 5000);
		assertEquals("湖边露营", text(mine, 0, R.id.tv_name));
		Act_newParty club = Robolectric.buildActivity(Act_newParty.class, new Intent().putExtra("group_id", g)).setup().get();
		ListView parties = (ListView) club.findViewById(R.id.lv);
		idleUntil(() -> parties.getAdapter().getCount() == 1, 5000);
		// Only one act exists on this server, so the first value is the one just published.
		Map<String, Object> a = s.acts.values().iterator().next();
		assertEquals("30", a.get("female_price"));
		// The start date string must begin with next year's date for the 1st of the 11th month,
		// followed by a space before the time.
		assertTrue(((String) a.get("startdate")).startsWith((Year.now().getValue() + 1) + "-11-01 "));
		List<?> blocks = (List<?>) a.get("content");
		assertEquals("晚上烧烤", ((Map<?, ?>) blocks.get(0)).get("text"));
		// Both the cover image key and the first image of the second block must name files the
		// server stored.
		for (Object key : List.of(a.get("image"), ((List<?>) ((Map<?, ?>) blocks.get(1)).get("images")).get(0)))
			assertTrue(new File(s.files.toFile(), (String) key).isFile()); // in cloud storage
	}

	/**
	 * Returns the current text of a TextView on the given activity.
	 */
	static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** the user paid for the event (an order as the orders area keeps it) */
	static void paid(AppServer s, String act, Map<String, Object> u) {
		// Stores the order under a fresh token with order_kind "2" and paid "1", the fields that
		// mark an event as paid by this user.
		s.orders.put(AppServer.newToken(), AppServer.obj("user_id", u.get("user_id"), "order_kind", "2", "act_id", act, "paid", "1"));
	}

	/** the event's detail, with its bottom buttons ready */
	static ActivityController<Act_eventsDetail> detail(String act, String button) throws InterruptedException {
		// Opens the detail for act_id with the same focus step the form uses.
		ActivityController<Act_eventsDetail> c = Robolectric.buildActivity(Act_eventsDetail.class, new Intent().putExtra("act_id", act)).setup();
		c.windowFocusChanged(true);
		// the layout's own text may already read "报名支付": the reply has come once the button has its listener
		idleUntil(() -> c.get().findViewById(R.id.tv_item2_status2).hasOnClickListeners()
				&& shown(c.get(), R.id.tv_item2_status2).equals(button), 5000);
		// The controller is returned so a caller can destroy the screen, which is when a collect
		// is sent.
		return c;
	}

	@Test
	public void myEventsListWhatIPublishedAndCollectedDeleteOneAndThePastIsInHistory() throws Exception {
		AppServer s = server.get();
		Map<String, Object> me = TestUsers.login(s, "nickname", "小李"), boss = s.newUser("nickname", "老王");
		String mine = club(me, "车友会", "1"), other = club(boss, "摄影社", "2");
		// The offsets are hours from now: 48 is upcoming, and -30 further down is already past.
		event(me, mine, "自驾游", 48);
		String liked = event(boss, other, "外拍", 72);
		// A paid past event appears only in the join list and in history, not in the collect list.
		paid(s, event(boss, other, "上月的外拍", -30), me);
		post("activity/member/collect", "act_id", liked, "user_id", (String) me.get("user_id"));
		Act_myEvents events = Robolectric.buildActivity(Act_myEvents.class).setup().get();
		ListView lv = (ListView) events.findViewById(R.id.cnv_collect);
		// The collect list holds the user's own event and the collected one, in that order.
		idleUntil(() -> lv.getAdapter().getCount() == 2, 5000);
		assertEquals("自驾游", text(lv, 0, R.id.tv_name));
		assertEquals("外拍", text(lv, 1, R.id.tv_name));
		assertEquals(1, ((ListView) events.findViewById(R.id.cnv_join)).getAdapter().getCount());
		// A long press on position 1, confirmed below, removes the collected event.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 1);
		sheet("确认");
		idleUntil(() -> lv.getAdapter().getCount() == 1, 5000);
		// The server's collects set for that event is empty once it is removed.
		assertTrue(((Set<?>) s.acts.get(liked).get("collects")).isEmpty());

		Act_tab tab = Robolectric.buildActivity(Act_tab.class).setup().get();
		tab.findViewById(R.id.tv_eventHistory).performClick(); // 往期派对
		Act_eventHistory history = next(tab, Act_eventHistory.class);
		ListView hl = (ListView) history.findViewById(R.id.lv);
		idleUntil(() -> hl.getAdapter().getCount() == 1, 5000);
		assertEquals("上月的外拍", text(hl, 0, R.id.tv_name));
	}

	@Test
	public void eventDetailTakesCommentsCollectsShowsParticipantsSharesAndTakesComplaints() throws Exception {
		AppServer s = server.get();
		Map<String, Object> boss = s.newUser("nickname", "老王");
		String g = club(boss, "车友会", "1"), act = event(boss, g, "千岛湖自驾", 48);
		// With sex "1" the user is counted among the men: 1/5, and listed in cnv_male.
		Map<String, Object> me = TestUsers.login(s, "nickname", "小李", "sex", "1");
		String id = (String) me.get("user_id");
		// Membership in the club makes it show in the share screen's joined list.
		s.groupMembers.get(g).add(id);
		paid(s, act, me);
		ActivityController<Act_eventsDetail> dc = detail(act, "扫码签到");
		Act_eventsDetail d = dc.get();
		assertEquals("1/5", shown(d, R.id.tv_countMan));
		assertTrue(ClubsTest.find(d.findViewById(R.id.ll_cotents), "千岛湖自驾的内容") != null);
		((EditText) d.findViewById(R.id.et_commentContent)).setText("不错");
		d.findViewById(R.id.btn_sendComment).performClick();
		idleUntil(() -> shown(d, R.id.et_commentContent).isEmpty(), 5000);
		assertEquals("不错", ((Map<?, ?>) ((List<?>) s.acts.get(act).get("comments")).get(0)).get("content"));

		d.findViewById(R.id.iv_allUsers).performClick();
		Act_signMemberList signs = next(d, Act_signMemberList.class);
		ListView male = (ListView) signs.findViewById(R.id.cnv_male);
		idleUntil(() -> male.getAdapter().getCount() == 1, 5000);
		assertEquals("小李", text(male, 0, R.id.tv_name));

		d.findViewById(R.id.iv_right).performClick();
		popup().findViewById(R.id.ll_item2).performClick(); // to my clubs
		Act_associationList_share share = next(d, Act_associationList_share.class);
		ListView joined = (ListView) share.findViewById(R.id.lv_join);
		idleUntil(() -> joined.getAdapter().getCount() == 1, 5000);
		joined.getAdapter().getView(0, null, joined).findViewById(R.id.iv_select).performClick();
		share.findViewById(R.id.tv_send).performClick();
		// Sharing to the club puts a message whose object_name is FP:SharePartyMsg into the club
		// owner's chat queue.
		idleUntil(() -> s.chatQueues.get(boss.get("user_id")).stream().anyMatch(m -> m.get("object_name").equals("FP:SharePartyMsg")), 5000);

		d.findViewById(R.id.tv_item1_status2).performClick();
		Act_complaintFeedback complain = next(d, Act_complaintFeedback.class);
		((EditText) complain.findViewById(R.id.et_contant)).setText("集合地点不对");
		complain.findViewById(R.id.btn_post).performClick();
		idleUntil(complain::isFinishing, 5000);
		assertEquals(act, s.feedback.get(0).get("act_id"));

		// the heart: leaving after a tap collects, leaving untouched keeps it so
		d.findViewById(R.id.ll_collect).performClick();
		// The collect is sent when the detail is destroyed, not on the tap itself.
		dc.destroy();
		idleUntil(() -> ((Set<?>) s.acts.get(act).get("collects")).contains(id), 5000);
		// A second visit without a tap must not undo the collect; the 300 ms sleep leaves time for
		// any stray request before the check.
		detail(act, "扫码签到").destroy();
		Thread.sleep(300);
		assertTrue(((Set<?>) s.acts.get(act).get("collects")).contains(id));
	}

	@Test
	public void joinAndPayThenThePayButtonTurnsIntoSignIn() throws Exception {
		AppServer s = server.get();
		Map<String, Object> boss = s.newUser("nickname", "老王");
		String act = event(boss, club(boss, "车友会", "1"), "千岛湖自驾", 48);
		Map<String, Object> me = TestUsers.login(s, "nickname", "小红", "sex", "2");
		// First the payment is declined, then it is accepted; the button must change only after
		// paying.
		for (boolean paying : new boolean[] { false, true }) {
			Act_eventsDetail d = detail(act, "报名支付").get();
			d.findViewById(R.id.tv_item2_status2).performClick();
			Act_pay pay = next(d, Act_pay.class);
			// For this female user the pay screen shows 30.00.
			assertEquals("30.00元", shown(pay, R.id.tv_price));
			WXAPIFactory.setPaying(paying); // WeChat answers unpaid unless told to pay
			try {
				pay.findViewById(R.id.tv_pay).performClick();
				// The wait ends once the pay screen has started another activity.
				idleUntil(() -> shadowOf(pay).getNextStartedActivity() != null, 5000); // WeChat's answer
			} finally {
				// The flag is reset in finally so a failure cannot leave later tests paying.
				WXAPIFactory.setPaying(false);
			}
			assertTrue(pay.isFinishing()); // handed to WeChat: not offered again
			assertEquals(paying ? "扫码签到" : "报名支付", shown(detail(act, paying ? "扫码签到" : "报名支付").get(), R.id.tv_item2_status2));
		}
		// Only the paid woman is counted: 0 men and 1 woman out of 5 each.
		assertEquals("0/5", shown(detail(act, "扫码签到").get(), R.id.tv_countMan));
		assertEquals("1/5", shown(detail(act, "扫码签到").get(), R.id.tv_countWoman));
		// Her chat queue holds the sign-up notice, found by its bm_msg_type_2 text.
		assertTrue(s.chatQueues.get(me.get("user_id")).toString().contains("bm_msg_type_2")); // the sign-up notice
	}

	/** the participant's camera sees the code at the URL and the detail sends what it reads; returns that text */
	static String scan(Act_eventsDetail d, String code) throws Exception {
		// Fetches the code image from its URL and decodes it into the frame the camera preview
		// returns.
		byte[] png;
		try (InputStream in = new URL(code).openStream()) {
			png = in.readAllBytes();
		}
		Bitmap frame = BitmapFactory.decodeByteArray(png, 0, png.length);
		CameraManager.setFrame(frame);
		d.findViewById(R.id.tv_item2_status2).performClick();
		CaptureActivity camera = next(d, CaptureActivity.class);
		// The frame is set again on every pass, and the clock advances 300 ms, until the capture
		// screen finishes after a successful read.
		idleUntil(() -> { // the camera sees the code in every preview frame, one each 300 ms
			CameraManager.setFrame(frame);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			return camera.isFinishing();
		}, 5000);
		// The capture result is handed back to the detail, which then posts the read text.
		ClubsTest.answer(d, camera);
		return shadowOf(camera).getResultIntent().getStringExtra("result");
	}

	/**
	 * Native graphics are needed so the code image really decodes into pixels the scanner can
	 * read.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aParticipantSignsInWithTheCreatorsCodeOnlyWithinItsWindow() throws Exception {
		AppServer s = server.get();
		Map<String, Object> boss = TestUsers.login(s, "nickname", "老王");
		// An offset of 0 starts the event now, so a sign-in code is accepted but a sign-out code
		// is not.
		String act = event(boss, club(boss, "夜跑团", "1"), "夜跑", 0); // starts now: sign-in is open, sign-out not yet
		Act_eventsDetail creator = detail(act, "扫码签到").get();
		String[] codes = new String[2];
		// The creator opens the sign-in code, then the sign-out code, taking each URL from
		// Act_sign's imageUrl extra.
		for (int i = 0; i < 2; i++) {
			creator.findViewById(R.id.tv_item2_status2).performClick();
			popup().findViewById(i == 0 ? R.id.tv_signin : R.id.tv_signoff).performClick();
			codes[i] = next(creator, Act_sign.class).getIntent().getStringExtra("imageUrl");
		}
		Map<String, Object> me = TestUsers.login(s, "nickname", "小李");
		paid(s, act, me);
		Act_eventsDetail d = detail(act, "扫码签到").get();
		// The text read from the code is kept to post again as the creator below.
		String text = scan(d, codes[0]);
		idleUntil(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
		scan(d, codes[1]);
		idleUntil(() -> "不在签退时间内".equals(ShadowToast.getTextOfLatestToast()), 5000);
		// The server records "in" for the participant, because only the sign-in scan succeeded.
		assertEquals("in", ((Map<?, ?>) s.acts.get(act).get("signs")).get(me.get("user_id")));
		// The scanned text is used as the request path; the creator never signed up, so the server
		// refuses it.
		assertEquals("您没有报名该活动", post(text, "user_id", (String) boss.get("user_id"), "act_id", act).getString("error"));
	}

	@Test
	public void withoutAClubTheFormClosesAndMissingFieldsAreRefused() throws Exception {
		AppServer s = server.get();
		TestUsers.login(s);
		// A user in no club gets a toast and the form closes itself.
		Act_newEvent none = Robolectric.buildActivity(Act_newEvent.class).setup().get();
		idleUntil(none::isFinishing, 5000);
		assertEquals("您没有参加社团不能创建活动.", ShadowToast.getTextOfLatestToast());

		// A new login creates a club, so the form stays open this time.
		club(TestUsers.login(s), "车友会", "1");
		ActivityController<Act_newEvent> c = Robolectric.buildActivity(Act_newEvent.class).setup();
		c.windowFocusChanged(true);
		Act_newEvent form = c.get();
		// Fields are checked in form order: the club first, then the place after the theme.
		form.findViewById(R.id.tv_next).performClick();
		assertEquals("请选择社团", ShadowToast.getTextOfLatestToast());
		choose(form, R.id.tv_selectAssociation, 1, 0);
		// This club offers two types; the first is taken.
		choose(form, R.id.tv_selectType, 2, 0);
		((EditText) form.findViewById(R.id.tv_theme_newEvent)).setText("自驾");
		form.findViewById(R.id.tv_next).performClick();
		assertEquals("派对地点不能为空", ShadowToast.getTextOfLatestToast());
		// No refused submit reaches the server's acts.
		assertTrue(s.acts.isEmpty());
	}
}
