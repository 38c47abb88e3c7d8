/*
 * Lets the user pick one of their order_type "1" orders as a package and returns its ids to the
 * caller. initView builds the adapter and posts the order-list fetch, and the reply appends the
 * orders to array. Rows send message 1719 with the picked position in arg1, which is kept in
 * selectPackage and passed back to the adapter. The confirm button needs a pick and returns result
 * code 123122 with the order's great_act_id, great_act_name and out_trade_no.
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

/**
 * 猎客选择套餐
 */
public class Act_myPackage_bountyHunter extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost, View.OnClickListener{

	private Adapter_selectPackage_bountyHunter adapter;
	private ListView lv;
	private SharedPreferences sp_userInfo;
	private List<Member_order_orderlist> array=new ArrayList<Member_order_orderlist>();
	@Override
	protected void initView() {
		setContentView(R.layout.act_mypackage_bountyhunter);
		((TextView)findViewById(R.id.tv_title)).setText("我的订单");
		setBackClick(null);
		sp_userInfo=getSP_userInfo();
		setFonts();
		lv=(ListView) findViewById(R.id.lv);
		// The adapter gets the handler to report taps and the current selection to mark the chosen
		// row.
		adapter=new Adapter_selectPackage_bountyHunter(mContext, array, handler,false,selectPackage);
		lv.setAdapter(adapter);
		findViewById(R.id.tv_item2_selectPackageBountyHunter).setOnClickListener(this);
		findViewById(R.id.tv_sure_selectPackageBountyHunter).setOnClickListener(this);
		mDataLoader_post=new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList=new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID,"")));
		data_trackList.add(new BasicNameValuePair("order_type", "1"));
		
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_ORDER_ORDERLIST), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_ORDER_ORDERLIST));			
	}



	@Override
	public void handleData(Message msg, Object result, int type) {
		if(type==getResourcesInteger(R.integer.REQUEST_MEMBER_ORDER_ORDERLIST))
		{
			if(result!=null){
				Result_member_order_orderlist bean=(Result_member_order_orderlist) result;
				if(bean.getStatus().equals("200")){//yes
					// Appends to array, which starts empty; this fetch runs once, from initView.
					// Only status 200 shows the list and hides the empty panel.
					array.addAll(bean.getDatas());
					adapter.setData(array, false,selectPackage);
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

	}
	/**
	 * Position of the chosen row in array; -1 means nothing is picked yet.
	 */
	private int selectPackage=-1;
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1719:
				//选中套餐的位置
				selectPackage=msg.arg1;
				// Refreshes the rows with the new position so the chosen row is marked.
				adapter.setData(array, false,selectPackage);
				break;

			default:
				break;
			}
		}
		
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_item2_selectPackageBountyHunter:
			//不选择套餐
			intent=new Intent();
			intent.putExtra("tag", "noPackage");
			// Returns result code 123122 with no data, the same code the confirm button sends
			// along with extras.
			setResult(123122);
			finish();
			break;
		case R.id.tv_sure_selectPackageBountyHunter:
			//选择套餐
			if(selectPackage==-1){
				// Confirming with selectPackage still -1 only shows this toast and keeps the
				// screen open.
				showToastError("请选择套餐");
				return;
			}
			intent=new Intent();
			intent.putExtra("tag", "selectPackage");
			// selectPackage is a position reported by the adapter and indexes array directly.
			intent.putExtra("great_act_id",array.get(selectPackage).getGreat_act_id());
			intent.putExtra("great_act_name", array.get(selectPackage).getGreat_act_name());
			intent.putExtra("out_trade_no", array.get(selectPackage).getOut_trade_no());
			
			setResult(123122, intent);
			finish();

			break;

		default:
			break;
		}
		
	}

}
