/*
 * Static about page that sets its layout, fonts and title text, and finishes when the back view is
 * tapped.
 */
package com.melvalia.funparty.act;

import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;

public class Act_aboutUsNew extends Act_base {

	@Override
	protected void initView() {
		setContentView(R.layout.act_aboutusnew);
	 
		//设置字体
		setFonts();
		
		((TextView) findViewById(R.id.tv_title)).setText("关于我们");
		
		// A null listener means the back view just finishes the screen.
		setBackClick(null);
	}

	private void setFonts() {
		((TextView) findViewById(R.id.tv_content_aboutUsNew)).setTypeface(typeface_Y3);
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
	}


}
