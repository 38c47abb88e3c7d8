/*
 * A screen where the user types a place name; pressing send passes it as a location message to the
 * callback stored in DemoContext, then clears that callback and closes the screen.
 */
package com.melvalia.funparty.rong;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melvalia.funparty.R;
import com.melvalia.funparty.app.DemoContext;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

/**
 * 聊天中选择位置：填写地点后发送给 RongCloudEvent 交给的回调；不选则不返回位置。
 */
public class SOSOLocationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_sosolocation);
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String poi = ((EditText) findViewById(R.id.et_poi)).getText().toString();
				RongIM.LocationProvider.LocationCallback callback = DemoContext.getInstance().getLastLocationCallback();
				// Empty text or no stored callback makes the button do nothing and keeps the
				// screen open.
				if (!TextUtils.isEmpty(poi) && callback != null) {
					// Latitude and longitude are sent as 0, so only the typed name carries the
					// place.
					callback.onSuccess(LocationMessage.obtain(0, 0, poi));
					// Cleared so the same callback is not answered twice.
					DemoContext.getInstance().setLastLocationCallback(null);
					finish();
				}
			}
		});
	}
}
