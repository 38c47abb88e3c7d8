/*
 * Displays the fixed coupon usage rules: initView inflates the layout, sets the title, registers
 * the activity with the application instance, wires the back button and applies the fonts. Nothing
 * is loaded or posted.
 */
package com.melvalia.funparty.act;

import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;

/**
 * 卡券使用规则
 * 
 */
public class Act_couponUseRule extends Act_base {

	@Override
	protected void initView() {
		setContentView(R.layout.act_couponuserules);
		((TextView) findViewById(R.id.tv_title)).setText("卡券使用规则");
		MyApplication.getInstace().addActivity(this);
		setBackClick(null);
		setFonts();
	}

	/**
	 * Applies typeface_Y4 to the ten rule TextViews and the title, so it must run after
	 * setContentView, as it does in initView.
	 */
	private void setFonts() {
		((TextView) findViewById(R.id.tv_item1)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item2)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item3)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item4)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item5)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item6)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item7)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item8)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item9)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item10)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
	}

}
