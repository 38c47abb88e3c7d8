/*
 * Runs Act_pay's order-and-WeChat flow for a local party, with its own title, price choice, order
 * request and a final sign-up step. Act_pay.initView calls initOrder, which picks the price and
 * registers receiver_paid. A tap on tv_pay reaches buildOrder, which posts the order with act_id
 * and great_act_id. Act_pay.handleData then starts WeChat and, for paidItem "beautyParty", leaves
 * the screen open. When the paid broadcast arrives, the receiver posts user_id and act_id to the
 * sign-up callback, and handleData here shows the server's message and closes.
 */
package com.melvalia.funparty.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名支付 for a local party (from Act_beautyPartyDeatail_signUpUser), as Act_pay does for an
 * event. Men and women pay their own price. WXPayEntryActivity tells this screen when the party is
 * paid; it then has the server record the sign-up and closes.
 */
public class Act_beautyParty_pay extends Act_pay {

	/**
	 * Registered in initOrder and removed in onDestroy, so it hears the paid broadcast only while
	 * this screen is alive.
	 */
	private BroadcastReceiver receiver_paid = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The new loader answers with the callback request type, which handleData below
			// handles itself rather than passing to Act_pay.
			mDataLoader_post = new AsyncDataLoaderForPost();
			mDataLoader_post.setCallBack(Act_beautyParty_pay.this);
			List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
			data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
			data_trackList.add(new BasicNameValuePair("act_id", getIntent().getStringExtra("act_id")));
			mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_ACTIVITY_NORMAL_DETAIL_CALLBACK), data_trackList,
					getResourcesInteger(R.integer.REQUEST_ACTIVITY_NORMAL_DETAIL_CALLBACK));
		}
	};

	@Override
	protected void initOrder() {
		// Act_pay.handleData reads this twice: it stores it as SP_PAY_ITEM, and it keeps this
		// screen open after WeChat starts.
		paidItem = "beautyParty";
		((TextView) findViewById(R.id.tv_title)).setText("报名支付");
		// the opener's sex is the host's; the price is the payer's
		String price = sp_userInfo.getString(StaticData.SP_USERINFO_SEX, "").equals("1")
				? getIntent().getStringExtra("man_price") : getIntent().getStringExtra("woman_price");
		// The package name goes into the date view (tv_date); a stored sex of "1" takes man_price,
		// and any other value, empty included, takes woman_price.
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
	public void handleData(Message msg, Object result, int type) {
		// A null result or any order answer goes to Act_pay, which starts the WeChat payment.
		if (result == null || type != getResourcesInteger(R.integer.REQUEST_ACTIVITY_NORMAL_DETAIL_CALLBACK)) {
			super.handleData(msg, result, type);
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject((String) result);
			// Status "200" shows the "success" text and any other status shows the "error" text;
			// either way the screen closes, and only a JSON failure leaves it open.
			showToast(jsonObject.getString(jsonObject.getString("status").equals("200") ? "success" : "error"));
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void buildOrder(List<NameValuePair> data_trackList) {
		// The order names the party and its package instead of a group; user_id and coupon_id are
		// already in the list from Act_pay.onClick.
		data_trackList.add(new BasicNameValuePair("act_id", getIntent().getStringExtra("act_id")));
		data_trackList.add(new BasicNameValuePair("great_act_id", getIntent().getStringExtra("great_act_id")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_ORDER_BUILDORDERNORMAL), data_trackList,
				getResourcesInteger(R.integer.REQUEST_MEMBER_ORDER_BUILDORDERNORMAL));
	}
}
