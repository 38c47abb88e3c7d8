package com.melvalia.funparty.act;

import android.widget.TextView;

import com.melvalia.funparty.R;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 套餐支付: buys a package (from Act_hotPlayDetail), as Act_pay does for an event. A bought
 * package is what a bounty task or a local party is published on.
 */
public class Act_pay_hotplay extends Act_pay {

	@Override
	protected void initOrder() {
		paidItem = "hotPlay";
		((TextView) findViewById(R.id.tv_title)).setText("套餐支付");
		showOrder(getIntent().getStringExtra("avatar"), getIntent().getStringExtra("actname"),
				getIntent().getStringExtra("actDate"), getIntent().getStringExtra("deposit"));
		((TextView) findViewById(R.id.tv_price)).setText(price + "元/" + getIntent().getStringExtra("sale_units") + "位");
	}

	@Override
	protected void buildOrder(List<NameValuePair> data_trackList) {
		data_trackList.add(new BasicNameValuePair("great_act_id", getIntent().getStringExtra("great_act_id")));
		data_trackList.add(new BasicNameValuePair("group_id", getIntent().getStringExtra("group_id")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_ORDER_BUILDORDERGREATEST), data_trackList,
				getResourcesInteger(R.integer.REQUEST_MEMBER_ORDER_BUILDORDERGREATEST));
	}
}
