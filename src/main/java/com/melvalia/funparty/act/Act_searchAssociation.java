/*
 * A filter screen for searching associations. Four image toggles each flip one entry of
 * selectTypes and swap their icon between the selected and unselected drawables. The search button
 * packs those flags into a '1'/'0' string and returns it with the typed text under result code
 * 3637. Cancel and the view_nothing area both finish without setting a result.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;

public class Act_searchAssociation extends Act_base {

	private boolean flag = false;
	/**
	 * Entries 0 to 3 belong to iv_type1 to iv_type4 in that order, and the search handler writes
	 * them out by position, so the order is part of the result format.
	 */
	private boolean[] selectTypes = new boolean[4];
	private ImageView iv_type1;
	private ImageView iv_type2;
	private ImageView iv_type3;
	private ImageView iv_type4;
	private EditText et_selectAge;
	private TextView tv_selectSex;
	private int width_pwDestination;
	private String param_sex = "";
	private String param_age = "";
	private String param_hobby = "";

	@Override
	protected void initView() {
		setContentView(R.layout.act_searchassociation);
		setFonts();
		MyApplication.getInstace().addActivity(this);
		iv_type1 = (ImageView) findViewById(R.id.iv_type1);
		iv_type2 = (ImageView) findViewById(R.id.iv_type2);
		iv_type3 = (ImageView) findViewById(R.id.iv_type3);
		iv_type4 = (ImageView) findViewById(R.id.iv_type4);
		// The editable field is looked up under the id tv_eventMoney, and its text is what the
		// search button returns as param_ID.
		et_selectAge = (EditText) findViewById(R.id.tv_eventMoney);
		tv_selectSex = (TextView) findViewById(R.id.tv_eventTime);

		iv_type1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag and the icon are flipped together, so after any number of taps the
				// image matches the stored selection for this type.
				if (selectTypes[0]) {
					selectTypes[0] = false;
					iv_type1.setImageResource(R.drawable.icon_car_noselect_createassociation);
				} else {
					selectTypes[0] = true;
					iv_type1.setImageResource(R.drawable.icon_car_select_createassociation);
				}
			}
		});

		iv_type2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectTypes[1]) {
					selectTypes[1] = false;
					iv_type2.setImageResource(R.drawable.icon_camera_noselect_createassociation);
				} else {
					selectTypes[1] = true;
					iv_type2.setImageResource(R.drawable.icon_camera_select_createassociation);
				}
			}
		});
		iv_type3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectTypes[2]) {
					selectTypes[2] = false;
					iv_type3.setImageResource(R.drawable.icon_music_noselect_createassociation);
				} else {
					selectTypes[2] = true;
					iv_type3.setImageResource(R.drawable.icon_music_select_createassociation);
				}
			}
		});
		iv_type4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectTypes[3]) {
					selectTypes[3] = false;
					iv_type4.setImageResource(R.drawable.icon_party_noselect_createassociation);
				} else {
					selectTypes[3] = true;
					iv_type4.setImageResource(R.drawable.icon_party_select_createassociation);
				}
			}
		});
		// 取消
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 查找
		findViewById(R.id.rl_searchEvent).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each flag becomes one character in index order; for example, selecting only the
				// first and third types gives "1010", and selecting none gives "0000".
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < selectTypes.length; i++) {
					if (selectTypes[i]) {
						sb.append("1");
					} else {
						sb.append("0");
					}
				}
				Intent intent = new Intent();
				intent.putExtra("param_group_typeID", sb.toString());
				intent.putExtra("param_ID", et_selectAge.getText().toString());
				// Result code 3637 marks a real search, while cancel finishes without setResult,
				// so the caller receives the default cancelled code and no extras.
				setResult(3637, intent);
				finish();
			}
		});
		findViewById(R.id.view_nothing).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Applies the inherited typeface_Y4 to four text views; it runs after setContentView because
	 * findViewById needs the inflated layout.
	 */
	private void setFonts() {
		((TextView) findViewById(R.id.tv_eventTime)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_eventMoney)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_searchEvent)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_cancel)).setTypeface(typeface_Y4);
	}
}
