/*
 * Shows the signed-in user's orders in two tabs that share one list adapter, and lets a business
 * user scan a code to mark an order as used. Each tab's list is fetched by POST with the stored
 * user id and an order_type. Tab clicks set selectIndex and call setSelectIndex. That either posts
 * a fetch and queues the tab index in pendingIndex, or hands the cached array to the adapter.
 * Every reply comes back through handleData, which tells order-list, refund and use replies apart
 * by request type. Rows report QR and refund taps through handler, and a confirmed refund posts
 * the order number and, on success, refetches tab 0.
 */
package com.melvalia.funparty.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_myOrder;
import com.melvalia.funparty.bean.Member_order_orderlist;
import com.melvalia.funparty.bean.Result_member_order_orderlist;
import com.melvalia.funparty.dialog.CustomDialog;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order list with two tabs: selectIndex 0 shows paid orders not used yet (order_type "1") and 1
 * the used ones (order_type "2"). Each tab's list is fetched the first time it is shown and kept in its
 * own array after that.
 */
public class Act_myOrderList extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost{
	private ListView lv;
	private Adapter_myOrder adapter;
	private SharedPreferences sp_userInfo;
	/**
	 * Per-tab caches: array_unpaid holds tab 0 (order_type "1") and array_paid holds tab 1
	 * (order_type "2"); the adapter is given one or the other depending on the selected tab.
	 */
	private List<Member_order_orderlist> array_unpaid=new ArrayList<Member_order_orderlist>(),
			array_paid=new ArrayList<Member_order_orderlist>();
	private ImageView iv_right;
	/**
	 * Selected tab, 0 or 1; set by the tab clicks and read when a reply arrives to decide whether
	 * that reply is shown.
	 */
	private int selectIndex=0;//0:已下单，1：已付款
	/** Tab index of each order-list request still waiting for its reply, oldest first. */
	private LinkedList<Integer> pendingIndex=new LinkedList<Integer>();
	/**
	 * Order number from the last refund tap, read later when the dialog's positive button is
	 * pressed.
	 */
	private String refuseID="";
	@Override
	protected void initView() {
		setContentView(R.layout.act_myorderlist);
		sp_userInfo=getSP_userInfo();
		setBackClick(null);
		findViewById();
		setFonts();
		setSelectIndex();
	}

	/**
	 * Set once a tab's list has come back with status 200; while false, selecting that tab posts a
	 * new fetch instead of showing the cached array.
	 */
	private boolean hasRequestData_paid=false,hasRequestData_unpaid=false;
	private void findViewById() {
		lv=(ListView) findViewById(R.id.lv);
		// The adapter starts on array_unpaid because selectIndex starts at 0; row taps post
		// messages to handler.
		adapter=new Adapter_myOrder(mContext, array_unpaid, handler,false);
		lv.setAdapter(adapter);
		((TextView)findViewById(R.id.tv_title)).setText("我的订单");

		iv_right=(ImageView) findViewById(R.id.iv_right);
		// The scan button is shown only when the caller passed is_business "1"; any other value
		// hides it, and with no extra the layout's own visibility stays.
		if(getIntent().getStringExtra("is_business")!=null){
			//商家扫一扫的标志
			if(getIntent().getStringExtra("is_business").equals("1")){
				iv_right.setImageResource(R.drawable.icon_saoyisao);
				iv_right.setVisibility(View.VISIBLE);
				findViewById(R.id.right).setVisibility(View.VISIBLE);
				findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(Act_myOrderList.this, CaptureActivity.class);
						
						// Request code 0; onActivityResult does not check it and reads the scanned
						// text from the returned "result" extra.
						startActivityForResult(intent, 0);
					}
				});
				
			}else{
				findViewById(R.id.right).setVisibility(View.GONE);
				
			}
		}
		findViewById(R.id.ll_unpaid).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectIndex=0;
				setSelectIndex();
			}
		});
		findViewById(R.id.ll_paid).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectIndex=1;
				setSelectIndex();

			}
		});
		findViewById(R.id.tv_item2_selectPackageBountyHunter).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns result code 1919 with no intent to the launching screen.
				Act_myOrderList.this.setResult(1919); 
				finish();
			}
		});
	}

	
	@Override
	public void handleData(Message msg, Object result, int type) {
		if(type==getResourcesInteger(R.integer.REQUEST_MEMBER_ORDER_ORDERLIST))
		{
			// Replies are matched to requests in queue order. Example: tab 0 is opening (queue
			// [0]) and the user taps tab 1 before the reply arrives (queue [0,1]); the first reply
			// polls 0, fills array_unpaid and, with selectIndex now 1, is not shown.
			Integer pending=pendingIndex.poll();
			// With nothing queued, the reply is filed under the tab selected now.
			int reqIndex=pending==null?selectIndex:pending;
			if(result!=null){
				Result_member_order_orderlist bean=(Result_member_order_orderlist) result;
				if(bean.getStatus().equals("200")){//yes
					// The reply is filed under the tab that requested it and is shown only
					// while that tab is selected.
					if(reqIndex==0){
						array_unpaid.clear();
						hasRequestData_unpaid=true;
						array_unpaid.addAll(bean.getDatas());
						if(selectIndex==0)
						adapter.setData(array_unpaid,true);
					}else{
						array_paid.clear();
						hasRequestData_paid=true;
						array_paid.addAll(bean.getDatas());
						if(selectIndex==1)
						adapter.setData(array_paid,false);

					}
				}else
					if(bean.getStatus().equals("-1")){
						//none
						if(reqIndex==0){
							// Status -1 empties that tab's cache but leaves its fetched flag
							// false, so selecting the tab again sends another fetch.
							array_unpaid.clear();
							if(selectIndex==0)
							adapter.setData(array_unpaid,false);
						}else{
							array_paid.clear();
							if(selectIndex==1)
							adapter.setData(array_paid,true);
						}

					}
				// The empty-state and list panels follow the selected tab's cache, whichever tab
				// the reply was for; a status other than 200 or -1 changes no cache and only
				// reapplies this.
				if(selectIndex==0){
					if(array_unpaid.size()==0){
						findViewById(R.id.ll_noPackage).setVisibility(View.VISIBLE);
						findViewById(R.id.ll_hasPackage).setVisibility(View.GONE);
					}else{
						findViewById(R.id.ll_noPackage).setVisibility(View.GONE);
						findViewById(R.id.ll_hasPackage).setVisibility(View.VISIBLE);
					}
				}else{
					if(array_paid.size()==0){
						findViewById(R.id.ll_noPackage).setVisibility(View.VISIBLE);
						findViewById(R.id.ll_hasPackage).setVisibility(View.GONE);
					}else{
						findViewById(R.id.ll_noPackage).setVisibility(View.GONE);
						findViewById(R.id.ll_hasPackage).setVisibility(View.VISIBLE);
					}
				}
			}
		}else if(type==getResourcesInteger(R.integer.REQUEST_MEMBER_ORDER_REFUSE))
		{
			if(result!=null){
				try {
					// The refund reply arrives as a raw JSON string with a status and either
					// success or error text.
					JSONObject jsonObject=new JSONObject((String)result);
					if(jsonObject.getString("status").equals("200"))
					{
						String success=jsonObject.getString("success");
						showToastYes(success);
						//refresh unpaid list
						mDataLoader_post=new AsyncDataLoaderForPost();
						mDataLoader_post.setCallBack(this);
						// Reloads order_type "1" after a successful refund. The reply comes back
						// through the order-list branch above and is stored under tab 0.
						pendingIndex.add(0);
						List<NameValuePair> data_trackList=new ArrayList<NameValuePair>();
						data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID,"")));
						data_trackList.add(new BasicNameValuePair("order_type", "1"));
						
						mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_ORDER_ORDERLIST), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_ORDER_ORDERLIST));			
						
					}else
					{
						String error=jsonObject.getString("error");
						showToastError(error);
					}
					
				} catch (JSONException e) {
					// A malformed reply or a missing key ends here with only a stack trace and no
					// toast.
					e.printStackTrace();
				}
				
			}
		}else if(type==getResourcesInteger(R.integer.REQUEST_MEMBER_ACTIVITY_TOUSE))
		{
			if(result!=null){
				try {
					// Reply to the scanned use request; only a toast is shown and no list is
					// refetched.
					JSONObject jsonObject=new JSONObject((String)result);
					if(jsonObject.getString("status").equals("200"))
					{
						String success=jsonObject.getString("success");
						showToastYes(success);
					}else
					{
						String error=jsonObject.getString("error");
						showToastError(error);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}
	}

	private void setFonts() {
		((TextView)findViewById(R.id.tv_paid_tag)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_unpaid_tag)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_item1_selectPackageBountyHunter)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_item2_selectPackageBountyHunter)).setTypeface(typeface_Y4);
	}
	private void setSelectIndex() {
		Log.e("selectIndex", ""+selectIndex);
		switch (selectIndex) {
		case 0:
			findViewById(R.id.view_selected_unpaid).setVisibility(View.INVISIBLE);
			findViewById(R.id.view_selected_paid).setVisibility(View.INVISIBLE);
			((TextView)findViewById(R.id.tv_unpaid_tag)).setTextColor(getResources().getColor(R.color.white));
			((TextView)findViewById(R.id.tv_paid_tag)).setTextColor(getResources().getColor(R.color.tv_default_orderlist_title));
			// The first visit posts order_type "1" and queues 0 before execute so the reply finds
			// its tab; later visits reuse array_unpaid.
			if(!hasRequestData_unpaid){
				mDataLoader_post=new AsyncDataLoaderForPost();
				mDataLoader_post.setCallBack(this);
				List<NameValuePair> data_trackList=new ArrayList<NameValuePair>();
				data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID,"")));
				data_trackList.add(new BasicNameValuePair("order_type", "1"));
				
				pendingIndex.add(0);
				mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_ORDER_ORDERLIST), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_ORDER_ORDERLIST));			
			}else
			{adapter.setData(array_unpaid,true);}
			
			break;
		case 1:
			findViewById(R.id.view_selected_unpaid).setVisibility(View.INVISIBLE);
			findViewById(R.id.view_selected_paid).setVisibility(View.INVISIBLE);
			((TextView)findViewById(R.id.tv_unpaid_tag)).setTextColor(getResources().getColor(R.color.tv_default_orderlist_title));
			((TextView)findViewById(R.id.tv_paid_tag)).setTextColor(getResources().getColor(R.color.white));
			// Same as tab 0, with order_type "2" and queue entry 1.
			if(!hasRequestData_paid){
				mDataLoader_post=new AsyncDataLoaderForPost();
				mDataLoader_post.setCallBack(this);
				List<NameValuePair> data_trackList=new ArrayList<NameValuePair>();
				data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID,"")));
				data_trackList.add(new BasicNameValuePair("order_type", "2"));
				
				pendingIndex.add(1);
				mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_ORDER_ORDERLIST), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_ORDER_ORDERLIST));			
			}else
			{adapter.setData(array_paid,false);}
			break;

		default:
			break;
		}
	}
	/**
	 * Receives row actions from Adapter_myOrder; msg.obj is cast to String for every message: the
	 * QR content for 1717 and the order number for 1718.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			String obi=(String) msg.obj;
			switch (msg.what) {
			case 1717:
				//显示订单二维码
				final Intent intent=new Intent(mContext,Act_qrCode.class);
				intent.putExtra("qrCode", obi);
				startActivity(intent);
				break;
			case 1718:
				//申请退款
				refuseID=obi;
				// The order number is kept in refuseID because the dialog listener runs later and
				// has no access to msg.
				CustomDialog.Builder builder=new CustomDialog.Builder(Act_myOrderList.this);
				builder.setTitle("提示");
				builder.setMessage("确定要申请退款？");
				builder.setPositiveButton("确定", dialogButtonClickListener);
				builder.setNegativeButton("取消", dialogButtonClickListener);
				builder.create().show();
				break;

			default:
				break;
			}
		}
		
	};
	private DialogInterface.OnClickListener dialogButtonClickListener=new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// which is the dialog button constant; cancel only dismisses the dialog.
			switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				dialog.dismiss();
				break;
			case DialogInterface.BUTTON_POSITIVE:
				dialog.dismiss();
				//发送申请退款
				mDataLoader_post=new AsyncDataLoaderForPost();
				mDataLoader_post.setCallBack(Act_myOrderList.this);
				List<NameValuePair> data_trackList=new ArrayList<NameValuePair>();
				data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID,"")));
				data_trackList.add(new BasicNameValuePair("order_number", refuseID));
				
				// Posts the refund for refuseID; the reply is handled by the
				// REQUEST_MEMBER_ORDER_REFUSE branch of handleData.
				mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_ORDER_REFUSE), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_ORDER_REFUSE));			
				break;

			default:
				break;
			}
			
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 处理扫描结果
		if (resultCode == RESULT_OK) {
			// Only RESULT_OK is handled: the scanned text is sent as order_number to mark the
			// order used, and an empty scan sends nothing.
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("result");
			if(TextUtils.isEmpty(scanResult)) {
				return;
			}
			mDataLoader_post=new AsyncDataLoaderForPost();
			mDataLoader_post.setCallBack(this);
			List<NameValuePair> data_trackList=new ArrayList<NameValuePair>();
			data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID,"")));
			data_trackList.add(new BasicNameValuePair("order_number", scanResult));
			
			mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_ACTIVITY_TOUSE), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_ACTIVITY_TOUSE));			            
        }
	}

}
