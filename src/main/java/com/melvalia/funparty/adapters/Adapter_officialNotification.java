/*
 * Shows a mixed list of notice records, choosing one of three row layouts by each record's message
 * type: official messages ("1"), payment notices ("4") and activity messages (any other value).
 * getItemViewType and getView branch on the same type values, so the list hands getView a recycled
 * row of the matching layout, with its holder kept in the view tag. Within each layout, the
 * subtype string picks the title, status and name text. A click listener set on every bind opens a
 * detail screen, and clicking an official row also marks it read in the local notice database. The
 * whole list is replaced through setData.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.act.Act_contentDetail;
import com.melvalia.funparty.act.Act_partyNoticeDetail;
import com.melvalia.funparty.act.Act_systemnews_eventInvitation;
import com.melvalia.funparty.act.Act_transactionDetail;
import com.melvalia.funparty.db.DBhelperManager_consumerNotice;
import com.melvalia.funparty.db.DBhelperManager_consumerNotice.consumerNotice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_officialNotification extends BaseAdapter {

	private List<consumerNotice> array = new ArrayList<consumerNotice>();
	private Context mContext;

	private Typeface typeface_Y4;
	private Typeface typeface_Y3;

	public Adapter_officialNotification(Context mContext,
			List<consumerNotice> array) {
		this.mContext = mContext;
		this.array = array;
		// Both typefaces are loaded from assets once per adapter and reused for every row created
		// in getView, instead of once per row.
		typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/FZY4JW.TTF");
		typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/FZY3JW.TTF");
	}

	/**
	 * Replaces the rows by reference, without copying, and triggers a redraw, so callers pass the
	 * complete list rather than only new items.
	 */
	public void setData(List<consumerNotice> array) {

		this.array = array;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids do not follow a record when setData reorders
		// or replaces rows.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the number of distinct values getItemViewType returns (0, 1 and 2), so
		// recycled rows are pooled per layout and never handed to the wrong branch of getView.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// MESSAGE_TYPE must be non-null. Example: "4" maps to 1 (payment layout), "1" maps to 0
		// (official layout), and "2" or any other value falls through to 2 (activity layout).
		String type = array.get(position).getMESSAGE_TYPE();
		if (type.equals("1")) {
			return 0;
		} else if (type.equals("4")) {
			return 1;
		}
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Final so the click listeners below capture the record at this position.
		final consumerNotice bean=array.get(position);
		Log.e("adfadfadf", bean.getMESSAGE_TYPE()+"---"+bean.getMESSAGE_MSG_TYPE());
		//官方消息
		if (bean.getMESSAGE_TYPE().equals("1")) {
			// Final so the click listener can update the read marker on this same row.
			final MyView myView;
			if (convertView==null) {
				convertView=LayoutInflater.from(mContext).inflate(R.layout.adapter_officialnotification, null);
				myView=new MyView();
				
				myView.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
				myView.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
				myView.tv_status=(TextView) convertView.findViewById(R.id.tv_status);
				myView.tv_title=(TextView) convertView.findViewById(R.id.tv_msgType);
				myView.iv_pic=(ImageView) convertView.findViewById(R.id.iv_pic);
				myView.tv_isRead=(TextView) convertView.findViewById(R.id.tv_isRead);
				
				myView.tv_content.setTypeface(typeface_Y3);
				myView.tv_name.setTypeface(typeface_Y4);
				myView.tv_status.setTypeface(typeface_Y3);
				myView.tv_title.setTypeface(typeface_Y4);
				
				
				convertView.setTag(myView);
			}else {
				myView=(MyView) convertView.getTag();
			}
			
			//设置是否已读
			if (bean.getMESSAGE_ISREAD()!=null) {
				if (bean.getMESSAGE_ISREAD().equals("1")) {
					myView.tv_isRead.setBackgroundResource(R.drawable.circle_yellow1);
				}else {
					myView.tv_isRead.setBackgroundResource(R.drawable.circle_yellow);
				}
			}
			// Made visible on every bind because the exit-group case hides it, and rows are
			// recycled between records.
			myView.tv_status.setVisibility(View.VISIBLE);
			
			// MESSAGE_MSG_TYPE must be non-null here and in the click handler. A subtype matched
			// by no branch below keeps the texts the recycled row last showed.
			if (bean.getMESSAGE_MSG_TYPE().equals("sys_act_type_1")
					||bean.getMESSAGE_MSG_TYPE().equals("sys_act_type_2")
					||bean.getMESSAGE_MSG_TYPE().equals("sys_act_type_3")) {
				//活动审核
				myView.tv_title.setText("活动审核");
				myView.tv_name.setText("活动："+bean.getMESSAGE_ACT_NAME());
				myView.tv_content.setText(bean.getMESSAGE_CONTANT());
				
				if (bean.getMESSAGE_MSG_TYPE().equals("sys_act_type_1")) {
					myView.tv_status.setText("审核中");
				}else if (bean.getMESSAGE_MSG_TYPE().equals("sys_act_type_2")) {
					myView.tv_status.setText("失败");
				}else if (bean.getMESSAGE_MSG_TYPE().equals("sys_act_type_3")) {
					myView.tv_status.setText("成功");
				}
			}else if (
					bean.getMESSAGE_MSG_TYPE().equals("sys_group_type_1")
					||bean.getMESSAGE_MSG_TYPE().equals("sys_group_type_2")
					||bean.getMESSAGE_MSG_TYPE().equals("sys_group_type_3")) {
				//社团审核
				myView.tv_title.setText("社团审核");
				myView.tv_name.setText("社团："+bean.getMESSAGE_GROUP_NAME());
				myView.tv_content.setText(bean.getMESSAGE_CONTANT());

				if (bean.getMESSAGE_MSG_TYPE().equals("sys_group_type_1")) {
					myView.tv_status.setText("审核中");
				}else if (bean.getMESSAGE_MSG_TYPE().equals("sys_group_type_2")) {
					myView.tv_status.setText("失败");
				}else if (bean.getMESSAGE_MSG_TYPE().equals("sys_group_type_3")) {
					myView.tv_status.setText("成功");
				}
				
				
			}else if (
					bean.getMESSAGE_MSG_TYPE().equals("user_join_group_sucess")
					||bean.getMESSAGE_MSG_TYPE().equals("user_join_group_fail")) {
				//加入社团
				myView.tv_title.setText("加入社团");
				myView.tv_name.setText("社团："+bean.getMESSAGE_GROUP_NAME());
				myView.tv_content.setText(bean.getMESSAGE_CONTANT());
				if (bean.getMESSAGE_MSG_TYPE().equals("user_join_group_fail")) {
					myView.tv_status.setText("失败");
				}else if (bean.getMESSAGE_MSG_TYPE().equals("user_join_group_sucess")) {
					myView.tv_status.setText("成功");
				}
				
			
			}else if (bean.getMESSAGE_MSG_TYPE().equals("user_exit_group")) {
				//退出社团
				myView.tv_title.setText("退出社团");
				myView.tv_name.setText("社团："+bean.getMESSAGE_GROUP_NAME());
				myView.tv_content.setText(bean.getMESSAGE_CONTANT());
				myView.tv_status.setVisibility(View.INVISIBLE);
				
			}else if (bean.getMESSAGE_MSG_TYPE().equals("great_act_type_1")) {
				//活动邀请
				String extra=bean.getMESSAGE_DATA();
				
				// The invitation's title and name come from the JSON in MESSAGE_DATA. If parsing
				// fails or a key is missing, getString throws, the stack trace is printed, and all
				// three texts keep their previous values.
				try {
					JSONObject jsonObject=new JSONObject(extra);
					myView.tv_title.setText("来自“"+jsonObject.getString("from_user_name")+"”的邀请");
					myView.tv_name.setText(jsonObject.getString("great_act_name"));
					myView.tv_content.setText(bean.getMESSAGE_CONTANT());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			
			// A new listener is set on every bind so that a click acts on this row's current
			// record, not the one the view was first created for.
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (bean.getMESSAGE_MSG_TYPE().equals("great_act_type_1")) {
						
						// Both click paths clear the unread marker on screen at once and store the
						// read state by message id, so the marker stays cleared when the row is
						// bound again.
						DBhelperManager_consumerNotice.getInstance(mContext).updateCountMessage_notRead(bean.getMESSAGE_ID());
					myView.tv_isRead.setBackgroundResource(R.drawable.circle_yellow1);
					
					// Invitations pass the raw MESSAGE_DATA string as "extra", together with the
					// content, to the invitation screen. Other official messages pass only the
					// message id to the content detail screen.
					Intent intent = new Intent(mContext, Act_systemnews_eventInvitation.class);
					intent.putExtra("extra", bean.getMESSAGE_DATA());
					intent.putExtra("content", bean.getMESSAGE_CONTANT());
					mContext.startActivity(intent);
				
				}else {
					
					//清楚未读消息状态
					myView.tv_isRead.setBackgroundResource(R.drawable.circle_yellow1);
					//更新未读消息
					DBhelperManager_consumerNotice.getInstance(mContext).updateCountMessage_notRead(bean.getMESSAGE_ID());
					
					//跳转
					Intent intent = new Intent(mContext,Act_contentDetail.class);
					intent.putExtra("msgID", bean.getMESSAGE_ID());
					mContext.startActivity(intent);
				}
				}
			});
			
		}else if (bean.getMESSAGE_TYPE().equals("4")) {
			//消费通知
			MyView myView;
			if (convertView==null) {
				convertView=LayoutInflater.from(mContext).inflate(R.layout.adapter_consumernotice, null);
				myView=new MyView();
				
				myView.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
				myView.tv_money=(TextView) convertView.findViewById(R.id.tv_money);
				myView.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
				myView.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
				myView.tv_type=(TextView) convertView.findViewById(R.id.tv_type);
				
				myView.tv_content.setTypeface(typeface_Y3);
				myView.tv_money.setTypeface(typeface_Y3);
				myView.tv_name.setTypeface(typeface_Y4);
				myView.tv_title.setTypeface(typeface_Y4);
				
				convertView.setTag(myView);
			}else {
				myView=(MyView) convertView.getTag();
			}
			
			// tv_type, tv_title and tv_name are set only for the subtypes matched below, while
			// content and amount are set for every payment row, so unmatched subtypes keep
			// recycled text in those three fields.
			if (bean.getMESSAGE_MSG_TYPE().equals("bm_msg_type_1")
					) {
				//报名
				myView.tv_type.setText("付款");
				myView.tv_title.setText("活动支付");
				myView.tv_name.setText("活动："+bean.getMESSAGE_ACT_NAME());
			}else if (	
					bean.getMESSAGE_MSG_TYPE().equals("tx_msg_type_1")
					||bean.getMESSAGE_MSG_TYPE().equals("tx_msg_type_2")
					||bean.getMESSAGE_MSG_TYPE().equals("tx_msg_type_3")
					) {
				//提现
				myView.tv_type.setText("提现");
				if (bean.getMESSAGE_MSG_TYPE().equals("tx_msg_type_1")) {
					myView.tv_title.setText("发起提现");
				}else if (bean.getMESSAGE_MSG_TYPE().equals("tx_msg_type_2")) {
					myView.tv_title.setText("提现失败");
				}else if (bean.getMESSAGE_MSG_TYPE().equals("tx_msg_type_3")) {
					myView.tv_title.setText("提现成功");
				}
				
				// For withdrawal and refund rows the name line shows the creation time instead of
				// an activity name.
				myView.tv_name.setText(bean.getMESSAGE_CREATE_TIME());
				
			}else if (
					bean.getMESSAGE_MSG_TYPE().equals("tk_msg_type_1")//退款
					||bean.getMESSAGE_MSG_TYPE().equals("yj_msg_type_1")//押金
					) {
				myView.tv_type.setText("退款");
				if (bean.getMESSAGE_MSG_TYPE().equals("yj_msg_type_1")) {
					myView.tv_title.setText("退还押金");
				}else if (bean.getMESSAGE_MSG_TYPE().equals("tk_msg_type_1")) {
					myView.tv_title.setText("退款成功");
				}
				
				myView.tv_name.setText(bean.getMESSAGE_CREATE_TIME());
			}
			
			myView.tv_content.setText(bean.getMESSAGE_CONTANT());
			// The fee is shown as stored with 元 appended, so "25.00" becomes "25.00元".
			myView.tv_money.setText(bean.getMESSAGE_TOTAL_FEE()+"元");
			
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Only activity payments lead anywhere. Every other payment row gets a
					// listener whose click does nothing.
					if (bean.getMESSAGE_MSG_TYPE().equals("bm_msg_type_1")) {
						//跳转到交易详情页面
						Intent intent = new Intent(mContext,Act_transactionDetail.class);
						intent.putExtra("act_name", bean.getMESSAGE_ACT_NAME());
						intent.putExtra("total_fee", bean.getMESSAGE_TOTAL_FEE());
						intent.putExtra("date", bean.getMESSAGE_SENDTIME());
						intent.putExtra("pay_type", bean.getMESSAGE_PAY_TYPE());
						intent.putExtra("order_id", bean.getMESSAGE_ORDER_ID());
						intent.putExtra("act_time", bean.getMESSAGE_ACT_TIME());
						intent.putExtra("group_name", bean.getMESSAGE_GROUP_NAME());
						// The organiser extra joins the creator's name and mobile number with
						// three spaces between them.
						intent.putExtra("president", bean.getMESSAGE_CREATER_USER_NAME()+"   "+bean.getMESSAGE_CREATER_MOBILE());
						
						mContext.startActivity(intent);
					}
					
				}
			});
			
			
			
			
			
		}else {
			//活动消息
			MyView myView;
			if (convertView==null) {
				convertView=LayoutInflater.from(mContext).inflate(R.layout.adapter_partymessage, null);
				myView=new MyView();
				
				myView.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
				myView.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
				myView.tv_status=(TextView) convertView.findViewById(R.id.tv_status);
				myView.tv_title=(TextView) convertView.findViewById(R.id.tv_msgType);
				
				myView.tv_content.setTypeface(typeface_Y3);
				myView.tv_name.setTypeface(typeface_Y4);
				myView.tv_status.setTypeface(typeface_Y3);
				myView.tv_title.setTypeface(typeface_Y4);
				
				convertView.setTag(myView);
			}else {
				myView=(MyView) convertView.getTag();
			}
			// Cleared first so that a record whose subtype matches no branch shows an empty title
			// and status rather than text left from a recycled row.
			myView.tv_title.setText("");
			myView.tv_status.setText("");
			if (bean.getMESSAGE_MSG_TYPE().equals("bm_msg_type_2")) {
				//报名消息
				myView.tv_title.setText("活动报名");
				myView.tv_status.setText("成功");
			}else if (bean.getMESSAGE_MSG_TYPE().equals("act_type_2")||
					bean.getMESSAGE_MSG_TYPE().equals("act_type_4")||
					bean.getMESSAGE_MSG_TYPE().equals("act_type_3")) {
				//举办活动消息
				myView.tv_title.setText("举办活动");
				if (bean.getMESSAGE_MSG_TYPE().equals("act_type_2")||
						bean.getMESSAGE_MSG_TYPE().equals("act_type_4")) {
					myView.tv_status.setText("失败");
				}else if (bean.getMESSAGE_MSG_TYPE().equals("act_type_3")) {
					myView.tv_status.setText("成功");
				}
				
			}else if (bean.getMESSAGE_MSG_TYPE().equals("act_type_5")) {
//				创建消息				
				myView.tv_title.setText("创建活动");
				myView.tv_status.setText("成功");				
			}
			
			myView.tv_name.setText("活动："+bean.getMESSAGE_ACT_NAME());
			myView.tv_content.setText(bean.getMESSAGE_CONTANT());
			
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Every activity row opens the activity notice detail with name, id, content
					// and send time, whatever its subtype.
					Intent intent = new Intent(mContext, Act_partyNoticeDetail.class);
					intent.putExtra("act_name", bean.getMESSAGE_ACT_NAME());
					intent.putExtra("act_id", bean.getMESSAGE_ACT_ID());
					intent.putExtra("content", bean.getMESSAGE_CONTANT());
					intent.putExtra("date", bean.getMESSAGE_SENDTIME());
					mContext.startActivity(intent);
				}
			});
		}
		
		return convertView;
	}
	/**
	 * One holder class serves all three layouts, and each layout fills only the fields it has. For
	 * example, tv_money and tv_type stay null in official and activity rows, and only the official
	 * layout looks up tv_isRead and iv_pic.
	 */
	class MyView {
		TextView tv_title;
		TextView tv_name;
		TextView tv_status;
		TextView tv_content;
		//资金通知
		TextView tv_money;
		TextView tv_type;
		//官方消息
		TextView tv_isRead;
		ImageView iv_pic;
		
		
	}

}
