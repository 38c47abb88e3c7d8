/*
 * Drives the logged-in "me" screens end to end under Robolectric against the AppServer that the
 * ServerRule field provides, and checks both what the screens show and what the server recorded. A
 * test reaches a screen by clicking a view and building the started activity from its intent with
 * open. It waits on background work with idleUntil and answered, and reads results through text,
 * toast, row and popup. State the UI would take long to build, such as paid orders, is made by
 * posting straight to the server's endpoints with post and paidOrder.
 */
package com.melvalia.funparty.jobs;

import static com.melvalia.funparty.StartTest.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.melvalia.funparty.R;
import com.melvalia.funparty.TestUsers;
import com.melvalia.funparty.act.*;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.datePicker.wheelview.WheelView;
import com.melvalia.funparty.net.HttpUtil;
import com.melvalia.funparty.server.AppServer;
import com.melvalia.funparty.server.ServerRule;
import com.melvalia.funparty.util.StaticData;
import com.melvalia.funparty.zxing.camera.CameraManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the "me" menu: Act_home's left button, once logged in. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Builds a fresh home screen and opens the me screen from its left button. It waits up to 10 s
	 * until the screen shows u's nickname and MyApplication.oss is set, so callers get a loaded
	 * profile; u must be the logged-in user's map.
	 */
	private Act_personInfo_setting me(Map<String, Object> u) throws Exception {
		Act_home home = Robolectric.buildActivity(Act_home.class).setup().get();
		Act_personInfo_setting me = open(home, R.id.iv_left, Act_personInfo_setting.class);
		idleUntil(() -> text(me, R.id.tv_name).equals(u.get("nickname")) && MyApplication.oss != null, 10000);
		return me;
	}

	/** A paid package order of the buyer, as the pay screen and WeChat's notify make it. */
	static String paidOrder(Object buyer, String greatActId) throws Exception {
		// buildordergreatest answers with datas holding prepayid and out_trade_no. Posting that
		// prepayid to the notify endpoint, as the payment provider would, turns the order into a
		// paid one, so the returned number is of a paid order.
		JSONObject d = new JSONObject(post("member/order/buildordergreatest", "user_id", buyer, "great_act_id", greatActId))
				.getJSONObject("datas");
		post("weixin/pay/notify", "prepayid", d.getString("prepayid"));
		return d.getString("out_trade_no");
	}

	/**
	 * kv alternates name and value, and each one is cast to String, so every argument must already
	 * be a String. For example, post("sendmessage", "mobile", "13700000002") sends the one pair
	 * mobile=13700000002.
	 */
	static String post(String path, Object... kv) {
		List<org.apache.http.NameValuePair> l = new java.util.ArrayList<>();
		for (int i = 0; i < kv.length; i += 2)
			l.add(new BasicNameValuePair((String) kv[i], (String) kv[i + 1]));
		// A path that does not start with http is taken as relative to AppServer.HOST; full URLs,
		// such as the share-coupon link, pass through unchanged. Callers parse the returned String
		// as JSON.
		return HttpUtil.postData(path.startsWith("http") ? path : AppServer.HOST + path, l);
	}

	static void idle() {
		// Runs the main looper's tasks that are due, such as posted UI updates and the work queued
		// by clicks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the view and opens the screen it starts. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from, int id, Class<T> type) {
		from.findViewById(id).performClick();
		// The click may only post its startActivity, so the looper is idled before the started
		// intent is read.
		idle();
		// If nothing was started this is null, and the next line throws a NullPointerException.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		// The activity is built from the very intent that was started, so it sees the same extras,
		// and setup takes it through to resumed.
		return (T) Robolectric.buildActivity(type, i).setup().get();
	}

	/**
	 * Unlike open, this neither idles nor builds the screen; it only reports which class was
	 * started, for screens the test just checks are reachable.
	 */
	static String started(Activity from, int id) {
		from.findViewById(id).performClick();
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/** Row i of a list, once it holds count rows. */
	static View row(ListView lv, int count, int i) throws Exception {
		// Child i is the i-th laid-out row, which matches adapter position i only while the list
		// is scrolled to its top.
		idleUntil(() -> lv.getAdapter().getCount() == count && lv.getChildCount() > i, 10000);
		return lv.getChildAt(i);
	}

	/** The latest toast's text, plain or the app's own (view_toast1..3). */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// A toast with no view is a text toast, read through ShadowToast; a custom-view toast is
		// read from its tv_desc. The result is null when no toast has been shown.
		return t == null ? null : t.getView() == null ? ShadowToast.getTextOfLatestToast() : text(t.getView(), R.id.tv_desc);
	}

	static String text(View v, int id) {
		// Throws ClassCastException if the view is not a TextView, and NullPointerException if the
		// id is not found.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		// Searching the decor view covers the whole window, not only the content layout.
		return text(a.getWindow().getDecorView(), id);
	}

	/** Taps the view in root that shows the text. */
	static boolean tap(View root, String text) {
		// Buttons are TextViews, so they match as well, but only on the exact full text. A
		// matching view's performClick result is returned, and when that is false the parent's
		// loop goes on to later siblings.
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
			return root.performClick();
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
			if (tap(((ViewGroup) root).getChildAt(i), text))
				return true;
		return false;
	}

	static void tapInDialog(String text) throws Exception {
		// Retried for up to 5 s, because the dialog may not have been shown or laid out yet when
		// the call starts.
		idleUntil(() -> tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text), 5000);
	}

	static PopupWindow popup() {
		// The latest popup of the whole application; the share popup and the birthday wheel both
		// come through here.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo is read back as the start's screenshot mode does
	public void profileEditsShowAgainAfterReopening() throws Exception {
		AppServer s = server.get();
		Map<String, Object> u = TestUsers.login(s);
		Act_personInfo_setting me = me(u);
		me.findViewById(R.id.ll_myPersonalInfo).performClick();
		Intent setting = shadowOf(me).getNextStartedActivity();
		ActivityController<Act_setting> c = Robolectric.buildActivity(Act_setting.class, setting).setup();
		Act_setting set = c.get();
		// The user id appearing means the screen has loaded the profile from the server.
		idleUntil(() -> text(set, R.id.tv_userid_editInfo).equals(u.get("user_id")), 10000);

		set.findViewById(R.id.iv_right).performClick(); // edit
		((EditText) set.findViewById(R.id.et_userNickName_editInfo)).setText("夜猫子");
		((EditText) set.findViewById(R.id.et_signature_editInfo)).setText("周末一起唱歌");
		set.findViewById(R.id.ll_ageArea_editInfo).performClick();
		tapInDialog("23岁~28岁");
		set.findViewById(R.id.iv_hobby_ktv_edit).performClick();
		// Gives the window focus before the birthday popup is opened.
		c.windowFocusChanged(true);
		set.findViewById(R.id.ll_selectBirthday_edit).performClick();
		WheelView year = popup().getContentView().findViewById(R.id.year);
		// The drag below is measured in item heights, so the wheel must have laid out its items
		// first.
		idleUntil(() -> year.getChildAt(0).getHeight() > 0, 3000);
		int h = year.getChildAt(0).getHeight(); // a finger moves the wheel on by one year
		long t = SystemClock.uptimeMillis();
		// Down at 2h, then moving and lifting at h - 1, is an upward drag of h + 1 pixels. With h
		// = 50 that is from y 100 to 49, 51 px, just over one item.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 2 * h }, { MotionEvent.ACTION_MOVE, h - 1 }, { MotionEvent.ACTION_UP, h - 1 } })
			year.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		// The middle child of the year wheel is the selected year. It is joined with the month and
		// day the screen shows, so it can be compared with the reopened screen.
		String birthday = ((TextView) year.getChildAt(year.getChildCount() / 2)).getText() + text(set, R.id.tv_birthdayMonth)
				+ text(set, R.id.tv_birthdayDay);

		set.findViewById(R.id.ll_address_editInfo).performClick();
		Intent pick = shadowOf(set).getNextStartedActivity();
		Act_setAddress address = Robolectric.buildActivity(Act_setAddress.class, pick).setup().get();
		// Picks the first entry of the province, city and area lists in turn; the picker then
		// finishes with a result.
		for (int id : new int[] { R.id.lv_province, R.id.lv_city, R.id.lv_area })
			((ListView) address.findViewById(id)).performItemClick(null, 0, 0);
		Intent region = shadowOf(address).getResultIntent();
		// The picker's own result code and intent are handed back to the setting screen as its
		// activity result. The province, city and area extras are checked after reopening.
		shadowOf(set).receiveResult(pick, shadowOf(address).getResultCode(), region);

		// a photo: the gallery's pick, cropped into small.jpg, goes to cloud storage
		((ViewGroup) ((ViewGroup) set.findViewById(R.id.hs_pics_editInfo)).getChildAt(0)).getChildAt(0)
				.findViewById(R.id.iv_avatar).performClick();
		idle();
		tapInDialog("选择图片");
		Intent gallery = shadowOf(set).getNextStartedActivity();
		// The gallery's answer is a real 40×40 JPEG written under StaticData.CACHEPATH.
		File picked = new File(StaticData.CACHEPATH, "picked.jpg");
		picked.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(set).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(set).getNextStartedActivity();
		// The crop result is expected in small.jpg under CACHEPATH, so the file must be there
		// before the crop result arrives.
		assertTrue(picked.renameTo(new File(StaticData.CACHEPATH, "small.jpg")));
		shadowOf(set).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// The upload shows a waiting dialog; its closing marks the end of the upload.
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);

		set.findViewById(R.id.iv_right).performClick(); // save
		// u is the server's live user map, so the nickname changes in it only once the server has
		// stored the save.
		idleUntil(() -> "夜猫子".equals(u.get("nickname")), 10000);

		Act_setting again = Robolectric.buildActivity(Act_setting.class, setting).setup().get();
		idleUntil(() -> text(again, R.id.tv_nickName).equals("夜猫子"), 10000);
		assertEquals("周末一起唱歌", text(again, R.id.tv_qianming));
		assertEquals("23~28", text(again, R.id.tv_old));
		assertEquals(birthday, text(again, R.id.tv_birthdayYear) + text(again, R.id.tv_birthdayMonth) + text(again, R.id.tv_birthdayDay));
		assertTrue(text(again, R.id.tv_address).endsWith(region.getStringExtra("province") + region.getStringExtra("city")
				+ region.getStringExtra("area")));
		// One tap on the KTV hobby before saving leaves the stored hobby string as "0010".
		assertEquals("0010", u.get("hobby"));
		String photo = (String) ((List<?>) u.get("avatarlist")).get(0);
		// The first avatarlist entry names a file under the server's files directory.
		assertTrue(new File(s.files.toFile(), photo).isFile());
		((ViewGroup) ((ViewGroup) again.findViewById(R.id.ll_avatars)).getChildAt(0)).getChildAt(0).findViewById(R.id.iv_avatar)
				.performClick();
		idle();
		Intent big = shadowOf(again).getNextStartedActivity();
		assertEquals(Act_bigPicture.class.getName(), big.getComponent().getClassName());
		// The big-picture screen gets a JSON array of image URLs plus selectIndex. The URL at that
		// index must be the uploaded photo.
		assertEquals(photo, new JSONArray(big.getStringExtra("imageUrl")).getString(big.getIntExtra("selectIndex", -1)));
	}

	@Test
	public void walletWithdrawsFromTheMerchantsEarnings() throws Exception {
		AppServer s = server.get();
		Map<String, Object> m = TestUsers.logIn(s.users.get("101")); // the merchant of 201, cost price 150.00
		post("member/activity/touse", "user_id", m.get("user_id"), "order_number",
				paidOrder(s.newUser("mobile", "13700000001").get("user_id"), "201"));
		Act_setting set = open(me(m), R.id.ll_myPersonalInfo, Act_setting.class);
		set.findViewById(R.id.tv_systemSettring_tag).performClick();
		// The click makes the screen ask member/account/total; answered waits for that first
		// request and for its waiting dialog to close.
		answered(s, "member/account/total", 1);
		assertEquals("150.00", text(set, R.id.tv_totalMoney));
		Act_withdraw wallet = open(set, R.id.ll_myWallet, Act_withdraw.class);
		assertEquals("150.00元", text(wallet, R.id.tv_money));

		Act_withdrawDetail detail = open(wallet, R.id.btn_withdraw, Act_withdrawDetail.class);
		EditText amount = (EditText) detail.findViewById(R.id.et_withDraw);
		// The cases run in order: empty input, one cent over the 150.00 balance, then a valid 100.
		// Each waits for its own toast text, and since the three texts differ, an earlier toast
		// cannot satisfy a later case.
		for (String[] a : new String[][] { { "", "请输入金额" }, { "150.01", "超出本次可提额度" }, { "100", "提现申请已提交" } }) {
			amount.setText(a[0]);
			detail.findViewById(R.id.btn_withdraw).performClick();
			idleUntil(() -> a[1].equals(toast()), 10000);
		}
		assertEquals(1, s.withdrawals.size());
		// 150.00 − 100 = 50.00 is left free on the server.
		assertEquals("50.00", m.get("free_money"));

		ListView lv = (ListView) open(wallet, R.id.iv_right, Act_withdrawHistory.class).findViewById(R.id.lv);
		// row waits until both entries have loaded; the withdrawal, being the newer, comes first.
		assertEquals("-100.00提现", text(row(lv, 2, 0), R.id.count) + text(lv.getChildAt(0), R.id.tv_title));
		assertEquals("+150.00套餐核销：欢唱派对套餐", text(lv.getChildAt(1), R.id.count) + text(lv.getChildAt(1), R.id.tv_title));
	}

	@Test
	public void accountDetailPagesUntilTheServerHasNoMore() throws Exception {
		AppServer s = server.get();
		Map<String, Object> u = TestUsers.login(s);
		for (int i = 0; i < 12; i++)
			s.accountEntries.add(AppServer.obj("user_id", u.get("user_id"), "money", "+1.00", "title", "第" + i + "笔", "time", AppServer.now()));
		ListView lv = (ListView) Robolectric.buildActivity(Act_withdrawHistory.class).setup().get().findViewById(R.id.lv);
		for (int page = 1; page <= 3; page++) { // the third page tells there is no more
			// The first request comes from the screen's own setup, and each later one from the
			// previous round's scroll. n counts cumulatively, so page p means p requests so far.
			answered(s, "member/account/detail", page);
			lv.setSelection(lv.getCount() - 1);
			idle();
			// Setting the selection alone does not reach the listener here, so the idle scroll
			// state that triggers "load more" is delivered by hand.
			shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		}
		// Real time for any further background request to reach the server before the requests are
		// counted.
		Thread.sleep(300);
		idle();
		// Exactly three: the scroll after the last page must not ask again.
		assertEquals(3, count(s, "member/account/detail"));
		assertEquals("第0笔", text(lv.getChildAt(lv.getChildCount() - 1), R.id.tv_title)); // 12 rows, the oldest last
	}

	static long count(AppServer s, String path) {
		// Counts every request the server has logged for exactly this path since it started.
		return s.requests.stream().filter(r -> r.path.equals(path)).count();
	}

	/** Waits until the server has had n requests for path and the screen has the answer (its waiting dialog closed). */
	static void answered(AppServer s, String path, long n) throws Exception {
		// n is cumulative, so a later answered on the same path must pass a higher n.
		idleUntil(() -> count(s, path) == n, 10000);
		// The request having arrived is not enough; the closed dialog means the answer has been
		// shown.
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
	}

	@Test
	public void aSharedLinkEarnsACouponWhenTheFriendSignsUp() throws Exception {
		AppServer s = server.get();
		Map<String, Object> u = TestUsers.login(s);
		Act_personInfo_setting me = me(u);
		Act_couponlist coupons = open(me, R.id.ll_discountCoupon, Act_couponlist.class);
		// An empty coupon list shows ll_noCoupon, which doubles as the share entry.
		idleUntil(() -> coupons.findViewById(R.id.ll_noCoupon).getVisibility() == View.VISIBLE, 10000);
		assertEquals(Act_couponUseRule.class.getName(), started(coupons, R.id.ll_couponUseRule));
		coupons.findViewById(R.id.ll_noCoupon).performClick(); // share to earn coupons
		assertTrue(popup().isShowing());
		me.findViewById(R.id.tv_recommendAPP).performClick(); // or recommend the app: the same link
		popup().getContentView().findViewById(R.id.ll_item6).performClick();
		idle();

		// the friend leaves a mobile at the shared link, then signs up with it
		String mobile = "13700000002";
		// The share URL is a string resource followed by the sharer's user id; a status of "200"
		// means the mobile was accepted.
		assertEquals("200", new JSONObject(post(me.getString(R.string.URL_SHARE_COUPON) + u.get("user_id"), "mobile", mobile))
				.getString("status"));
		post("sendmessage", "mobile", mobile);
		// The verification code is read from the server's smsCodes for that mobile.
		post("login/signup1", "mobile", mobile, "vcode", s.smsCodes.get(mobile), "password", "123456");

		// The me screen is opened again so that it loads the new coupon count.
		Act_personInfo_setting again = me(u);
		assertEquals("1张可用", text(again, R.id.tv_countDiscountCoupon));
		View coupon = row((ListView) open(again, R.id.ll_discountCoupon, Act_couponlist.class).findViewById(R.id.cnl), 1, 0);
		assertEquals("趣派对 10", text(coupon, R.id.tv_name_couponlistAdapter) + " " + text(coupon, R.id.tv_money_couponlistAdapter));
		Act_setting set = open(again, R.id.ll_myPersonalInfo, Act_setting.class);
		set.findViewById(R.id.tv_systemSettring_tag).performClick();
		idleUntil(() -> text(set, R.id.tv_countUse_volumeDiscountCard).equals("1张可用"), 10000);
		// the coupon takes its money off an order
		JSONObject order = new JSONObject(post("member/order/buildordergreatest", "user_id", u.get("user_id"), "great_act_id", "201",
				"coupon_id", s.coupons.get(0).get("id"))).getJSONObject("datas");
		// The order's total_fee must be the package's sale price minus 10, formatted to two
		// decimals; for example, a sale price of 199.00 gives "189.00".
		assertEquals(String.format("%.2f", Double.parseDouble((String) s.packages.get(0).get("sale_price")) - 10),
				order.getString("total_fee"));
	}

	@Test
	public void ordersShowTheTicketAndTakeARefund() throws Exception {
		AppServer s = server.get();
		Map<String, Object> u = TestUsers.login(s);
		String no = paidOrder(u.get("user_id"), "201");
		Act_personInfo_setting me = me(u);
		assertEquals("1笔订单", text(me, R.id.tv_countOrder));
		Act_myOrderList orders = open(me, R.id.ll_myOrder, Act_myOrderList.class);
		ListView lv = (ListView) orders.findViewById(R.id.lv);
		View order = row(lv, 1, 0);
		assertEquals("未使用", text(order, R.id.tv_statu));
		order.findViewById(R.id.iv_acode).performClick();
		idle();
		// The QR icon starts a screen whose qrCode extra is the order number itself.
		assertEquals(no, shadowOf(orders).getNextStartedActivity().getStringExtra("qrCode"));

		for (String answer : new String[] { "退款申请成功", "该订单已申请退款" }) { // the second time refused
			row(lv, 1, 0).findViewById(R.id.tv_refund).performClick();
			idle();
			tapInDialog("确定");
			// The toast alone could come before the reload, so the wait also needs the refund
			// button of the new first row to have the red background.
			idleUntil(() -> answer.equals(toast()) && shadowOf(lv.getChildAt(0).findViewById(R.id.tv_refund).getBackground())
					.getCreatedFromResId() == R.drawable.bg_red_4444, 10000); // the list reloaded: refund marked red
		}
		assertEquals("1", s.orders.get(no).get("is_refuse"));
	}

	@Test
	public void aMerchantRedeemsATicketByScanningItOnce() throws Exception {
		AppServer s = server.get();
		Object buyer = s.newUser("mobile", "13700000003").get("user_id");
		String mine = paidOrder(buyer, "201"), foreign = paidOrder(buyer, "202");
		Map<String, Object> m = TestUsers.logIn(s.users.get("101")); // 202 is another merchant's
		Act_myOrderList orders = open(me(m), R.id.ll_myOrder, Act_myOrderList.class);
		for (String[] scan : new String[][] { { mine, "验证成功，欢唱派对套餐已使用" }, { mine, "该订单已使用" },
				{ foreign, "该订单不属于您的套餐" }, { "10006", "无效的订单" } }) { // 10006: read only as a pure code
			// the customer's ticket screen in front of the camera
			Act_qrCode ticket = Robolectric.buildActivity(Act_qrCode.class, new Intent().putExtra("qrCode", scan[0])).setup().get();
			// The QR bitmap that the ticket screen draws becomes the frame the camera manager
			// hands to the scanner.
			CameraManager.setFrame(((BitmapDrawable) ((ImageView) ticket.findViewById(R.id.iv)).getDrawable()).getBitmap());
			CaptureActivity capture = open(orders, R.id.right, CaptureActivity.class);
			idle();
			// The capture screen's result is handed back to the order list, which then sends the
			// code to the server and toasts the answer.
			shadowOf(orders).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(),
					shadowOf(capture).getResultIntent());
			idleUntil(() -> scan[1].equals(toast()), 10000);
		}
		assertEquals("1", s.orders.get(mine).get("used"));
		assertEquals("0", s.orders.get(foreign).get("used"));
		// Only the one successful redemption adds to the merchant's total: 150.00.
		assertEquals("150.00", m.get("total_money"));
	}

	@Test
	public void systemSettingsOfferTheNewVersionsApk() throws Exception {
		AppServer s = server.get();
		Act_systemSetting sys = open(me(TestUsers.login(s)), R.id.ll_systemSetting, Act_systemSetting.class);
		assertEquals(Act_feedback.class.getName(), started(sys, R.id.ll_item3));
		assertEquals(Act_aboutUsNew.class.getName(), started(sys, R.id.ll_item4));
		Act_userAgreement agreement = open(sys, R.id.ll_item6, Act_userAgreement.class);
		idleUntil(() -> text(agreement, R.id.tv_content).equals(s.userProtocol), 10000);
		sys.findViewById(R.id.ll_item2).performClick();
		tapInDialog("清空缓存数据");
		// The toast is read right after the tap, with no waiting, so clearing finishes within the
		// tap.
		assertEquals("清理完成", toast());

		sys.findViewById(R.id.ll_item5).performClick();
		idleUntil(() -> "当前已是最新版本".equals(toast()), 10000);
		s.version.put("versionCode", "2");
		sys.findViewById(R.id.ll_item5).performClick();
		tapInDialog("下载");
		idleUntil(() -> shadowOf(sys).peekNextStartedActivity() != null, 10000);
		Intent install = shadowOf(sys).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installed file must be byte for byte the server's apk/funparty.apk.
		assertArrayEquals(Files.readAllBytes(s.files.resolve("apk/funparty.apk")), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}
}
