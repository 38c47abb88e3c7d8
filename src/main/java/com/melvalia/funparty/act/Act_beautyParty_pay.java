package com.melvalia.funparty.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.util.StaticData;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 报名支付 for a local party (from Act_beautyPartyDeatail_signUpUser), as Act_pay does for an
 * event. Men and women pay their own price. WXPayEntryActivity tells this screen when the party is
 * paid, and it closes.
 */
public class Act_beautyParty_pay extends Act_pay {

	private BroadcastReceiver receiver_paid = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void initOrder() {
		paidItem = "beautyParty";
		((TextView) findViewById(R.id.tv_title)).setText("报名支付");
		// the opener's sex is the host's; the price is the payer's
		String price = sp_userInfo.getString(StaticData.SP_USERINFO_SEX, "").equals("1")
				? getIntent().getStringExtra("man_price") : getIntent().getStringExtra("woman_price");
		showOrder(getIntent().getStringExtra("face_img"), getIntent().getStringExtra("act_name"),
				getIntent().getStringExtra("great_act_name"), price);
		registerReceiver(receiver_paid, new IntentFilter(getResourcesString(R.string.BGReceiver_initview_messageCount_Act_beautyPay)));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver_paid);
	}

	@Override
	protected void buildOrder(List<NameValuePair> data_trackList) {
		data_trackList.add(new BasicNameValuePair("act_id", getIntent().getStringExtra("act_id")));
		data_trackList.add(new BasicNameValuePair("great_act_id", getIntent().getStringExtra("great_act_id")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_ORDER_BUILDORDERNORMAL), data_trackList,
				getResourcesInteger(R.integer.REQUEST_MEMBER_ORDER_BUILDORDERNORMAL));
	}
}
