/*
 * Shows one bounty task and lets the user sign up for it. initView posts a detail request and
 * handleData stores the response in fields, then fills the labels, the images and two rows of
 * avatar views. The sign-up row holds target_num*5 seats and the successful-invite row holds
 * target_num, and empty entries pad both rows. Tapping sign-up posts a join request only when the
 * stored user sex equals targetSex. On status "200" the user's own avatar is added locally and the
 * seat row is rebuilt. Both requests report to handleData, which tells them apart by request code.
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_bountyHunterDetail extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost,
		View.OnClickListener {
	private SharedPreferences sp_userInfo;
	private LinearLayout ll_1, ll_2;
	DisplayMetrics dm;
	/**
	 * Set by the detail response and 0 until then. Seat capacity is five times this value, so with
	 * 0 both avatar rows stay empty.
	 */
	private int target_num = 0;
/**
 * Built up by addAll on each successful detail response, plus one entry on each successful join.
 * It is never cleared.
 */
private List<Collects_eventDetail>array_registrationSeat=new ArrayList<Collects_eventDetail>();
private List<Collects_eventDetail>array_successfulSolicitation=new ArrayList<Collects_eventDetail>();
private String createUserId="";
private String great_act_id="";
/**
 * Compared with the stored user sex before a join request is sent. "1" means men and any other
 * value means women.
 */
private String targetSex="1";
/**
 * The employer's avatar, nickname and homepage link are shown only when is_show is "1", is_join is
 * "Y", or the current user created the task.
 */
private String  is_show="0";
private String  is_join="N";
/**
 * These three are captured in fillData and sent as parameters of the join request. They stay empty
 * if sign-up is tapped before the detail arrives.
 */
private  String param_great_act_name="";
private  String param_great_act_img="";
private  String param_creat_user_id="";
	@Override
	protected void initView() {
		setContentView(R.layout.act_bountyhunterdetail);
		sp_userInfo = getSP_userInfo();
		setFonts();
		((TextView) findViewById(R.id.tv_title)).setText("赏金任务详情");
		setBackClick(null);
		ll_1 = (LinearLayout) findViewById(R.id.ll_1);
		ll_2 = (LinearLayout) findViewById(R.id.ll_2);
		dm = new DisplayMetrics();
		// The screen width from these metrics is passed to each avatar row view.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		findViewById(R.id.tv_signIn).setOnClickListener(this);
		findViewById(R.id.ll_myPersonalInfo).setOnClickListener(this);
		findViewById(R.id.ll_hotplay).setOnClickListener(this);
		// 拉取赏金任务详情
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		// 添加参数
		List<NameValuePair> data_trackList1 = new ArrayList<NameValuePair>();
		data_trackList1
				.add(new BasicNameValuePair("user_id", sp_userInfo.getString(
						StaticData.SP_USERINFO_USERID, "")));
		data_trackList1.add(new BasicNameValuePair("hunter_act_id",  getIntent().getStringExtra("hunter_act_id")));
		// Only the first page is requested. Nothing in this class asks for later pages.
		data_trackList1.add(new BasicNameValuePair("page", "1"));
		mDataLoader_post.setShowWaitingFlag(true);
		// The request code passed here is the value handleData matches to recognise the detail
		// response.
		mDataLoader_post.execute(mContext,
				getResourcesString(R.string.PARAM_ACTIVITY_HUNTERACT_DETAIL),
				data_trackList1,
				getResourcesInteger(R.integer.REQEUST_ACTIVITY_HUNTERACT_DETAIL));
	}

	private void setFonts() {
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item1TAG_bountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item1_bountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item2_bountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item3TAG_bountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item3Money_bountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item3FUN_bountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item4_bountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item5_bountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_signIn))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item6_bountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item7_bountyHunterDetail))
				.setTypeface(typeface_Y3);
		((TextView) findViewById(R.id.tv_item8_bountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_item9_bountyHunterDetail))
				.setTypeface(typeface_Y3);
		((TextView) findViewById(R.id.tv_username_bountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_time_bountyHunterDetail))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_old)).setTypeface(typeface_Y4);
	}

	@Override
	public void handleData(Message msg, Object result, int what) {
		// A request code that matches neither branch is ignored.
		if (what == getResourcesInteger(R.integer.REQEUST_ACTIVITY_HUNTERACT_DETAIL)) {
			if (result != null) {
				Result_hunterAct_detail bean = (Result_hunterAct_detail) result;
				// Any status other than "200" is dropped, so the screen keeps its layout defaults.
				// parseInt throws if target_num is not numeric.
				if (bean.getStatus().equals("200")) {
					target_num = Integer.parseInt(bean.getDatas()
							.getTarget_num());
					array_registrationSeat.addAll(bean.getDatas().getEnter_users());
					array_successfulSolicitation.addAll(bean.getDatas()
							.getJoin_users());
					
					createUserId=bean.getDatas().getUser_id();
					great_act_id=bean.getDatas().getGreat_act_id();
					is_show=bean.getDatas().getIs_show();
					is_join=bean.getDatas().getIs_join();
					 targetSex=bean.getDatas().getTarget_sex();
					// The fields must be assigned before these calls. fillData reads is_show and
					// is_join, and both seat methods size their rows from target_num.
					fillData(bean.getDatas());
					fillData_registrationSeat();
					fillData_successfulSolicitation();
				}
			}
		}else if(what==this.getResourcesInteger(R.integer.REQUEST_ACTIVITY_HUNTERACT_JOINANDREFRESH)){
			if (result != null) {
				try {
					// The join response arrives as a raw JSON string, unlike the detail response,
					// which arrives as a parsed bean.
					JSONObject jb=new JSONObject((String) result);
					String status=jb.getString("status");
					if(status.equals("200")){
						intent=new Intent(mContext, Act_registrationSuccessful_bountyHunter.class);
						intent.putExtra("tag", "success");
						startActivity(intent);
						//增加一个头像到界面
						Collects_eventDetail collects_eventDetail=new Collects_eventDetail();
						collects_eventDetail.setFace_img(sp_userInfo.getString(StaticData.SP_USERINFO_AVATAR, ""));
						collects_eventDetail.setSex(sp_userInfo.getString(StaticData.SP_USERINFO_SEX, ""));
						collects_eventDetail.setUser_id(sp_userInfo.getString(StaticData.SP_USERINFO_USERID, ""));
						array_registrationSeat.add(collects_eventDetail);
						// fillData_registrationSeat adds a new view on every call, so the old row
						// must be removed first or two rows would appear. For example, with
						// target_num 2 and 3 existing seats, the labels become "4/10" and "6"
						// remaining.
						ll_1.removeAllViews();
						fillData_registrationSeat();
						((TextView) findViewById(R.id.tv_item6_bountyHunterDetail))
						.setText("报名席位："+array_registrationSeat.size()+"/"+target_num*5);
						((TextView) findViewById(R.id.tv_item7_bountyHunterDetail))
						.setText("(剩余"+(target_num*5-array_registrationSeat.size())+"个报名席位)");
					}else{
						// Any status other than "200" opens the same result screen with tag
						// "failure".
						intent=new Intent(mContext, Act_registrationSuccessful_bountyHunter.class);
						intent.putExtra("tag", "failure");
						startActivity(intent);
					}
				} catch (JSONException e) {
					// When parsing fails, the error is only logged and no result screen opens.
					e.printStackTrace();
				}
			}
		}
	}

	private void fillData(Data_hunterActDetail bean) {
		((TextView) findViewById(R.id.tv_old)).setText(Act_home.getAge(bean
				.getAgegroup()));
		((TextView) findViewById(R.id.tv_time_bountyHunterDetail))
				.setText(bean.getCreatedate());
		((TextView) findViewById(R.id.tv_item1_bountyHunterDetail)).setText(bean.getGreat_act_name());
		param_great_act_name=bean.getGreat_act_name();
		param_great_act_img=bean.getImage();
		param_creat_user_id=bean.getUser_id();
		// "1" selects the men's label and any other value selects the women's.
		String sex_text=bean.getTarget_sex().equals("1")?"男士":"女士";
		((TextView) findViewById(R.id.tv_item2_bountyHunterDetail))
		.setText("邀约："+sex_text+" "+bean.getTarget_num()+" 位");
		
		// Image values that begin with "http" are loaded as they are. Any other value is treated
		// as a path, prefixed with the image host, and given a different fallback drawable.
		if(bean.getImage().startsWith("http"))
			Act_homeOld.setRoundedImage(bean
				.getImage(),10, 3,
				R.drawable.ic_launcher,
				(ImageView) findViewById(R.id.iv_pic));
		else
			Act_homeOld.setRoundedImage(
					mContext.getResources().getString(
							R.string.URL_HOST_IMAGE)
							+ bean.getImage(), 10, 3,
					R.drawable.icon_alldefault,
					(ImageView) findViewById(R.id.iv_pic));
		// This is the same reveal rule onClick applies. Otherwise the employer is hidden behind a
		// placeholder icon and a generic name.
		if(is_show.equals("1")||sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "").equals(bean.getUser_id())||is_join.equals("Y")){
			Act_home.loadImage(mContext, bean.getFace_img(), (ImageView)findViewById(R.id.iv_avatarPresident));
			((TextView) findViewById(R.id.tv_username_bountyHunterDetail))
			.setText(bean.getNickname());
		}else{

			((ImageView)findViewById(R.id.iv_avatarPresident)).setImageResource(R.drawable.icon37);
			((TextView) findViewById(R.id.tv_username_bountyHunterDetail))
			.setText("神秘的雇主");
		}
		((TextView) findViewById(R.id.tv_item6_bountyHunterDetail))
				.setText("报名席位："+array_registrationSeat.size()+"/"+target_num*5);
		((TextView) findViewById(R.id.tv_item7_bountyHunterDetail))
		.setText("(剩余"+(target_num*5-array_registrationSeat.size())+"个报名席位)");
		((TextView) findViewById(R.id.tv_item8_bountyHunterDetail))
				.setText("邀约成功：" + array_successfulSolicitation.size() + "人");
		// Only a null skill shows "none". An empty string shows the label with nothing after it.
		if(bean.getSkill()==null)
			((TextView) findViewById(R.id.tv_item4_bountyHunterDetail))
			.setText("技能：无");
		else
		((TextView) findViewById(R.id.tv_item4_bountyHunterDetail))
				.setText("技能：" + bean.getSkill());
		((TextView) findViewById(R.id.tv_item3Money_bountyHunterDetail))
				.setText("￥" + bean.getReward_money());
		ImageView iv_sex=((ImageView) findViewById(R.id.iv_sex));
		TextView tv_age=((TextView) findViewById(R.id.tv_old));
		tv_age.setText(Act_home.getAge(bean
				.getAgegroup()));
		// Sex "1" gets the male styling, and every other value, including empty, gets the female
		// styling.
		if(bean.getSex().equals("1")){
			iv_sex.setBackgroundResource(R.drawable.bg_bountyhunterlist2);
			tv_age.setBackgroundResource(R.drawable.bg_bountyhunterlist3);
			iv_sex
			.setImageResource(R.drawable.icon_man_nobg);
		}else{
			iv_sex
			.setBackgroundResource(R.drawable.bg_bountyhunterlist4);
			tv_age.setBackgroundResource(R.drawable.bg_bountyhunterlist5);
			iv_sex
			.setImageResource(R.drawable.icon_woman_nobg);
		}
	}
	
	private void fillData_registrationSeat(){
		// For example, target_num 3 gives 15 seats, so with 4 registered users 11 empty entries
		// are appended.
		int num_max=this.target_num*5;
		//用空席位补足总席位数
		List<Collects_eventDetail>array=new ArrayList<Collects_eventDetail>();
		array.addAll(array_registrationSeat);
		// When the list already meets or exceeds capacity, the loop does not run and every entry
		// is shown.
		for(int i=0;i<num_max-array_registrationSeat.size();i++){
			Collects_eventDetail collects_eventDetail=new Collects_eventDetail();
			array.add(collects_eventDetail);
		}
		// The handler passed here is the one whose handleMessage opens a profile for message 1315.
		// "1" marks this as the seat row.
		View_avatar_bountyHunterDetail view_avatar_bountyHunterDetail = new View_avatar_bountyHunterDetail(
				mContext, array, dm.widthPixels, 8, handler, is_show, "1");
		ll_1.addView(view_avatar_bountyHunterDetail);
	}
	
	private void fillData_successfulSolicitation(){
		// The invite row is sized to target_num itself, not five times it.
		int num_max=this.target_num;
		//用空席位补足总席位数
		List<Collects_eventDetail>array=new ArrayList<Collects_eventDetail>();
		array.addAll(array_successfulSolicitation);
		for(int i=0;i<num_max-array_successfulSolicitation.size();i++){
			Collects_eventDetail collects_eventDetail=new Collects_eventDetail();
			array.add(collects_eventDetail);
		}
		View_avatar_bountyHunterDetail view_avatar_bountyHunterDetail = new View_avatar_bountyHunterDetail(
				mContext, array, dm.widthPixels, 8, handler, is_show, "2");
		ll_2.addView(view_avatar_bountyHunterDetail);
	}

	/**
	 * Message 1315 opens the member homepage for the user id carried as a String in msg.obj. Other
	 * codes do nothing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 跳转到个人首页
			case 1315:

				intent = new Intent(mContext, Act_associationmemberHomePage.class);
				intent.putExtra("user_id", (String) msg.obj);
				startActivity(intent);
				break;
			}
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_myPersonalInfo:
			// When the reveal rule fails, the tap does nothing.
			if(is_show.equals("1")||is_join.equals("Y")||sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "").equals(param_creat_user_id)){
				intent=new Intent(mContext, Act_associationmemberHomePage.class);
				intent.putExtra("user_id", createUserId);
				startActivity(intent);
			}
			break;
		case R.id.ll_hotplay:
			intent = new Intent(mContext, Act_hotPlayDetail.class);
			// great_act_id comes from the detail response, so it is empty until that response
			// arrives.
			intent.putExtra("great_act_id", great_act_id);
			startActivity(intent);
			break;
		// When the sexes do not match, no request is made and a toast names the allowed sex
		// instead.
		case R.id.tv_signIn:
			//判断自己的性别
			if(sp_userInfo.getString(StaticData.SP_USERINFO_SEX, "").equals(targetSex)){
				// 报名
				mDataLoader_post = new AsyncDataLoaderForPost();
				mDataLoader_post.setCallBack(this);
				// 添加参数
				List<NameValuePair> data_trackList1 = new ArrayList<NameValuePair>();
				data_trackList1.add(new BasicNameValuePair("user_id", sp_userInfo.getString(
						StaticData.SP_USERINFO_USERID, "")));
				data_trackList1.add(new BasicNameValuePair("hunter_act_id", getIntent().getStringExtra("hunter_act_id")));
				data_trackList1.add(new BasicNameValuePair("tag", "2"));
				// Unlike the hot-play link, this id is read from the launching intent, not from
				// the detail response.
				data_trackList1.add(new BasicNameValuePair("great_act_id", getIntent().getStringExtra("great_act_id")));
				data_trackList1.add(new BasicNameValuePair("join_nickname",  sp_userInfo.getString(
						StaticData.SP_USERINFO_NICKNAME, "")));
				data_trackList1.add(new BasicNameValuePair("great_act_name", param_great_act_name));
				data_trackList1.add(new BasicNameValuePair("great_act_img", param_great_act_img));
				data_trackList1.add(new BasicNameValuePair("creat_user_id", param_creat_user_id));
				data_trackList1.add(new BasicNameValuePair("join_user_image",  sp_userInfo.getString(
								StaticData.SP_USERINFO_AVATAR, "")));
				mDataLoader_post.setShowWaitingFlag(true);
				mDataLoader_post.execute(mContext,
						getResourcesString(R.string.PARAM_ACTIVITY_HUNTERACT_JOINANDREFRESH),
						data_trackList1,
						getResourcesInteger(R.integer.REQUEST_ACTIVITY_HUNTERACT_JOINANDREFRESH));
			}else{
				// The toast wording follows the same rule as fillData: "1" means men and anything
				// else means women.
				if(targetSex.equals("1"))
					showToastError("仅限男士报名");
				else
					showToastError("仅限女士报名");
			}
			
			break;
		default:
			break;
		}

	}

}
