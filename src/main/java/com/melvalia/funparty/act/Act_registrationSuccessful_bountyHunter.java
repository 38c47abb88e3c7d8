/*
 * Shows the result of signing up for a bounty hunter party. The intent's "tag" extra selects the
 * success text when it equals "success"; any other value selects the failure text, which explains
 * the daily and monthly limits for ordinary users. The confirm text is the only action and closes
 * the screen.
 */
package com.melvalia.funparty.act;

import android.view.View;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;

public class Act_registrationSuccessful_bountyHunter extends Act_base implements
		View.OnClickListener {

	private String tag = "";
	
	@Override
	protected void initView() {
		setContentView(R.layout.act_registrationsuccessful_bountyhunter);
		tag = getIntent().getStringExtra("tag");
		if(tag.equals("success")){
			((TextView)findViewById(R.id.tv_title_registrationSuccessful_bountyHunter)).setText("一报名成功一");
			((TextView)findViewById(R.id.tv_content_registrationSuccessful_bountyHunter)).setText("完善个人资料、上传更多照片，将提升被邀请几率。请确认接受本应用推送已启动，以免错过发起人邀请。");
		}else{
			((TextView)findViewById(R.id.tv_title_registrationSuccessful_bountyHunter)).setText("一报名失败一");
			((TextView)findViewById(R.id.tv_content_registrationSuccessful_bountyHunter)).setText("普通用户每天只可报名一个赏金猎人派对，每月10次，VIP无限制，升级VIP享受更多特权!");
		}
		// Drawable alpha runs from 0 to 255, so 100 makes the background about 39% opaque
		// (100/255).
		findViewById(R.id.rl_all).getBackground().setAlpha(100);
		setFonts();
		findViewById(R.id.tv_sure_registrationSuccessful_bountyHunter)
				.setOnClickListener(this);
	}

	private void setFonts() {
		((TextView) findViewById(R.id.tv_title_registrationSuccessful_bountyHunter)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_content_registrationSuccessful_bountyHunter)).setTypeface(typeface_Y3);
		((TextView) findViewById(R.id.tv_sure_registrationSuccessful_bountyHunter)).setTypeface(typeface_Y4);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure_registrationSuccessful_bountyHunter:
			finish();
			break;

		default:
			break;
		}
	}
}
