/*
 * A confirmation screen that shows a fixed title and prompt over a dimmed background. The confirm
 * button returns result code 1981 with no data, and cancel closes without setting a result.
 */
package com.melvalia.funparty.act;

import android.view.View;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;

public class Act_sendinvitation_bountyHunter extends Act_base implements View.OnClickListener{

	@Override
	protected void initView() {
		setContentView(R.layout.act_sendinvitation_bountyhunter);

		((TextView)findViewById(R.id.tv_title_registrationSuccessful_bountyHunter)).setText("一 温馨提示 一");
		((TextView)findViewById(R.id.tv_content_registrationSuccessful_bountyHunter)).setText("点确定即通过TA的报名，头像将出现在“邀请成功”列表中，同时你们成为好友，可直接聊天，请自行约定详细时间及地址，请确认消息提醒功能已开启。");

		// setAlpha takes 0 to 255, so 100 leaves the background at about 39% opacity.
		findViewById(R.id.rl_all).getBackground().setAlpha(100);
		setFonts();
		findViewById(R.id.tv_sure_registrationSuccessful_bountyHunter).setOnClickListener(this);
		findViewById(R.id.tv_cancel_registrationSuccessful_bountyHunter).setOnClickListener(this);
	}

	private void setFonts() {
		((TextView)findViewById(R.id.tv_title_registrationSuccessful_bountyHunter)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_content_registrationSuccessful_bountyHunter)).setTypeface(typeface_Y3);
		((TextView)findViewById(R.id.tv_sure_registrationSuccessful_bountyHunter)).setTypeface(typeface_Y4);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure_registrationSuccessful_bountyHunter:
			// Only the code is returned, with no Intent, so the caller acts on 1981 alone.
			setResult(1981);
			finish();
			break;
		case R.id.tv_cancel_registrationSuccessful_bountyHunter:
			finish();
			break;
		default:
			break;
		}
	}
}
