/*
 * A picker that lists the user's package orders and returns the chosen one. initView builds the
 * list and sends a POST with order_type 1. handleData appends the returned orders and swaps the
 * empty-state view for the list. The adapter reports a tapped row through the handler, which
 * stores its index in selectPackage. onClick later reads that index to fill the result, so the
 * handler and onClick share selectPackage and array.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_selectPackage_bountyHunter;
import com.melvalia.funparty.bean.Member_order_orderlist;
import com.melvalia.funparty.bean.Result_member_order_orderlist;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Act_selectPackage_bountyHunter extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost, View.OnClickListener{

	private ListView lv;
	private List<Member_order_orderlist> array = new ArrayList<Member_order_orderlist>();
	private SharedPreferences sp_userInfo;
	private Adapter_selectPackage_bountyHunter adapter;
	/**
	 * Message 1719 carries the chosen row index in arg1; it is saved and passed back to the
	 * adapter together with the current list.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1719:
				selectPackage = msg.arg1;
				adapter.setData(array, false, selectPackage);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * The value -1 means nothing has been chosen yet; the confirm button checks for it before
	 * indexing array.
	 */
	private int selectPackage = -1; //没有选套餐
	@Override
	protected void initView() {
		setContentView(R.layout.act_selectpackage_bountyhunter);

		((TextView)findViewById(R.id.tv_title)).setText("选择套餐订单");
		setBackClick(null);
		sp_userInfo = getSP_userInfo();

		setFonts();
		lv = (ListView)findViewById(R.id.lv);

		// The adapter starts with the empty list and index -1, and is refreshed once the order
		// list arrives in handleData.
		adapter = new Adapter_selectPackage_bountyHunter(mContext, array, handler, false, selectPackage);
		lv.setAdapter(adapter);

		findViewById(R.id.tv_item2_selectPackageBountyHunter).setOnClickListener(this);
		findViewById(R.id.tv_sure_selectPackageBountyHunter).setOnClickListener(this);

		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		// The user id comes from the user-info shared preferences and falls back to an empty
		// string when the key is missing.
		data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
		data_trackList.add(new BasicNameValuePair("order_type", "1"));
		// The request code passed last comes back as CALLBACK_FLAG in handleData, and that is how
		// the reply is matched to this request.
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_ORDER_ORDERLIST), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_ORDER_ORDERLIST));
	}

	@Override
	public void handleData(Message msg, Object result, int CALLBACK_FLAG) {
		// Only the order-list reply is handled; a null result or a status other than "200" leaves
		// the list empty and the no-package view in place.
		if (CALLBACK_FLAG == getResourcesInteger(R.integer.REQUEST_MEMBER_ORDER_ORDERLIST)) {
			if (result != null) {
				Result_member_order_orderlist bean = (Result_member_order_orderlist) result;
				if (bean.getStatus().equals("200")) {
					// Orders are appended to array, which the adapter shows and onClick indexes
					// with selectPackage.
					array.addAll(bean.getDatas());
					adapter.setData(array, false, selectPackage);

					lv.setVisibility(View.VISIBLE);
					findViewById(R.id.ll_noPackage).setVisibility(View.GONE);
				}
			}
		}
	}

	private void setFonts() {
		((TextView)findViewById(R.id.tv_item1_selectPackageBountyHunter)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_item2_selectPackageBountyHunter)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_sure_selectPackageBountyHunter)).setTypeface(typeface_Y4);

		((TextView)findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_funTag_group)).setTypeface(typeface_Y4);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_item2_selectPackageBountyHunter:
			intent = new Intent();
			intent.putExtra("tag", "noPackage");
			// Both buttons use result code 123122, so the caller tells them apart by the "tag"
			// extra: "noPackage" here and "selectPackage" below.
			setResult(123122, intent);
			finish();
			break;
		case R.id.tv_sure_selectPackageBountyHunter:
			// With no selection the screen shows an error toast and stays open.
			if (selectPackage == -1) {
				showToastError("请选择套餐");
			}else{
				intent = new Intent();
				intent.putExtra("tag", "selectPackage");
				// Every extra comes from the same stored row; for example, if the handler saved 2,
				// the fields of the third order in array are returned.
				intent.putExtra("great_act_id", 		array.get(selectPackage).getGreat_act_id());
				intent.putExtra("great_act_name", 	array.get(selectPackage).getGreat_act_name());
				intent.putExtra("out_trade_no", 		array.get(selectPackage).getOut_trade_no());
				intent.putExtra("hunter_act_id", 		array.get(selectPackage).getHunter_act_id());
				intent.putExtra("greate_act_imageurl", 		array.get(selectPackage).getImage());
				intent.putExtra("greate_act_deposit", 		array.get(selectPackage).getTotal_fee());
				intent.putExtra("greate_act_address", 		array.get(selectPackage).getAddress());
				setResult(123122, intent);
				finish();
			}
			
			break;
		default:
			break;
		}
	}
}
