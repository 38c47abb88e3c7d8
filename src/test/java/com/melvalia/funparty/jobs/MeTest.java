package com.melvalia.funparty.jobs;

import static com.melvalia.funparty.StartTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.TestUsers;
import com.melvalia.funparty.act.Act_bigPicture;
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.act.Act_personInfo_setting;
import com.melvalia.funparty.act.Act_setAddress;
import com.melvalia.funparty.act.Act_setting;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.datePicker.wheelview.WheelView;
import com.melvalia.funparty.server.AppServer;
import com.melvalia.funparty.server.ServerRule;
import com.melvalia.funparty.util.StaticData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The jobs of the "me" menu (Act_home's left button, locked until logged in). */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

	@Rule
	public ServerRule server = new ServerRule();

	/** Home's "me" button, once logged in: the "me" menu with the user's summary loaded. */
	private Act_personInfo_setting me(Map<String, Object> u) throws Exception {
		Act_home home = Robolectric.buildActivity(Act_home.class).setup().get();
		home.findViewById(R.id.iv_left).performClick();
		Act_personInfo_setting me = next(home, Act_personInfo_setting.class);
		idleUntil(() -> text(me, R.id.tv_name).equals(u.get("nickname")) && MyApplication.oss != null, 10000);
		return me;
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return (T) Robolectric.buildActivity(type, i).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the view in root that shows the text. */
	static boolean tap(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
			return root.performClick();
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				if (tap(((ViewGroup) root).getChildAt(i), text))
					return true;
		return false;
	}

	static void tapInDialog(String text) {
		assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
	}

	/** Drags a wheel down by one item, as a finger does. */
	static void scrollOneUp(WheelView wheel) {
		int h = wheel.getChildAt(0).getHeight();
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 2 * h, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, h - 1, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, h - 1, 0));
	}

	@Test
	public void profileEditsShowAgainAfterReopening() throws Exception {
		AppServer s = server.get();
		Map<String, Object> u = TestUsers.login(s);
		Act_personInfo_setting me = me(u);
		me.findViewById(R.id.ll_myPersonalInfo).performClick();
		Intent open = shadowOf(me).getNextStartedActivity();
		ActivityController<Act_setting> c = Robolectric.buildActivity(Act_setting.class, open).setup();
		Act_setting set = c.get();
		idleUntil(() -> text(set, R.id.tv_userid_editInfo).equals(u.get("user_id")), 10000);

		set.findViewById(R.id.iv_right).performClick(); // edit
		((EditText) set.findViewById(R.id.et_userNickName_editInfo)).setText("夜猫子");
		((EditText) set.findViewById(R.id.et_signature_editInfo)).setText("周末一起唱歌");
		set.findViewById(R.id.ll_ageArea_editInfo).performClick();
		tapInDialog("23岁~28岁");
		set.findViewById(R.id.iv_hobby_ktv_edit).performClick();
		c.windowFocusChanged(true);
		set.findViewById(R.id.ll_selectBirthday_edit).performClick();
		View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		idleUntil(() -> ((WheelView) wheels.findViewById(R.id.year)).getChildAt(0).getHeight() > 0, 3000);
		WheelView year = wheels.findViewById(R.id.year);
		scrollOneUp(year);
		String shownYear = ((TextView) year.getChildAt(year.getChildCount() / 2)).getText().toString();
		String shownDay = text(set, R.id.tv_birthdayDay), shownMonth = text(set, R.id.tv_birthdayMonth);

		set.findViewById(R.id.ll_address_editInfo).performClick();
		Intent pick = shadowOf(set).getNextStartedActivity();
		Act_setAddress address = Robolectric.buildActivity(Act_setAddress.class, pick).setup().get();
		for (int id : new int[] { R.id.lv_province, R.id.lv_city, R.id.lv_area })
			((ListView) address.findViewById(id)).performItemClick(null, 0, 0);
		shadowOf(set).receiveResult(pick, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());

		// a photo: the gallery's pick, cropped into small.jpg, goes to cloud storage
		ViewGroup photos = (ViewGroup) ((ViewGroup) set.findViewById(R.id.hs_pics_editInfo)).getChildAt(0);
		photos.getChildAt(0).findViewById(R.id.iv_avatar).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		tapInDialog("选择图片");
		Intent gallery = shadowOf(set).getNextStartedActivity();
		File picked = new File(StaticData.CACHEPATH, "picked.jpg");
		picked.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(set).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(set).getNextStartedActivity();
		assertTrue(picked.renameTo(new File(StaticData.CACHEPATH, "small.jpg")));
		shadowOf(set).receiveResult(crop, Activity.RESULT_OK, new Intent());
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);

		set.findViewById(R.id.iv_right).performClick(); // save
		idleUntil(() -> "夜猫子".equals(u.get("nickname")), 10000);

		Act_setting again = Robolectric.buildActivity(Act_setting.class, open).setup().get();
		idleUntil(() -> text(again, R.id.tv_nickName).equals("夜猫子"), 10000);
		assertEquals("周末一起唱歌", text(again, R.id.tv_qianming));
		assertEquals("23~28", text(again, R.id.tv_old));
		assertEquals(shownYear + shownMonth + shownDay, text(again, R.id.tv_birthdayYear) + text(again, R.id.tv_birthdayMonth)
				+ text(again, R.id.tv_birthdayDay));
		Intent region = shadowOf(address).getResultIntent();
		assertTrue(text(again, R.id.tv_address).endsWith(region.getStringExtra("province") + region.getStringExtra("city")
				+ region.getStringExtra("area")));
		assertEquals("0010", u.get("hobby"));
		String photo = (String) ((List<?>) u.get("avatarlist")).get(0);
		assertTrue(new File(s.files.toFile(), photo).isFile());
		((ViewGroup) ((ViewGroup) again.findViewById(R.id.ll_avatars)).getChildAt(0)).getChildAt(0).findViewById(R.id.iv_avatar)
				.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent big = shadowOf(again).getNextStartedActivity();
		assertEquals(Act_bigPicture.class.getName(), big.getComponent().getClassName());
		assertEquals(photo, new JSONArray(big.getStringExtra("imageUrl")).getString(big.getIntExtra("selectIndex", -1)));
	}
}

