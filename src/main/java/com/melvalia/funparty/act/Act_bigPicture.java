package com.melvalia.funparty.act;

import android.view.View;
import android.widget.ImageView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 查看大图: one picture full screen; a tap closes it. Openers pass either "url" (one image URL)
 * or "imageUrl" (the JSON array of a photo list, as the server sends it) with "selectIndex", the
 * tapped picture.
 */
public class Act_bigPicture extends Act_base {

	@Override
	protected void initView() {
		setContentView(R.layout.act_bigpicture);
		String url = getIntent().getStringExtra("url");
		if (url == null) {
			try {
				url = new JSONArray(getIntent().getStringExtra("imageUrl")).getString(getIntent().getIntExtra("selectIndex", 0));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		ImageView iv = (ImageView) findViewById(R.id.iv_bigPicture);
		// a key without http is on URL_HOST_IMAGE
		Act_home.loadImage(mContext, url, iv);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
