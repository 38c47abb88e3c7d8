/*
 * Shows one package order whose details come as a JSON string in the "extra" intent extra. The
 * buyer's nickname opens that buyer's member page, and the buyer's mobile number opens the dialer.
 * All parsing, text filling and click wiring happen once in initView.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_businessOrderDetail_notice extends Act_base {

	private String extra = "";
	private String user_id = "";
	private String contactNumber = "";

	@Override
	protected void initView() {
		setContentView(R.layout.act_businessorderdetail_notice);
		MyApplication.getInstace().addActivity(this);
		setBackClick(null);
		setFonts();
		extra = getIntent().getStringExtra("extra");
		try {
			// getString throws JSONException when a key is absent, so one missing key skips every
			// later line in this block, including both click listeners and the title.
			JSONObject jsonObject = new JSONObject(extra);
			// The buyer id and mobile number are kept in fields so that the click listeners can
			// read them after initView returns.
			user_id = jsonObject.getString("buy_user_id");
			contactNumber = jsonObject.getString("buy_user_mobile");
			((TextView) findViewById(R.id.tv_actName)).setText("套餐名称：" + jsonObject.getString("act_name"));
			((TextView)findViewById(R.id.tv_total_fee)).setText(jsonObject.getString("total_fee"));
			((TextView)findViewById(R.id.tv_payDate)).setText(jsonObject.getString("pay_time"));
			((TextView)findViewById(R.id.tv_payType)).setText(jsonObject.getString("pay_type"));
			((TextView)findViewById(R.id.tv_orderID)).setText(jsonObject.getString("order_id"));
			((TextView)findViewById(R.id.tv_actDate)).setText(jsonObject.getString("buy_user_nickname"));
			((TextView)findViewById(R.id.tv_associationName)).setText(jsonObject.getString("number"));
			((TextView)findViewById(R.id.tv_associationPresident)).setText(jsonObject.getString("buy_user_mobile"));
			// This view shows the buyer's nickname, so tapping it opens the buyer's member home
			// page with the stored buyer id.
			findViewById(R.id.tv_actDate).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent = new Intent(mContext, Act_associationmemberHomePage.class);
					intent.putExtra("user_id", user_id);
					startActivity(intent);
				}
			});
			findViewById(R.id.tv_associationPresident).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// contactNumber starts as "", so no dial intent is sent unless a number was
					// parsed. ACTION_DIAL with "tel:" plus the number fills in the dialer without
					// placing the call.
					if (!TextUtils.isEmpty(contactNumber)) {
						Intent intent = new Intent(Intent.ACTION_DIAL);
						Uri data = Uri.parse("tel:" + contactNumber);
						intent.setData(data);
						startActivity(intent);
					} 
				}
			});
			((TextView)findViewById(R.id.tv_title)).setText("套餐订单");
		} catch (JSONException e) {
			// On a parse error the stack trace is printed and the screen keeps whatever fields
			// were already filled.
			e.printStackTrace();
		}
	}

	/**
	 * Applies typeface_Y4 to the title, labels and value views. It runs before the JSON is parsed,
	 * so the fonts are set even when parsing fails.
	 */
	private void setFonts() {
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_actName)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item1_transactiondetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_total_fee)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item2_transactiondetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item3_transactiondetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item4_transactiondetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item5_transactiondetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item6_transactiondetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item7_transactiondetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item8_transactiondetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item9_transactiondetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_associationPresident))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_associationName)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_actDate)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_orderID)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_payType)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_payDate)).setTypeface(typeface_Y4);
	}
}
