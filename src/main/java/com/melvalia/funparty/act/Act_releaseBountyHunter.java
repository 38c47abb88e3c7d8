/*
 * Builds a form for publishing a bounty-hunt task, in which the user picks a package on another
 * screen, sets the participant count, sex, visibility and time type, enters a reward, and submits
 * everything as one POST request. onClick updates plain int fields and calls setSex, setPrivacy or
 * setTime to recolor each pair of options, and the release button gathers those fields into
 * name-value pairs for AsyncDataLoaderForPost, whose reply arrives in handleData. The date-time
 * popup is built once, on the first window focus change. Its wheel listeners write a "yyyy-MM-dd
 * HH:mm:00" string into the specified-time view, and that text is sent as start_date when timeType
 * is 2. Package choices come back through onActivityResult, which stores the id, name and trade
 * number that the request later sends.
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
import android.widget.ImageView;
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
 *         发布猎杀活动页面
 */
public class Act_releaseBountyHunter extends Act_base implements
        View.OnClickListener, AsyncDataLoaderForPost.ICallBackDataPost {
    /**
     * The plus and minus images change count_people, tv_persons shows it, and et_bounty holds the
     * reward text read at submit.
     */
    private ImageView iv_plusPersons, iv_lessPersons;
    private TextView tv_persons;
    private EditText et_bounty;
    /**
     * 参与人的性别（1.男 2.女）
     */
    private int sex = 2;
    /**
     * 想要人数
     */
    private int count_people = 1;
    /**
     * 是否公开猎杀 1=公开,0:不公开
     */
    private int isPblic = 1;
    /**
     * 1 means same-day time and 2 means specified time; it picks the highlighted option in setTime
     * and decides whether start_date carries the text of the specified-time view.
     */
    private int timeType = 1;
    /**
     * User-info preferences, cached in initView and read at submit for user_id.
     */
    private SharedPreferences sp_userInfo;
    /**
     * Created lazily in initPw_datePicker, so it is null until the first focus change; the
     * specified-time click checks flag before showing it.
     */
    private PopupWindow pw_datePicker;

    /**
     * Wheels of the date-time popup; per the adapters set in initPw_datePicker, min holds hours 0
     * to 23 and sec holds the minute choice.
     */
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private WheelView time;
    private WheelView min;
    private WheelView sec;

    /**
     * Zero-padded pieces written by the scroll listeners and joined into the text of the
     * specified-time view.
     */
    private String select_year = "";
    private String select_month = "";
    private String select_day = "";
    private String select_hour = "";
    private String select_min = "";

    /**
     * Current calendar year, set in initPw_datePicker; year wheel index i stands for norYear + i.
     */
    private int norYear;
    /**
     * Turns true once the popup exists; it guards both the one-time build and every attempt to
     * show the popup.
     */
    private boolean flag = false;

    // 提交给服务器的参数——套餐id
    private String param_great_act_id = "";
    /**
     * Filled from the package screen's result and sent unchanged; they stay empty until a package
     * is chosen, and release is blocked while the id is empty.
     */
    private String param_great_act_name = "";
    private String param_out_trade_no = "";
    // 性别
    private String param_sex = "";
    // 猎杀时间类型
    private String param_time_type = "";
    // 若是指定时间，则是指定时间，若为默认时间，则是当天时间
    private String param_start_date = "";
    // 任务赏金
    private String param_reward_money = "";
    // 是否公开
    private String param_is_show = "";

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.act_releasebountyhunter);
        sp_userInfo = getSP_userInfo();
        setFonts();
        setBackClick(null);
        iv_plusPersons = (ImageView) findViewById(R.id.iv_plusPeopleCount);
        iv_lessPersons = (ImageView) findViewById(R.id.iv_lessPeopleCount);
        tv_persons = (TextView) findViewById(R.id.tv_persons);
        et_bounty = (EditText) findViewById(R.id.tv_item12_releaseBountyHunter);
        // Every option shares this activity as its click listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.tv_cancel_releaseBountyHunter).setOnClickListener(
                this);
        findViewById(R.id.tv_release_releaseBountyHunter).setOnClickListener(
                this);
        findViewById(R.id.ll_selectPackage).setOnClickListener(this);
        findViewById(R.id.tv_item8_releaseBountyHunter)
                .setOnClickListener(this);
        findViewById(R.id.tv_item9_releaseBountyHunter)
                .setOnClickListener(this);
        findViewById(R.id.tv_item14_releaseBountyHunter).setOnClickListener(
                this);
        findViewById(R.id.tv_item15_releaseBountyHunter).setOnClickListener(
                this);
        findViewById(R.id.tv_item5_releaseBountyHunter)
                .setOnClickListener(this);
        findViewById(R.id.tv_item6_releaseBountyHunter)
                .setOnClickListener(this);

        // No listener is set on tv_persons, so the count changes only through these two images.
        iv_plusPersons.setOnClickListener(this);
        iv_lessPersons.setOnClickListener(this);
        // Paints the starting choices, female, public and same-day time, so the highlighted
        // options match the field defaults when the page opens.
        setSex();
        setPrivacy();
        setTime();
    }

    /**
     * Applies the base class typefaces to each label; only tv_item3, which later shows the chosen
     * package name, uses typeface_Y3.
     */
    private void setFonts() {
        ((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.iv_right)).setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item1_releaseBountyHunter))
                .setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item2_releaseBountyHunter))
                .setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item3_releaseBountyHunter))
                .setTypeface(typeface_Y3);
        ((TextView) findViewById(R.id.tv_item4_releaseBountyHunter))
                .setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item5_releaseBountyHunter))
                .setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item6_releaseBountyHunter))
                .setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item7_releaseBountyHunter))
                .setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item8_releaseBountyHunter))
                .setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item9_releaseBountyHunter))
                .setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item10_releaseBountyHunter))
                .setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item11_releaseBountyHunter))
                .setTypeface(typeface_Y4);
        ((EditText) findViewById(R.id.tv_item12_releaseBountyHunter))
                .setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item13_releaseBountyHunter))
                .setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item14_releaseBountyHunter))
                .setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_item15_releaseBountyHunter))
                .setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_cancel_releaseBountyHunter))
                .setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_release_releaseBountyHunter))
                .setTypeface(typeface_Y4);
        ((TextView) findViewById(R.id.tv_persons)).setTypeface(typeface_Y4);
    }

    @Override
    public void onClick(View v) {
        // Each branch changes one field and repaints its option pair, except the package, cancel
        // and release branches, which leave the page or talk to the server.
        switch (v.getId()) {
            // 减少人数
            case R.id.iv_lessPeopleCount:
                // The count never drops below 1; the plus branch has no upper limit.
                if (count_people > 1) {
                    count_people--;
                    tv_persons
                            .setText(new StringBuilder()
                                    .append(count_people).toString());
                }
                break;
            // 增加人数
            case R.id.iv_plusPeopleCount:
                count_people++;
                tv_persons
                        .setText(new StringBuilder().append(
                                count_people).toString());
                break;
            // 选择套餐
            case R.id.ll_selectPackage:
                // Opens the package picker with code 123122; onActivityResult tests the result
                // code, not the request code, against the same number.
                intent = new Intent(mContext,
                        Act_selectPackage_bountyHunter.class);
                startActivityForResult(intent, 123122);
                break;
            // 当天时间
            case R.id.tv_item5_releaseBountyHunter:
                timeType = 1;
                setTime();
                break;
            // 指定时间
            case R.id.tv_item6_releaseBountyHunter:
                // Switching to specified time recolors the options, then fills the view with the
                // current time so it holds a sendable value even if no wheel is moved.
                timeType = 2;
                setTime();
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                String str = formatter.format(curDate);
                ((TextView) findViewById(R.id.tv_item6_releaseBountyHunter))
                        .setText(str);
                // 获取并显示日期选择器
                if (flag) {
                    // The popup exists only after the first focus change, so before that the click
                    // changes the text but shows no picker.
                    pw_datePicker.showAtLocation(
                            findViewById(R.id.ll_releaseBountyHunter),
                            Gravity.BOTTOM, 0, 0);
                }
                break;
            // 男
            case R.id.tv_item8_releaseBountyHunter:
                sex = 1;
                setSex();
                break;
            // 女
            case R.id.tv_item9_releaseBountyHunter:
                sex = 2;
                setSex();
                break;
            // 公开
            case R.id.tv_item14_releaseBountyHunter:
                isPblic = 1;
                setPrivacy();
                break;
            // 不公开
            case R.id.tv_item15_releaseBountyHunter:
                isPblic = 0;
                setPrivacy();
                break;
            // 取消
            case R.id.tv_cancel_releaseBountyHunter:
                finish();
                break;
            // 发布
            case R.id.tv_release_releaseBountyHunter:
                // The reward is only checked for emptiness, so whatever text the field accepts is
                // sent as it is.
                param_reward_money = et_bounty.getText().toString();
                // Checks run in order, package first and then reward; each failure shows a toast
                // and returns before any request is built.
                if (TextUtils.isEmpty(param_great_act_id)) {
                    showToastError("请选择套餐");
                    return;
                }
                if (TextUtils.isEmpty(param_reward_money)) {
                    showToastError("请输入任务赏金");
                    return;
                }
                // A fresh loader is made for each submission with this activity as its callback,
                // so the reply reaches handleData.
                mDataLoader_post = new AsyncDataLoaderForPost();
                mDataLoader_post.setCallBack(this);
                List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
                // user_id falls back to an empty string when the preference is missing.
                data_trackList.add(new BasicNameValuePair(
                        "user_id", sp_userInfo.getString(
                        StaticData.SP_USERINFO_USERID, "")));
                // Numeric fields go out as decimal strings, for example a count of 3 becomes "3"
                // and private visibility becomes "0".
                data_trackList.add(new BasicNameValuePair(
                        "number", String.valueOf(count_people)));
                data_trackList.add(new BasicNameValuePair("sex",
                        String.valueOf(sex)));
                data_trackList.add(new BasicNameValuePair(
                        "great_act_id", param_great_act_id));
                data_trackList.add(new BasicNameValuePair(
                        "great_act_name", param_great_act_name));
                data_trackList.add(new BasicNameValuePair(
                        "time_type", String
                        .valueOf(timeType)));
                // 若为指定时间
                if (timeType == 2) {
                    // Sends whatever the specified-time view shows, either the time set on click
                    // or the string the wheels last built.
                    data_trackList
                            .add(new BasicNameValuePair(
                                    "start_date",
                                    ((TextView) findViewById(R.id.tv_item6_releaseBountyHunter))
                                            .getText().toString()));
                } else {
                    // Same-day time always sends an empty start_date.
                    data_trackList.add(new BasicNameValuePair(
                            "start_date", ""));
                }
                data_trackList.add(new BasicNameValuePair(
                        "reward_money", param_reward_money));
                data_trackList.add(new BasicNameValuePair(
                        "out_trade_no", param_out_trade_no));
                data_trackList.add(new BasicNameValuePair(
                        "is_show", String.valueOf(isPblic)));
                // The endpoint comes from a string resource, and the integer resource is the
                // request code that handleData compares against its flag argument.
                mDataLoader_post
                        .execute(
                                mContext,
                                getResourcesString(R.string.PARAM_ACTIVITY_HUNTERACT_CREATHUNACT),
                                data_trackList,
                                getResourcesInteger(R.integer.REQUEST_ACTIVITY_HUNTERACT_CREATHUNACT));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 123122 is handled, and the intent must then carry a "tag" extra because
        // equals is called on it directly.
        if (resultCode == 123122) {
            // "selectPackage" stores the package data and shows its name; any other tag closes
            // this page too, passing result 123121 with tag "noPackage" to the caller.
            if (data.getStringExtra("tag").equals("selectPackage")) {
                // 套餐id
                param_great_act_id = data.getStringExtra("great_act_id");
                param_great_act_name = data.getStringExtra("great_act_name");
                param_out_trade_no = data.getStringExtra("out_trade_no");
                ((TextView) findViewById(R.id.tv_item3_releaseBountyHunter))
                        .setText(param_great_act_name);
            } else {
                intent = new Intent();
                intent.putExtra("tag", "noPackage");
                setResult(123121, intent);
                finish();
            }
        }
    }

    /**
     * Attached only to the month wheel: it rebuilds the day wheel for the chosen month, which
     * moves the day back to index 0, then rewrites the displayed time.
     */
    OnWheelScrollListener scrollListener_month = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Example: year index 0 and month index 1 give February of norYear, so initDay offers
            // 28 or 29 days depending on getDay.
            int n_year = year.getCurrentItem() + norYear;// 年
            int n_month = month.getCurrentItem() + 1;// 月
            initDay(n_year, n_month);
            String s = new StringBuilder()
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
                    .append(sec.getCurrentItem() == 0 ? "00" : "30").toString();
            // The year piece is norYear plus the wheel index, with no padding.
            select_year = year.getCurrentItem() + norYear + "";
            // For months below 10 a "0" is prefixed; otherwise the number is turned into text, so
            // index 2 gives "03" and index 10 gives "11".
            select_month = ((month.getCurrentItem() + 1) < 10) ? "0"
                    + (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1)
                    + "";
            // Day is padded the same way, so index 0 gives "01".
            select_day = ((day.getCurrentItem() + 1) < 10) ? "0"
                    + (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1)
                    + "";
            // The min wheel holds hours 0 to 23, so index i becomes hour i, zero-padded. For
            // example index 7 gives "07".
            select_hour = (min.getCurrentItem() < 10) ? "0"
                    + min.getCurrentItem() : min.getCurrentItem()
                    + "";
            // The sec wheel only picks between ":00" (index 0) and ":30" (index 1).
            select_min = sec.getCurrentItem() == 0 ? "00" : "30";
            ((TextView) findViewById(R.id.tv_item6_releaseBountyHunter))
                    .setText(select_year + "-" + select_month + "-"
                            + select_day + " " + select_hour + ":" + select_min
                            + ":00");
        }
    };

    /**
     * Shared by the year, day, hour and minute wheels; unlike the month listener it leaves the day
     * wheel's range as it is and only rewrites the displayed time.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            int n_year = year.getCurrentItem() + norYear;// 年
            int n_month = month.getCurrentItem() + 1;// 月
            String s = new StringBuilder()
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
                    .append(sec.getCurrentItem() == 0 ? "00" : "30").toString();
            // Same padding rules as the month listener, so the view always reads like "year-MM-dd
            // HH:mm:00".
            select_year = year.getCurrentItem() + norYear + "";
            select_month = ((month.getCurrentItem() + 1) < 10) ? "0"
                    + (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1)
                    + "";
            select_day = ((day.getCurrentItem() + 1) < 10) ? "0"
                    + (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1)
                    + "";
            // The min wheel index is used as the hour itself, so index 15 gives "15" and index 7
            // gives "07".
            select_hour = (min.getCurrentItem() < 10) ? "0"
                    + min.getCurrentItem() : min.getCurrentItem()
                    + "";
            // Only index 0 yields "00"; every other index of the sec wheel yields "30".
            select_min = sec.getCurrentItem() == 0 ? "00" : "30";
            ((TextView) findViewById(R.id.tv_item6_releaseBountyHunter))
                    .setText(select_year + "-" + select_month + "-"
                            + select_day + " " + select_hour + ":" + select_min
                            + ":00");
        }
    };

    /**
     * Starting wheel positions; the month and day set from them are replaced by today's values
     * later in initPw_datePicker.
     */
    private int mYear = 1996, mMonth = 0, mDay = 1;

    @SuppressWarnings("deprecation")
    private void initPw_datePicker() {
        Calendar c = Calendar.getInstance();

        // 设置系统时间为时间控件的当前显示时间
        norYear = c.get(Calendar.YEAR);
        int curYear = mYear;
        int curMonth = mMonth + 1;
        int curDate = mDay;
        // Inflated without a parent because the view becomes the popup's content rather than part
        // of the activity layout.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.wheel_date_picker, null);

        year = (WheelView) view.findViewById(R.id.year);
        // The year wheel offers two years, norYear and norYear + 1.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
                this, norYear, norYear + 1);
        numericWheelAdapter1.setLabel("");
        year.setViewAdapter(numericWheelAdapter1);
        year.setCyclic(false);// 是否可循环滑动
        year.addScrollingListener(scrollListener);

        month = (WheelView) view.findViewById(R.id.month);
        // Months run 1 to 12 printed as two digits, so index = month - 1.
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
                this, 1, 12, "%02d");
        numericWheelAdapter2.setLabel("");
        month.setViewAdapter(numericWheelAdapter2);
        month.setCyclic(false);
        month.addScrollingListener(scrollListener_month);

        day = (WheelView) view.findViewById(R.id.day);
        // The day wheel is first sized for the current month of the current year.
        initDay(norYear, c.get(Calendar.MONTH) + 1);
        day.setCyclic(false);
        day.addScrollingListener(scrollListener);

        min = (WheelView) view.findViewById(R.id.min);
        // Hours run 0 to 23, so the index equals the hour.
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(
                this, 0, 23, "%02d");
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

        // 显示条目数量
        year.setVisibleItems(7);
        month.setVisibleItems(7);
        day.setVisibleItems(7);
        min.setVisibleItems(7);
        sec.setVisibleItems(7);

        year.setCurrentItem(curYear - 1950);
        month.setCurrentItem(3);
        day.setCurrentItem(curDate - 1);

        // Moves the wheels to now: on the 9th of March at 14:05, month goes to index 2, day to
        // index 8 and the hour wheel to index 14.
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + 1;
        int day_of_month = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        this.month.setCurrentItem(month - 1);
        this.day.setCurrentItem(day_of_month - 1);
        this.sec.setCurrentItem(minute - 1);
        this.min.setCurrentItem(hour);

        // A focusable popup; setting a background drawable together with outside-touchable lets a
        // tap outside dismiss it.
        pw_datePicker = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        pw_datePicker.setOutsideTouchable(true);
        pw_datePicker.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!flag) {
            initPw_datePicker();
            flag = true;
        }
    }

    /**
     * Resets the day wheel to its first entry and swaps in an adapter running 1 to the month's
     * length from getDay.
     */
    private void initDay(int arg1, int arg2) {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
                this, 1, getDay(arg1, arg2), "%02d");
        numericWheelAdapter.setLabel("");
        day.setCurrentItem(0);
        day.setViewAdapter(numericWheelAdapter);
    }

    /**
     * Returns the month length: 31 for months 1, 3, 5, 7, 8, 10 and 12, February 29 when year % 4
     * is 0 and otherwise 28, and 30 for every other value, so getDay(2023, 2) gives 28 and
     * getDay(2024, 2) gives 29.
     */
    private int getDay(int year, int month) {
        int day = 30;
        // This local flag shadows the field of the same name and only records the year % 4 test.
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

    /**
     * 设置性别
     */
    private void setSex() {
        // The chosen option gets white text and the other the unselected color; a sex value other
        // than 1 or 2 leaves both colors as they were.
        switch (sex) {
            case 1:
                ((TextView) findViewById(R.id.tv_item8_releaseBountyHunter))
                        .setTextColor(getResourcesColor(R.color.white));
                ((TextView) findViewById(R.id.tv_item9_releaseBountyHunter))
                        .setTextColor(getResourcesColor(R.color.tv_sex_releaseBountyHunter));
                break;
            case 2:
                ((TextView) findViewById(R.id.tv_item8_releaseBountyHunter))
                        .setTextColor(getResourcesColor(R.color.tv_sex_releaseBountyHunter));
                ((TextView) findViewById(R.id.tv_item9_releaseBountyHunter))
                        .setTextColor(getResourcesColor(R.color.white));
                break;
            default:
                break;
        }
    }

    /**
     * 设置公开与否
     */
    private void setPrivacy() {
        // Same pairing as setSex: 1 whitens "public", 0 whitens "private", and any other value
        // changes nothing.
        switch (isPblic) {
            case 0:
                ((TextView) findViewById(R.id.tv_item14_releaseBountyHunter))
                        .setTextColor(getResourcesColor(R.color.tv_sex_releaseBountyHunter));
                ((TextView) findViewById(R.id.tv_item15_releaseBountyHunter))
                        .setTextColor(getResourcesColor(R.color.white));
                break;
            case 1:
                ((TextView) findViewById(R.id.tv_item14_releaseBountyHunter))
                        .setTextColor(getResourcesColor(R.color.white));
                ((TextView) findViewById(R.id.tv_item15_releaseBountyHunter))
                        .setTextColor(getResourcesColor(R.color.tv_sex_releaseBountyHunter));
                break;
            default:
                break;
        }
    }

    /**
     * 设置时间函数
     */
    private void setTime() {
        // Same-day mode also puts the specified-time view back to its label, clearing any time
        // shown earlier.
        switch (timeType) {
            // 当天时间
            case 1:
                ((TextView) findViewById(R.id.tv_item5_releaseBountyHunter))
                        .setTextColor(getResourcesColor(R.color.white));
                ((TextView) findViewById(R.id.tv_item6_releaseBountyHunter))
                        .setTextColor(getResourcesColor(R.color.tv_sex_releaseBountyHunter));
                ((TextView) findViewById(R.id.tv_item6_releaseBountyHunter))
                        .setText("指定时间");
                break;
            // 指定时间
            case 2:
                ((TextView) findViewById(R.id.tv_item5_releaseBountyHunter))
                        .setTextColor(getResourcesColor(R.color.tv_sex_releaseBountyHunter));
                ((TextView) findViewById(R.id.tv_item6_releaseBountyHunter))
                        .setTextColor(getResourcesColor(R.color.white));
                break;
            default:
                break;
        }
    }

    @Override
    public void handleData(Message msg, Object result, int flag) {
        // The flag parameter shadows the field; only replies to this page's create request with a
        // non-null result are handled.
        if (flag == getResourcesInteger(R.integer.REQUEST_ACTIVITY_HUNTERACT_CREATHUNACT)
                && result != null) {
            try {
                // The result is cast to String and parsed as JSON, and status is compared as the
                // string "200".
                JSONObject object = new JSONObject((String) result);
                String statues = object.getString("status");
                // On success the server's message is shown and the caller gets result 123121 with
                // tag "refresh" before this page closes.
                if (statues.equals("200")) {
                    showToastYes(object.getString("success"));
                    intent = new Intent();
                    intent.putExtra("tag", "refresh");
                    setResult(123121, intent);
                    finish();
                } else {
                    // Any other status shows the server's error text and keeps the form open for
                    // another try.
                    showToastError(object.getString("error"));
                }
            } catch (JSONException e) {
                // A response that cannot be parsed is logged and reported to the user. The page
                // stays open.
                e.printStackTrace();
                showToastError("服务器返回数据异常");
            }
        }
    }
}
