package com.melvalia.funparty.act;

import android.content.Intent;

import com.melvalia.funparty.Act_base;

/**
 * The older region picker that Act_registThird still opens. The picking itself is Act_setAddress's;
 * this screen hands its answer back in the older form: result 444444 with provinceName, cityName
 * and districtName.
 */
public class MainActivity extends Act_base {

	@Override
	protected void initView() {
		startActivityForResult(new Intent(mContext, Act_setAddress.class), 444445);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 444445) {
			Intent intent = new Intent();
			intent.putExtra("provinceName", data.getStringExtra("province"));
			intent.putExtra("cityName", data.getStringExtra("city"));
			intent.putExtra("districtName", data.getStringExtra("area"));
			setResult(444444, intent);
		}
		finish();
	}
}
