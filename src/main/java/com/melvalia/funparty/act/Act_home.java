package com.melvalia.funparty.act;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.bumptech.glide.Glide;
import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_hotPlay;
import com.melvalia.funparty.adapters.ImageAdapter;
import com.melvalia.funparty.adapters.ImageHandler;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.ActivitySearchNewIndex;
import com.melvalia.funparty.bean.AliToken;
import com.melvalia.funparty.bean.Datas_member_users_rank;
import com.melvalia.funparty.bean.HunAct_searchNewIndex;
import com.melvalia.funparty.bean.NormalAct_searchNewIndex;
import com.melvalia.funparty.bean.Result_activitySearchNewIndex;
import com.melvalia.funparty.bean.Result_member_users_rank;
import com.melvalia.funparty.bean.Result_member_version;
import com.melvalia.funparty.dialog.CustomDialog;
import com.melvalia.funparty.listener.LoginOnClickListener;
import com.melvalia.funparty.listener.LoginOnClickListener.LoginListener;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.rong.MyReceiveMessageListener;
import com.melvalia.funparty.rong.MyReceivePushMessageListener;
import com.melvalia.funparty.rong.MyReceiveUnreadCountChangedListener;
import com.melvalia.funparty.rong.MySendMessageListener;
import com.melvalia.funparty.util.DownAPK;
import com.melvalia.funparty.util.FlexibleRoundedBitmapDisplayer;
import com.melvalia.funparty.util.StaticData;
import com.melvalia.funparty.view.CircleView;
import com.melvalia.funparty.view.View_point;
import com.melvalia.funparty.view.View_users_rank;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_home extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost,OnClickListener,OnRefreshListener,LoginListener
{
	private static final String LOG_TAG = "MainActivity";
	private ViewPager vp_userRank;
	public ViewPager vp_couplesPackage;
	private List<View> viewlist_userRank = new ArrayList<View>();
	private ListView lv_cityParty;
	private Adapter_hotPlay adapter_cityParty;
	private List<List<ActivitySearchNewIndex>> array_cityParty_adapter =new ArrayList<List<ActivitySearchNewIndex>>();
	private List<ActivitySearchNewIndex> array_cityParty = new ArrayList<ActivitySearchNewIndex>();
	private LinearLayout ll_points_userRank,ll_points_couplesPackage;
	private SharedPreferences sp_userInfo;
	private List<View> viewlist_couplesPackage = new ArrayList<View>();
	private List<ActivitySearchNewIndex> array_couplesPackage = new ArrayList<ActivitySearchNewIndex>();
	private PopupWindow pw_version;
	private IWXAPI api;
	private String versionUrl="";
	public ImageHandler carouselHandler;
	private SwipeRefreshLayout mrl;
	private boolean isRefresh=false;
	private String user_id_bountyHunter="",hunter_act_id_bountyHunter="",great_act_id_bountyHunter="";
	private String act_id_beautyParty="";


	public Act_home()
	{
		carouselHandler=new ImageHandler(new WeakReference<Act_home>(this));
	}

	@Override
	protected void initView()
	{

		setContentView(R.layout.act_homenew);
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

		MyApplication.getInstace().addActivity(this);

		//初始化友盟
		MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this,
				getResources().getString(R.string.UMeng_appKey),  getResources().getString(R.string.UMeng_chanel_ID), MobclickAgent.EScenarioType.E_UM_NORMAL, true));
		MobclickAgent.enableEncrypt(true);
		MobclickAgent.setDebugMode(false);
		//设置字体
		setFonts();

		//修改颜色
		((LinearLayout) findViewById(R.id.ll_title_beautyParty_homenew)).setBackgroundColor(getResourcesColor(R.color.black));
		File file = new File(StaticData.CACHEPATH);
		if (!file.exists())
			file.mkdirs();

		MyApplication.getInstace().addActivity(this);

		//微信SDK注册开始--------------------->
		api = WXAPIFactory.createWXAPI(mContext, getResourcesString(R.string.WEICHATAPPID), true);
		api.registerApp(getResourcesString(R.string.WEICHATAPPID));

		//获取屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		StaticData.screenWidth = dm.widthPixels;
		StaticData.screenHeight = dm.heightPixels;
		sp_userInfo=getSP_userInfo();

		vp_userRank=(ViewPager)findViewById(R.id.vp_userRank);
		ll_points_userRank=(LinearLayout)findViewById(R.id.ll_point_userRank);
		lv_cityParty = (ListView) findViewById(R.id.cnlv);
		adapter_cityParty = new Adapter_hotPlay(mContext, array_cityParty_adapter);
		lv_cityParty.setAdapter(adapter_cityParty);
		findViewById(R.id.tv_searchUsers).setOnClickListener(this);

	/*****登录按钮监听器*****/
		findViewById(R.id.tv_searchUsers_buyMe).setOnClickListener(new LoginOnClickListener(this,this,1212));//现在就买
		findViewById(R.id.iv_right).setOnClickListener(new LoginOnClickListener(this,this,1213));//发布
		setLeft(new LoginOnClickListener(this,this,1214));//设置
		findViewById(R.id.tv_searchUsers).setOnClickListener(this);//查找TA
		findViewById(R.id.tv_searchMore).setOnClickListener(this);//更多趴团
		mrl=(SwipeRefreshLayout)findViewById(R.id.swipe_container);
		mrl.setOnRefreshListener(this);
		findViewById(R.id.rl_more_beautyParty_homenew).setOnClickListener(this);
		findViewById(R.id.rl_detail_beautyParty_homenew).setOnClickListener(this);


			/*****查询达人排行榜*****/
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		mDataLoader_post.setShowWaitingFlag(false);
		List<NameValuePair> data_trackList1 = new ArrayList<NameValuePair>();
		data_trackList1.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID,"")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_USERS_RANK), data_trackList1, getResourcesInteger(R.integer.REQUEST_MEMBER_USERS_RANK));


			/*****查询趴团，锦囊妙计，首页轮播图*****/
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList2 = new ArrayList<NameValuePair>();
		data_trackList2.add(new BasicNameValuePair("act_type_id", "" ));
		data_trackList2.add(new BasicNameValuePair("del_z_index", "4" ));
		data_trackList2.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID,"")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_ACTIVITY_SEARCH_NEWINDEX), data_trackList2, getResourcesInteger(R.integer.REQUEST_ACTIVITY_SEARCH_NEWINDEX));


			/*****阿里获取token*****/
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		mDataLoader_post.setShowWaitingFlag(false);
		List<NameValuePair> data_trackList4 = new ArrayList<NameValuePair>();
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_ADMIN_ALI_GETTOKEN), data_trackList4, getResourcesInteger(R.integer.REQUEST_ADMIN_ALI_GETTOKEN));



			/*****版本更新****/
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		mDataLoader_post.setShowWaitingFlag(false);
		List<NameValuePair> data_trackList5 = new ArrayList<NameValuePair>();
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_VERSION), data_trackList5, getResourcesInteger(R.integer.REQUEST_MEMBER_VERSION));

		if (!TextUtils.isEmpty(sp_userInfo.getString(StaticData.SP_USERINFO_USERID,""))) {
			mDataLoader_post = new AsyncDataLoaderForPost();
			mDataLoader_post.setCallBack(this);
			mDataLoader_post.setShowWaitingFlag(false);
			List<NameValuePair> data_trackList3 = new ArrayList<NameValuePair>();
			data_trackList3.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID,"")));
			mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_GROUP_INDEX), data_trackList3, getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_INDEX));
		}
	}


	@Override
	public void handleData(Message msg, Object result, int type)
	{
		if (result != null && type==getResourcesInteger(R.integer.REQUEST_MEMBER_USERS_RANK))
		{
			Result_member_users_rank bean= (Result_member_users_rank) result;
			if (bean.getStatus().equals("200"))
			{
				viewlist_userRank.clear();
				if (bean.getDatas().size()>4) {
					@SuppressWarnings("rawtypes")
					List<Datas_member_users_rank> array = new ArrayList<Datas_member_users_rank>();
					for (int i = 0; i < 5; i++) {
						array.add(bean.getDatas().get(i));
					}
					View_users_rank view_users_rank = new View_users_rank(mContext, array);
					viewlist_userRank.add(view_users_rank);
				}

				if (bean.getDatas().size()>9) {
					@SuppressWarnings("rawtypes")
					List<Datas_member_users_rank> array2 = new ArrayList<Datas_member_users_rank>();
					for (int i = 5; i < 10; i++) {
						array2.add(bean.getDatas().get(i));
					}
					View_users_rank view_users_rank2 = new View_users_rank(mContext, array2);
					viewlist_userRank.add(view_users_rank2);
				}

				if (bean.getDatas().size()>14) {
					@SuppressWarnings("rawtypes")
					List<Datas_member_users_rank> array3 = new ArrayList<Datas_member_users_rank>();
					for (int i = 10; i < 15; i++) {
						array3.add(bean.getDatas().get(i));
					}
					View_users_rank view_users_rank3 = new View_users_rank(mContext, array3);
					viewlist_userRank.add(view_users_rank3);
				}

				if (bean.getDatas().size()>19) {
					@SuppressWarnings("rawtypes")
					List<Datas_member_users_rank> array4 = new ArrayList<Datas_member_users_rank>();
					for (int i = 15; i < 20; i++) {
						array4.add(bean.getDatas().get(i));
					}
					View_users_rank view_users_rank4 = new View_users_rank(mContext, array4);
					viewlist_userRank.add(view_users_rank4);
				}

				PagerAdapter pagerAdapter = new PagerAdapter()
				{
					@Override
					public boolean isViewFromObject(View view, Object object)
					{
						return view == object;
					}

					@Override
					public int getCount()
					{
						return viewlist_userRank.size();
					}

					@Override
					public void destroyItem(ViewGroup container, int position, Object object)
					{
						container.removeView(viewlist_userRank.get(position));
					}

					@Override
					public Object instantiateItem(final ViewGroup container, int index)
					{
						container.addView(viewlist_userRank.get(index));
						return viewlist_userRank.get(index);
					}
				};

				vp_userRank.setAdapter(pagerAdapter);
				vp_userRank.setOnPageChangeListener(new OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						View_point view_point = new View_point(mContext, viewlist_userRank.size(), position);
						ll_points_userRank.removeAllViews();
						ll_points_userRank.addView(view_point);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
				View_point view_point = new View_point(mContext, viewlist_userRank.size(), 0);
				ll_points_userRank.removeAllViews();
				ll_points_userRank.addView(view_point);
			}
		}

		else if (result != null && type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_SEARCH_NEWINDEX))
		{
			Result_activitySearchNewIndex bean= (Result_activitySearchNewIndex) result;
			if (isRefresh)
			{
				mrl.setRefreshing(false);
			}
			if (bean.getStatus().equals("200"))
			{
				array_cityParty.clear();
				array_couplesPackage.clear();
				array_cityParty_adapter.clear();
				array_cityParty.addAll(bean.getDatas().getRecommend());
				int count = array_cityParty.size() / 2;

				//判断是否是偶数
				int specialCount = array_cityParty.size() % 2;

				for (int i = 0; i < count; i++)
				{
					List<ActivitySearchNewIndex> array = new ArrayList<ActivitySearchNewIndex>();
					for (int j = 0; j < 2; j++)
					{
						array.add(array_cityParty.get(i * 2 + j));
					}

					array_cityParty_adapter.add(array);
				}
				if (specialCount != 0)
				{
					List<ActivitySearchNewIndex> array = new ArrayList<ActivitySearchNewIndex>();
					array.add(array_cityParty.get(count * 2));
					array_cityParty_adapter.add(array);
				}
				adapter_cityParty.setData(array_cityParty_adapter);

				array_couplesPackage.addAll(bean.getDatas().getClassic());
				if (array_couplesPackage.size()>0) {
					setData_couplesPackage(0);
					vp_couplesPackage = (ViewPager) findViewById(R.id.vp_couplesPackage);
					final LinearLayout ll_points_couplesPackage = (LinearLayout) findViewById(R.id.ll_point_couplesPackage);
					final ArrayList<ImageView> array_list = new ArrayList<>();
				/***********创建图片控件*************/
					for (int i=0; i <array_couplesPackage.size(); i++) {
						final int index = i;
						ImageView iv = new ImageView(mContext);
						LayoutParams lp = new LayoutParams(
								LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						iv.setLayoutParams(lp);
						iv.setBackgroundResource(R.drawable.bg_transport_4444);
						iv.setScaleType(ScaleType.CENTER_CROP);
						iv.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								intent = new Intent(mContext, Act_hotPlayDetail.class);
								intent.putExtra("great_act_id", array_couplesPackage.get(index).getGreat_act_id());
								startActivity(intent);

							}
						});
						array_list.add(iv);
						loadImage(mContext, array_couplesPackage.get(i).getImage(),iv);
					}

				/***********设置适配器**********************/
					vp_couplesPackage.setAdapter(new ImageAdapter(array_list));
					vp_couplesPackage.setOnPageChangeListener(new OnPageChangeListener(){
						@Override
						public void onPageSelected(int position)
						{
							carouselHandler.sendMessage(Message.obtain(carouselHandler, ImageHandler.MSG_PAGE_CHANGED, position, 0));
							View_point view_point=new View_point(mContext,array_list.size(),position%array_list.size());
							ll_points_couplesPackage.removeAllViews();
							ll_points_couplesPackage.addView(view_point);
							setData_couplesPackage(position%array_list.size());
						}

						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2)
						{
						}

						@Override
						public void onPageScrollStateChanged(int state)
						{
							switch (state)
							{
								case ViewPager.SCROLL_STATE_IDLE:
									if (carouselHandler.hasMessages(ImageHandler.MSG_UPDATE_IMAGE))
									{
										carouselHandler.removeMessages(ImageHandler.MSG_UPDATE_IMAGE);
									}
									carouselHandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
									break;
								case ViewPager.SCROLL_STATE_DRAGGING:
									carouselHandler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
									break;
								default:
									break;
							}
						}
					});

					if (carouselHandler.hasMessages(ImageHandler.MSG_UPDATE_IMAGE))
					{
						carouselHandler.removeMessages(ImageHandler.MSG_UPDATE_IMAGE);
					}
					carouselHandler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE, ImageHandler.MSG_DELAY);
					View_point view_point=new View_point(mContext,array_list.size(),0);
					ll_points_couplesPackage.removeAllViews();
					ll_points_couplesPackage.addView(view_point);
				}
			}


			if (bean.getDatas().getHunAct().size()>0)
			{
				ImageView iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
				TextView tv_userName = (TextView) findViewById(R.id.tv_username_bountyHunter);
				TextView tv_age = (TextView) findViewById(R.id.tv_old);
				TextView tv_time = (TextView) findViewById(R.id.tv_time_bountyHunter);
				TextView tv_packageName = (TextView) findViewById(R.id.tv_packageName_bountyHunter);
				TextView tv_num_bountyHunter = (TextView) findViewById(R.id.tv_num_bountyHunter);
				TextView tv_money = (TextView) findViewById(R.id.tv_money_bountyHunter);
				ImageView iv_pic = (ImageView) findViewById(R.id.iv_pic_bountyHunter);
				ImageView iv_sex=(ImageView)findViewById(R.id.iv_sex);
				HunAct_searchNewIndex hunAct_searchNewIndex=bean.getDatas().getHunAct().get(0);
				loadImage(mContext, hunAct_searchNewIndex.getImage(),iv_pic);
				if (!hunAct_searchNewIndex.getIs_show().equals("1")&&!hunAct_searchNewIndex.getUser_id().equals(sp_userInfo.getString(StaticData.SP_USERINFO_USERID,"")))
				{
					tv_userName.setText("神秘的雇主");
					iv_avatar.setImageResource(R.drawable.icon37);
				} else
				{
					tv_userName.setText(hunAct_searchNewIndex.getNickname());
					loadImage(mContext, hunAct_searchNewIndex.getFace_img(),iv_avatar);

				}
				tv_age.setText(getAge(hunAct_searchNewIndex.getAgegroup()));
				tv_time.setText(hunAct_searchNewIndex.getCreatedate());
				tv_packageName.setText("套餐:"+hunAct_searchNewIndex.getGreat_act_name());
				String num="猎人:";
				if(hunAct_searchNewIndex.getTarget_sex().equals("1")){
					num+="男士"+hunAct_searchNewIndex.getTarget_num()+"名";
				}else{
					num+="女士"+hunAct_searchNewIndex.getTarget_num()+"名";
				}
				tv_num_bountyHunter.setText(num);
				tv_money.setText("￥"+hunAct_searchNewIndex.getReward_money());
				if(hunAct_searchNewIndex.getSex().equals("1")){
					iv_sex.setBackgroundResource(R.drawable.bg_bountyhunterlist2);
					tv_age.setBackgroundResource(R.drawable.bg_bountyhunterlist3);
					iv_sex.setImageResource(R.drawable.icon_man_nobg);
				}else{
					iv_sex.setBackgroundResource(R.drawable.bg_bountyhunterlist4);
					tv_age.setBackgroundResource(R.drawable.bg_bountyhunterlist5);
					iv_sex.setImageResource(R.drawable.icon_woman_nobg);
				}

				user_id_bountyHunter=hunAct_searchNewIndex.getUser_id();
				hunter_act_id_bountyHunter=hunAct_searchNewIndex.getHunter_act_id();
				great_act_id_bountyHunter=hunAct_searchNewIndex.getGreat_act_id();

				findViewById(R.id.ll_bountyHunter).setOnClickListener(new LoginOnClickListener(this,this,1215));
			}

			if (bean.getDatas().getNormal_Act()!=null)
			{
				NormalAct_searchNewIndex normalAct_searchNewIndex=bean.getDatas().getNormal_Act();
				act_id_beautyParty=normalAct_searchNewIndex.getAct_id();
				((TextView)findViewById(R.id.tv_partyName_beautyParty_homenew)).setText(normalAct_searchNewIndex.getAct_name());
				String start_date=normalAct_searchNewIndex.getStart_date();
				if (normalAct_searchNewIndex.getTime_type().equals("1"))
				{
					((TextView)findViewById(R.id.tv_dateAddress_beautyParty_homenew)).setText("商定时间 | " + normalAct_searchNewIndex.getAddress());
				}else if (start_date.split(" ").length>1)
				{
					String str1 = start_date.split(" ")[0];
					String str2 = start_date.split(" ")[1];
					String[] str1s = str1.split("-");
					String[] str2s = str2.split(":");
					((TextView) findViewById(R.id.tv_dateAddress_beautyParty_homenew)).setText(str1s[0] + "月" + str1s[1] + "日  " + str2s[0] + ":" + str2s[1] + " | " + normalAct_searchNewIndex.getAddress());

				}
				loadImage(mContext, normalAct_searchNewIndex.getImage(),(ImageView)findViewById(R.id.iv_partyPic_beautyParty_homenew));
			}
		}

		else if (result != null && type==getResourcesInteger(R.integer.REQUEST_MEMBER_VERSION))
		{
			Result_member_version bean = (Result_member_version) result;
			if (bean.getStatus().equals("200")) {
				versionUrl = bean.getDatas().getUpload_url();
				try{
					//获取本地应用版本信息
					PackageManager manager=getPackageManager();
					PackageInfo info=manager.getPackageInfo(getPackageName(),PackageManager.GET_CONFIGURATIONS);
					int versionCode = info.versionCode;
					//保存本地版本
					SharedPreferences.Editor editor = sp_userInfo.edit();
					editor.putString(StaticData.SP_VERSIONCODE, info.versionName);
					editor.commit();
					//远程版本比本地版本高
					if (versionCode < Integer.parseInt(bean.getDatas().getVersionCode())) {
						if (bean.getDatas().getForce().equals("1") ){
							initPW_version();
						} else {
							CustomDialog.Builder customBuilder=new CustomDialog.Builder(this);
							customBuilder.setTitle("提示");
							customBuilder.setMessage("发现新版本，是否立即下载？");
							customBuilder.setPositiveButton("下载", dialogButtonClickListener);
							customBuilder.setNegativeButton("取消", dialogButtonClickListener);
							customBuilder.create().show();
						}

					}

				} catch (PackageManager.NameNotFoundException e){
					e.printStackTrace();
				}
			}
		}

		else if (result != null && type==getResourcesInteger(R.integer.REQUEST_ADMIN_ALI_GETTOKEN))
		{
			AliToken bean = (AliToken) result;
			if (bean.getStatus().equals("200")) {
				MyApplication.accessKey=bean.getAccessKeyId();
				MyApplication.screctKey=bean.getAccessKeySecret();
				MyApplication.SecurityToken=bean.getSecurityToken();
				initOSSConfig(mContext);
			}
		}
		else if (result != null && type==getResourcesInteger(R.integer.REQUEST_RONGCLOUD_AUTH_TOKEN))
		{
			try
			{
				String results= (String) result;
				JSONObject jsonObject = new JSONObject(results);
				if (jsonObject.getString("status").equals("200"))
				{
					SharedPreferences.Editor editor = sp_userInfo.edit();
					editor.putString(StaticData.SP_USERINFO_TOKEN, jsonObject.getString("token"));
					editor.commit();
					RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
					RongIM.setOnReceiveMessageListener(new MyReceivePushMessageListener(mContext));
					connect(jsonObject.getString("token"));
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * 融云登入
	 */
	private void connect(String token)
	{
		if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext())))
		{
			/**
			 * 建立与服务器的连接
			 */
			RongIM.connect(token, new RongIMClient.ConnectCallback()
			{
				@Override
				public void onTokenIncorrect()
				{
					Log.d("LoginActivity", "--onTokenIncorrect");
				}

				@Override
				public void onSuccess(String userid)
				{
					Log.d("LoginActivity", "--onSuccess" + userid);
					RongIM.getInstance().setSendMessageListener(new MySendMessageListener(mContext));
					RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new MyReceiveUnreadCountChangedListener(),
							ConversationType.PRIVATE);
					new AsynTask_countMessages().execute();
					RongIM.getInstance().getRongIMClient();
					//链接回调
					RongIMClientWrapper.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener()
					{
						@Override
						public void onChanged(ConnectionStatus connectionStatus)
						{
							if (connectionStatus.equals(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT))
							{
								SharedPreferences.Editor editor = sp_userInfo.edit();
								editor.putBoolean(StaticData.SP_USERINFO_FREELOGIN, false);
								editor.commit();

								Intent intent = new Intent();
								intent.setAction("com.melvalia.funparty.finishAll");
								sendBroadcast(intent);
								MobclickAgent.onProfileSignOff();
								MyApplication.getInstace().exit();
								Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
								i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(i);
							}
						}
					});
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode)
				{
					Log.d("LoginActivity", "--onError" + errorCode);
				}
			});
		}
	}


	/**
	 * 初始化oss配置
	 *
	 */
	public static void initOSSConfig(Context mContext) {
		OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(MyApplication.accessKey, MyApplication.screctKey, MyApplication.SecurityToken);
		MyApplication.oss = new OSSClient(mContext, "oss-cn-hangzhou.aliyuncs.com", credentialProvider);
	}

	private void initPW_version()
	{
		View v = LayoutInflater.from(mContext).inflate(R.layout.customdialog1, null);
		Button cancel_btn = (Button) v.findViewById(R.id.cancel_btn);
		Button confirm_btn = (Button) v.findViewById(R.id.confirm_btn);
		cancel_btn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				pw_version.dismiss();
				finish();
			}
		});
		confirm_btn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				new DownAPK(Act_home.this, versionUrl).check();
			}
		});
		pw_version = new PopupWindow(v,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pw_version.showAtLocation(findViewById(R.id.ll_bg), Gravity.CENTER_VERTICAL, 0, 0);
	}

	private DialogInterface.OnClickListener dialogButtonClickListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			switch (which)
			{
				case DialogInterface.BUTTON_POSITIVE:
					dialog.dismiss();
					new DownAPK(Act_home.this, versionUrl).check();
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;
			}
		}
	};

	/**
	 * 	图像处理
	 */
	public static void setRoundedImage(String url, int cornerRadius, int corners, int emptyImage, ImageView imageView) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(emptyImage)
				.showStubImage(emptyImage)
				.showImageForEmptyUri(emptyImage)
				.showImageOnFail(emptyImage)
				.cacheInMemory()
				.cacheOnDisc()
				.displayer(new FlexibleRoundedBitmapDisplayer(cornerRadius, corners))
				.build();

		imageLoader.displayImage(url, imageView, options);
	}

	private void setData_couplesPackage(int index)
	{
		if(array_couplesPackage.size()>index){
			((TextView) findViewById(R.id.tv_price_couplesPackage)).setText(array_couplesPackage.get(index).getSale_price()+"元");
			((TextView) findViewById(R.id.tv_count_couplesPackage)).setText("/" + array_couplesPackage.get(index).getSale_units() + "位");
			if (array_couplesPackage.get(index).getSub_great_act_name()!=null)
			{
				((TextView) findViewById(R.id.tv_name_couplesPackage)).setText(array_couplesPackage.get(index).getSub_great_act_name());
			}else{
				((TextView) findViewById(R.id.tv_name_couplesPackage)).setText(array_couplesPackage.get(index).getGreat_act_name());
			}
		}
	}


	/**
	 *设置字体
	 */
	private void setFonts() {
		((TextView)findViewById(R.id.tv_price_couplesPackage)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_count_couplesPackage)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_name_couplesPackage)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_funTag_group12)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_funTag_group)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_buyMe_tag)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_username_bountyHunter)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_old)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_time_bountyHunter)).setTypeface(typeface_Y3);
		((TextView)findViewById(R.id.tv_packageName_bountyHunter)).setTypeface(typeface_Y3);
		((TextView)findViewById(R.id.tv_num_bountyHunter)).setTypeface(typeface_Y3);
		((TextView)findViewById(R.id.tv_moneyTAG_bountyHunter)).setTypeface(typeface_Y3);
		((TextView)findViewById(R.id.tv_money_bountyHunter)).setTypeface(typeface_Y3);

		((TextView)findViewById(R.id.tv_item1_beautyParty_homenew)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_partyName_beautyParty_homenew)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_dateAddress_beautyParty_homenew)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_peopleCount_beautyParty_homenew)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_item2_beautyParty_homenew)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_partyState_beautyParty_homenew)).setTypeface(typeface_Y4);


	}

	/**
	 * 加载图片
	 *
	 */
	public static void loadImage(Context context,String strURL,ImageView iv) {
		if (!TextUtils.isEmpty(strURL)) {
			if (strURL.startsWith("http")) {
				Glide.with(context).load(strURL).into(iv);
			} else{
				Glide.with(context).load(context.getResources().getString(R.string.URL_HOST_IMAGE) + strURL).into(iv);
			}
		}
	}


	public static Bitmap bytesToBitmap(byte[] b) {
		if (b.length != 0) {
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		} else {
			return null;
		}
	}

	public static String getAge(String ageGroup) {
		String value ="";
		if(ageGroup.equals("1")){
			value="18~22";
		}else if(ageGroup.equals("2")){
			value="23~28";
		}else if(ageGroup.equals("3")){
			value="29~34";
		}else if(ageGroup.equals("4")){
			value="35~45";
		}
		return value;
	}
	public static String getPicName(String imageURL) {
		return StaticData.CACHEPATH + imageURL;
	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_searchUsers:
				toActivityWithoutParams(Act_userSearchList.class,false);
				break;
			case R.id.tv_searchMore://更多热趴
				toActivityWithoutParams(Act_couplespackagelist.class,false);
				break;
			case R.id.iv_right://发布
				intent=new Intent(mContext,Act_tab.class);
				startActivity(intent);
				break;
			case R.id.rl_more_beautyParty_homenew://更多美女pa
				toActivityWithoutParams(Act_beautyParty_list.class,false);
				break;
			case R.id.rl_detail_beautyParty_homenew://美女pa详情
				intent = new Intent(mContext, Act_beautyPartyDeatail_signUpUser.class);
				intent.putExtra("act_id", act_id_beautyParty);
				startActivity(intent);
				break;
			case R.id.iv_left://详细设置
				intent = new Intent(mContext, Act_personInfo_setting.class);
				startActivityForResult(intent,343434);
				break;
			default:
				break;
		}
	}



	@Override
	protected void onResume()
	{
		super.onResume();
		Intent intent = new Intent();
		intent.setAction(mContext.getResources().getString(R.string.BCReceiver_frfreshCount_chatMessage_home));
		mContext.sendBroadcast(intent);
	}


	private class AsynTask_countMessages extends AsyncTask<String, String, Integer>
	{
		@Override
		protected Integer doInBackground(String... params)
		{
			int count_message = 0;
			if (RongIM.getInstance().getUnreadCount(Conversation.ConversationType.SYSTEM) > 0)
			{
				count_message += RongIM.getInstance().getUnreadCount(Conversation.ConversationType.SYSTEM);
			}
			if (RongIM.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE) > 0)
			{
				count_message += RongIM.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE);
			}
			if (RongIM.getInstance().getUnreadCount(Conversation.ConversationType.GROUP) > 0)
			{
				count_message += RongIM.getInstance().getUnreadCount(Conversation.ConversationType.GROUP);
			}
			return count_message;
		}

		@Override
		protected void onPostExecute(Integer count_message)
		{
			if (count_message > 0)
			{
				((TextView)findViewById(R.id.cv)).setTypeface(typeface_Y3);
				((CircleView)findViewById(R.id.cv)).setVisibility(View.VISIBLE);
				((CircleView)findViewById(R.id.cv)).setText("" + count_message);
			} else
			{
				((CircleView)findViewById(R.id.cv)).setVisibility(View.GONE);
			}
			super.onPostExecute(count_message);
		}
	}

	@Override
	public void onRefresh()
	{
		isRefresh=true;
		/*****查询达人排行榜*****/
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		mDataLoader_post.setShowWaitingFlag(false);
		List<NameValuePair> data_trackList1 = new ArrayList<NameValuePair>();
		data_trackList1.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID,"")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_USERS_RANK), data_trackList1, getResourcesInteger(R.integer.REQUEST_MEMBER_USERS_RANK));


			/*****查询趴团，锦囊妙计，首页轮播图*****/
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		mDataLoader_post.setShowWaitingFlag(false);
		List<NameValuePair> data_trackList2 = new ArrayList<NameValuePair>();
		data_trackList2.add(new BasicNameValuePair("act_type_id", "" ));
		data_trackList2.add(new BasicNameValuePair("del_z_index", "4" ));
		data_trackList2.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID,"")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_ACTIVITY_SEARCH_NEWINDEX), data_trackList2, getResourcesInteger(R.integer.REQUEST_ACTIVITY_SEARCH_NEWINDEX));
	}
	@Override
	public void LoginClickListener(int flag)
	{
		if (flag==1212){
			toActivityWithoutParams(Act_bountyHunterList.class,false);
		}else if (flag==1213){
			intent=new Intent(mContext,Act_tab.class);
			startActivity(intent);
		}else if (flag==1214){
			intent = new Intent(mContext, Act_personInfo_setting.class);
			startActivityForResult(intent,343434);
		}else if (flag==1215){
			if (!user_id_bountyHunter.equals(sp_userInfo.getString(StaticData.SP_USERINFO_USERID,""))) {
				intent = new Intent(mContext, Act_bountyHunterDetail.class);
				intent.putExtra("hunter_act_id", hunter_act_id_bountyHunter);
				intent.putExtra("great_act_id", great_act_id_bountyHunter);
				startActivity(intent);
			}else{
				intent = new Intent(mContext, Act_myBountyHunterDetail.class);
				intent.putExtra("hunter_act_id", hunter_act_id_bountyHunter);
				intent.putExtra("great_act_id", great_act_id_bountyHunter);
				startActivity(intent);

			}
		}
	}
}
