/*
 * Shows one party's details and lets the user sign up for it. initView lays out the screen with an
 * empty avatar strip, wires the click targets and sends one detail POST for the intent's "act_id"
 * with the stored user id. handleData then fills the labels, images and joined-user strip from the
 * response and copies the fields that other screens need into this class's string fields. Those
 * fields feed the intents built by onClick and LoginClickListener, so before a successful response
 * they are empty strings. The QR block, built from the user, activity and package ids, is shown
 * only when the response says the user has joined.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.Collects_eventDetail;
import com.melvalia.funparty.bean.Data_activity_normal_detail;
import com.melvalia.funparty.bean.Join_users_activity_normal_detail;
import com.melvalia.funparty.bean.Result_activity_normal_detail;
import com.melvalia.funparty.listener.LoginOnClickListener;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;
import com.melvalia.funparty.view.View_avatar_collection_eventdetail;
import com.melvalia.funparty.zxing.encoding.EncodingUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Act_beautyPartyDeatail_signUpUser extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost, View.OnClickListener, LoginOnClickListener.LoginListener {
	private SharedPreferences sp_userInfo;
	private LinearLayout ll_users;
	DisplayMetrics dm;
	/**
	 * Copied from the detail response in handleData and forwarded as intent extras; each stays ""
	 * until a "200" response arrives.
	 */
	private String great_act_id = "", create_user_id = "", act_id = "",
			face_img = "", act_name = "", great_act_name = "",
			nickname = "", woman_price = "", man_price = "", sex = "",
			agegroup = "", man_number = "", woman_number = "";

	@Override
	protected void initView() {
		this.setContentView(R.layout.act_beautypartydetail_signup);
		// Supplies the user id for both the detail request and the QR text.
		sp_userInfo = getSP_userInfo();
		setFonts();
		((TextView) findViewById(R.id.tv_title)).setText("同城组局派对");
		setBackClick(null);

		// The screen width is read once and passed to each avatar strip so the strip can size
		// itself to the display.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		ll_users = (LinearLayout) findViewById(R.id.hs);
		((ImageView) findViewById(R.id.iv_allUsers))
				.setImageResource(R.drawable.icon_more_eventdetail_users);
		List<Collects_eventDetail> array_users = new ArrayList<Collects_eventDetail>();
		// A placeholder strip with no users gives the row content before the response arrives;
		// handleData removes it and adds a filled one.
		View_avatar_collection_eventdetail view_avatar_collection_eventdetail = new View_avatar_collection_eventdetail(
				mContext, array_users, dm.widthPixels, 7, handler);
		ll_users.addView(view_avatar_collection_eventdetail);

		findViewById(R.id.ll_package_beautyPartyDetail).setOnClickListener(this);
		findViewById(R.id.ll_myPersonalInfo).setOnClickListener(this);
		findViewById(R.id.iv_allUsers).setOnClickListener(this);
		// The sign-up button goes through LoginOnClickListener with tag 1414, the tag that
		// LoginClickListener below switches on.
		findViewById(R.id.tv_signIn).setOnClickListener(new LoginOnClickListener(this,this,1414));
		request_activity_normal_detail();
	}

	@Override
	public void LoginClickListener(int tag) {
		switch (tag) {
		case 1414:
			Intent intent = new Intent(mContext, Act_beautyParty_pay.class);
			intent.putExtra("face_img", face_img);
			intent.putExtra("act_name", act_name);
			intent.putExtra("great_act_name", great_act_name);
			intent.putExtra("woman_price", woman_price);
			intent.putExtra("man_price", man_price);
			intent.putExtra("sex", sex);
			intent.putExtra("nickname", nickname);
			intent.putExtra("agegroup", agegroup);
			intent.putExtra("act_id", act_id);
			intent.putExtra("great_act_name", great_act_name);
			intent.putExtra("great_act_id", great_act_id);
			intent.putExtra("woman_number", woman_number);
			intent.putExtra("man_number", man_number);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ll_myPersonalInfo:
			intent = new Intent(mContext, Act_associationmemberHomePage.class);
			intent.putExtra("user_id", create_user_id);
			startActivity(intent);
			break;
		case R.id.ll_package_beautyPartyDetail:
			intent = new Intent(mContext,Act_hotPlayDetail.class);
			intent.putExtra("great_act_id",great_act_id);
			startActivity(intent);
			break;
		case R.id.iv_allUsers:
			intent = new Intent(mContext, Act_beautyParty_signupUserList.class);
			intent.putExtra("act_id", act_id);
			startActivity(intent);
			break;
		}
	}

	/**
	 * The REQUEST_ACTIVITY_NORMAL_DETAIL code routes the reply back to handleData.
	 */
	private void request_activity_normal_detail() {
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("user_id",
				sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
		data_trackList.add(new BasicNameValuePair("act_id", getIntent()
				.getStringExtra("act_id")));
		mDataLoader_post
				.execute(
						mContext,
						getResourcesString(R.string.PARAM_ACTIVITY_NORMAL_DETAIL),
						data_trackList,
						getResourcesInteger(R.integer.REQUEST_ACTIVITY_NORMAL_DETAIL));
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		// Responses for other request codes, null results and non-"200" statuses change nothing on
		// screen.
		if (result != null
				&& type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_NORMAL_DETAIL)) {
			Result_activity_normal_detail result_activity_normal_detail = (Result_activity_normal_detail) result;
			if (result_activity_normal_detail.getStatus().equals("200")) {
				Data_activity_normal_detail bean = result_activity_normal_detail.getDatas();
				// The QR block is visible only when is_join is exactly "Y"; any other value hides
				// it.
				if (bean.getIs_join().equals("Y"))
					findViewById(R.id.ll_qrcode).setVisibility(View.VISIBLE);
				else
					findViewById(R.id.ll_qrcode).setVisibility(View.GONE);
				great_act_id = bean.getGreat_act_id();
				create_user_id = bean.getCreate_user_id();
				act_id = bean.getAct_id();
				face_img = bean.getFace_img();
				act_name = bean.getAct_name();
				great_act_name = bean.getGreat_act_name();
				woman_price = bean.getWoman_price();
				man_price = bean.getMan_price();
				sex = bean.getSex();
				agegroup = bean.getAgegroup();
				nickname = bean.getNickname();
				man_number = bean.getMan_number();
				woman_number = bean.getWoman_number();
				((TextView) findViewById(R.id.tv_item2_beautyPartyDetail))
						.setText(bean.getNickname());
				ImageView iv_sex = (ImageView) findViewById(R.id.iv_sex);
				TextView tv_age = (TextView) findViewById(R.id.tv_old);
				// Sex "1" picks the male badge and age backgrounds; any other value picks the
				// female ones.
				if (bean.getSex().equals("1")) {
					iv_sex.setBackgroundResource(R.drawable.bg_bountyhunterlist2);
					tv_age.setBackgroundResource(R.drawable.bg_bountyhunterlist3);
					iv_sex.setImageResource(R.drawable.icon_man_nobg);
				} else {
					iv_sex.setBackgroundResource(R.drawable.bg_bountyhunterlist4);
					tv_age.setBackgroundResource(R.drawable.bg_bountyhunterlist5);
					iv_sex.setImageResource(R.drawable.icon_woman_nobg);
				}
				((TextView) findViewById(R.id.tv_item3_beautyPartyDetail))
						.setText(bean.getCreatedate());

				((TextView) findViewById(R.id.tv_item5_beautyPartyDetail))
						.setText(bean.getAct_name());
				((TextView) findViewById(R.id.tv_item6_beautyPartyDetail))
						.setText(bean.getAct_content());

				((TextView) findViewById(R.id.tv_item8_beautyPartyDetail))
						.setText(bean.getGreat_act_name());
				((TextView) findViewById(R.id.tv_item10_beautyPartyDetail))
						.setText("男士: " + bean.getMan_number() + "名");
				((TextView) findViewById(R.id.tv_item11_beautyPartyDetail))
						.setText("女士: " + bean.getWoman_number() + "名");
				((TextView) findViewById(R.id.tv_item13_beautyPartyDetail))
						.setText("男士: " + bean.getMan_price() + "元");
				((TextView) findViewById(R.id.tv_item14_beautyPartyDetail))
						.setText("女士: " + bean.getWoman_price() + "元");
				tv_age.setText(Act_home.getAge(bean.getAgegroup()));
				// Time type "1" shows the fixed label 商定时间 in place of the start date.
				if (bean.getTime_type().equals("1"))
					((TextView) findViewById(R.id.tv_item16_beautyPartyDetail))
							.setText("商定时间");
				else
					((TextView) findViewById(R.id.tv_item16_beautyPartyDetail))
							.setText(bean.getStart_date());
				// The seat total is men plus women; for example counts "3" and "5" with 2 joined
				// users show "报名席位: 2/8". Integer.parseInt throws NumberFormatException if either
				// count is not a plain integer.
				int totalCount = Integer.parseInt(bean.getMan_number())+ Integer.parseInt(bean.getWoman_number());
				((TextView) findViewById(R.id.tv_item17_beautyPartyDetail))
						.setText("报名席位: "+ bean.getJoin_users().size() + "/" + totalCount);

				Act_home.loadImage(mContext, bean.getFace_img(),
						(ImageView) findViewById(R.id.iv_avatarPresident));
				// A path that already starts with "http" is used as is, with the launcher icon as
				// fallback; any other path is prefixed with the image host and falls back to the
				// default icon.
				if (bean.getImage().startsWith("http")) {
					Act_homeOld.setRoundedImage(bean.getImage(), 10, 3,
							R.drawable.ic_launcher, (ImageView) findViewById(R.id.iv_pic));
				} else {
					Act_homeOld.setRoundedImage(
							mContext.getResources().getString(R.string.URL_HOST_IMAGE)+ bean.getImage(), 10, 3,
							R.drawable.icon_alldefault,(ImageView) findViewById(R.id.iv_pic));
				}

				// Joined users are copied into Collects_eventDetail items, keeping only face
				// image, sex and user id, the shape the avatar strip takes.
				List<Collects_eventDetail> array_users = new ArrayList<Collects_eventDetail>();
				for (int i = 0; i < bean.getJoin_users().size(); i++) {
					Join_users_activity_normal_detail join_users_activity_normal_detail = bean.getJoin_users().get(i);
					Collects_eventDetail collects_eventDetail = new Collects_eventDetail();
					collects_eventDetail.setFace_img(join_users_activity_normal_detail.getFace_img());
					collects_eventDetail.setSex(join_users_activity_normal_detail.getSex());
					collects_eventDetail.setUser_id(join_users_activity_normal_detail.getUser_id());
					array_users.add(collects_eventDetail);
				}

				// The placeholder strip from initView is removed first, so the row never holds two
				// strips.
				ll_users.removeAllViews();
				View_avatar_collection_eventdetail view_avatar_collection_eventdetail = new View_avatar_collection_eventdetail(
						mContext, array_users, dm.widthPixels, 7, handler);
				ll_users.addView(view_avatar_collection_eventdetail);

				// QR payload: user id, activity id and package id joined by "-"
				final String qrCode_content = sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")
						+ "-"+ act_id + "-" + great_act_id;
				// Rendered at 200 by 200 pixels; for example user "12", act "34" and package "5"
				// encode "12-34-5".
				Bitmap qrCode = EncodingUtils.createQRCode(qrCode_content,200, 200, null);
				((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(qrCode);
				// Tapping the code opens Act_qrCode with the same text so the code can be shown
				// there.
				findViewById(R.id.iv_qrcode).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mContext, Act_qrCode.class);
						intent.putExtra("qrCode", qrCode_content);
						startActivity(intent);
					}
				});

			}

		}
	}

	/**
	 * Passed to each avatar strip; its handleMessage is empty, so any message the strip sends is
	 * dropped.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	/**
	 * Applies the shared typeface to the title, item labels 1 to 18, the sign-up button and the
	 * age label.
	 */
	private void setFonts() {
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item1_beautyPartyDetail)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item2_beautyPartyDetail)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item3_beautyPartyDetail)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item4_beautyPartyDetail)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item5_beautyPartyDetail)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item6_beautyPartyDetail)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item7_beautyPartyDetail)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item8_beautyPartyDetail)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item9_beautyPartyDetail)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item10_beautyPartyDetail)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item11_beautyPartyDetail)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item12_beautyPartyDetail)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item13_beautyPartyDetail)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item14_beautyPartyDetail)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item15_beautyPartyDetail)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item16_beautyPartyDetail)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item17_beautyPartyDetail)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item18_beautyPartyDetail)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_signIn)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_old)).setTypeface(typeface_Y4);
	}
}
