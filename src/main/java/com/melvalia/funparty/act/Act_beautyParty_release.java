/*
 * Drives a form for publishing a same-city party: the user picks a package on another screen,
 * types a theme and content, adjusts guest counts and prices with plus and minus buttons, and
 * chooses either right away or a chosen time. The input is kept in fields of the activity and in
 * the text of views. The release click copies it into the param_ fields, validates it in a fixed
 * order, and posts it as name-value pairs through AsyncDataLoaderForPost, whose reply comes back
 * to handleData. The time picker is a bottom PopupWindow of wheels, built once on the first
 * window-focus change, and its scroll listeners write the chosen time into the label that release
 * reads as start_date. Package selection returns through onActivityResult, which either stores the
 * package or closes this screen with a noPackage result.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.datePicker.wheelview.OnWheelScrollListener;
import com.melvalia.funparty.datePicker.wheelview.WheelView;
import com.melvalia.funparty.datePicker.wheelview.adapter.NumericWheelAdapter;
import com.melvalia.funparty.datePicker.wheelview.adapter.NumericWheelMinAdapter;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同城组局界面
 */
public class Act_beautyParty_release extends Act_base implements
		View.OnClickListener, AsyncDataLoaderForPost.ICallBackDataPost {
	/**
	 * Read at release time for the user id sent as create_user_id.
	 */
	private SharedPreferences sp_userInfo;
	/**
	 * Counts and prices are shown in these views and read back from their text, not from the int
	 * fields, when the form is released.
	 */
	private TextView tv_people_man, tv_people_woman, tv_money_man,
			tv_money_woman;
	private EditText et_partyTheme, et_partyContent;

	/**
	 * Built by initPw_datePicker on the first focus change and null until then, which is why
	 * onClick checks flag before showing it.
	 */
	private PopupWindow pw_datePicker;

	/**
	 * 1 means right away and 2 means a chosen time. setTime colours the two options from this
	 * value, and it is sent as time_type.
	 */
	private int timeType = 1;
	/**
	 * Zero-padded parts of the picked time, rewritten by both scroll listeners whenever a wheel
	 * stops; they only feed the time label.
	 */
	private String select_year = "";
	private String select_month = "";
	private String select_day = "";
	private String select_hour = "";
	private String select_min = "";

	/**
	 * Wheels of the picker popup. Going by the adapters, min holds hours 0 to 23 and sec holds the
	 * minute choice.
	 */
	private WheelView year, month, day, time, min, sec;
	/**
	 * Becomes true once the popup exists. getDay declares its own local flag that hides this
	 * field.
	 */
	private boolean flag = false;

	/**
	 * Guest counts start at 1 and never drop below it. Prices start at 100 and move in steps of
	 * 10.
	 */
	private int count_people_man = 1;
	private int count_people_woman = 1;
	private int count_moeny_woman = 100;
	private int count_money_man = 100;

	/**
	 * Snapshot of the form taken on release. great_act_id, great_act_name and out_trade_no are
	 * filled only by onActivityResult, and an empty great_act_id blocks release.
	 */
	private String param_act_name = "";
	private String param_act_content = "";
	private String param_create_user_id = "";// 用户id
	private String param_great_act_id = "";// 用户套餐id
	private String param_great_act_name = "";// 用户套餐名称
	private String param_man_number = "";// 男嘉宾数
	private String param_woman_number = "";// 女嘉宾数
	private String param_man_price = "";// 男嘉宾价格
	private String param_woman_price = "";// 女嘉宾价格
	private String param_time_type = "";// 时间类型
	private String param_start_date = "";// 开始时间
	private String param_out_trade_no = "";// 商户订单号
	private String param_name = "";// 姓名

	@Override
	protected void initView() {
		// The layout must be set before setFonts and the findViewById calls below, since they all
		// look up views in it.
		setContentView(R.layout.act_releasebeautyparty);
		sp_userInfo = getSP_userInfo();
		setFonts();
		setBackClick(null);
		((TextView) findViewById(R.id.tv_title)).setText("同城组局派对");
		tv_people_man = (TextView) findViewById(R.id.tv_count_count_man_beautyParty_release);
		tv_people_woman = (TextView) findViewById(R.id.tv_count_count_woman_beautyParty_release);
		tv_money_man = (TextView) findViewById(R.id.tv_count_money_man_beautyParty_release);
		tv_money_woman = (TextView) findViewById(R.id.tv_count_money_woman_beautyParty_release);
		et_partyTheme = (EditText) findViewById(R.id.et_partyTheme_beautyParty_release);
		et_partyContent = (EditText) findViewById(R.id.et_partyContent_beautyParty_release);

		findViewById(R.id.tv_item7_beautyParty_release).setOnClickListener(this);
		findViewById(R.id.tv_item8_beautyParty_release).setOnClickListener(this);
		findViewById(R.id.iv_less_count_man_beautyParty_release).setOnClickListener(this);
		findViewById(R.id.iv_plus_count_man_beautyParty_release).setOnClickListener(this);
		findViewById(R.id.iv_less_count_woman_beautyParty_release).setOnClickListener(this);
		findViewById(R.id.iv_plus_count_woman__beautyParty_release).setOnClickListener(this);
		findViewById(R.id.iv_less_money_man_beautyParty_release).setOnClickListener(this);
		findViewById(R.id.iv_plus_money_man_beautyParty_release).setOnClickListener(this);
		findViewById(R.id.iv_less_woman_money_beautyParty_release).setOnClickListener(this);
		findViewById(R.id.iv_plus_money_woman_beautyParty_release).setOnClickListener(this);
		findViewById(R.id.ll_selectPackage_beautyParty_release).setOnClickListener(this);
		findViewById(R.id.tv_release_beautyParty_release).setOnClickListener(this);

		// Only the prices get their text here; the people counters show what the layout holds
		// until first changed.
		tv_money_man.setText(count_money_man + "");
		tv_money_woman.setText(count_moeny_woman + "");
	}

	/**
	 * 时间类型选择
	 */
	private void setTime() {
		// Case 1 also resets the time label to its placeholder, so a time picked earlier is
		// dropped when right away is chosen. Case 2 only swaps colours and leaves the text to the
		// caller.
		switch (timeType) {
		case 1:
			((TextView) findViewById(R.id.tv_item7_beautyParty_release))
					.setTextColor(getResourcesColor(R.color.white));
			((TextView) findViewById(R.id.tv_item8_beautyParty_release))
					.setTextColor(getResourcesColor(R.color.tv_sex_releaseBountyHunter));
			((TextView) findViewById(R.id.tv_item8_beautyParty_release))
					.setText("指定时间");
			break;
		case 2:
			((TextView) findViewById(R.id.tv_item7_beautyParty_release))
					.setTextColor(getResourcesColor(R.color.tv_sex_releaseBountyHunter));
			((TextView) findViewById(R.id.tv_item8_beautyParty_release))
					.setTextColor(getResourcesColor(R.color.white));
			break;
		}

	}

	/**
	 * 字体设置
	 */
	private void setFonts() {
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item1_beautyParty_release)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item2_beautyParty_release)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item3_beautyParty_release)).setTypeface(typeface_Y3);
		((TextView) findViewById(R.id.tv_item4_beautyParty_release)).setTypeface(typeface_Y4);
		((EditText) findViewById(R.id.et_partyTheme_beautyParty_release)).setTypeface(typeface_Y3);
		((TextView) findViewById(R.id.tv_item5_beautyParty_release)).setTypeface(typeface_Y4);
		((EditText) findViewById(R.id.et_partyContent_beautyParty_release)).setTypeface(typeface_Y3);
		((TextView) findViewById(R.id.tv_item6_beautyParty_release)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item7_beautyParty_release)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item8_beautyParty_release)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item9_beautyParty_release)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item10_beautyParty_release)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_count_count_man_beautyParty_release)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item11_beautyParty_release)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_count_count_woman_beautyParty_release)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item12_beautyParty_release)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item13_beautyParty_release)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_count_money_man_beautyParty_release)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item14_beautyParty_release)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_count_money_woman_beautyParty_release)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_release_beautyParty_release)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item29_beautyParty_release)).setTypeface(typeface_Y4);
	}

	/**
	 * One handler for every view registered in initView, dispatched by id. Each branch changes a
	 * field and its label together so the text read on release matches the field.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_selectPackage_beautyParty_release:
			// 点击选择套餐
			intent = new Intent(mContext, Act_selectPackage_bountyHunter.class);
			// Request code 123122. onActivityResult tests the result code against this same
			// number, so the selector must reply with 123122 for its data to be used.
			startActivityForResult(intent, 123122);
			break;
		case R.id.tv_item7_beautyParty_release:
			// 马上
			timeType = 1;
			setTime();

			break;
		case R.id.tv_item8_beautyParty_release:
			// 指定时间
			timeType = 2;
			setTime();
			// Prefills the label with the current moment as yyyy-MM-dd HH:mm:ss, so release has a
			// start date even if no wheel is moved. java.sql.Date works here because it extends
			// java.util.Date.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date curDate = new Date(System.currentTimeMillis());
			String str = formatter.format(curDate);
			((TextView) findViewById(R.id.tv_item8_beautyParty_release))
					.setText(str);

			// Before the first focus change the popup is not built, so the click only sets the
			// label.
			if (flag) {
				pw_datePicker.showAtLocation(
						findViewById(R.id.ll_releaseBountyHunter), Gravity.BOTTOM,
						0, 0);
			}

			break;
		case R.id.iv_less_count_man_beautyParty_release:
			// 男嘉宾人数-
			if (count_people_man > 1) {
				// Guarded so the count stays at least 1: at 1 the tap does nothing.
				--count_people_man;
				tv_people_man.setText(count_people_man + "");
			}

			break;
		case R.id.iv_plus_count_man_beautyParty_release:
			// 男嘉宾人数+
			++count_people_man;
			tv_people_man.setText(count_people_man + "");

			break;
		case R.id.iv_less_count_woman_beautyParty_release:
			// 女嘉宾人数-
			if (count_people_woman > 1) {
				--count_people_woman;
				tv_people_woman.setText(count_people_woman + "");
			}

			break;
		case R.id.iv_plus_count_woman__beautyParty_release:
			// 女嘉宾人数+
			++count_people_woman;
			tv_people_woman.setText(count_people_woman + "");

			break;
		case R.id.iv_less_money_man_beautyParty_release:
			// 男嘉宾价格-
			if (count_money_man > 9) {
				// The > 9 guard with steps of 10 from 100 lets the price reach 0: 10 passes and
				// becomes 0, then 0 fails the guard.
				count_money_man = count_money_man - 10;
				tv_money_man.setText(count_money_man + "");
			}

			break;
		case R.id.iv_plus_money_man_beautyParty_release:
			// 男嘉宾价格+
			count_money_man = count_money_man + 10;
			tv_money_man.setText(count_money_man + "");

			break;
		case R.id.iv_less_woman_money_beautyParty_release:
			// 女嘉宾价格-
			if (count_moeny_woman > 9) {
				// Same floor as the men's price: 100, 90, down to 10, then 0, then no further
				// change.
				count_moeny_woman = count_moeny_woman - 10;
				tv_money_woman.setText(count_moeny_woman + "");
			}

			break;
		case R.id.iv_plus_money_woman_beautyParty_release:
			// 女嘉宾价格+
			count_moeny_woman = count_moeny_woman + 10;
			tv_money_woman.setText(count_moeny_woman + "");

			break;
		case R.id.tv_release_beautyParty_release:
			// 选择发布服务
			param_act_name = et_partyTheme.getText().toString();
			param_act_content = et_partyContent.getText().toString();
			param_man_number = tv_people_man.getText().toString();
			param_woman_number = tv_people_woman.getText().toString();
			param_man_price = tv_money_man.getText().toString();
			param_woman_price = tv_money_woman.getText().toString();
			param_time_type = timeType + ""; // 时间类型
			// start_date is whatever the time label shows: the current time or a wheel choice in
			// mode 2, or the placeholder text setTime wrote in mode 1.
			param_start_date = ((TextView) findViewById(R.id.tv_item8_beautyParty_release)).getText().toString();
			// Checks run in this order and stop at the first failure, so at most one error toast
			// shows. The package comes first because only returning from the selector can set it.
			if (TextUtils.isEmpty(param_great_act_id)) {
				showToastError("请选择套餐");
				return;
			}
			if (TextUtils.isEmpty(param_act_name)) {
				showToastError("请输入派对主题");
				return;
			}
			if (TextUtils.isEmpty(param_act_content)) {
				showToastError("请输入派对内容");
				return;
			}
			if (TextUtils.isEmpty(param_start_date)) {
				showToastError("请选择派对时间");
				return;
			}
			
			
			// 加载网络数据
			mDataLoader_post = new AsyncDataLoaderForPost();
			// The reply arrives in handleData, matched by the request integer passed to execute
			// below.
			mDataLoader_post.setCallBack(this);
			// 参数列表
			List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
			data_trackList.add(new BasicNameValuePair("act_name",param_act_name));
			data_trackList.add(new BasicNameValuePair("act_content", param_act_content));
			// The user id comes from shared preferences, with an empty string when none is stored.
			data_trackList.add(new BasicNameValuePair("create_user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
			data_trackList.add(new BasicNameValuePair("great_act_id", param_great_act_id));
			data_trackList.add(new BasicNameValuePair("great_act_name", param_great_act_name));
			data_trackList.add(new BasicNameValuePair("time_type",timeType + ""));
			data_trackList.add(new BasicNameValuePair("start_date",
					param_start_date));
			data_trackList.add(new BasicNameValuePair("man_number",
					param_man_number));
			data_trackList.add(new BasicNameValuePair("woman_number",
					param_woman_number));
			data_trackList.add(new BasicNameValuePair("man_price",
					param_man_price));
			data_trackList.add(new BasicNameValuePair("woman_price",
					param_woman_price));
			data_trackList.add(new BasicNameValuePair("time_type",
					param_time_type));
			data_trackList.add(new BasicNameValuePair("out_trade_no",
					param_out_trade_no));
			data_trackList.add(new BasicNameValuePair("name","nothing"));
			// 执行异步获取数据操作
			mDataLoader_post.execute(
					mContext,
					getResourcesString(R.string.PARAM_ACTIVITY_CREATE_NORMALINDEX),
					data_trackList,
					getResourcesInteger(R.integer.REQUEST_ACTIVITY_CREATE_NORMALINDEX));

			break;
		}
	}

	/**
	 * Builds the picker popup on the first focus change only. The loop body runs once because flag
	 * is set inside it, and later focus changes skip it.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		while (!flag) {
			initPw_datePicker();
			flag = true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts on the result code, not the request code; any other result code is ignored.
		if (resultCode == 123122) {
			// 选择套餐
			if (data.getStringExtra("tag").equals("selectPackage")) {
				// Stores the package id, name and order number. The id is what lets release pass
				// its first check.
				param_great_act_id = data.getStringExtra("great_act_id");
				param_great_act_name = data.getStringExtra("great_act_name");
				param_out_trade_no = data.getStringExtra("out_trade_no");
				((TextView) findViewById(R.id.tv_item3_beautyParty_release))
						.setText(param_great_act_name);
			} else {
				// Any other tag closes this screen and passes noPackage back to the caller with
				// result code 123121.
				intent = new Intent();
				intent.putExtra("tag", "noPackage");
				setResult(123121, intent);
				finish();
			}
		}

	}

	/**
	 * 选择时间控件设置
	 */
	private void initPw_datePicker() {
		// norYear becomes this year and is the first value of the year wheel, so year item 0 is
		// this year and item 1 is next year.
		final Calendar c = Calendar.getInstance();
		norYear = c.get(Calendar.YEAR);
		int curYear = mYear;
		int curMonth = mMonth + 1;
		int curDate = mDay;
		final View view = LayoutInflater.from(mContext).inflate(
				R.layout.wheel_date_picker, null);
		year = (WheelView) view.findViewById(R.id.year);
		// Two entries only: this year and next.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this,
				norYear, norYear + 1);
		numericWheelAdapter1.setLabel("");
		year.setViewAdapter(numericWheelAdapter1);
		year.setCyclic(false);// 是否可循环滑动
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);
		// The month wheel shows 01 to 12, so the item index is the month minus 1.
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this,
				1, 12, "%02d");
		numericWheelAdapter2.setLabel("");
		month.setViewAdapter(numericWheelAdapter2);
		month.setCyclic(false);
		month.addScrollingListener(scrollListener_month);

		// day must be assigned before initDay, which sets its adapter and position.
		day = (WheelView) view.findViewById(R.id.day);

		// Builds the first day list from the current year and month. The month listener rebuilds
		// it later.
		initDay(norYear, c.get(Calendar.MONTH) + 1);
		day.setCyclic(false);
		day.addScrollingListener(scrollListener);

		min = (WheelView) view.findViewById(R.id.min);
		// This wheel lists 0 to 23 and feeds select_hour in the listeners.
		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(this,
				0, 23, "%02d");
		numericWheelAdapter3.setLabel("");
		min.setViewAdapter(numericWheelAdapter3);
		min.setCyclic(false);
		min.addScrollingListener(scrollListener);

		sec = (WheelView) view.findViewById(R.id.sec);
		NumericWheelMinAdapter numericWheelAdapter4 = new NumericWheelMinAdapter(
				this, 1, 59, "%02d");
		numericWheelAdapter4.setLabel("");
		sec.setViewAdapter(numericWheelAdapter4);
		sec.setCyclic(false);
		sec.addScrollingListener(scrollListener);

		year.setVisibleItems(7);
		month.setVisibleItems(7);
		day.setVisibleItems(7);
		min.setVisibleItems(7);
		sec.setVisibleItems(7);

		year.setCurrentItem(curYear - 1950);
		// The month and day positions set here are overwritten a few lines below with today's
		// month and day.
		month.setCurrentItem(3);
		day.setCurrentItem(curDate - 1);

		final Calendar cal = Calendar.getInstance();
		int mothDate = cal.get(Calendar.MONTH) + 1;
		int dayD = cal.get(Calendar.DAY_OF_MONTH);
		int hourD = cal.get(Calendar.HOUR_OF_DAY);
		int minuteD = cal.get(Calendar.MINUTE);
		// Month and day wheels start at 1, so they are set to the value minus 1. The hour wheel
		// starts at 0, so at 14:05 the min wheel goes to item 14. The sec wheel holds only 00 and 30.
		month.setCurrentItem(mothDate - 1);
		day.setCurrentItem(dayD - 1);
		sec.setCurrentItem(minuteD - 1);
		min.setCurrentItem(hourD);
		// Focusable popup, full width and as tall as its content. It is given a background
		// drawable as well as being made outside touchable, so a touch outside it can close it.
		pw_datePicker = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		pw_datePicker.setOutsideTouchable(true);
		pw_datePicker.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 月份滚轮监听
	 */
	OnWheelScrollListener scrollListener_month = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		// Runs when the month wheel stops. It rebuilds the day list for the new month first, which
		// moves the day wheel to item 0, so the label then shows day 01. For example, stopping on
		// item 1 in a year divisible by 4 gives 29 days and a date ending in -02-01.
		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Year is norYear plus the year item, so item 1 is next year.
			int n_year = year.getCurrentItem() + norYear;// 年
			int n_month = month.getCurrentItem() + 1;
			initDay(n_year, n_month);

			new StringBuilder()
					.append((year.getCurrentItem() + 1950))
					.append("-")
					.append(((month.getCurrentItem() + 1) < 10) ? "0"
							+ (month.getCurrentItem() + 1) : (month
							.getCurrentItem() + 1))
					.append("-")
					.append(((day.getCurrentItem() + 1) < 10) ? "0"
							+ (day.getCurrentItem() + 1) : (day
							.getCurrentItem() + 1))
					.append("-")
					.append(((min.getCurrentItem() + 1) < 10) ? "0"
							+ (min.getCurrentItem() + 1) : (min
							.getCurrentItem() + 1))
					.append("-")
					.append(sec.getCurrentItem() == 0 ? "00" : "30")
					.toString();

			// Writes the label as yyyy-MM-dd HH:mm:00 with zero-padded month, day and hour. Month
			// item 2 gives "03" and min item 9 gives hour "09".
			select_year = (year.getCurrentItem() + norYear) + "";
			select_month = ((month.getCurrentItem() + 1) < 10) ? "0"
					+ (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1)
					+ "";
			select_day = ((day.getCurrentItem() + 1) < 10) ? "0"
					+ (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1) + "";
			select_hour = (min.getCurrentItem() < 10) ? "0"
					+ min.getCurrentItem() : min.getCurrentItem()
					+ "";
			select_min = (sec.getCurrentItem() == 0 ? "00" : "30");

			((TextView) findViewById(R.id.tv_item8_beautyParty_release))
					.setText(select_year + "-" + select_month + "-"
							+ select_day + " " + select_hour + ":" + select_min
							+ ":00");
		}
	};

	/**
	 * First year of the year wheel, set in initPw_datePicker. Both listeners add the year item to
	 * it, and they are attached only after it is set.
	 */
	private int norYear;

	/**
	 * 滚轮监听
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		// Shared by the year, day, hour and minute wheels. Unlike the month listener, it keeps the
		// day list as it is, so changing only the year does not change how many days February
		// shows.
		@Override
		public void onScrollingFinished(WheelView wheel) {
			int n_year = year.getCurrentItem() + norYear;// 年
			int n_month = month.getCurrentItem() + 1;

			new StringBuilder()
					.append((year.getCurrentItem() + norYear))
					.append("-")
					.append(((month.getCurrentItem() + 1) < 10) ? "0"
							+ (month.getCurrentItem() + 1) : (month
							.getCurrentItem() + 1))
					.append("-")
					.append(((day.getCurrentItem() + 1) < 10) ? "0"
							+ (day.getCurrentItem() + 1) : (day
							.getCurrentItem() + 1))
					.append("-")
					.append(((min.getCurrentItem() + 1) < 10) ? "0"
							+ (min.getCurrentItem() + 1) : (min
							.getCurrentItem() + 1))
					.append("-")
					.append(sec.getCurrentItem() == 0 ? "00" : "30")
					.toString();
			// All five wheels are read each time, so the label reflects every wheel, not just the
			// one that moved.
			select_year = (year.getCurrentItem() + norYear) + "";
			select_month = ((month.getCurrentItem() + 1) < 10) ? "0"
					+ (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1)
					+ "";
			select_day = ((day.getCurrentItem() + 1) < 10) ? "0"
					+ (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1) + "";
			select_hour = (min.getCurrentItem() < 10) ? "0"
					+ min.getCurrentItem() : min.getCurrentItem()
					+ "";
			select_min = (sec.getCurrentItem() == 0 ? "00" : "30");

			((TextView) findViewById(R.id.tv_item8_beautyParty_release))
					.setText(select_year + "-" + select_month + "-"
							+ select_day + " " + select_hour + ":" + select_min
							+ ":00");
		}
	};
	/**
	 * mYear and mDay seed curYear and curDate in initPw_datePicker; mMonth feeds only curMonth.
	 */
	private int mYear = 1996;
	private int mMonth = 0;
	private int mDay = 1;

	/**
	 * 根据当年月份设置
	 * 
	 * @param year
	 *            --年
	 * @param month
	 *            --月
	 */
	private void initDay(int year, int month) {
		// Lists 1 up to the month length from getDay, padded to two digits. Inside this method day
		// is still the wheel field, because the parameters hide only year and month.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this,
				1, getDay(year, month), "%02d");
		numericWheelAdapter.setLabel("");
		// Moves the wheel to the first day before the adapter is swapped, so any earlier day
		// choice is dropped.
		day.setCurrentItem(0);
		day.setViewAdapter(numericWheelAdapter);
	}

	/**
	 * Month length for months 1 to 12, with any year divisible by 4 taken as a leap year. Month 2
	 * gives 29 in such a year and 28 otherwise; month 4 falls to the default 30, as would any
	 * value outside 1 to 12.
	 */
	private int getDay(int year, int month) {
		int day = 30;
		// These locals hide the fields day and flag, so changing them touches neither the wheel
		// nor the popup state.
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		// Handles only the reply to the release request. Other request types, and a null result,
		// are ignored without any toast.
		if (type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_CREATE_NORMALINDEX)
				&& result != null) {
			JSONObject json_result;
			try {
				json_result = new JSONObject((String) result);
				// Status is compared as the string "200". Any other value shows the failure toast
				// and keeps the screen open. A body that is not JSON or has no "status" is logged
				// and also shows the failure toast.
				if (json_result.getString("status").equals("200")) {
					showToastYes("发布成功");
					finish();
				}else{
					showToastError("发布失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToastError("发布失败");
			}
		}
	}

}
