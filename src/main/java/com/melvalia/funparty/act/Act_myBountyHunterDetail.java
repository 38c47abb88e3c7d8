/*
 * Shows a bounty task's detail screen. On start it posts a detail request for the hunter_act_id
 * from the launching Intent. handleData then fills the text fields, images and two avatar grids
 * from the reply. The target_num in that reply sizes both grids: five registration seats per
 * target and one invitation slot per target, with empty entries as padding. Clicks open the
 * creator's home page or the hot-play detail, or post a join request whose JSON reply is shown as
 * a toast. handler is passed to both avatar views and turns message codes 1314 and 1315 into
 * member home page launches, using activity fields that are only set once the detail reply has
 * arrived.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.melvalia.funparty.bean.Data_hunterActDetail;
import com.melvalia.funparty.bean.Result_hunterAct_detail;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;
import com.melvalia.funparty.view.View_avatar_bountyHunterDetail;
import com.melvalia.funparty.view.View_avatar_myBountyHunterDetail;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赏金任务详情
 */
public class Act_myBountyHunterDetail extends Act_base implements
		AsyncDataLoaderForPost.ICallBackDataPost, View.OnClickListener {

	/**
	 * Target headcount parsed from the detail reply; it stays 0 until then, so seat counts
	 * computed earlier are 0.
	 */
	private int target_num = 0;
	private LinearLayout ll_1, ll_2;// 报名席位、成功约请
	/**
	 * Filled from enter_users in the detail reply; its size is the number of taken registration
	 * seats.
	 */
	private List<Collects_eventDetail> array_registrationSeat = new ArrayList<Collects_eventDetail>();// 报名席位
	/**
	 * Filled from join_users in the detail reply; its size is the number of accepted invitations.
	 */
	private List<Collects_eventDetail> array_successfulSolicitation = new ArrayList<Collects_eventDetail>();// 成功约请
	/**
	 * Screen metrics whose width is passed to both avatar views.
	 */
	DisplayMetrics dm;
	private SharedPreferences sp_userInfo;
	/**
	 * Creator id from the reply, used by the personal-info click; it is an empty string until the
	 * reply arrives.
	 */
	private String createUserId = "";
	/**
	 * This and the next two fields are copied from the reply and forwarded as extras by the
	 * handler and the hot-play click; the image field comes from the reply's getImage.
	 */
	private String great_act_id = "";
	private String great_act_name = "";
	private String great_act_image = "";

	@Override
	protected void initView() {
		// The layout must be set before setFonts and every findViewById below.
		setContentView(R.layout.act_mybountyhunterdetail);
		setFonts();

		sp_userInfo = getSP_userInfo();

		((TextView) findViewById(R.id.tv_title)).setText("赏金任务详情");
		setBackClick(null);

		ll_1 = (LinearLayout) findViewById(R.id.ll_1);
		ll_2 = (LinearLayout) findViewById(R.id.ll_2);
		// dm must be filled before handleData builds the avatar views, which read dm.widthPixels.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		findViewById(R.id.tv_signIn).setOnClickListener(this);// 立即报名
		findViewById(R.id.ll_myPersonalInfo).setOnClickListener(this);// 个人主页
		findViewById(R.id.ll_hotplay).setOnClickListener(this);// 热玩动态

		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		// Detail request parameters: the stored user id (empty string if absent), the task id from
		// the launching Intent, and page 1.
		List<NameValuePair> data_trackList1 = new ArrayList<NameValuePair>();
		data_trackList1.add(new BasicNameValuePair("user_id", sp_userInfo
				.getString(StaticData.SP_USERINFO_USERID, "")));
		data_trackList1.add(new BasicNameValuePair("hunter_act_id", getIntent()
				.getStringExtra("hunter_act_id")));
		data_trackList1.add(new BasicNameValuePair("page", "1"));
		mDataLoader_post.setShowWaitingFlag(true);
		// The reply returns through handleData under the detail request code.
		mDataLoader_post.execute(mContext,
				getResourcesString(R.string.PARAM_ACTIVITY_HUNTERACT_DETAIL),
				data_trackList1, getResourcesInteger(R.integer.REQEUST_ACTIVITY_HUNTERACT_DETAIL));

	}

	private void setFonts() {
		((TextView) findViewById(R.id.tv_username_myBountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_time_myBountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item1TAG_myBountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item1_myBountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item2_myBountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item3TAG__myBountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item3_myBountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item3People_myBountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item4_myBountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item5_myBountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item6_myBountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item7_myBountyHunterDetail))
				.setTypeface(typeface_Y3);
		((TextView) findViewById(R.id.tv_item8_myBountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item9_myBountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item10_myBountyHunterDetail))
				.setTypeface(typeface_Y3);
		((TextView) findViewById(R.id.tv_old))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_title))
		.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_signIn))
		.setTypeface(typeface_Y4);
	}

	/**
	 * Reads target_num and both lists, so it must run after handleData has set them.
	 */
	private void fillData(Data_hunterActDetail bean) {
		((TextView) findViewById(R.id.tv_username_myBountyHunterDetail))
				.setText(bean.getNickname());
		// 设置年龄
		((TextView) findViewById(R.id.tv_old)).setText(Act_home.getAge(bean
				.getAgegroup()));

		((TextView) findViewById(R.id.tv_time_myBountyHunterDetail))
				.setText(bean.getCreatedate());
		((TextView) findViewById(R.id.tv_item1_myBountyHunterDetail))
				.setText(bean.getGreat_act_name());
		// A target_sex of "1" selects the men label and any other value selects women; the value
		// must be non-null, because equals is called on it.
		String sexLabel = "";
		if (bean.getTarget_sex().equals("1")) {
			sexLabel = "男士";
		} else {
			sexLabel = "女士";
		}
		((TextView) findViewById(R.id.tv_item2_myBountyHunterDetail))
				.setText("邀约：" + sexLabel + bean.getTarget_num() + "位");

		Act_home.loadImage(mContext, bean.getImage(), (ImageView) findViewById(R.id.iv_pic));
		Act_home.loadImage(mContext, bean.getFace_img(),
				(ImageView) findViewById(R.id.iv_avatarPresident));

		((TextView) findViewById(R.id.tv_item6_myBountyHunterDetail))
				.setText("报名席位：" + array_registrationSeat.size() + "/" + target_num * 5); // 设置报名席位
		((TextView) findViewById(R.id.tv_item7_myBountyHunterDetail))
				.setText("(剩余" + (target_num * 5 - array_registrationSeat.size())+ "个报名席位)");
		((TextView) findViewById(R.id.tv_item8_myBountyHunterDetail))
				.setText("邀约成功：" + array_successfulSolicitation.size() + "人"); // 设置成功约请
		((TextView) findViewById(R.id.tv_item9_myBountyHunterDetail))
				.setText("已发邀请："+ array_successfulSolicitation.size() + "/" + target_num );
		// A null skill is shown as "none" in the label instead of the text "null".
		if (bean.getSkill() == null) {
			((TextView) findViewById(R.id.tv_item4_myBountyHunterDetail))
					.setText("技能：无");
		} else {
			((TextView) findViewById(R.id.tv_item4_myBountyHunterDetail))
					.setText("技能：" + bean.getSkill()); // 设置技能
		}
		((TextView) findViewById(R.id.tv_item3_myBountyHunterDetail))
				.setText("￥" + bean.getReward_money()); // 设置赏金

		// 设置性别
		ImageView iv_sex = (ImageView) findViewById(R.id.iv_sex);
		TextView tv_age = (TextView) findViewById(R.id.tv_old);
		tv_age.setText(Act_home.getAge(bean.getAgegroup()));
		// A sex of "1" picks the man icon and its pair of backgrounds for the icon and age label;
		// any other value picks the woman set.
		if (bean.getSex().equals("1")) {
			iv_sex.setBackgroundResource(R.drawable.bg_bountyhunterlist2);
			tv_age.setBackgroundResource(R.drawable.bg_bountyhunterlist3);
			iv_sex.setImageResource(R.drawable.icon_man_nobg);
		} else {
			iv_sex.setBackgroundResource(R.drawable.bg_bountyhunterlist4);
			tv_age.setBackgroundResource(R.drawable.bg_bountyhunterlist5);
			iv_sex.setImageResource(R.drawable.icon_woman_nobg);
		}

	}

	/**
	 * msg.obj is expected to be the String user id of the tapped avatar.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Opens the member home page in invitation mode, carrying the task id plus the
			// activity id, name and image taken from the detail reply.
			case 1314: // 邀约
				intent = new Intent(mContext, Act_associationmemberHomePage.class);
				intent.putExtra("type", "invitationBountyHunter");
				intent.putExtra("user_id", (String) msg.obj);
				intent.putExtra("hunter_act_id",
						getIntent().getStringExtra("hunter_act_id"));
				intent.putExtra("great_act_id", great_act_id);
				intent.putExtra("greate_act_name", great_act_name);
				intent.putExtra("greate_act_imageurl", great_act_image);
				startActivity(intent);
				break;

			// Opens the tapped user's home page with only the user id.
			case 1315: // 头像点击
				intent = new Intent(mContext, Act_associationmemberHomePage.class);
				intent.putExtra("user_id", (String) msg.obj);
				startActivity(intent);
				break;

			default:
				break;
			}
		}

	};

	/**
	 * The grid is padded with blank entries up to target_num × 5. For example, target_num 2 with 3
	 * registrations gives num_max 10, so 7 blanks are added. If registrations already reach
	 * num_max, the loop adds nothing.
	 */
	private void fillData_registrationSeat() {

		int num_max = target_num * 5;
		List<Collects_eventDetail> array = new ArrayList<Collects_eventDetail>();
		array.addAll(array_registrationSeat);// 已经报名的
		for (int i = 0; i < num_max - array_registrationSeat.size(); i++) {
			Collects_eventDetail collects_eventDetail = new Collects_eventDetail();
			array.add(collects_eventDetail);// 剩余的赏金猎手位置
		}
		View_avatar_myBountyHunterDetail view_avatar_bountyHunterDetail = new View_avatar_myBountyHunterDetail(
				mContext, array, dm.widthPixels, 8, handler);
		ll_1.addView(view_avatar_bountyHunterDetail);
	}

	/**
	 * Same padding as the registration grid, but up to target_num. For example, target_num 3 with
	 * 1 accepted user adds 2 blank slots.
	 */
	private void fillData_successfulSolicitation() {
		int num_max = target_num;
		List<Collects_eventDetail> array = new ArrayList<Collects_eventDetail>();
		array.addAll(array_successfulSolicitation);
		for (int i = 0; i < num_max - array_successfulSolicitation.size(); i++) {
			Collects_eventDetail collects_eventDetail = new Collects_eventDetail();
			array.add(collects_eventDetail);
		}
		View_avatar_bountyHunterDetail view_avatar_bountyHunterDetail = new View_avatar_bountyHunterDetail(
				mContext, array, dm.widthPixels, 8, handler, "1", "0");
		ll_2.addView(view_avatar_bountyHunterDetail);
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		// A null result is ignored, so a failed request leaves the screen unfilled.
		if (type == getResourcesInteger(R.integer.REQEUST_ACTIVITY_HUNTERACT_DETAIL)
				&& result != null) {
			Result_hunterAct_detail bean = (Result_hunterAct_detail) result;
			// Only status "200" fills the screen; other statuses show nothing.
			if (bean.getStatus().equals("200")) {
				// The target count arrives as a string; a non-numeric value makes parseInt throw
				// before anything is filled.
				target_num = Integer.parseInt(bean.getDatas().getTarget_num());
				array_registrationSeat.addAll(bean.getDatas().getEnter_users());
				array_successfulSolicitation.addAll(bean.getDatas()
						.getJoin_users());
				createUserId = bean.getDatas().getUser_id();
				great_act_id = bean.getDatas().getGreat_act_id();
				great_act_name = bean.getDatas().getGreat_act_name();
				great_act_image = bean.getDatas().getImage();
				// Order matters here: the fields and lists are set first because these three fill
				// methods read them.
				fillData(bean.getDatas());
				fillData_registrationSeat();
				fillData_successfulSolicitation();
			}
		} else if (type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_HUNTERACT_JOINANDREFRESH)
				&& result != null) {
			JSONObject jsonObject;
			try {
				// The join reply arrives as a raw JSON string rather than a bean.
				jsonObject = new JSONObject((String) result);
				if (jsonObject.getString("status").equals("200")) {
					// The toast text comes from the "success" key on status 200 and from the
					// "error" key otherwise.
					showToastYes(jsonObject.getString("success"));
				} else {
					showToastError(jsonObject.getString("error"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_myPersonalInfo: // 个人主页
			intent = new Intent(mContext, Act_associationmemberHomePage.class);
			// If tapped before the detail reply, this passes an empty user id.
			intent.putExtra("user_id", createUserId);
			startActivity(intent);
			break;
		case R.id.tv_signIn: // 立即报名
			// A new loader is built for each join click, and its reply is routed by the join
			// request code.
			mDataLoader_post = new AsyncDataLoaderForPost();
			mDataLoader_post.setCallBack(this);
			List<NameValuePair> data_trackList1 = new ArrayList<NameValuePair>();
			data_trackList1.add(new BasicNameValuePair("user_id", sp_userInfo
					.getString(StaticData.SP_USERINFO_USERID, "")));
			data_trackList1.add(new BasicNameValuePair("hunter_act_id",
					getIntent().getStringExtra("hunter_act_id")));
			// Unlike the detail request, this sends tag "1", and it takes great_act_id from the
			// launching Intent rather than from the reply.
			data_trackList1.add(new BasicNameValuePair("tag", "1"));
			data_trackList1.add(new BasicNameValuePair("great_act_id",
					getIntent().getStringExtra("great_act_id")));
			mDataLoader_post.setShowWaitingFlag(true);
			mDataLoader_post
					.execute(
							mContext,
							getResourcesString(R.string.PARAM_ACTIVITY_HUNTERACT_JOINANDREFRESH),
							data_trackList1, getResourcesInteger(R.integer.REQUEST_ACTIVITY_HUNTERACT_JOINANDREFRESH));
			break;
		case R.id.ll_hotplay: // 热玩动态详情
			intent = new Intent(mContext, Act_hotPlayDetail.class);
			// Uses great_act_id from the detail reply; it is empty if tapped before the reply
			// arrives.
			intent.putExtra("great_act_id", great_act_id);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
