package com.melvalia.funparty.jobs;

import static com.melvalia.funparty.StartTest.idleUntil;
import static com.melvalia.funparty.jobs.ClubsTest.club;
import static com.melvalia.funparty.jobs.ClubsTest.next;
import static com.melvalia.funparty.jobs.ClubsTest.sheet;
import static com.melvalia.funparty.jobs.ClubsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.TestUsers;
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.act.Act_myEvents;
import com.melvalia.funparty.act.Act_newEvent;
import com.melvalia.funparty.act.Act_newParty;
import com.melvalia.funparty.act.Act_tab;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.server.AppServer;
import com.melvalia.funparty.server.ServerRule;
import com.melvalia.funparty.util.StaticData;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Club events: publish, my events, the detail, join and pay, sign in and out (jobs 29-30). */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

	@Rule
	public ServerRule server = new ServerRule();

	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** picks row position of the list popup that opener drops, once it has rows rows */
	static void choose(Activity a, int opener, int rows, int position) throws InterruptedException {
		idleUntil(() -> {
			a.findViewById(opener).performClick();
			return ((ListView) popup().findViewById(R.id.lv_selectAssociation)).getAdapter().getCount() == rows;
		}, 5000);
		((ListView) popup().findViewById(R.id.lv_selectAssociation)).performItemClick(null, position, 0);
	}

	/** rolls a wheel of the date picker on top by whole rows, as a finger drags it */
	static void roll(int wheel, int rows) {
		View root = popup(), w = root.findViewById(wheel);
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		root.layout(0, 0, 1080, root.getMeasuredHeight());
		float row = ((android.view.ViewGroup) w).getChildAt(0).getHeight(), y = 2000;
		long t = SystemClock.uptimeMillis();
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y - rows * row, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y - rows * row, 0));
	}

	/** picks a picture in the gallery for the sheet that asks; the crop's output is what the app keeps */
	static void picture(Activity a) throws Exception {
		sheet("选择图片");
		File photo = new File(StaticData.CACHEPATH, "small.jpg");
		photo.getParentFile().mkdirs();
		Files.write(photo.toPath(), Files.readAllBytes(new File("src/main/res/drawable-xhdpi/logo.png").toPath()));
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
	}

	@Test
	public void publishAnEventWithPicturesThatShowsInMyEventsAndTheClubs() throws Exception {
		AppServer s = server.get();
		Map<String, Object> me = TestUsers.login(s, "nickname", "老王");
		String g = club(me, "野营社", "2");
		Act_home home = Robolectric.buildActivity(Act_home.class).setup().get();
		idleUntil(() -> MyApplication.oss != null, 10000);
		home.findViewById(R.id.iv_right).performClick();
		Act_tab tab = next(home, Act_tab.class);
		tab.findViewById(R.id.tv_myEvents).performClick();
		Act_myEvents events = next(tab, Act_myEvents.class);
		events.findViewById(R.id.ll_addEvent).performClick();
		ActivityController<Act_newEvent> c = Robolectric.buildActivity(Act_newEvent.class, shadowOf(events).getNextStartedActivity()).setup();
		c.windowFocusChanged(true);
		Act_newEvent form = c.get();
		choose(form, R.id.tv_selectAssociation, 1, 0); // once the clubs and then the types have come
		choose(form, R.id.tv_selectType, 4, 2); // 露营
		((EditText) form.findViewById(R.id.tv_theme_newEvent)).setText("湖边露营");
		((EditText) form.findViewById(R.id.tv_address_newEvent)).setText("千岛湖");
		((EditText) form.findViewById(R.id.et_eventTitle)).setText("看星星");
		((EditText) form.findViewById(R.id.et_countMan)).setText("5");
		((EditText) form.findViewById(R.id.et_countWoman)).setText("5");
		form.findViewById(R.id.ll_payType).performClick();
		popup().findViewById(R.id.tv_pwPayType_item1).performClick(); // AA: women pay half
		((EditText) form.findViewById(R.id.et_moneyMans)).setText("60");
		form.findViewById(R.id.ll_eventStartDate).performClick(); // next year, the 2nd to the 3rd; sign up by the 1st
		roll(R.id.year, 1);
		roll(R.id.day, -40);
		roll(R.id.day, 1);
		form.findViewById(R.id.ll_eventEndDate).performClick();
		roll(R.id.day, 1);
		form.findViewById(R.id.tv_closingOfDate).performClick();
		roll(R.id.day, -2);
		form.findViewById(R.id.ll_signTime_start).performClick();
		popup().findViewById(R.id.tv_pwPayType_item2).performClick();
		form.findViewById(R.id.ll_signTime_end).performClick();
		popup().findViewById(R.id.tv_pwPayType_item2).performClick();
		form.findViewById(R.id.iv_addEventHomePic).performClick();
		picture(form);
		form.findViewById(R.id.iv_addpic1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		picture(form);
		((EditText) form.findViewById(R.id.et_eventContent)).setText("晚上烧烤");
		form.findViewById(R.id.tv_next).performClick();
		idleUntil(form::isFinishing, 20000);

		ClubsTest.answer(events, form);
		ListView mine = (ListView) events.findViewById(R.id.cnv_collect);
		idleUntil(() -> mine.getAdapter().getCount() == 1, 5000);
		assertEquals("湖边露营", text(mine, 0, R.id.tv_name));
		Act_newParty club = Robolectric.buildActivity(Act_newParty.class, new Intent().putExtra("group_id", g)).setup().get();
		ListView parties = (ListView) club.findViewById(R.id.lv);
		idleUntil(() -> parties.getAdapter().getCount() == 1, 5000);
		Map<String, Object> a = s.acts.values().iterator().next();
		assertEquals("30", a.get("female_price"));
		Map<?, ?> block = (Map<?, ?>) ((List<?>) a.get("content")).get(0);
		assertEquals("晚上烧烤", block.get("text"));
		for (Object key : List.of(a.get("image"), ((List<?>) block.get("images")).get(0)))
			assertTrue(new File(s.files.toFile(), (String) key).isFile()); // in cloud storage
	}
}
