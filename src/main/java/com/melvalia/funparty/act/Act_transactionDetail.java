package com.melvalia.funparty.act;

import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 活动支付 receipt of a club event (notice bm_msg_type_1). The notice list passes its fields:
 * act_name, total_fee, date (the time received, in ms), pay_type, order_id, act_time,
 * group_name and president. Same page as Act_hotplaydetail_notice.
 */
public class Act_transactionDetail extends Act_base {

	@Override
	protected void initView() {
		setContentView(R.layout.act_hotplaydetail_notice);
		((TextView) findViewById(R.id.tv_title)).setText("活动支付");
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		setBackClick(null);
		((TextView) findViewById(R.id.tv_actName)).setText("活动名称：" + getIntent().getStringExtra("act_name"));
		((TextView) findViewById(R.id.tv_total_fee)).setText(getIntent().getStringExtra("total_fee"));
		((TextView) findViewById(R.id.tv_payType)).setText(getIntent().getStringExtra("pay_type"));
		((TextView) findViewById(R.id.tv_orderID)).setText(getIntent().getStringExtra("order_id"));
		((TextView) findViewById(R.id.tv_actDate)).setText(getIntent().getStringExtra("act_time"));
		((TextView) findViewById(R.id.tv_associationName)).setText(getIntent().getStringExtra("group_name"));
		((TextView) findViewById(R.id.tv_associationPresident)).setText(getIntent().getStringExtra("president"));
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			((TextView) findViewById(R.id.tv_payDate)).setText(sdf.format(new Date(Long.valueOf(getIntent().getStringExtra("date")))));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
