/*
 * Shows the details of a refunded package order that arrives as a JSON string in the intent extra
 * "extra". initView inflates the layout, registers the screen in the application-wide activity
 * list, applies the shared typeface, then parses the JSON. It copies the package name, fee, refund
 * time, account tag and trade number into their TextViews.
 */
package com.melvalia.funparty.act;

import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_refusedetail_notice extends Act_base {
	
	/**
	 * Raw JSON text from the launching intent; it is only read inside initView.
	 */
	private String extra = "";
	
	@Override
	protected void initView() {
		setContentView(R.layout.act_refusedetail_notice);
		MyApplication.getInstace().addActivity(this);
		setBackClick(null);
		setFonts();
		extra = getIntent().getStringExtra("extra");
		// getString throws JSONException for any missing key. One absent key therefore stops the
		// remaining setText calls, including the title set last, and those views keep their layout
		// text; the exception is only printed.
		try {
			JSONObject jsonObject = new JSONObject(extra);
			((TextView)findViewById(R.id.tv_actName)).setText("套餐名称："+jsonObject.getString("great_act_name"));
			((TextView)findViewById(R.id.tv_total_fee)).setText(jsonObject.getString("total_fee"));
			((TextView)findViewById(R.id.tv_payDate)).setText(jsonObject.getString("refuse_time"));
			((TextView)findViewById(R.id.tv_payType)).setText(jsonObject.getString("account_tag"));
			((TextView)findViewById(R.id.tv_orderID)).setText(jsonObject.getString("out_trade_no"));
			((TextView)findViewById(R.id.tv_title)).setText("套餐退款");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Applies the base class's typeface_Y4 to every labelled view, including item labels that
	 * initView never fills. Each id must exist in act_refusedetail_notice, or findViewById returns
	 * null and the setTypeface call throws.
	 */
	private void setFonts() {
		((TextView)findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_actName)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_item1_transactiondetail)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_total_fee)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_item2_transactiondetail)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_item3_transactiondetail)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_item4_transactiondetail)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_item5_transactiondetail)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_item6_transactiondetail)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_item7_transactiondetail)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_item8_transactiondetail)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_item9_transactiondetail)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_associationPresident)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_associationName)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_actDate)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_orderID)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_payType)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_payDate)).setTypeface(typeface_Y4);
	}
}
