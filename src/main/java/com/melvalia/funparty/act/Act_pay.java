package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名支付 for a club event (from Act_eventsDetail). The server builds the order with an optional
 * coupon, then WeChat pays it; the answer goes to WXPayEntryActivity. Act_pay_hotplay and
 * Act_beautyParty_pay are the same screen for a package and a local party.
 */
public class Act_pay extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost, View.OnClickListener {

	protected SharedPreferences sp_userInfo;

	/** price of one place, as the opener passed it */
	protected String price = "";

	private String coupon_id = "";

	/** SP paidItem, which WXPayEntryActivity reads to know what was paid */
	protected String paidItem = "event";

	@Override
	protected void initView() {
		setContentView(R.layout.act_pay);
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		setBackClick(null);
		sp_userInfo = getSP_userInfo();
		findViewById(R.id.ll_coupon).setOnClickListener(this);
		findViewById(R.id.tv_xieyi).setOnClickListener(this);
		findViewById(R.id.tv_pay).setOnClickListener(this);
		initOrder();
	}

	/** shows what is being paid for */
	protected void initOrder() {
		((TextView) findViewById(R.id.tv_title)).setText("报名支付");
		showOrder(getIntent().getStringExtra("avatar"), getIntent().getStringExtra("sub_name"),
				getIntent().getStringExtra("startdate"), getIntent().getStringExtra("deposit"));
	}

	protected void showOrder(String image, String name, String date, String price) {
		this.price = price;
		Act_home.loadImage(mContext, image, (ImageView) findViewById(R.id.iv_avatar));
		((TextView) findViewById(R.id.tv_name)).setText(name);
		((TextView) findViewById(R.id.tv_date)).setText(date);
		((TextView) findViewById(R.id.tv_price)).setText(price + "元");
		((TextView) findViewById(R.id.tv_total)).setText(price + "元");
	}

	/** sends the order request of this screen; the list holds user_id and coupon_id */
	protected void buildOrder(List<NameValuePair> data_trackList) {
		data_trackList.add(new BasicNameValuePair("act_id", getIntent().getStringExtra("act_id")));
		data_trackList.add(new BasicNameValuePair("group_id", getIntent().getStringExtra("group_id")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_ORDER_BUILDORDER), data_trackList,
				getResourcesInteger(R.integer.REQUEST_MEMBER_ORDER_BUILDORDER));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_coupon:
			// the picker answers 121213 with title, id, money and consume_fee
			startActivityForResult(new Intent(mContext, Act_orderCouponAvailable.class), 121213);
			break;
		case R.id.tv_xieyi:
			toActivityWithoutParams(Act_xieYi_payHotPlay.class, false);
			break;
		case R.id.tv_pay:
			mDataLoader_post = new AsyncDataLoaderForPost();
			mDataLoader_post.setCallBack(this);
			List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
			data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
			data_trackList.add(new BasicNameValuePair("coupon_id", coupon_id));
			buildOrder(data_trackList);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 121213) {
			try {
				double total = Double.parseDouble(price);
				String consume_fee = data.getStringExtra("consume_fee");
				// a 满减 coupon needs the price to reach its threshold
				if (!TextUtils.isEmpty(consume_fee) && total < Double.parseDouble(consume_fee)) {
					showToast("满" + consume_fee + "元才能使用该卡券");
					return;
				}
				total = Math.max(0, total - Double.parseDouble(data.getStringExtra("money")));
				coupon_id = data.getStringExtra("id");
				((TextView) findViewById(R.id.tv_coupon)).setText(data.getStringExtra("title"));
				((TextView) findViewById(R.id.tv_total)).setText(String.format("%.2f", total) + "元");
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		if (result != null && (type == getResourcesInteger(R.integer.REQUEST_MEMBER_ORDER_BUILDORDER)
				|| type == getResourcesInteger(R.integer.REQUEST_MEMBER_ORDER_BUILDORDERGREATEST)
				|| type == getResourcesInteger(R.integer.REQUEST_MEMBER_ORDER_BUILDORDERNORMAL))) {
			try {
				JSONObject jsonObject = new JSONObject((String) result);
				if (jsonObject.getString("status").equals("200")) {
					SharedPreferences.Editor editor = sp_userInfo.edit();
					editor.putString(StaticData.SP_PAY_ITEM, paidItem);
					editor.commit();
					payByWX(jsonObject.getJSONObject("datas"));
					// the order is WeChat's now: the screen closes so as not to offer it again, but a
					// local party's waits for WXPayEntryActivity's broadcast to record the sign-up
					if (!paidItem.equals("beautyParty"))
						finish();
				} else {
					showToast(jsonObject.getString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				showToast("下单失败，请重试");
			}
		}
	}

	/**
	 * Hands the order the server prepared (its prepayid and the signed fields) to WeChat; its
	 * answer goes to WXPayEntryActivity.
	 */
	private void payByWX(JSONObject datas) throws JSONException {
		IWXAPI api = WXAPIFactory.createWXAPI(mContext, getResourcesString(R.string.WEICHATAPPID));
		api.registerApp(getResourcesString(R.string.WEICHATAPPID));
		PayReq req = new PayReq();
		req.appId = datas.optString("appid");
		req.partnerId = datas.optString("partnerid");
		req.prepayId = datas.getString("prepayid");
		req.packageValue = datas.optString("package");
		req.nonceStr = datas.optString("noncestr");
		req.timeStamp = datas.optString("timestamp");
		req.sign = datas.optString("sign");
		api.sendReq(req);
	}
}
