/*
 * Turns a list of consumerNotice records into a vertical stack of tappable notification rows,
 * built once, in the constructor. MESSAGE_TYPE picks the row layout: "1" gives a system row, "4"
 * gives a money-flow row, and any other value gives a party row. Within each group,
 * MESSAGE_MSG_TYPE picks the title, status and name text, and some types parse MESSAGE_DATA as
 * JSON for names and image paths. Each row's click listener may mark the record read through
 * DBhelperManager_consumerNotice, then starts a detail activity with extras copied from the same
 * record.
 */
package com.melvalia.funparty.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.act.Act_beautyParty_sponsor_notice;
import com.melvalia.funparty.act.Act_beauty_signup_notice;
import com.melvalia.funparty.act.Act_bountyHunterDetail_notice;
import com.melvalia.funparty.act.Act_businessOrderDetail_notice;
import com.melvalia.funparty.act.Act_contentDetail;
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.act.Act_hotplaydetail_notice;
import com.melvalia.funparty.act.Act_partyNoticeDetail;
import com.melvalia.funparty.act.Act_refusedetail_notice;
import com.melvalia.funparty.act.Act_signUpBountyHunter_notice;
import com.melvalia.funparty.act.Act_systemnews_eventInvitation;
import com.melvalia.funparty.act.Act_transactionDetail;
import com.melvalia.funparty.db.DBhelperManager_consumerNotice;
import com.melvalia.funparty.db.DBhelperManager_consumerNotice.consumerNotice;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A LinearLayout whose only children are the inflated rows, added in the order of the list passed
 * in; nothing here rebuilds them after construction.
 */
public class View_officialNotifacation extends LinearLayout {
	/**
	 * Used for inflation, asset fonts, Glide, the database helper and every startActivity call, so
	 * it must be able to start activities.
	 */
	private Context mContext;
	/**
	 * The empty default is replaced in the constructor; a null list passed in makes initView throw
	 * NullPointerException at size().
	 */
	private List<consumerNotice> array = new ArrayList<consumerNotice>();
	/**
	 * Y4 is applied to titles, names and type labels, and Y3 to content, status and money text.
	 */
	private Typeface typeface_Y4, typeface_Y3;

	public View_officialNotifacation(Context context, List<consumerNotice> array) {
		super(context);
		mContext = context;
		this.array = array;
		// createFromAsset throws a RuntimeException when the font file is absent from assets,
		// which aborts construction before any row is built.
		typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY4JW.TTF");
		typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY3JW.TTF");
		// Must run last, because it reads both the list and the two typefaces set just above.
		initView();
	}

	private void initView() {
		// Fills the parent's width and wraps its height, so the stack grows with the number of
		// rows.
		setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setOrientation(VERTICAL);
		// One row is added per record, in list order; an empty list leaves the view with no
		// children.
		for (int i = 0; i < array.size(); i++) {
			final consumerNotice bean = array.get(i);
			// A null MESSAGE_TYPE throws here, before any branch is chosen, so every record needs
			// a type.
			Log.e("extra", bean.getMESSAGE_TYPE());
			if (bean.getMESSAGE_TYPE().equals("1")) {//系统类通知
				// Inflating with a null root drops the root's layout attributes; addView then
				// gives the row vertical LinearLayout defaults of full width and wrapped height.
				final LinearLayout convertview = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.adapter_officialnotification, null);
				TextView tv_content = (TextView) convertview.findViewById(R.id.tv_content);
				TextView tv_name = (TextView) convertview.findViewById(R.id.tv_name);
				TextView tv_status = (TextView) convertview.findViewById(R.id.tv_status);
				TextView tv_title = (TextView) convertview.findViewById(R.id.tv_msgType);
				ImageView iv_pic = (ImageView) convertview.findViewById(R.id.iv_pic);
				final TextView tv_isRead = (TextView) convertview.findViewById(R.id.tv_isRead);
				tv_content.setTypeface(typeface_Y3);
				tv_name.setTypeface(typeface_Y4);
				tv_status.setTypeface(typeface_Y3);
				tv_title.setTypeface(typeface_Y4);
				// With a null read flag the badge keeps whatever background the layout gives it;
				// "1" shows the read circle, any other value the unread one.
				if (bean.getMESSAGE_ISREAD() != null) {
					if (bean.getMESSAGE_ISREAD().equals("1")) {//已阅读
						tv_isRead.setBackgroundResource(R.drawable.circle_yellow1);
					} else {
						tv_isRead.setBackgroundResource(R.drawable.circle_yellow);
					}
				}
				// The three activity-review codes share one title, and their suffix picks the
				// status: 1 in review, 2 failed, 3 succeeded.
				if (bean.getMESSAGE_MSG_TYPE().equals("sys_act_type_1") || bean.getMESSAGE_MSG_TYPE().equals("sys_act_type_2") || bean.getMESSAGE_MSG_TYPE().equals("sys_act_type_3")) {
					//活动审核
					tv_title.setText("活动审核");
					tv_name.setText("活动：" + bean.getMESSAGE_ACT_NAME());
					tv_content.setText(bean.getMESSAGE_CONTANT());
					if (bean.getMESSAGE_MSG_TYPE().equals("sys_act_type_1")) {
						tv_status.setText("审核中");
					} else if (bean.getMESSAGE_MSG_TYPE().equals("sys_act_type_2")) {
						tv_status.setText("失败");
					} else if (bean.getMESSAGE_MSG_TYPE().equals("sys_act_type_3")) {
						tv_status.setText("成功");
					}
				} else if (bean.getMESSAGE_MSG_TYPE().equals("sys_group_type_1") || bean.getMESSAGE_MSG_TYPE().equals("sys_group_type_2") || bean.getMESSAGE_MSG_TYPE().equals("sys_group_type_3")) {
					//社团审核
					tv_title.setText("社团审核");
					tv_name.setText("社团：" + bean.getMESSAGE_GROUP_NAME());
					tv_content.setText(bean.getMESSAGE_CONTANT());
					if (bean.getMESSAGE_MSG_TYPE().equals("sys_group_type_1")) {
						tv_status.setText("审核中");
					} else if (bean.getMESSAGE_MSG_TYPE().equals("sys_group_type_2")) {
						tv_status.setText("失败");
					} else if (bean.getMESSAGE_MSG_TYPE().equals("sys_group_type_3")) {
						tv_status.setText("成功");
					}
				} else if (bean.getMESSAGE_MSG_TYPE().equals("user_join_group_sucess") || bean.getMESSAGE_MSG_TYPE().equals("user_join_group_fail")) {
					//加入社团
					tv_title.setText("加入社团");
					tv_name.setText("社团：" + bean.getMESSAGE_GROUP_NAME());
					tv_content.setText(bean.getMESSAGE_CONTANT());
					if (bean.getMESSAGE_MSG_TYPE().equals("user_join_group_fail")) {
						tv_status.setText("失败");
					} else if (bean.getMESSAGE_MSG_TYPE().equals("user_join_group_sucess")) {
						tv_status.setText("成功");
					}
				} else if (bean.getMESSAGE_MSG_TYPE().equals("user_exit_group")) {
					//退出社团
					tv_title.setText("退出社团");
					tv_name.setText("社团：" + bean.getMESSAGE_GROUP_NAME());
					tv_content.setText(bean.getMESSAGE_CONTANT());
					// INVISIBLE keeps the status slot's space, so the row keeps the same shape as
					// rows that show a status.
					tv_status.setVisibility(INVISIBLE);
				} else if (bean.getMESSAGE_MSG_TYPE().equals("great_act_type_1")) {
					//精品邀请
					tv_status.setVisibility(INVISIBLE);
					String extra = bean.getMESSAGE_DATA();
					try {
						// If MESSAGE_DATA is not valid JSON, or lacks a key read below, getString
						// throws JSONException and the setText calls after it are skipped, leaving
						// the layout's default text.
						JSONObject jsonObject = new JSONObject(extra);
						tv_title.setText("来自“" + jsonObject.getString("from_user_name") + "”的邀请");
						tv_name.setText(jsonObject.getString("great_act_name"));
						tv_content.setText(bean.getMESSAGE_CONTANT());
						// The picture URL is the host string resource joined to the
						// from_user_image path; for example a host ending in "/" plus "u/1.png"
						// gives host + "u/1.png".
						Glide.with(mContext).load(mContext.getResources().getString(R.string.URL_HOST_IMAGE) + jsonObject.getString("from_user_image")).into(iv_pic);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (bean.getMESSAGE_MSG_TYPE().equals("great_act_type_2")) {
					// A message code matched by none of these branches falls through with only the
					// read badge set, showing the layout's default texts.
					tv_status.setVisibility(INVISIBLE);
					String extra = bean.getMESSAGE_DATA();
					try {
						JSONObject jsonObject = new JSONObject(extra);
						tv_title.setText("精选活动支付");
						tv_name.setText("活动：" + jsonObject.getString("great_act_name"));
						tv_content.setText(bean.getMESSAGE_CONTANT());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The captured bean and badge view let each row act on its own record; both paths
				// update the stored read flag and turn the badge to the read circle before
				// leaving.
				convertview.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (bean.getMESSAGE_MSG_TYPE().equals("great_act_type_1")) {
							DBhelperManager_consumerNotice.getInstance(mContext).updateCountMessage_notRead(bean.getMESSAGE_ID());
							tv_isRead.setBackgroundResource(R.drawable.circle_yellow1);
							// Invitations open a dedicated screen and receive the raw JSON and the
							// content text; every other system row opens the content detail screen
							// by message ID alone.
							Intent intent = new Intent(mContext, Act_systemnews_eventInvitation.class);
							intent.putExtra("extra", bean.getMESSAGE_DATA());
							intent.putExtra("content", bean.getMESSAGE_CONTANT());
							mContext.startActivity(intent);
						} else {
							tv_isRead.setBackgroundResource(R.drawable.circle_yellow1);
							DBhelperManager_consumerNotice.getInstance(mContext).updateCountMessage_notRead(bean.getMESSAGE_ID());
							Intent intent = new Intent(mContext, Act_contentDetail.class);
							intent.putExtra("msgID", bean.getMESSAGE_ID());
							mContext.startActivity(intent);
						}
					}
				});
				addView(convertview);
			} else if (bean.getMESSAGE_TYPE().equals("4")) {//流水类通知
				final LinearLayout convertview = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.adapter_consumernotice, null);
				TextView tv_content = (TextView) convertview.findViewById(R.id.tv_content);
				TextView tv_money = (TextView) convertview.findViewById(R.id.tv_money);
				TextView tv_name = (TextView) convertview.findViewById(R.id.tv_name);
				TextView tv_title = (TextView) convertview.findViewById(R.id.tv_title);
				ImageView iv_pic = (ImageView) convertview.findViewById(R.id.iv_pic);
				TextView tv_type = (TextView) convertview.findViewById(R.id.tv_type);
				tv_content.setTypeface(typeface_Y3);
				tv_money.setTypeface(typeface_Y3);
				tv_name.setTypeface(typeface_Y4);
				tv_title.setTypeface(typeface_Y4);
				tv_type.setTypeface(typeface_Y4);
				// The picture is hidden by default; only tk_msg_type_5 and normal_act_type_2 show
				// it again.
				iv_pic.setVisibility(GONE);
				if (bean.getMESSAGE_MSG_TYPE().equals("bm_msg_type_1")) {
					//活动报名
					tv_type.setText("付款");
					tv_title.setText("活动支付");
					tv_name.setText("活动：" + bean.getMESSAGE_ACT_NAME());
				} else if (bean.getMESSAGE_MSG_TYPE().equals("tx_msg_type_1") || bean.getMESSAGE_MSG_TYPE().equals("tx_msg_type_2") || bean.getMESSAGE_MSG_TYPE().equals("tx_msg_type_3")) {
					//提现
					tv_type.setText("提现");
					// Withdrawal suffixes map 1 to started, 2 to failed and 3 to succeeded; the
					// name slot then shows the create time rather than a name.
					if (bean.getMESSAGE_MSG_TYPE().equals("tx_msg_type_1")) {
						tv_title.setText("发起提现");
					} else if (bean.getMESSAGE_MSG_TYPE().equals("tx_msg_type_2")) {
						tv_title.setText("提现失败");
					} else if (bean.getMESSAGE_MSG_TYPE().equals("tx_msg_type_3")) {
						tv_title.setText("提现成功");
					}
					tv_name.setText(bean.getMESSAGE_CREATE_TIME());
				} else if (bean.getMESSAGE_MSG_TYPE().equals("tk_msg_type_1") || bean.getMESSAGE_MSG_TYPE().equals("yj_msg_type_1")) {
					//退款
					tv_type.setText("退款");
					// Deposit returns and refunds share the 退款 type label and differ only by
					// title.
					if (bean.getMESSAGE_MSG_TYPE().equals("yj_msg_type_1")) {
						//退还押金
						tv_title.setText("退还押金");
					} else if (bean.getMESSAGE_MSG_TYPE().equals("tk_msg_type_1")) {
						//退款成功
						tv_title.setText("退款成功");
					}
					tv_name.setText(bean.getMESSAGE_CREATE_TIME());
				} else if (bean.getMESSAGE_MSG_TYPE().equals("great_act_type_2") || bean.getMESSAGE_MSG_TYPE().equals("great_act_type_3")) {
					//精品活动
					if (bean.getMESSAGE_MSG_TYPE().equals("great_act_type_2")) {
						tv_title.setText("套餐支付");
						tv_type.setText("付款");
					} else if (bean.getMESSAGE_MSG_TYPE().equals("great_act_type_3")) {
						tv_title.setText("精选活动收款");
						tv_type.setText("收款");
					}
					tv_name.setText("名称：" + bean.getMESSAGE_ACT_NAME());
				} else if (bean.getMESSAGE_MSG_TYPE().equals("tk_msg_type_5")) {
					tv_title.setText("套餐退款");
					tv_type.setText("退单");
					try {
						// The package name comes from MESSAGE_DATA JSON; the picture becomes
						// visible only after the name was read without error.
						JSONObject jsonObject = new JSONObject(bean.getMESSAGE_DATA());
						String actName = jsonObject.getString("great_act_name");
						tv_name.setText("名称：" + actName);
						iv_pic.setVisibility(VISIBLE);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (bean.getMESSAGE_MSG_TYPE().equals("normal_act_type_2")) {
					tv_title.setText("活动支付");
					try {
						// Both keys are read before anything is hidden, so a missing key leaves
						// the money and type labels visible and the picture hidden.
						JSONObject jsonObject = new JSONObject(bean.getMESSAGE_DATA());
						String act_time = jsonObject.getString("act_time");
						String act_image = jsonObject.getString("act_image");
						tv_money.setVisibility(GONE);
						// Act_home.loadImage receives the raw act_image value with no host prefix
						// added here.
						Act_home.loadImage(mContext, act_image, iv_pic);
						tv_name.setText(act_time);
						iv_pic.setVisibility(VISIBLE);
						tv_type.setVisibility(GONE);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				// Content and money are set after the branch for every money-flow row, whichever
				// code matched.
				tv_content.setText(bean.getMESSAGE_CONTANT());
				// The fee is joined to 元 as text; for example "25.00" shows "25.00元", and a null
				// fee shows "null元" by Java string concatenation.
				tv_money.setText(bean.getMESSAGE_TOTAL_FEE() + "元");

				// Only five message codes react to a tap; withdrawals, refunds, deposits and
				// unknown codes do nothing when clicked.
				convertview.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (bean.getMESSAGE_MSG_TYPE().equals("bm_msg_type_1")) {
							Intent intent = new Intent(mContext, Act_transactionDetail.class);
							intent.putExtra("act_name", bean.getMESSAGE_ACT_NAME());
							intent.putExtra("total_fee", bean.getMESSAGE_TOTAL_FEE());
							intent.putExtra("date", bean.getMESSAGE_SENDTIME());
							intent.putExtra("pay_type", bean.getMESSAGE_PAY_TYPE());
							intent.putExtra("order_id", bean.getMESSAGE_ORDER_ID());
							intent.putExtra("act_time", bean.getMESSAGE_ACT_TIME());
							intent.putExtra("group_name", bean.getMESSAGE_GROUP_NAME());
							// The organiser extra joins name and mobile with three spaces, for
							// example a name and a number become "name   number".
							intent.putExtra("president", bean.getMESSAGE_CREATER_USER_NAME() + "   " + bean.getMESSAGE_CREATER_MOBILE());
							mContext.startActivity(intent);
						} else if (bean.getMESSAGE_MSG_TYPE().equals("great_act_type_2")) {
							Intent intent = new Intent(mContext, Act_hotplaydetail_notice.class);
							intent.putExtra("act_name", bean.getMESSAGE_ACT_NAME());
							intent.putExtra("total_fee", bean.getMESSAGE_TOTAL_FEE());
							intent.putExtra("date", bean.getMESSAGE_SENDTIME());
							intent.putExtra("pay_type", bean.getMESSAGE_PAY_TYPE());
							intent.putExtra("order_id", bean.getMESSAGE_ORDER_ID());
							intent.putExtra("act_time", bean.getMESSAGE_ACT_TIME());
							intent.putExtra("group_name", bean.getMESSAGE_GROUP_NAME());
							// This screen differs from the plain payment one by also receiving the
							// raw MESSAGE_DATA as "extra".
							intent.putExtra("extra", bean.getMESSAGE_DATA());
							intent.putExtra("president", bean.getMESSAGE_CREATER_USER_NAME() + "   " + bean.getMESSAGE_CREATER_MOBILE());
							mContext.startActivity(intent);
						} else if (bean.getMESSAGE_MSG_TYPE().equals("great_act_type_3")) {
							Intent intent = new Intent(mContext, Act_businessOrderDetail_notice.class);
							intent.putExtra("extra", bean.getMESSAGE_DATA());
							mContext.startActivity(intent);
						} else if (bean.getMESSAGE_MSG_TYPE().equals("tk_msg_type_5")) {
							Intent intent = new Intent(mContext, Act_refusedetail_notice.class);
							intent.putExtra("extra", bean.getMESSAGE_DATA());
							mContext.startActivity(intent);
						} else if (bean.getMESSAGE_MSG_TYPE().equals("normal_act_type_2")) {
							// The read flag is stored here, but no badge changes, since money-flow
							// rows have none.
							DBhelperManager_consumerNotice.getInstance(mContext).updateCountMessage_notRead(bean.getMESSAGE_ID());
							Intent intent = new Intent(mContext, Act_beauty_signup_notice.class);
							intent.putExtra("extra", bean.getMESSAGE_DATA());
							mContext.startActivity(intent);
						}

					}
				});
				addView(convertview);
			} else {//活动类通知
				final LinearLayout convertview = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.adapter_partymessage, null);
				TextView tv_content = (TextView) convertview.findViewById(R.id.tv_content);
				TextView tv_name = (TextView) convertview.findViewById(R.id.tv_name);
				TextView tv_status = (TextView) convertview.findViewById(R.id.tv_status);
				TextView tv_title = (TextView) convertview.findViewById(R.id.tv_msgType);
				ImageView iv_pic = (ImageView) convertview.findViewById(R.id.iv_pic);
				final TextView tv_isRead = (TextView) convertview.findViewById(R.id.tv_isRead);
				tv_content.setTypeface(typeface_Y3);
				tv_name.setTypeface(typeface_Y4);
				tv_status.setTypeface(typeface_Y3);
				tv_title.setTypeface(typeface_Y4);
				// The read badge is set before the message code is checked, so every party row
				// shows it when the flag is non-null.
				if (bean.getMESSAGE_ISREAD() != null) {
					if (bean.getMESSAGE_ISREAD().equals("1")) {//已阅读
						tv_isRead.setBackgroundResource(R.drawable.circle_yellow1);
					} else {
						tv_isRead.setBackgroundResource(R.drawable.circle_yellow);
					}
				}
				// Party sign-up is always shown as succeeded; this row has no failure code.
				if (bean.getMESSAGE_MSG_TYPE().equals("bm_msg_type_2")) {
					//活动报名
					tv_title.setText("活动报名");
					tv_status.setText("成功");
					tv_name.setText("活动：" + bean.getMESSAGE_ACT_NAME());

				} else if (bean.getMESSAGE_MSG_TYPE().equals("act_type_2") || bean.getMESSAGE_MSG_TYPE().equals("act_type_4") || bean.getMESSAGE_MSG_TYPE().equals("act_type_3")) {
					//举办活动
					tv_title.setText("举办活动");
					// act_type_2 and act_type_4 both show failure, and act_type_3 shows success.
					if (bean.getMESSAGE_MSG_TYPE().equals("act_type_2") || bean.getMESSAGE_MSG_TYPE().equals("act_type_4")) {
						tv_status.setText("失败");
					} else if (bean.getMESSAGE_MSG_TYPE().equals("act_type_3")) {
						tv_status.setText("成功");
					}
					tv_name.setText("活动：" + bean.getMESSAGE_ACT_NAME());
				} else if (bean.getMESSAGE_MSG_TYPE().equals("act_type_5")) {
					//创建活动
					tv_title.setText("创建活动");
					tv_status.setText("成功");
					tv_name.setText("活动：" + bean.getMESSAGE_ACT_NAME());
				} else if (bean.getMESSAGE_MSG_TYPE().equals("hunter_act_type_1")) {
					//赏金活动
					String extra = bean.getMESSAGE_DATA();
					try {
						JSONObject jsonObject = new JSONObject(extra);
						// The inviter name is quoted in the title, and the status slot is removed
						// with GONE, unlike the INVISIBLE used for system rows.
						tv_title.setText("来自\"" + jsonObject.getString("from_user_name") + "\"的邀请");
						tv_status.setVisibility(GONE);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						// MESSAGE_SENDTIME is read as epoch milliseconds; for example "0" formats
						// as the 1970 epoch in the device's time zone. A non-numeric value throws
						// NumberFormatException, which the JSONException catch does not stop.
						tv_name.setText(sdf.format(new Date(Long.valueOf(bean.getMESSAGE_SENDTIME()))));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The same read check as above runs again, with the same result for this
					// record.
					if (bean.getMESSAGE_ISREAD() != null) {
						if (bean.getMESSAGE_ISREAD().equals("1")) {//已阅读
							tv_isRead.setBackgroundResource(R.drawable.circle_yellow1);
						} else {
							tv_isRead.setBackgroundResource(R.drawable.circle_yellow);
						}
					}
				} else if (bean.getMESSAGE_MSG_TYPE().equals("hunter_act_type_2")) {
					//赏金活动
					String extra = bean.getMESSAGE_DATA();
					try {
						JSONObject jsonObject = new JSONObject(extra);
						// This variant names the joining user from join_user_name rather than the
						// inviting user.
						tv_title.setText("来自\"" + jsonObject.getString("join_user_name") + "\"的邀请");
						tv_status.setVisibility(GONE);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						tv_name.setText(sdf.format(new Date(Long.valueOf(bean.getMESSAGE_SENDTIME()))));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (bean.getMESSAGE_ISREAD() != null) {
						if (bean.getMESSAGE_ISREAD().equals("1")) {//已阅读
							tv_isRead.setBackgroundResource(R.drawable.circle_yellow1);
						} else {
							tv_isRead.setBackgroundResource(R.drawable.circle_yellow);
						}
					}
				} else if (bean.getMESSAGE_MSG_TYPE().equals("normal_act_type_3")) {
					try {
						JSONObject jsonObject = new JSONObject(bean.getMESSAGE_DATA());
						// Title and name come from buyer and activity fields in MESSAGE_DATA, and
						// the buyer's avatar goes into the picture slot.
						tv_title.setText("来自\"" + jsonObject.getString("buy_user_nickname") + "\"的报名");
						tv_name.setText("同城美咖派对:" + jsonObject.getString("act_name"));
						String act_image = jsonObject.getString("buy_user_image");
						Act_home.loadImage(mContext, act_image, iv_pic);
						tv_status.setVisibility(GONE);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Content is set for every party row after the branch, even when JSON parsing
				// failed above.
				tv_content.setText(bean.getMESSAGE_CONTANT());
				// The three JSON-based codes store the read flag and pass raw MESSAGE_DATA on; the
				// badge background stays as it was drawn.
				convertview.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (bean.getMESSAGE_MSG_TYPE().equals("hunter_act_type_1")) {
							DBhelperManager_consumerNotice.getInstance(mContext).updateCountMessage_notRead(bean.getMESSAGE_ID());
							Intent intent = new Intent(mContext, Act_bountyHunterDetail_notice.class);
							intent.putExtra("extra", bean.getMESSAGE_DATA());
							mContext.startActivity(intent);
						} else if (bean.getMESSAGE_MSG_TYPE().equals("hunter_act_type_2")) {
							DBhelperManager_consumerNotice.getInstance(mContext).updateCountMessage_notRead(bean.getMESSAGE_ID());
							Intent intent = new Intent(mContext, Act_signUpBountyHunter_notice.class);
							intent.putExtra("extra", bean.getMESSAGE_DATA());
							mContext.startActivity(intent);
						} else if (bean.getMESSAGE_MSG_TYPE().equals("normal_act_type_3")) {
							DBhelperManager_consumerNotice.getInstance(mContext).updateCountMessage_notRead(bean.getMESSAGE_ID());
							Intent intent = new Intent(mContext, Act_beautyParty_sponsor_notice.class);
							intent.putExtra("extra", bean.getMESSAGE_DATA());
							mContext.startActivity(intent);
						} else {
							// Every other party code opens the generic party detail without
							// touching the stored read flag.
							Intent intent = new Intent(mContext, Act_partyNoticeDetail.class);
							intent.putExtra("act_name", bean.getMESSAGE_ACT_NAME());
							intent.putExtra("act_id", bean.getMESSAGE_ACT_ID());
							intent.putExtra("content", bean.getMESSAGE_CONTANT());
							intent.putExtra("date", bean.getMESSAGE_SENDTIME());
							mContext.startActivity(intent);
						}
					}
				});
				addView(convertview);
			}
		}

	}
}
