/*
 * Builds the text of an activity-and-agreement notice from four heading and body pairs and shows
 * it in one TextView, coloring only the four headings. The colored ranges are hard-coded character
 * offsets into the joined text, so they hold only while the strings keep their current lengths and
 * order.
 */
package com.melvalia.funparty.act;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;

public class Act_xieYi_payHotPlay extends Act_base{		
	private TextView tv_content;
	/**
	 * Odd-numbered fields are headings and even-numbered ones are bodies; every body but the last
	 * ends in two newlines, so each following heading starts a new paragraph.
	 */
	private String content1="一、免责条款：";
	private String content2="FunParty是一个开放的派对活动交易平台，并且拥有众多第三方社团，除官方活动外，平台不对任何社团的活动负直接或间接责任，用户请自行辨别活动品质与真伪，发现异常请投诉与举报；\n\n";
	private String content3="二、费用支付：";
	private String content4="为保证活动正常进行，杜绝放鸽子行为，费用一经支付，除活动失败或未举办可全额退费外，活动如期进行缺席者不予退费！支付凭证请查看“消费通知”。\n\n";
	private String content5="三、到场参加：";
	private String content6="请按派对约定的时间地点准时参加活动；入场请出示交易单号，在社长处扫二维码签到签退，未按时签到签退影响个人信用记录，详情查看“签到规则”。\n\n";
	private String content7="四、活动安全：";
	private String content8="社团仅限活动的组织、开展，不负责参与者的人身安全，请悉知！（户外活动请自行购买保险）请注意保管随身财物，如发生危险或意外，请及时联系社长协助解决，也可联系活动场景提供商或报警！";

	@Override
	protected void initView() {
		setContentView(R.layout.act_xieyi_hotplay);
		tv_content = (TextView) findViewById(R.id.tv_content);
		((TextView)findViewById(R.id.tv_title)).setText("活动与协议");
		((TextView)findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		setBackClick(null);
		// The span offsets below assume exactly this order of joining.
		String wholecontent=content1+content2+content3+content4+content5+content6+content7+content8;
		SpannableString ss = new SpannableString(wholecontent);
		ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getResourcesColor(R.color.tv_xieyi));
		tv_content.setTypeface(typeface_Y3);
		// Prints the length of each piece, which is what the hard-coded span offsets are derived
		// from.
		Log.e("length", content1.length()+"---"+content2.length()+"---"+content3.length()+"---"+content4.length()+"---"+content5.length()+"---"+content6.length()+"---"+content7.length()+"---"+content8.length());
		// each heading needs its own span object; reusing one span only moves it
		ss.setSpan(new ForegroundColorSpan(getResourcesColor(R.color.tv_xieyi)), 252, 259, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Offsets are absolute positions in wholecontent: each start is the summed length of the
		// pieces before that heading, and each end is seven past it because every heading is seven
		// characters; changing any earlier text leaves the color on the wrong characters.
		ss.setSpan(new ForegroundColorSpan(getResourcesColor(R.color.tv_xieyi)), 175, 182, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(getResourcesColor(R.color.tv_xieyi)), 97, 104, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The span made above is used only here, for the first heading at 0 to 7.
		ss.setSpan(foregroundSpan, 0, 7, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_content.setText(ss, TextView.BufferType.SPANNABLE);
	}
}
