/*
 * Shows a sign-in or sign-out code image for an activity: the launch intent's "type" picks the
 * title, and Glide loads "imageUrl" into the image view.
 */
package com.melvalia.funparty.act;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;

public class Act_sign extends Act_base {

	private TextView tv_title;
	private ImageView iv_pic;

	private String type = "signIn";
	private String act_id = "";
	private String imageUrl = "";

	@Override
	protected void initView() {
		setContentView(R.layout.act_sign);

		MyApplication.getInstace().addActivity(this);
		setBackClick(null);

		intent = getIntent();
		type = intent.getStringExtra("type");
		act_id = intent.getStringExtra("act_id");
		imageUrl = intent.getStringExtra("imageUrl");

		iv_pic = (ImageView) findViewById(R.id.iv_signCode);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// Any type other than "signIn" gets the sign-out title.
		if (type.equals("signIn")) {
			tv_title.setText("扫码签到");
		} else {
			tv_title.setText("扫码签退");
		}

		// The image comes from whatever URL the caller passed; this screen builds none itself.
		Glide.with(mContext).load(imageUrl).into(iv_pic);
	}

}
