/*
 * Shows one party's detail to the user who created it. initView lays out the screen and posts a
 * detail request with the stored user id and the "act_id" extra. handleData then fills the views
 * and keeps three ids that the click handlers pass to other screens. A code scanned through
 * CaptureActivity is split into three ids and posted as a sign-in request, and that request's JSON
 * reply is shown as a toast. Both replies come back through handleData, told apart by their
 * request type.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;
import com.melvalia.funparty.view.View_avatar_collection_eventdetail;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_beautyPartyDeatail_sponsor extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost,
		View.OnClickListener {
	/**
	 * These three ids start as empty strings and are set only by a successful detail reply, so a
	 * click before then passes "" to the next screen, not null.
	 */
	private String create_user_id="";
	private String great_act_id="";
	private String act_id="";
	private SharedPreferences sp_userInfo;
	/**
	 * setContentView has to run first, because setFonts and every findViewById below need the
	 * inflated layout.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.act_beautypartydetail_sponsor);
		setFonts();
		sp_userInfo = getSP_userInfo();
		((TextView) findViewById(R.id.tv_title)).setText("同城组局派对");
		setBackClick(null);
		// The screen width is stored in dm so that handleData can build the avatar strip at the
		// same size later.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ll_users = (LinearLayout) findViewById(R.id.hs);
		((ImageView) findViewById(R.id.iv_allUsers)).setImageResource(R.drawable.icon_more_eventdetail_users);
		// Adds an empty avatar strip so the area has content before data arrives; handleData
		// replaces it with the joined users.
		List<Collects_eventDetail> array_users = new ArrayList<Collects_eventDetail>();
		View_avatar_collection_eventdetail view_avatar_collection_eventdetail = new View_avatar_collection_eventdetail(
				mContext, array_users, dm.widthPixels, 7, handler);
		ll_users.addView(view_avatar_collection_eventdetail);
		
		findViewById(R.id.ll_myPersonalInfo).setOnClickListener(this);
		findViewById(R.id.ll_package_beautyPartyDetail).setOnClickListener(this);
		findViewById(R.id.iv_allUsers).setOnClickListener(this);
		findViewById(R.id.iv_capture).setOnClickListener(this);
		findViewById(R.id.tv_signIn).setOnClickListener(this);
		request_activity_normal_detail();
	}

	/**
	 * Posts the user id from preferences ("" if none is stored) and the act_id extra; the reply
	 * arrives in handleData with type REQUEST_ACTIVITY_NORMAL_DETAIL.
	 */
	private void request_activity_normal_detail() {
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo
				.getString(StaticData.SP_USERINFO_USERID, "")));

		data_trackList.add(new BasicNameValuePair("act_id", this.getIntent()
				.getStringExtra("act_id")));
		mDataLoader_post
				.execute(
						mContext,
						getResourcesString(R.string.PARAM_ACTIVITY_NORMAL_DETAIL),
						data_trackList,
						getResourcesInteger(R.integer.REQUEST_ACTIVITY_NORMAL_DETAIL));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_myPersonalInfo:
			intent = new Intent(mContext, Act_associationmemberHomePage.class);
			intent.putExtra("user_id", create_user_id);
			startActivity(intent);
			break;
		case R.id.ll_package_beautyPartyDetail:
			intent = new Intent(mContext, Act_hotPlayDetail.class);
			intent.putExtra("great_act_id",great_act_id);
			startActivity(intent);
			break;
		case R.id.iv_allUsers:
			intent = new Intent(mContext, Act_beautyParty_signupUserList.class);
			intent.putExtra("act_id",act_id);
			startActivity(intent);
			break;
		// The sign-in text only shows a fixed toast here; the real sign-in request is sent from
		// onActivityResult after a scan.
		case R.id.tv_signIn:
			showToastYes("置顶成功");
			break;
		case R.id.iv_capture:
			// This local intent hides the inherited intent field, and request code 0 is not
			// checked again in onActivityResult.
			Intent intent = new Intent(mContext, CaptureActivity.class);
			startActivityForResult(intent, 0);
			break;
		}
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		if (result != null
				&& type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_NORMAL_DETAIL)) {
			Result_activity_normal_detail result_activity_normal_detail = (Result_activity_normal_detail) result;
			if (result_activity_normal_detail.getStatus().equals("200")) {
				Data_activity_normal_detail bean = result_activity_normal_detail
						.getDatas();
				create_user_id=bean.getCreate_user_id();
				great_act_id=bean.getGreat_act_id();
				act_id=bean.getAct_id();
				((TextView) findViewById(R.id.tv_item2_beautyPartyDetail))
						.setText(bean.getNickname());
				ImageView iv_sex = (ImageView) findViewById(R.id.iv_sex);
				TextView tv_age = (TextView) findViewById(R.id.tv_old);
				// Only the string "1" picks the first set of sex styles; any other value,
				// including an empty one, falls to the else branch.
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

				// A time_type of "1" shows a fixed label in place of the start date.
				if (bean.getTime_type().equals("1"))
					((TextView) findViewById(R.id.tv_item16_beautyPartyDetail))
							.setText("商定时间");
				else
					((TextView) findViewById(R.id.tv_item16_beautyPartyDetail))
							.setText(bean.getStart_date());

				// Total seats are the sum of both counts after parsing, so a count that is not a
				// whole number throws NumberFormatException. With 3 men, 5 women and 2 joined
				// users the line reads "报名席位: 2/8".
				int totalCount = Integer.parseInt(bean.getMan_number())
						+ Integer.parseInt(bean.getWoman_number());
				((TextView) findViewById(R.id.tv_item17_beautyPartyDetail))
						.setText("报名席位: " + bean.getJoin_users().size() + "/"
								+ totalCount);

				// An image value that already starts with "http" is used as it is; any other value
				// is a path appended to URL_HOST_IMAGE, and each case has its own placeholder
				// drawable.
				if (bean.getImage().startsWith("http")) {
					Act_homeOld.setRoundedImage(bean.getImage(), 10, 3,
							R.drawable.ic_launcher,
							(ImageView) findViewById(R.id.iv_pic));
				} else {
					Act_homeOld.setRoundedImage(
							mContext.getResources().getString(
									R.string.URL_HOST_IMAGE)
									+ bean.getImage(),
							10,
							3,
							R.drawable.icon_alldefault,
							(ImageView) findViewById(R.id.iv_pic));
				}

				Act_home.loadImage(mContext, bean.getFace_img(),
						(ImageView) findViewById(R.id.iv_avatarPresident));
				// Copies the face image, sex and user id of each joined user into the bean type
				// that the avatar strip takes.
				List<Collects_eventDetail> array_users = new ArrayList<Collects_eventDetail>();
				for (int i = 0; i < bean.getJoin_users().size(); i++) {
					Join_users_activity_normal_detail join_users_activity_normal_detail = bean
							.getJoin_users().get(i);
					Collects_eventDetail collects_eventDetail = new Collects_eventDetail();
					collects_eventDetail.setFace_img(join_users_activity_normal_detail.getFace_img());
					collects_eventDetail.setSex(join_users_activity_normal_detail.getSex());
					collects_eventDetail.setUser_id(join_users_activity_normal_detail.getUser_id());
					array_users.add(collects_eventDetail);
				}
				
				// Removing the old strip first keeps the placeholder, or an earlier strip, from
				// staying next to the new one.
				ll_users.removeAllViews();
				 View_avatar_collection_eventdetail	 view_avatar_collection_eventdetail = new View_avatar_collection_eventdetail(
						 mContext, array_users, dm.widthPixels, 7, handler);
				 ll_users.addView(view_avatar_collection_eventdetail);
				 
				
			}
		}else if(result != null
				&& type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_NORMAL_SIGININ)){
			// On status "200" the "success" text is shown, otherwise the "error" text; a missing
			// key or bad JSON ends in the catch and shows nothing.
			try {
				String str_json = (String)result;
				JSONObject jo = new JSONObject(str_json);
				String status = jo.getString("status");
				if (status.equals("200")) {
					String success = jo.getString("success");
					showToastYes(success);
				}else{
					String error = jo.getString("error");
					showToastError(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	DisplayMetrics dm;
	/**
	 * Handed to each avatar strip; it does nothing with any message it receives.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	private LinearLayout ll_users;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, so any activity started for a result that returns RESULT_OK
		// with a "result" extra goes through this path.
		if (resultCode == RESULT_OK) {
			String result = data.getExtras().getString("result");
			if(!TextUtils.isEmpty(result)){
				// Scanned code format: user_id-act_id-great_act_id
				if(result.split("-").length>2){
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add(new BasicNameValuePair("user_id", result.split("-")[0]));

					data_trackList.add(new BasicNameValuePair("act_id", result.split("-")[1]));
					data_trackList.add(new BasicNameValuePair("great_act_id", result.split("-")[2]));
					mDataLoader_post
							.execute(
									mContext,
									getResourcesString(R.string.PARAM_ACTIVITY_NORMAL_SIGININ),
									data_trackList,
									getResourcesInteger(R.integer.REQUEST_ACTIVITY_NORMAL_SIGININ));
				}
			}
		}
	}

	/**
	 * Puts the shared typeface_Y4 face on the title, all eighteen item labels, the sign-in text
	 * and the age text.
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
