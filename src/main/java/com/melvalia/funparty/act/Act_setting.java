/*
 * Shows the signed-in user's profile and lets them switch between a read-only profile panel, a
 * profile editor and a system-settings panel, then save edits back to the server. initView posts a
 * MEMBER_INDEX request for the user id stored in preferences. handleData parses the reply into
 * both panels and into the param_ fields, array_avatars and hobbys, which the save button later
 * sends as a MEMBER_MODIFY_INDEX request; a successful save triggers a fresh MEMBER_INDEX load. A
 * new picture comes from the gallery or camera, goes through a crop intent into small.jpg, is
 * recompressed into zl.jpg and uploaded to OSS, and its object key is added to array_avatars
 * before handler_addPic redraws the avatar strip. Birthday choice uses three wheel views in a
 * popup built the first time the window gains focus.
 */
package com.melvalia.funparty.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_group_personalInfo;
import com.melvalia.funparty.adapters.Adapter_newEvent_associationHome;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.Group_personalInfo;
import com.melvalia.funparty.bean.NewEvent;
import com.melvalia.funparty.bean.Result_member_account_total;
import com.melvalia.funparty.bean.Result_member_coupon_coupon_url;
import com.melvalia.funparty.datePicker.wheelview.OnWheelScrollListener;
import com.melvalia.funparty.datePicker.wheelview.WheelView;
import com.melvalia.funparty.datePicker.wheelview.adapter.NumericWheelAdapter;
import com.melvalia.funparty.dialog.ActionSheetDialog;
import com.melvalia.funparty.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.melvalia.funparty.dialog.ActionSheetDialog.SheetItemColor;
import com.melvalia.funparty.dialog.ActionSheetDialog_exit;
import com.melvalia.funparty.dialog.ActionSheetDialog_exit.OnSheetItemClickListener_exit;
import com.melvalia.funparty.dialog.ActionSheetDialog_exit.SheetItemColor_exit;
import com.melvalia.funparty.dialog.CustomDialog;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.AsyncImageLoader;
import com.melvalia.funparty.util.PictureUtil;
import com.melvalia.funparty.util.StaticData;
import com.melvalia.funparty.util.UploadUtil;
import com.melvalia.funparty.view.View_avatar_editPersonalInfo;
import com.melvalia.funparty.view.View_avatar_personalSetting;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives network replies through handleData as the AsyncDataLoaderForPost callback. Of the
 * UploadUtil listener methods, only onUploadDone does work, by parsing the upload reply into
 * array_avatars.
 */
public class Act_setting extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost, UploadUtil.OnUploadProcessListener
{
	
	private TextView tv_personalSetting, tv_systemSetting;
	private RelativeLayout rl_personalInfoSetting, rl_personalInfoEditSetting, rl_systemSetting;
	private ImageView iv_right;
	private SharedPreferences sp_userInfo;
	//popuWindow
	private PopupWindow pw_shareSDK, pw_datePicker;
	
	/**
	 * True while the edit panel is showing. The right-hand icon button flips it, and while it is
	 * true the system-settings tab ignores taps.
	 */
	private boolean isEditPersonInfo = false;
	/**
	 * Holds the zl.jpg path that onActivityResult passes to uploadData.
	 */
	private String pic_path = "";
	private byte[] picdata;
	
	//编辑个人信息:请求参数
	private String param_nickName = "", param_ageGroup = "", param_province = "", param_city = "", param_county = "", param_signature = "", param_avatar = "",
			param_show_join_group = "";
	/**
	 * Rebuilt from the "group" array of each MEMBER_INDEX reply and handed to adapter_group.
	 */
	private List<Group_personalInfo> array_group = new ArrayList<Group_personalInfo>();
	/**
	 * Avatar keys in display order. Both avatar strips draw from this list, and the save request
	 * sends it as avatar[0], avatar[1], and so on. Uploads either append to it or replace the
	 * entry at changeAvatarIndex, and the delete item removes an entry by position.
	 */
	private List<String> array_avatars = new ArrayList<String>();
	
	private LinearLayout ll_avatar;
	/**
	 * totalMoney and freeMoney are filled by the account-total reply and passed to the withdraw
	 * screen. avatarlist keeps the raw JSON array text of the last MEMBER_INDEX reply for the
	 * big-picture viewer.
	 */
	private String myWallet = "", totalMoney = "", freeMoney = "", avatarlist = "";
	private ImageView iv_qrCodeImage;
	private AsyncImageLoader asyncImageLoader;
	private HorizontalScrollView hs_avatar_edit;
	//编辑个人信息：加入的行会、加入的活动
	private Adapter_newEvent_associationHome adapter_newEvent;
	private Adapter_group_personalInfo adapter_group;
	private ListView lv_newEvent, lv_group;
	private List<NewEvent> array_newEvent = new ArrayList<NewEvent>();
	
	//其他设置
	private boolean changeAvatar = false;
	/**
	 * Position of the avatar the user long-pressed or tapped, taken from arg1 of message 1002.
	 * Replacing or deleting an avatar uses this position.
	 */
	private int changeAvatarIndex = 0;
	/**
	 * "1" highlights the display option and any other value highlights the hide option. The value
	 * is sent as show_join_group on save.
	 */
	private String show_join_group = "1";
	private EditText et_nickName, et_signature;
	private TextView tv_userID_edit, tv_ageArea1, tv_ageArea2, tv_ageArea3, tv_ageArea4, tv_province, tv_city, tv_country;
	private IWXAPI api;
	/**
	 * Set from is_wx in the MEMBER_INDEX reply. "1" picks the confirm text for an account that is
	 * already bound.
	 */
	private String isBindWX = "0";
	
	/**
	 * Wires every view and listener, then starts the first profile load. The order matters because
	 * later steps depend on earlier ones: setContentView must come before any findViewById, and
	 * the tab fields must be assigned before setcurrentItem touches them.
	 */
	@Override
	protected void initView()
	{
		setContentView(R.layout.act_setting);
		File file = new File(StaticData.CACHEPATH);
		// Creates the cache directory, because the crop step writes small.jpg into
		// StaticData.CACHEPATH and the later steps read it back from there.
		if (!file.exists()) file.mkdirs();
		MyApplication.getInstace().addActivity(this);
		
		// Runs before any reply arrives, so it shows the default "1" state until handleData
		// overwrites show_join_group.
		isDisplayJoinParty();
		setFonts();
		setBackClick(null);
		sp_userInfo = getSP_userInfo();
		tv_personalSetting = (TextView)findViewById(R.id.tv_personalSetting_tag);
		tv_systemSetting = (TextView)findViewById(R.id.tv_systemSettring_tag);
		rl_personalInfoSetting = (RelativeLayout)findViewById(R.id.rl_personalSetting);
		rl_personalInfoEditSetting = (RelativeLayout)findViewById(R.id.rl_personalInfoEdit);
		rl_systemSetting = (RelativeLayout)findViewById(R.id.rl_systemSetting);
		ll_avatar = (LinearLayout)findViewById(R.id.ll_avatars);
		iv_qrCodeImage = (ImageView)findViewById(R.id.iv_qrCodeImage);
		iv_right = (ImageView)findViewById(R.id.iv_right);
		asyncImageLoader = new AsyncImageLoader(mContext);
		hs_avatar_edit = (HorizontalScrollView)findViewById(R.id.hs_pics_editInfo);
		// Needs the five tab and panel fields assigned just above. Calling it earlier would
		// dereference null fields.
		setcurrentItem(0);
		//编辑个人信息：加入的行会
		lv_group = (ListView)findViewById(R.id.lv_group);
		adapter_group = new Adapter_group_personalInfo(mContext, array_group, lv_group);
		lv_group.setAdapter(adapter_group);
		tv_userID_edit = (TextView)findViewById(R.id.tv_userid_editInfo);
		et_nickName = (EditText)findViewById(R.id.et_userNickName_editInfo);
		tv_ageArea1 = (TextView)findViewById(R.id.tv_ageArea1_editInfo);
		tv_ageArea2 = (TextView)findViewById(R.id.tv_ageArea2_editInfo);
		tv_ageArea3 = (TextView)findViewById(R.id.tv_ageArea3_editInfo);
		tv_ageArea4 = (TextView)findViewById(R.id.tv_ageArea4_editInfo);
		et_signature = (EditText)findViewById(R.id.et_signature_editInfo);
		tv_province = (TextView)findViewById(R.id.tv_province_editInfo);
		tv_city = (TextView)findViewById(R.id.tv_city_editInfo);
		tv_country = (TextView)findViewById(R.id.tv_country_editInfo);
		
		//编辑个人信息：加入的活动
		lv_newEvent = (ListView)findViewById(R.id.cnl);
		adapter_newEvent = new Adapter_newEvent_associationHome(mContext, array_newEvent, lv_newEvent);
		lv_newEvent.setAdapter(adapter_newEvent);
		tv_personalSetting.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				setcurrentItem(0);
			}
		});
		tv_systemSetting.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// While the editor is open the tab switch is ignored, so unsaved edits in the edit
				// panel are not hidden behind the system panel.
				if (!isEditPersonInfo)
				{
					setcurrentItem(1);
					// All three queries are sent back to back, each on its own loader. The shared
					// mDataLoader_post field ends up holding only the last loader. The replies
					// reach handleData in whatever order they complete and are matched there by
					// request type.
					if (TextUtils.isEmpty(myWallet))
					{
						//查询余额
						mDataLoader_post = new AsyncDataLoaderForPost();
						mDataLoader_post.setCallBack(Act_setting.this);
						List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
						data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
						mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_ACCOUNT_TOTAL), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_ACCOUNT_TOTAL));
						
						//查询优惠卷链接
						mDataLoader_post = new AsyncDataLoaderForPost();
						// Only the balance query leaves the loader's waiting flag at its default.
						// The coupon-url and coupon-count queries switch it off so that one
						// request does not stack extra indicators.
						mDataLoader_post.setCallBack(Act_setting.this);
						mDataLoader_post.setShowWaitingFlag(false);
						List<NameValuePair> data_trackList1 = new ArrayList<NameValuePair>();
						data_trackList1.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
						mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_COUPON_COUPON_URL), data_trackList1,
								getResourcesInteger(R.integer.REQUEST_MEMBER_COUPON_COUPON_URL));
						//查询优惠卷数量
						mDataLoader_post = new AsyncDataLoaderForPost();
						mDataLoader_post.setCallBack(Act_setting.this);
						mDataLoader_post.setShowWaitingFlag(false);
						List<NameValuePair> data_trackList2 = new ArrayList<NameValuePair>();
						data_trackList2.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
						mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_COUPON_GETCOUNT), data_trackList2,
								getResourcesInteger(R.integer.REQUEST_MEMBER_COUPON_GETCOUNT));
					}
				}
			}
		});
		// Must be filled before the MEMBER_INDEX reply arrives, because handleData sizes both
		// avatar strips from dm.widthPixels.
		dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
//		getuserInfo
		progressDialog_loading.show();
		// The loading dialog shown just above is dismissed by the MEMBER_INDEX branch of
		// handleData, whether the result is null or not.
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_INDEX), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_INDEX));
		
		//显示隐藏参与活动
		findViewById(R.id.tv_display).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Only updates local state and the highlight. The server sees the choice when the
				// profile is saved.
				show_join_group = "1";
				isDisplayJoinParty();
			}
		});
		findViewById(R.id.tv_hide).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				show_join_group = "0";
				isDisplayJoinParty();
			}
		});
		//编辑用户信息：保存
		setRight(new View.OnClickListener()
		{
			// One button toggles between entering edit mode and saving. On the first tap it shows
			// the editor and swaps the icon to a save icon. On the next tap it leaves edit mode
			// and returns to the profile panel before validating, so an empty nickname or
			// signature shows a toast and drops out of the editor without sending anything.
			@Override
			public void onClick(View arg0)
			{
				if (isEditPersonInfo)
				{
					iv_right.setImageResource(R.drawable.icon_edit_setting);
					isEditPersonInfo = false;
					setcurrentItem(0);
					// Reads the edited text into the param_ fields here. Province, city, county
					// and age group were already stored by the address and age pickers.
					param_nickName = et_nickName.getText().toString();
					param_signature = et_signature.getText().toString();
					if (TextUtils.isEmpty(param_nickName)) showToast("昵称不能为空");
					else if (TextUtils.isEmpty(param_signature)) showToast("签名不能为空");
					else
					{
						// peekDecorView can return null when the window has no decor view yet, so
						// the keyboard is hidden only when one exists.
						View view = getWindow().peekDecorView();
						if (view != null)
						{
							InputMethodManager inputmanger = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
							inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
						}
						mDataLoader_post = new AsyncDataLoaderForPost();
						mDataLoader_post.setCallBack(Act_setting.this);
						List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
						data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
						// Each avatar becomes an indexed key. For example, two avatars produce
						// avatar[0] and avatar[1].
						for (int i = 0; i < array_avatars.size(); i++)
						{
							data_trackList.add(new BasicNameValuePair("avatar[" + i + "]", array_avatars.get(i)));
						}
						data_trackList.add(new BasicNameValuePair("nickname", param_nickName));
						data_trackList.add(new BasicNameValuePair("agegroup", param_ageGroup));
						data_trackList.add(new BasicNameValuePair("province", param_province));
						data_trackList.add(new BasicNameValuePair("city", param_city));
						data_trackList.add(new BasicNameValuePair("county", param_county));
						data_trackList.add(new BasicNameValuePair("signature", param_signature));
						data_trackList.add(new BasicNameValuePair("show_join_group", show_join_group));
						// select_year stays empty until a wheel scroll finishes, so birthday is
						// sent only when the user actually moved the date picker. The month and
						// day are already zero-padded: "1996", "04" and "07" give "19960407".
						if (!TextUtils.isEmpty(select_year))
						{
							data_trackList.add(new BasicNameValuePair("birthday", new StringBuilder(String.valueOf(select_year)).append(select_month)
									.append(select_day).toString()));
						}
						// Encodes the hobby flags positionally, one character per entry. For
						// example, {true, false, false, true} becomes "1001", the same layout
						// handleData reads back from the "hobby" field.
						StringBuffer sb = new StringBuffer();
						for (int i = 0; i < hobbys.length; i++)
						{
							if (hobbys[i]) sb.append("1");
							else sb.append("0");
						}
						data_trackList.add(new BasicNameValuePair("hobby", sb.toString()));
						mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_MODIFY_INDEX), data_trackList,
								getResourcesInteger(R.integer.REQUEST_MEMBER_MODIFY_INDEX));
					}
				}
				else
				{
					setcurrentItem(2);
					iv_right.setImageResource(R.drawable.icon_save_personinfo);
					isEditPersonInfo = true;
				}
			}
		});
		//编辑用户信息：选择地址
		findViewById(R.id.ll_address_editInfo).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				//选择地址
				Intent intent = new Intent(mContext, Act_setAddress.class);
				// The address screen is started with request code 444445. onActivityResult tells
				// the reply apart by its result code instead, reading different extra keys for
				// 444444 and 444445.
				startActivityForResult(intent, 444445);
			}
		});
		//编辑用户信息：选择年龄段
		findViewById(R.id.ll_ageArea_editInfo).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Each sheet item stores a group code from "1" to "4" in param_ageGroup and
				// highlights the matching label. The code reaches the server only when the profile
				// is saved.
				ActionSheetDialog a = new ActionSheetDialog(Act_setting.this);
				a.builder().setCancelable(false).setCanceledOnTouchOutside(false);
				a.addSheetItem("18岁~22岁", SheetItemColor.Black, new OnSheetItemClickListener()
				{
					@Override
					public void onClick(int which)
					{
						param_ageGroup = "1";
						setAgeAreaEditInfo("1");
					}
				});
				a.addSheetItem("23岁~28岁", SheetItemColor.Black, new OnSheetItemClickListener()
				{
					@Override
					public void onClick(int which)
					{
						param_ageGroup = "2";
						setAgeAreaEditInfo("2");
					}
				});
				a.addSheetItem("29岁~34岁", SheetItemColor.Black, new OnSheetItemClickListener()
				{
					@Override
					public void onClick(int which)
					{
						param_ageGroup = "3";
						setAgeAreaEditInfo("3");
					}
				});
				a.addSheetItem("35岁~40岁", SheetItemColor.Black, new OnSheetItemClickListener()
				{
					@Override
					public void onClick(int which)
					{
						param_ageGroup = "4";
						setAgeAreaEditInfo("4");
					}
				});
				a.show();
			}
		});
		// System settings and the wallet open separate screens. The wallet screen receives
		// totalMoney and freeMoney, which stay empty strings until the account-total reply
		// arrives.
		findViewById(R.id.ll_systemSettingitem).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				toActivityWithoutParams(Act_systemSetting.class, false);
			}
		});
		findViewById(R.id.ll_myWallet).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(mContext, Act_withdraw.class);
				intent.putExtra("totalMoney", totalMoney);
				intent.putExtra("freeMoney", freeMoney);
				startActivity(intent);
			}
		});
		findViewById(R.id.ll_exit).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				ActionSheetDialog_exit a = new ActionSheetDialog_exit(Act_setting.this);
				a.builder().setCancelable(false).setCanceledOnTouchOutside(false);
				// The first sheet item only carries explanatory text, and its click handler does
				// nothing.
				a.addSheetItem_exit("退出后不会删除任何历史数据，下次登录依然可以使用本账号", SheetItemColor_exit.Black, new OnSheetItemClickListener_exit()
				{
					@Override
					public void onClick(int which)
					{
					}
				});
				a.addSheetItem_exit("退出账号", SheetItemColor_exit.White, new OnSheetItemClickListener_exit()
				{
					@Override
					public void onClick(int which)
					{
						// commit writes synchronously, so the free-login flag is off before the
						// app's activities are torn down by the broadcast and by
						// MyApplication.exit.
						Editor editor=sp_userInfo.edit();
				        editor.putBoolean(StaticData.SP_USERINFO_FREELOGIN,false);
				        editor.commit();
						Intent intent = new Intent();
						intent.setAction("com.melvalia.funparty.finishAll");
						sendBroadcast(intent);
						com.melvalia.funparty.listener.LoginOnClickListener.isLogin = false;
						MobclickAgent.onProfileSignOff();// 友盟：退出登录
						MyApplication.getInstace().exit();
						// Restarts the app from its launcher entry with CLEAR_TOP after everything
						// has been closed, so the user lands back at the start screen.
						Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
				        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				        startActivity(i);
					}
				});
				a.show();
			}
		});
		
		findViewById(R.id.ll_bondWX).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Both branches build the same dialog and differ only in the message text.
				// Confirming in either one starts a new authorisation request through
				// dialogButtonClickListener.
				if(isBindWX.equals("1"))
				{
					CustomDialog.Builder builder=new CustomDialog.Builder(Act_setting.this);
	       			builder.setTitle("提示");
					builder.setMessage("您已绑定微信，是否重复绑定？");
					builder.setPositiveButton("确定", dialogButtonClickListener);
		        	builder.setNegativeButton("取消", dialogButtonClickListener);
		        	builder.create().show();
				}else
				{
					CustomDialog.Builder builder=new CustomDialog.Builder(Act_setting.this);
	       			builder.setTitle("提示");
					builder.setMessage("您还未绑定微信，是否现在绑定？");
					builder.setPositiveButton("确定", dialogButtonClickListener);
		        	builder.setNegativeButton("取消", dialogButtonClickListener);
		        	builder.create().show();
				}
			}
		});
		
		findViewById(R.id.ll_coupon).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Passes the coupon share title and image, which remain empty strings if the
				// coupon-url reply has not arrived or did not report status "200".
				intent = new Intent(mContext, Act_couponlist.class);
				intent.putExtra("share_title", share_title);
				intent.putExtra("share_imageUrl", share_imageUrl);
				startActivity(intent);
			}
		});
		//推广
		initPw_shareSDK();
		// The share popup is built once by initPw_shareSDK just above and shown at the top,
		// anchored to the root setting layout.
		findViewById(R.id.tv_recommendAPP).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				pw_shareSDK.showAtLocation(findViewById(R.id.ll_setting), Gravity.TOP, 0, 0);
			}
		});
		//编辑用户信息，选择爱好
		findViewById(R.id.iv_hobby_car_edit).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Each hobby icon flips its hobbys entry and the edit-panel image only. The
				// read-only icons change after the next MEMBER_INDEX reload.
				if (hobbys[0])
				{
					((ImageView)findViewById(R.id.iv_hobby_car_edit)).setImageResource(R.drawable.insert_car_default);
					hobbys[0] = false;
				}
				else
				{
					((ImageView)findViewById(R.id.iv_hobby_car_edit)).setImageResource(R.drawable.insert_car_select);
					hobbys[0] = true;
				}
			}
		});
		findViewById(R.id.iv_hobby_out_edit).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if (hobbys[1])
				{
					((ImageView)findViewById(R.id.iv_hobby_out_edit)).setImageResource(R.drawable.insert_out_default);
					hobbys[1] = false;
				}
				else
				{
					((ImageView)findViewById(R.id.iv_hobby_out_edit)).setImageResource(R.drawable.insert_out_select);
					hobbys[1] = true;
				}
			}
		});
		findViewById(R.id.iv_hobby_ktv_edit).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if (hobbys[2])
				{
					((ImageView)findViewById(R.id.iv_hobby_ktv_edit)).setImageResource(R.drawable.insert_ktv_default);
					hobbys[2] = false;
				}
				else
				{
					((ImageView)findViewById(R.id.iv_hobby_ktv_edit)).setImageResource(R.drawable.insert_ktv_select);
					hobbys[2] = true;
				}
			}
		});
		findViewById(R.id.iv_hobby_bar_edit).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if (hobbys[3])
				{
					((ImageView)findViewById(R.id.iv_hobby_bar_edit)).setImageResource(R.drawable.insert_bar_default);
					hobbys[3] = false;
				}
				else
				{
					((ImageView)findViewById(R.id.iv_hobby_bar_edit)).setImageResource(R.drawable.insert_bar_select);
					hobbys[3] = true;
				}
			}
		});
		findViewById(R.id.ll_selectBirthday_edit).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// pw_datePicker exists only after onWindowFocusChanged has built it and set flag.
				// A tap before that does nothing instead of touching a null popup.
				if (flag)
				{
					pw_datePicker.showAtLocation(findViewById(R.id.ll_setting), Gravity.BOTTOM, 0, 0);
				}
			}
		});
		
	}
	
	/**
	 * The loop body runs at most once per activity instance, because it sets flag to true. Later
	 * focus changes skip it, so the date popup and its wheels are built a single time, after the
	 * window has focus.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		while (!flag)
		{
			initPw_datePicker();
			flag = true;
		}
	}
	
	/**
	 * Builds the share popup once. The six platform rows each call Share with their platform name.
	 * The popup is focusable and touchable outside, and it gets a background drawable, which older
	 * platform versions need before a tap outside dismisses the popup.
	 */
	private void initPw_shareSDK()
	{
		RelativeLayout ll = (RelativeLayout)getLayoutInflater().inflate(R.layout.pw_sharesdk1, null);
		LinearLayout ll_item3 = (LinearLayout)ll.findViewById(R.id.ll_item3);
		LinearLayout ll_item4 = (LinearLayout)ll.findViewById(R.id.ll_item4);
		LinearLayout ll_item5 = (LinearLayout)ll.findViewById(R.id.ll_item5);
		LinearLayout ll_item6 = (LinearLayout)ll.findViewById(R.id.ll_item6);
		LinearLayout ll_item7 = (LinearLayout)ll.findViewById(R.id.ll_item7);
		LinearLayout ll_item8 = (LinearLayout)ll.findViewById(R.id.ll_item8);
		TextView tv_cancel = (TextView)ll.findViewById(R.id.tv_cancel);
		
		ll_item3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Share(QQ.NAME);
			}
		});
		ll_item4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Share(QZone.NAME);
			}
		});
		ll_item5.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Share(SinaWeibo.NAME);
			}
		});
		ll_item6.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Share(Wechat.NAME);
			}
		});
		ll_item7.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Share(WechatMoments.NAME);
			}
		});
		ll_item8.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Share(WechatFavorite.NAME);
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				pw_shareSDK.dismiss();
			}
		});
		pw_shareSDK = new PopupWindow(ll, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		pw_shareSDK.setOutsideTouchable(true);
		pw_shareSDK.setBackgroundDrawable(new BitmapDrawable());
	}
	
	/**
	 * Shares a link formed from URL_SHARE_COUPON followed by the user id, with the title and image
	 * taken from the coupon-url reply. Every caller passes a non-null platform, so setPlatform
	 * always sends the share straight to that platform.
	 */
	private void Share(String platform)
	{
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		oks.setSilent(false); //关闭快捷分享
		oks.setDialogMode();
		//如果platform为null的话，弹出界面分享，如果不为null，则快捷分享
		//默认分享信息
		oks.setText("");
		oks.setTitle(share_title);
		oks.setUrl(new StringBuilder(String.valueOf(getResourcesString(R.string.URL_SHARE_COUPON))).append(sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")).toString());
		oks.setTitleUrl(new StringBuilder(String.valueOf(getResourcesString(R.string.URL_SHARE_COUPON))).append(sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")).toString());
		oks.setImageUrl(share_imageUrl);
		if (platform != null) oks.setPlatform(platform);
		oks.show(mContext);
	}
	
	/**
	 * Index 0 is the read-only profile, 1 is system settings and 2 is the profile editor. Index 2
	 * styles the tabs exactly like 0 but shows the edit panel instead, and the right icon is
	 * hidden only for 1. Any other index changes nothing.
	 */
	private void setcurrentItem(int index)
	{
		if (index == 0)
		{
			tv_personalSetting.setBackgroundResource(R.drawable.bg_title_selectpersonalinfo_setting);
			tv_systemSetting.setBackgroundResource(R.drawable.bg_title_default_setting);
			findViewById(R.id.tv_bg_left_personalInfo).setBackgroundColor(getResourcesColor(R.color.bg_personal_title_setting));
			findViewById(R.id.tv_bg_right_personalInfo).setBackgroundColor(getResourcesColor(R.color.bg_personal_title_setting));
			findViewById(R.id.tv_bg_left_systemSetting).setBackgroundColor(getResourcesColor(R.color.bg_personal_title_setting));
			findViewById(R.id.tv_bg_right_systemSetting).setBackgroundColor(getResourcesColor(R.color.bg_default_title_setting));
			//textViewcolor
			tv_personalSetting.setTextColor(getResourcesColor(R.color.white));
			tv_systemSetting.setTextColor(getResourcesColor(R.color.tv_title_setting_unselect));
			rl_personalInfoSetting.setVisibility(View.VISIBLE);
			rl_systemSetting.setVisibility(View.GONE);
			iv_right.setVisibility(View.VISIBLE);
			rl_personalInfoEditSetting.setVisibility(View.GONE);
		}
		else if (index == 1)
		{
			tv_personalSetting.setBackgroundResource(R.drawable.bg_title_default_setting);
			tv_systemSetting.setBackgroundResource(R.drawable.bg_title_selectsystemsetting_setting);
			findViewById(R.id.tv_bg_left_personalInfo).setBackgroundColor(getResourcesColor(R.color.bg_default_title_setting));
			findViewById(R.id.tv_bg_right_personalInfo).setBackgroundColor(getResourcesColor(R.color.bg_system_title_setting));
			findViewById(R.id.tv_bg_left_systemSetting).setBackgroundColor(getResourcesColor(R.color.bg_system_title_setting));
			findViewById(R.id.tv_bg_right_systemSetting).setBackgroundColor(getResourcesColor(R.color.bg_system_title_setting));
			//textViewcolor
			tv_personalSetting.setTextColor(getResourcesColor(R.color.tv_title_setting_unselect));
			tv_systemSetting.setTextColor(getResourcesColor(R.color.white));
			rl_personalInfoSetting.setVisibility(View.GONE);
			rl_systemSetting.setVisibility(View.VISIBLE);
			iv_right.setVisibility(View.GONE);
			rl_personalInfoEditSetting.setVisibility(View.GONE);
		}
		else if (index == 2)
		{
			tv_personalSetting.setBackgroundResource(R.drawable.bg_title_selectpersonalinfo_setting);
			tv_systemSetting.setBackgroundResource(R.drawable.bg_title_default_setting);
			findViewById(R.id.tv_bg_left_personalInfo).setBackgroundColor(getResourcesColor(R.color.bg_personal_title_setting));
			findViewById(R.id.tv_bg_right_personalInfo).setBackgroundColor(getResourcesColor(R.color.bg_personal_title_setting));
			findViewById(R.id.tv_bg_left_systemSetting).setBackgroundColor(getResourcesColor(R.color.bg_personal_title_setting));
			findViewById(R.id.tv_bg_right_systemSetting).setBackgroundColor(getResourcesColor(R.color.bg_default_title_setting));
			//textViewcolor
			tv_personalSetting.setTextColor(getResourcesColor(R.color.white));
			tv_systemSetting.setTextColor(getResourcesColor(R.color.tv_title_setting_unselect));
			rl_personalInfoSetting.setVisibility(View.GONE);
			rl_systemSetting.setVisibility(View.GONE);
			iv_right.setVisibility(View.VISIBLE);
			rl_personalInfoEditSetting.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Only the positive button does work: it sets StaticData.WX_LOADING_STYLE to 1 and sends an
	 * authorisation request with the snsapi_userinfo scope. Nothing in this activity reads the
	 * reply to that request.
	 */
	private DialogInterface.OnClickListener dialogButtonClickListener = new DialogInterface.OnClickListener()
    {
        
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            switch (which)
            {
                case DialogInterface.BUTTON_POSITIVE:
                	
                    dialog.dismiss();
                    StaticData.WX_LOADING_STYLE = 1;
                    api = WXAPIFactory.createWXAPI(
							mContext, getResourcesString(R.string.WEICHATAPPID), true);
					SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					api.sendReq(req);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
	
	/**
	 * Created while the activity is being constructed on the main thread, so the runnables posted
	 * from the upload callbacks run on the UI thread.
	 */
	protected Handler mHandler = new Handler();
	/**
	 * Highlights exactly one of the four age labels and resets the other three. A value outside
	 * "1" to "4" leaves all four labels as they were.
	 */
	private void setAgeAreaEditInfo(String position)
	{
		if (position.equals("1"))
		{
			tv_ageArea1.setBackgroundResource(R.drawable.bg_selectage_select);
			tv_ageArea1.setTextColor(this.getResourcesColor(R.color.tv_select_ageArea_editPersonalInfo));
			tv_ageArea2.setBackgroundResource(R.drawable.bg_selectage_default);
			tv_ageArea2.setTextColor(this.getResourcesColor(R.color.tv_default_ageArea_editPersonalInfo));
			tv_ageArea3.setBackgroundResource(R.drawable.bg_selectage_default);
			tv_ageArea3.setTextColor(this.getResourcesColor(R.color.tv_default_ageArea_editPersonalInfo));
			tv_ageArea4.setBackgroundResource(R.drawable.bg_selectage_default);
			tv_ageArea4.setTextColor(this.getResourcesColor(R.color.tv_default_ageArea_editPersonalInfo));
		}
		else if (position.equals("2"))
		{
			tv_ageArea1.setBackgroundResource(R.drawable.bg_selectage_default);
			tv_ageArea1.setTextColor(this.getResourcesColor(R.color.tv_default_ageArea_editPersonalInfo));
			tv_ageArea2.setBackgroundResource(R.drawable.bg_selectage_select);
			tv_ageArea2.setTextColor(this.getResourcesColor(R.color.tv_select_ageArea_editPersonalInfo));
			tv_ageArea3.setBackgroundResource(R.drawable.bg_selectage_default);
			tv_ageArea3.setTextColor(this.getResourcesColor(R.color.tv_default_ageArea_editPersonalInfo));
			tv_ageArea4.setBackgroundResource(R.drawable.bg_selectage_default);
			tv_ageArea4.setTextColor(this.getResourcesColor(R.color.tv_default_ageArea_editPersonalInfo));
		}
		else if (position.equals("3"))
		{
			tv_ageArea1.setBackgroundResource(R.drawable.bg_selectage_default);
			tv_ageArea1.setTextColor(this.getResourcesColor(R.color.tv_default_ageArea_editPersonalInfo));
			tv_ageArea2.setBackgroundResource(R.drawable.bg_selectage_default);
			tv_ageArea2.setTextColor(this.getResourcesColor(R.color.tv_default_ageArea_editPersonalInfo));
			tv_ageArea3.setBackgroundResource(R.drawable.bg_selectage_select);
			tv_ageArea3.setTextColor(this.getResourcesColor(R.color.tv_select_ageArea_editPersonalInfo));
			tv_ageArea4.setBackgroundResource(R.drawable.bg_selectage_default);
			tv_ageArea4.setTextColor(this.getResourcesColor(R.color.tv_default_ageArea_editPersonalInfo));
		}
		else if (position.equals("4"))
		{
			tv_ageArea1.setBackgroundResource(R.drawable.bg_selectage_default);
			tv_ageArea1.setTextColor(this.getResourcesColor(R.color.tv_default_ageArea_editPersonalInfo));
			tv_ageArea2.setBackgroundResource(R.drawable.bg_selectage_default);
			tv_ageArea2.setTextColor(this.getResourcesColor(R.color.tv_default_ageArea_editPersonalInfo));
			tv_ageArea3.setBackgroundResource(R.drawable.bg_selectage_default);
			tv_ageArea3.setTextColor(this.getResourcesColor(R.color.tv_default_ageArea_editPersonalInfo));
			tv_ageArea4.setBackgroundResource(R.drawable.bg_selectage_select);
			tv_ageArea4.setTextColor(this.getResourcesColor(R.color.tv_select_ageArea_editPersonalInfo));
		}
	}
	
	@Override
	public void handleData(Message msg, Object result, int type)
	{
		// Dispatches responses by request type. Null results are ignored, except that a null
		// MEMBER_INDEX result still dismisses the loading dialog. MEMBER_INDEX and
		// COUPON_GETCOUNT arrive as JSON strings, while ACCOUNT_TOTAL and COUPON_URL arrive as
		// parsed beans.
		if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_INDEX) && result == null)
		{
			// This branch only dismisses the dialog. The non-null test in the next branch skips
			// parsing, so a failed profile load leaves the views empty.
			progressDialog_loading.dismiss();
		}
		if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_INDEX) && result != null)
		{
			try
			{
				// Expects an object with a "datas" object. getString throws JSONException for a
				// missing key, which skips the rest of the parsing and jumps to the catch, after
				// which the dialog is still dismissed.
				JSONObject jsonObject = new JSONObject((String)result);
				JSONObject jsonObject2 = jsonObject.getJSONObject("datas");
				((TextView)findViewById(R.id.tv_nickName)).setText(jsonObject2.getString("nickname"));
				// Seeds the save parameters from the server so that saving without editing resends
				// the current values.
				param_nickName = jsonObject2.getString("nickname");
				if (jsonObject2.getString("sex").equals("1"))
				{
					((ImageView)findViewById(R.id.iv_sex)).setImageResource(R.drawable.tag_man_setting);
				}
				else
				{
					((ImageView)findViewById(R.id.iv_sex)).setImageResource(R.drawable.tag_female_setting);
				}
				param_ageGroup = jsonObject2.getString("agegroup");
				// Maps the group code to its display range. A code other than "1" to "4" leaves
				// the label untouched.
				if (param_ageGroup != null)
				{
					if (param_ageGroup.equals("1"))
					{
						((TextView)findViewById(R.id.tv_old)).setText("18~22");
					}
					else if (param_ageGroup.equals("2"))
					{
						((TextView)findViewById(R.id.tv_old)).setText("23~28");
					}
					else if (param_ageGroup.equals("3"))
					{
						((TextView)findViewById(R.id.tv_old)).setText("29~34");
					}
					else if (param_ageGroup.equals("4"))
					{
						((TextView)findViewById(R.id.tv_old)).setText("35~45");
					}
				}
				param_province = jsonObject2.getString("province");
				param_city = jsonObject2.getString("city");
				param_county = jsonObject2.getString("county");
				param_signature = jsonObject2.getString("signature");
				
				if (jsonObject2.getString("is_wx").equals("1"))
				{
					((TextView)findViewById(R.id.tv_isBondWX)).setText("已绑定微信");
				}
				else
				{
					((TextView)findViewById(R.id.tv_isBondWX)).setText("还未绑定微信");
				}
				isBindWX = jsonObject2.getString("is_wx");
				show_join_group = jsonObject2.getString("show_join_group");
				// Called again here because show_join_group has just been replaced by the server
				// value.
				isDisplayJoinParty();
				((TextView)findViewById(R.id.tv_address)).setText(new StringBuilder("FID:").append(sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")).append(" | ").append(jsonObject2.getString("province")).append(jsonObject2.getString("city")).append(jsonObject2.getString("county")).toString());
				((TextView)findViewById(R.id.tv_qianming)).setText(jsonObject2.getString("signature"));
				((TextView)findViewById(R.id.tv_registDate)).setText(jsonObject2.getString("regdate"));
				((TextView)findViewById(R.id.tv_id_systemSetting)).setTypeface(typeface_Y4);
				
				//获取生日---------------------
				if (jsonObject2.getString("birthday") != null && !TextUtils.isEmpty(jsonObject2.getString("birthday")))
				{
					// Birthday must be at least eight characters in yyyyMMdd form. For example,
					// "19960407" shows year "1996", month "04" and day "07", and the constellation
					// label gets three spaces and then "04-07" appended.
					String constellation = jsonObject2.getString("constellation");
					String birthday = jsonObject2.getString("birthday");
					
					constellation = new StringBuilder(String.valueOf(constellation)).append("   ").append(birthday.substring(4, 6)).append("-").append(birthday.substring(6, 8)).toString();
					( (TextView)findViewById(R.id.tv_canstellation)).setText(constellation);
					((TextView)findViewById(R.id.tv_birthdayYear)).setText(birthday.substring(0, 4));
					((TextView)findViewById(R.id.tv_birthdayMonth)).setText(birthday.substring(4, 6));
					((TextView)findViewById(R.id.tv_birthdayDay)).setText(birthday.substring(6, 8));
				}
				//获取爱好----------------------------
				String hobby = jsonObject2.getString("hobby");
				// Reads one flag per character, where "1" means selected. For example, "1010"
				// turns on the first and third hobbies. A string shorter than four characters
				// leaves the remaining hobbys entries and icons as they were.
				if (hobby.length() > 0)
				{
					if (hobby.substring(0, 1).equals("1"))
					{
						((ImageView)findViewById(R.id.iv_hobby_car_edit)).setImageResource(R.drawable.insert_car_select);
						((ImageView)findViewById(R.id.iv_hobby_car)).setImageResource(R.drawable.insert_car_select);
						hobbys[0] = true;
					}
					else
					{
						((ImageView)findViewById(R.id.iv_hobby_car_edit)).setImageResource(R.drawable.insert_car_default);
						((ImageView)findViewById(R.id.iv_hobby_car)).setImageResource(R.drawable.insert_car_default);
						hobbys[0] = false;
					}
				}
				if (hobby.length() > 1)
				{
					if (hobby.substring(1, 2).equals("1"))
					{
						((ImageView)findViewById(R.id.iv_hobby_out_edit)).setImageResource(R.drawable.insert_out_select);
						((ImageView)findViewById(R.id.iv_hobby_out)).setImageResource(R.drawable.insert_out_select);
						hobbys[1] = true;
					}
					else
					{
						((ImageView)findViewById(R.id.iv_hobby_out_edit)).setImageResource(R.drawable.insert_out_default);
						((ImageView)findViewById(R.id.iv_hobby_out)).setImageResource(R.drawable.insert_out_default);
						hobbys[1] = false;
					}
				}
				if (hobby.length() > 2)
				{
					if (hobby.substring(2, 3).equals("1"))
					{
						((ImageView)findViewById(R.id.iv_hobby_ktv_edit)).setImageResource(R.drawable.insert_ktv_select);
						((ImageView)findViewById(R.id.iv_hobby_ktv)).setImageResource(R.drawable.insert_ktv_select);
						hobbys[2] = true;
					}
					else
					{
						((ImageView)findViewById(R.id.iv_hobby_ktv_edit)).setImageResource(R.drawable.insert_ktv_default);
						((ImageView)findViewById(R.id.iv_hobby_ktv)).setImageResource(R.drawable.insert_ktv_default);
						hobbys[2] = false;
					}
				}
				if (hobby.length() > 3)
				{
					if (hobby.substring(3, 4).equals("1"))
					{
						((ImageView)findViewById(R.id.iv_hobby_bar_edit)).setImageResource(R.drawable.insert_bar_select);
						((ImageView)findViewById(R.id.iv_hobby_bar)).setImageResource(R.drawable.insert_bar_select);
						hobbys[3] = true;
					}
					else
					{
						((ImageView)findViewById(R.id.iv_hobby_bar_edit)).setImageResource(R.drawable.insert_bar_default);
						((ImageView)findViewById(R.id.iv_hobby_bar)).setImageResource(R.drawable.insert_bar_default);
						hobbys[3] = false;
					}
				}
				//获取二维码---------------------
				final String imageurl = new StringBuilder(String.valueOf(getResourcesString(R.string.URL_HOST_IMAGE))).append(jsonObject2.getString("qrcode")).toString();
				// The QR path from the reply is appended to URL_HOST_IMAGE. The image loads
				// asynchronously, and tapping it opens the big-picture screen at index 0 with the
				// full URL.
				if (imageurl != null && !TextUtils.isEmpty(imageurl))
				{
					Glide.with(mContext)
				    .load(imageurl)
				    .into(iv_qrCodeImage);
					iv_qrCodeImage.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View arg0)
						{
							Intent intent = new Intent(mContext, Act_bigPicture.class);
							intent.putExtra("url", imageurl);
							intent.putExtra("selectIndex", 0);
							startActivity(intent);
						}
					});
				}
				//系统设置
				((TextView)findViewById(R.id.tv_nickName_systemSetting)).setText(jsonObject2.getString("nickname"));
				( (TextView)findViewById(R.id.tv_count_joinGroup)).setText(new StringBuilder(String.valueOf(jsonObject2.getString("join_group_count"))).append("/").append(jsonObject2.getString("group_max_count")).toString());
				// The server may send the literal text "[]" instead of a count, and that case is
				// shown as 0.
				if (!jsonObject2.getString("activity_count").equals("[]"))
				{
					( (TextView)findViewById(R.id.tv_countNewParty)).setText(jsonObject2.getString("activity_count"));
					( (TextView)findViewById(R.id.tv_countNewParty_edit)).setText(jsonObject2.getString("activity_count"));
				}
				else
				{
					( (TextView)findViewById(R.id.tv_countNewParty)).setText("0");
					( (TextView)findViewById(R.id.tv_countNewParty_edit)).setText("0");
				}
		
				( (TextView)findViewById(R.id.tv_count_joinGroup_edit)).setText(new StringBuilder(String.valueOf(jsonObject2.getString("join_group_count"))).append("/").append(jsonObject2.getString("group_max_count")).toString());
				// Shows the balance from the profile reply. A later account-total reply overwrites
				// the same label.
				JSONObject jsonObject3 = jsonObject2.getJSONObject("account");
				( (TextView)findViewById(R.id.tv_totalMoney)).setText(jsonObject3.getString("total_money"));
				// The inner catch lets the rest of the profile parse even when the avatar list is
				// malformed. Both strips are rebuilt from the same list and given handler_addPic,
				// which handles codes 1001, 1002, 787878 and 454545.
				if (jsonObject2.has("avatarlist"))
				{
					array_avatars.clear();
					avatarlist = jsonObject2.getString("avatarlist");
					try
					{
						JSONArray jsonArray = new JSONArray(avatarlist);
						for (int i = 0; i < jsonArray.length(); i++)
						{
							array_avatars.add(jsonArray.getString(i));
							Log.e("iamgeurl--1", jsonArray.getString(i));
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					ll_avatar.removeAllViews();
					hs_avatar_edit.removeAllViews();
					View_avatar_personalSetting view_avatar_personalSetting = new View_avatar_personalSetting(mContext, array_avatars, dm.widthPixels,
							handler_addPic);
					ll_avatar.addView(view_avatar_personalSetting);
					View_avatar_editPersonalInfo view_avatar_editPersonalInfo = new View_avatar_editPersonalInfo(mContext, array_avatars, dm.widthPixels,
							handler_addPic);
					hs_avatar_edit.addView(view_avatar_editPersonalInfo);
				}
				if (jsonObject2.has("group"))
				{
					//行会
					array_group.clear();
					// Each element is copied field by field into a Group_personalInfo. A missing
					// key throws and abandons the remaining groups and the fields after them.
					String group = jsonObject2.getString("group");
					JSONArray jsonArray = new JSONArray(group);
					for (int i = 0; i < jsonArray.length(); i++)
					{
						JSONObject jsonObject4 = jsonArray.getJSONObject(i);
						Group_personalInfo group_personalInfo = new Group_personalInfo();
						group_personalInfo.setGroup_id(jsonObject4.getString("group_id"));
						group_personalInfo.setUser_id(jsonObject4.getString("user_id"));
						group_personalInfo.setGroup_name(jsonObject4.getString("group_name"));
						group_personalInfo.setCategory_id(jsonObject4.getString("category_id"));
						group_personalInfo.setGroup_img(jsonObject4.getString("group_img"));
						group_personalInfo.setVip(jsonObject4.getString("vip"));
						group_personalInfo.setUser_count(jsonObject4.getString("user_count"));
						group_personalInfo.setMax_count(jsonObject4.getString("max_count"));
						group_personalInfo.setGroup_desc(jsonObject4.getString("group_desc"));
						array_group.add(group_personalInfo);
					}
					adapter_group.setData(array_group);
				}
				
				// Fills the edit panel from the same reply, so the editor starts from server
				// values each time the profile reloads.
				tv_userID_edit.setText(jsonObject2.getString("user_id"));
				et_nickName.setText(jsonObject2.getString("nickname"));
				String agegroup = jsonObject2.getString("agegroup");
				setAgeAreaEditInfo(agegroup);
				et_signature.setText(jsonObject2.getString("signature"));
				tv_province.setText(jsonObject2.getString("province"));
				tv_city.setText(jsonObject2.getString("city"));
				tv_country.setText(jsonObject2.getString("county"));
				// The activity list is cleared before refilling, so repeated reloads do not
				// duplicate entries.
				if (jsonObject2.has("activity"))
				{
					array_newEvent.clear();
					String acts = jsonObject2.getString("activity");
					JSONArray jsonArray = new JSONArray(acts);
					for (int i = 0; i < jsonArray.length(); i++)
					{
						JSONObject jsonObject4 = jsonArray.getJSONObject(i);
						NewEvent newEvent = new NewEvent();
						newEvent.setAct_id(jsonObject4.getString("act_id"));
						newEvent.setAct_name(jsonObject4.getString("act_name"));
						newEvent.setAct_type_id(jsonObject4.getString("act_type_id"));
						newEvent.setImage(jsonObject4.getString("image"));
						newEvent.setStartdate(jsonObject4.getString("startdate"));
						array_newEvent.add(newEvent);
					}
					adapter_newEvent.setData(array_newEvent);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			// Runs after the try/catch, so the loading dialog closes even when parsing stopped
			// partway.
			progressDialog_loading.dismiss();
		}
		else if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_MODIFY_INDEX) && result != null)
		{
			// Any non-null reply to the save triggers a full reload. Its status is not inspected,
			// and the reload redraws both panels from whatever the server now holds.
			mDataLoader_post = new AsyncDataLoaderForPost();
			mDataLoader_post.setCallBack(this);
			List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
			data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
			mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_INDEX), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_INDEX));
		}
		else if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_ACCOUNT_TOTAL) && result != null)
		{
			// The totals are stored only for status "200". totalMoney and freeMoney are what the
			// wallet click forwards to the withdraw screen.
			Result_member_account_total bean = (Result_member_account_total)result;
			if (bean.getStatus().equals("200"))
			{
				totalMoney = bean.getData().getTotal_money();
				freeMoney = bean.getData().getFree_money();
				( (TextView)findViewById(R.id.tv_totalMoney)).setText(bean.getData().getTotal_money());
			}
		}
		else if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_COUPON_COUPON_URL) && result != null)
		{
			// Fills the title and image used by Share and by the coupon list screen.
			Result_member_coupon_coupon_url bean = (Result_member_coupon_coupon_url)result;
			if (bean.getStatus().equals("200"))
			{
				share_imageUrl = bean.getDatas().getImage();
				share_title = bean.getDatas().getTitle();
			}
		}
		else if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_COUPON_GETCOUNT) && result != null)
		{
			try
			{
				// A status other than "200" shows zero available coupons instead of the count.
				JSONObject jsonObject = new JSONObject((String)result);
				if (jsonObject.getString("status").equals("200"))
				{
					( (TextView)findViewById(R.id.tv_countUse_volumeDiscountCard)).setText(new StringBuilder(String.valueOf(jsonObject.getString("count"))).append("张可用").toString());
				}else
				{
					( (TextView)findViewById(R.id.tv_countUse_volumeDiscountCard)).setText(new StringBuilder("0张可用").toString());
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			// Closes the dialog that is still showing when a profile-load reply was the null case
			// already handled above.
			progressDialog_loading.dismiss();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Image results are chained through request codes. The gallery (PHOTO_ZOOM) and camera
		// (TAKE_PHOTO) both feed photoZoom, and the crop result (PHOTO_RESULT) leads to
		// compression and upload. The other branches are matched by result code alone, whatever
		// the request code was.
		if (resultCode == RESULT_OK)
		{
			if (requestCode == PHOTO_ZOOM)
			{
				photoZoom(data.getData());
				
			}
			if (requestCode == TAKE_PHOTO)
			{
				// Rebuilds the same path that the camera intent was given as EXTRA_OUTPUT:
				// external storage root plus imageDir, which is "temp.jpg".
				File picture = new File(Environment.getExternalStorageDirectory() + "/" + imageDir);
				photoZoom(Uri.fromFile(picture));
			}
			if (requestCode == PHOTO_RESULT)
			{
				// The crop was asked not to return data, so the image is read from small.jpg in
				// the cache directory, not from the intent.
				data.getExtras();
				save(new StringBuilder(String.valueOf(StaticData.CACHEPATH)).append("small.jpg").toString());
				pic_path = new StringBuilder(String.valueOf(StaticData.CACHEPATH)).append("zl.jpg").toString();
				// save deletes zl.jpg when anything fails, so this existence check is what decides
				// between uploading and reporting failure.
				if (new File(pic_path).exists()) uploadData(pic_path);
				else showToast("图片处理失败");
			}
		}
		else if (resultCode == 111112)
		{
			// Result code 111112 from a child screen closes this screen and passes 111111 back to
			// its own caller.
			setResult(111111);
			finish();
		}else if(resultCode==444444)
		{
			// The two address result codes carry the same three values under different extra keys.
			// Either branch updates the edit labels immediately, and the values are sent on the
			// next save.
			param_province = data.getStringExtra("provinceName");
			param_city = data.getStringExtra("cityName");
			param_county = data.getStringExtra("districtName");
			tv_province.setText(param_province);
			tv_city.setText(param_city);
			tv_country.setText(param_county);
		}else if(resultCode==444445)
		{
			param_province = data.getStringExtra("province");
			param_city = data.getStringExtra("city");
			param_county = data.getStringExtra("area");
			tv_province.setText(param_province);
			tv_city.setText(param_city);
			tv_country.setText(param_county);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void uploadData(final String uploadFilePath)
	{
		// The upload callbacks do not run through handler_addPic's dispatch directly, so dialog
		// work is posted to mHandler to run on the UI thread.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				progressDialog_loading.show();
			}
		});
		// 构造上传请求
		PutObjectRequest put = new PutObjectRequest("tlkj", "uploads/user/"
				+ Act_homeOld.getImageObjectKey(sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")), uploadFilePath);
		// 可选,设置进度回调
		put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>()
		{
			@Override
			public void onProgress(PutObjectRequest request, long currentSize, long totalSize)
			{
				Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
			}
		});
		
		// Uploads the file under the key "uploads/user/" plus Act_homeOld.getImageObjectKey for
		// the user id. The call returns at once, and the result arrives in one of the two
		// callbacks below.
		MyApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>()
		{
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result)
			{
				Log.d("result111111", request.getObjectKey());
				Log.d("PutObject", "UploadSuccess");
				Log.d("ETag", result.getETag());
				Log.d("RequestId", result.getRequestId());
				
				// changeAvatar and changeAvatarIndex are set by the sheet items in handler_addPic.
				// A replace overwrites that position, and otherwise the key is appended.
				if (changeAvatar)
				{
					array_avatars.set(changeAvatarIndex, request.getObjectKey());
				}
				else
				{
					array_avatars.add(request.getObjectKey());
				}
				
				// UI work is handed to handler_addPic instead of being done here. Code 454545
				// closes the dialog and redraws the edit strip.
				Message msg = new Message();
				msg.what = 454545;
				handler_addPic.sendMessage(msg);
			}
			
			// On failure array_avatars is left unchanged. The only visible effect is the loading
			// dialog closing, and the details go to the log.
			@Override
			public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException)
			{
				// 请求异常
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if (progressDialog_loading.isShowing()) progressDialog_loading.dismiss();
					}
				});
				if (clientExcepion != null)
				{
					// 本地异常如网络异常等
					clientExcepion.printStackTrace();
				}
				if (serviceException != null)
				{
					// 服务异常
					Log.e("ErrorCode", serviceException.getErrorCode());
					Log.e("RequestId", serviceException.getRequestId());
					Log.e("HostId", serviceException.getHostId());
					Log.e("RawMessage", serviceException.getRawMessage());
				}
			}
		});
	}
	
	/**
	 * Reads the crop output at the given path and writes a size-limited copy named zl.jpg into the
	 * cache album directory. On any exception zl.jpg is deleted, so the caller does not upload
	 * it.
	 */
	private void save(String path)
	{
		try
		{
			// decodeFile returns null for an unreadable or missing small.jpg. The next compress
			// call then throws, and the catch removes zl.jpg.
			Bitmap bm = BitmapFactory.decodeFile(path);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			FileOutputStream fos = new FileOutputStream(new File(PictureUtil.getAlbumDir(StaticData.CACHEPATH), "zl.jpg"));
			
			// Quality steps down by 10 from 100 until the encoded size, counted in whole
			// kilobytes, is 100 or less. For example, 102,399 bytes counts as 99 KB and passes.
			// The first pass re-encodes at 100.
			int options = 100;
			// If even quality 0 stays above the limit, the next pass uses a negative quality,
			// which Bitmap.compress rejects with an exception. The catch then deletes zl.jpg, so
			// nothing is uploaded.
			while (baos.toByteArray().length / 1024 > 100)
			{
				baos.reset();
				bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
				options -= 10;
			}
			// Writes the last encoding that fit under the limit into zl.jpg.
			fos.write(baos.toByteArray());
			fos.close();
			baos.close();
			bm.compress(Bitmap.CompressFormat.JPEG, 60, fos);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			new File(new StringBuilder(String.valueOf(StaticData.CACHEPATH)).append("zl.jpg").toString()).delete();
		}
	}
	
	/**
	 * Copies the zero-padded select_ values into the read-only birthday labels.
	 */
	private void setBirthday()
	{
		((TextView)findViewById(R.id.tv_birthdayYear)).setText(select_year);
		((TextView)findViewById(R.id.tv_birthdayMonth)).setText(select_month);
		((TextView)findViewById(R.id.tv_birthdayDay)).setText(select_day);
	}
	
	/**
	 * Posts the image bytes as a multipart "avatar" part to URL_HOST plus URL_LOGIN_SIGNUP2, and
	 * returns the raw reply text. Any exception is swallowed, so the result is null in that case.
	 */
	public String User_Avatar(byte[] data)
	{
		String model = null;
		try
		{
			List<BasicNameValuePair> data_trackList = new ArrayList<BasicNameValuePair>();
			model = Act_registSecond.postMultipart(new StringBuilder(String.valueOf(getResourcesString(R.string.URL_HOST))).append(getResourcesString(R.string.URL_LOGIN_SIGNUP2))
					.toString(), data_trackList, "", "avatar", data);
		}
		catch (Exception e)
		{
		}
		com.melvalia.funparty.util.Log.error("zl", model);
		return model;
	}
	
	public void photoZoom(Uri uri)
	{
		// A null URI, such as a gallery result with no data, is ignored, and no crop starts.
		if (uri != null)
		{
			Intent intent = new Intent("com.android.camera.action.CROP");
			String url;
			// From API 19 onward the gallery hands back content URIs, so the URI is resolved to a
			// file path through Act_registSecond.getPath and passed to the crop as a file URI.
			if (Build.VERSION.SDK_INT >= 19)
			{
				url = Act_registSecond.getPath(mContext, uri);
				intent.setDataAndType(Uri.fromFile(new File(url)), IMAGE_UNSPECIFIED);
			}
			else
			{
				intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
			}
			// Asks for a square crop, aspect 1:1, written as JPEG to small.jpg in the cache
			// directory rather than returned in the intent.
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("return-data", false);
			intent.putExtra("scale", true);
			Uri uritempFile = Uri.parse("file://" + StaticData.CACHEPATH + "small.jpg");
			intent.putExtra("output", uritempFile);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			// The crop result comes back with PHOTO_RESULT, which onActivityResult turns into save
			// and upload.
			startActivityForResult(intent, PHOTO_RESULT);
		}
	}
	
	@Override
	public void onUploadDone(int responseCode, String message)
	{
		try
		{
			// Handles the UploadUtil path the same way as the OSS success callback. On status
			// "200", datas.avatar replaces the avatar at changeAvatarIndex or is appended, and
			// code 454545 triggers the redraw.
			JSONObject jsonObject = new JSONObject(message);
			if (jsonObject.getString("status").equals("200"))
			{
				String avatar = jsonObject.getJSONObject("datas").getString("avatar");
				(new String[1])[0] = avatar;
				Gson gson = new Gson();
				
				if (changeAvatar)
				{
					array_avatars.set(changeAvatarIndex, avatar);
				}
				else
				{
					array_avatars.add(avatar);
				}
				
				Message msg = new Message();
				msg.what = 454545;
				handler_addPic.sendMessage(msg);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	private Handler handler_addPic = new Handler()
	{
		
		@Override
		public void handleMessage(Message msg)
		{
			// Code 1001 offers gallery or camera for adding a new picture, so changeAvatar is
			// cleared and the upload appends.
			if (msg.what == 1001)
			{
				ActionSheetDialog a = new ActionSheetDialog(Act_setting.this);
				a.builder().setCancelable(false).setCanceledOnTouchOutside(false);
				a.addSheetItem("选择图片", SheetItemColor.Black, new OnSheetItemClickListener()
				{
					@Override
					public void onClick(int which)
					{
						// Set before launching the picker, because the upload callback reads it
						// much later to decide between append and replace.
						changeAvatar = false;
						// 调用相册
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType(IMAGE_UNSPECIFIED);
						Intent wrapperIntent = Intent.createChooser(intent, null);
						startActivityForResult(wrapperIntent, PHOTO_ZOOM);
					}
				});
				a.addSheetItem("拍照", SheetItemColor.Black, new OnSheetItemClickListener()
				{
					@Override
					public void onClick(int which)
					{
						// 调用相机拍照
						changeAvatar = false;
						// imageDir must be set before the camera starts, because onActivityResult
						// rebuilds the photo path from it.
						imageDir = "temp.jpg";
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageDir)));
						startActivityForResult(intent, TAKE_PHOTO);
					}
				});
				a.show();
			}
			else if (msg.what == 787878)
			{
				// Code 787878 opens the big-picture screen with the whole avatarlist JSON and the
				// tapped position from arg1. The JSON text is updated only by MEMBER_INDEX
				// replies, so new uploads appear there only after a reload.
				Intent intent = new Intent(mContext, Act_bigPicture.class);
				intent.putExtra("imageUrl", avatarlist);
				intent.putExtra("selectIndex", msg.arg1);
				mContext.startActivity(intent);
			}
			else if (msg.what == 1002)
			{
				// Code 1002 acts on an existing avatar. The position is stored before the sheet
				// opens, because every item below depends on it.
				changeAvatarIndex = msg.arg1;
				ActionSheetDialog a = new ActionSheetDialog(Act_setting.this);
				a.builder().setCancelable(false).setCanceledOnTouchOutside(false);
				a.addSheetItem("删除", SheetItemColor.Black, new OnSheetItemClickListener()
				{
					@Override
					public void onClick(int which)
					{
						// changeAvatarIndex is an int, so this calls List.remove by position, not
						// by value. Both strips are then rebuilt, and the server sees the change
						// on the next save.
						array_avatars.remove(changeAvatarIndex);
						ll_avatar.removeAllViews();
						hs_avatar_edit.removeAllViews();
						
						View_avatar_personalSetting view_avatar_personalSetting = new View_avatar_personalSetting(mContext, array_avatars, dm.widthPixels,
								handler_addPic);
						ll_avatar.addView(view_avatar_personalSetting);
						View_avatar_editPersonalInfo view_avatar_editPersonalInfo = new View_avatar_editPersonalInfo(mContext, array_avatars, dm.widthPixels,
								handler_addPic);
						hs_avatar_edit.addView(view_avatar_editPersonalInfo);
					}
				});
				a.addSheetItem("选择图片", SheetItemColor.Black, new OnSheetItemClickListener()
				{
					@Override
					public void onClick(int which)
					{
						// Set to true so that the upload callback overwrites the chosen position
						// instead of appending.
						changeAvatar = true;
						// 调用相册
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType(IMAGE_UNSPECIFIED);
						Intent wrapperIntent = Intent.createChooser(intent, null);
						startActivityForResult(wrapperIntent, PHOTO_ZOOM);
					}
				});
				a.addSheetItem("拍照", SheetItemColor.Black, new OnSheetItemClickListener()
				{
					@Override
					public void onClick(int which)
					{
						// 调用相机拍照
						changeAvatar = true;
						imageDir = "temp.jpg";
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageDir)));
						startActivityForResult(intent, TAKE_PHOTO);
					}
				});
				a.show();
			}
			else if (msg.what == 454545)
			{
				// Only the edit strip is rebuilt here. The read-only strip changes after save,
				// when the profile reloads.
				if (progressDialog_loading.isShowing()) progressDialog_loading.dismiss();
				hs_avatar_edit.removeAllViews();
				View_avatar_editPersonalInfo view_avatar_editPersonalInfo = new View_avatar_editPersonalInfo(mContext, array_avatars, dm.widthPixels,
						handler_addPic);
				hs_avatar_edit.addView(view_avatar_editPersonalInfo);
			}
		}
	};
	
	/**
	 * Runs User_Avatar with picdata off the main thread. onPostExecute parses the reply and reads
	 * datas.avatar on status "200", but stores nothing.
	 */
	class AvatarAsyn extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute()
		{
		}
		
		@Override
		protected String doInBackground(String... params)
		{
			return User_Avatar(picdata);
		}
		
		@Override
		protected void onPostExecute(String model)
		{
			if (model != null)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(model);
					if (jsonObject.getString("status").equals("200"))
					{
						jsonObject.getJSONObject("datas").getString("avatar");
					}
				}
				catch (Exception e)
				{
				}
			}
		}
	}
	
	/**
	 * Required by UploadUtil.OnUploadProcessListener. This screen shows no upload progress.
	 */
	@Override
	public void onUploadProcess(int uploadSize)
	{
	}
	
	@Override
	public void initUpload(int fileSize)
	{
	}
	
	/**
	 * Applies the two typefaces from the base class. It depends on setContentView having run,
	 * since it looks up every view by id.
	 */
	private void setFonts()
	{
		((TextView)findViewById(R.id.tv_personalSetting_tag)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_systemSettring_tag)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_nickName)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_old)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_address)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_qianMing_tag)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_qianming)).setTypeface(typeface_Y3);
		( (TextView)findViewById(R.id.tv_joinAssociation_tag)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_count_joinGroup)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_joinParty_tag)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_countNewParty)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_registTime_tag)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_registDate)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_nickName_systemSetting)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_id_systemSetting)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_myWallet_tag)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_totalMoney)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_bindWX_tag)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_isBondWX)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_payType_tag)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_payByWX_tag)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_systemSetting_tag)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_exit_tag)).setTypeface(typeface_Y4);
		
		( (TextView)findViewById(R.id.tv_userid_editInfo)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_nickName_tag)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.et_userNickName_editInfo)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_ageArea_tag)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_ageArea1_editInfo)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_ageArea2_editInfo)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_ageArea3_editInfo)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_ageArea4_editInfo)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_sign_tag)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.et_signature_editInfo)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_address_tag)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_province_editInfo)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_city_editInfo)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_country_editInfo)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_joinAssociation_tag_editInfo)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_joinParty_tag_editInfo)).setTypeface(typeface_Y4);
		
		( (TextView)findViewById(R.id.tv_recommendAPP)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_volumeDiscountCard_tag)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_countUse_volumeDiscountCard_tag)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_countUse_volumeDiscountCard)).setTypeface(typeface_Y4);
		
		( (TextView)findViewById(R.id.tv_display)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_hide)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_canstellation_tag1)).setTypeface(typeface_Y4);
		
		( (TextView)findViewById(R.id.tv_canstellation_tag2)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_canstellation)).setTypeface(typeface_Y3);
		( (TextView)findViewById(R.id.tv_hobby_tag)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_youBirthday_edit)).setTypeface(typeface_Y4);
		( (TextView)findViewById(R.id.tv_hobby_tag_edit)).setTypeface(typeface_Y4);
		
		
	}
	
	/**
	 * "1" highlights the display option. Any other value, including an unexpected server value,
	 * highlights hide.
	 */
	private void isDisplayJoinParty()
	{
		TextView tv_display = (TextView)findViewById(R.id.tv_display);
		TextView tv_hide = (TextView)findViewById(R.id.tv_hide);
		if (show_join_group.equals("1"))
		{
			tv_display.setBackgroundResource(R.drawable.bg_selectage_select);
			tv_display.setTextColor(getResourcesColor(R.color.tv_select_ageArea_editPersonalInfo));
			tv_hide.setBackgroundResource(R.drawable.bg_selectage_default);
			tv_hide.setTextColor(getResourcesColor(R.color.tv_default_ageArea_editPersonalInfo));
		}
		else
		{
			tv_hide.setBackgroundResource(R.drawable.bg_selectage_select);
			tv_hide.setTextColor(getResourcesColor(R.color.tv_select_ageArea_editPersonalInfo));
			tv_display.setBackgroundResource(R.drawable.bg_selectage_default);
			tv_display.setTextColor(getResourcesColor(R.color.tv_default_ageArea_editPersonalInfo));
		}
	}
	
	/**
	 * Request codes for the gallery, camera and crop intents, plus the MIME type used for the
	 * picker and for the crop input.
	 */
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public static final int PHOTO_ZOOM = 0;
	public static final int TAKE_PHOTO = 1;
	public static final int PHOTO_RESULT = 2;
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private int norYear;
	private Bitmap photo;
	private String imageDir;
	/**
	 * Starting date for the wheels. mMonth is zero-based, so it is turned into month 1 before use.
	 */
	private int mYear = 1996;
	private int mMonth = 0;
	private int mDay = 1;
	/**
	 * Filled only when a wheel scroll finishes. Month and day are zero-padded to two digits, and
	 * an empty select_year keeps birthday out of the save request.
	 */
	private String select_year = "";
	private String select_month = "";
	private String select_day = "";
	/**
	 * Four hobby flags in the order car, out, ktv, bar, matching the character positions of the
	 * "hobby" string.
	 */
	private boolean[] hobbys = new boolean[4];
	/**
	 * Becomes true once the date popup is built. It guards both the build in onWindowFocusChanged
	 * and the tap that opens the popup.
	 */
	private boolean flag = false;
	private String share_title = "", share_imageUrl = "";
	DisplayMetrics dm;
	
	private void initPw_datePicker()
	{
		// The year wheel spans norYear - 100 to norYear + 100, so item i stands for year norYear -
		// 100 + i, and mYear 1996 sits at item 1996 - (norYear - 100).
		Calendar c = Calendar.getInstance();
		norYear = c.get(Calendar.YEAR);
		int curYear = mYear;
		int curMonth = mMonth + 1;
		int curDate = mDay;
		View view = LayoutInflater.from(mContext).inflate(R.layout.wheel_date_selectbirthday, null);
		//选择年
		year = (WheelView)view.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, norYear - 100, norYear + 100);
		numericWheelAdapter1.setLabel("");
		year.setViewAdapter(numericWheelAdapter1);
		year.setCyclic(false);// 是否可循环滑动 
		year.addScrollingListener(scrollListener);
		//选择月
		month = (WheelView)view.findViewById(R.id.month);
		// Month values run 1 to 12 and are shown as two digits, so item i means month i + 1.
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 1, 12, "%02d");
		numericWheelAdapter2.setLabel("");
		month.setViewAdapter(numericWheelAdapter2);
		month.setCyclic(false);
		month.addScrollingListener(scrollListener_month);
		//选择日
		day = (WheelView)view.findViewById(R.id.day);
		// With the defaults 1996 and month 1, the day wheel starts with 31 entries.
		initDay(curYear, curMonth);
		day.setCyclic(false);
		day.addScrollingListener(scrollListener);
		
		year.setVisibleItems(7);
		month.setVisibleItems(7);
		day.setVisibleItems(7);
		
		// Places the year wheel on mYear. The month item set just after is overwritten further
		// down by the current month.
		year.setCurrentItem(curYear - (norYear - 100));
		month.setCurrentItem(3);
		day.setCurrentItem(curDate - 1);
		// 设置一当年月日时分秒为默认时间
		Calendar cal = Calendar.getInstance();
		// Calendar months are zero-based, so the +1 gives a 1-to-12 month, and the -1 below turns
		// it back into a wheel item.
		int currentMonth = cal.get(Calendar.MONTH) + 1;// Java月份才0开始算
		int day_of_month = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);// 时
		int minute = cal.get(Calendar.MINUTE);
		// Moves the month and day wheels to today's month and day. The day wheel was sized for the
		// default January, with 31 entries, so any day of the month fits.
		month.setCurrentItem(currentMonth - 1);
		day.setCurrentItem(day_of_month - 1);
		// Popup setup mirrors the share popup: focusable, touchable outside, and given a
		// background drawable so an outside tap dismisses it.
		pw_datePicker = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		pw_datePicker.setOutsideTouchable(true);
		pw_datePicker.setBackgroundDrawable(new BitmapDrawable());
	}
	
	OnWheelScrollListener scrollListener_month = new OnWheelScrollListener()
	{
		
		@Override
		public void onScrollingStarted(WheelView wheel)
		{
		}
		
		@Override
		public void onScrollingFinished(WheelView wheel)
		{
			
			// After the month wheel stops, the day wheel is rebuilt for that year and month.
			// initDay resets it to the first day, so changing month always gives day "01".
			int n_year = year.getCurrentItem() + norYear - 100;//年
			int n_month = month.getCurrentItem() + 1;
			initDay(n_year, n_month);
			
			new StringBuilder().append((year.getCurrentItem() + 1950)).append("-").append((month.getCurrentItem() + 1) < 10 ? "0" + (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1)).append("-").append(((day.getCurrentItem() + 1) < 10) ? "0" + (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1)).toString();
			// Year is item + norYear - 100, the same mapping the year adapter uses. Month and day
			// get a leading zero below 10, for example item 3 gives "04".
			select_year = new StringBuilder(String.valueOf(year.getCurrentItem() + norYear - 100)).toString();//年
			select_month = (month.getCurrentItem() + 1) < 10 ? "0" + (month.getCurrentItem() + 1) : new StringBuilder(String.valueOf(month.getCurrentItem() + 1)).toString();//月
			select_day = (day.getCurrentItem() + 1) < 10 ? "0" + (day.getCurrentItem() + 1) : new StringBuilder(String.valueOf(day.getCurrentItem() + 1)).toString();//日
			// Shows the new values at once, although they reach the server only with the next
			// save.
			setBirthday();
		}
	};
	
	private void initDay(int yearValue, int monthValue)
	{
		// Builds a 1-to-N day adapter, with N from getDay, zero-padded like the month wheel.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, getDay(yearValue, monthValue), "%02d");
		numericWheelAdapter.setLabel("");
		// Resets to the first day before swapping the adapter, so a position from a longer month
		// cannot point past the end of a shorter one.
		day.setCurrentItem(0);
		day.setViewAdapter(numericWheelAdapter);
	}
	
	private int getDay(int year, int month)
	{
		// February length is decided by year % 4 alone. For example, 2000 gives 29 days and 1999
		// gives 28.
		int day = 30;
		boolean flag = false;
		switch (year % 4)
		{
			case 0:
				flag = true;
				break;
			default:
				flag = false;
				break;
		}
		// Months 1, 3, 5, 7, 8, 10 and 12 have 31 days, month 2 has 28 or 29, and every other
		// value falls to 30.
		switch (month)
		{
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				day = 31;
				break;
			case 2:
				day = flag ? 29 : 28;
				break;
			default:
				day = 30;
				break;
		}
		return day;
	}
	
	OnWheelScrollListener scrollListener = new OnWheelScrollListener()
	{
		
		@Override
		public void onScrollingStarted(WheelView wheel)
		{
		}
		
		@Override
		public void onScrollingFinished(WheelView wheel)
		{
			int n_year = year.getCurrentItem() + norYear;//年
			int n_month = month.getCurrentItem() + 1;
			
			new StringBuilder().append((year.getCurrentItem() + norYear)).append("-").append((month.getCurrentItem() + 1) < 10 ? "0" + (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1)).append("-").append(((day.getCurrentItem() + 1) < 10) ? "0" + (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1)).toString();
			
			// Shared by the year and day wheels. It recomputes the three select_ values with the
			// same year mapping as the month listener, but leaves the day wheel's length as it was
			// built.
			select_year = new StringBuilder(String.valueOf(year.getCurrentItem() + norYear - 100)).toString();//年
			select_month = (month.getCurrentItem() + 1) < 10 ? "0" + (month.getCurrentItem() + 1) : new StringBuilder(String.valueOf(month.getCurrentItem() + 1)).toString();//月
			select_day = (day.getCurrentItem() + 1) < 10 ? "0" + (day.getCurrentItem() + 1) : new StringBuilder(String.valueOf(day.getCurrentItem() + 1)).toString();//日
			// Keeps the read-only labels in step with the wheel after each scroll of the year or
			// day.
			setBirthday();
		}
	};
	
}
