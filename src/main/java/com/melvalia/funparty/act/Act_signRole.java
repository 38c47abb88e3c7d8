/*
 * Shows the sign-in and sign-out rules as three colored lines. Each line is built from HTML font
 * tags and rendered through Html.fromHtml, with the rule texts taken from string resources.
 */
package com.melvalia.funparty.act;

import android.text.Html;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;

/**
 * 签到签退 规则说明
 */
public class Act_signRole extends Act_base {

	@Override
	protected void initView() {
		setContentView(R.layout.act_signrole);

		MyApplication.getInstace().addActivity(this);
		setBackClick(null);

		setFonts();

		((TextView) findViewById(R.id.tv_1)).setText(Html
				.fromHtml("<font color='#63c7d4'>请仔细阅读签到规则，将影响到你的出席率与信用记录</font>"));
		((TextView) findViewById(R.id.tv_2)).setText(Html.fromHtml("<font color='#63c7d4'>签到：</font>"
				+ "<font color='#d7d8d8'>" + getResourcesString(R.string.signRole_sign) + "</font>"));
		((TextView) findViewById(R.id.tv_3)).setText(Html.fromHtml("<font color='#63c7d4'>签退：</font>"
				+ "<font color='#d7d8d8'>" + getResourcesString(R.string.signRole_signOff)
				+ "</font>"));
	}

	// 设置所有的字体
	private void setFonts() {
		((TextView) findViewById(R.id.tv_title_systemsetting_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_1)).setTypeface(typeface_Y3);
		((TextView) findViewById(R.id.tv_2)).setTypeface(typeface_Y3);
		((TextView) findViewById(R.id.tv_3)).setTypeface(typeface_Y3);
	}
}
