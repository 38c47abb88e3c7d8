/*
 * Shows the signed-in member's profile screen. On creation it posts two requests keyed by the
 * stored user id, one for the member's profile and one for coupon share data. handleData fills the
 * name, balance, order and coupon counts, WeChat bind state, avatar and QR code from whichever
 * reply arrives. Values from those replies are kept in fields and later passed as intent extras
 * when the wallet, order list or coupon list rows are tapped, or used to build the share link. The
 * bind row starts WeChat authorization after a confirm dialog, the exit row clears the free-login
 * flag and relaunches the app, and the share text opens a popup whose six entries each share to
 * one platform through OnekeyShare.
 */
package com.melvalia.funparty.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.bumptech.glide.Glide;
import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.Data_member_index_getuserinfo;
import com.melvalia.funparty.bean.Result_member_coupon_coupon_url;
import com.melvalia.funparty.bean.Result_member_index_getuserInfo;
import com.melvalia.funparty.dialog.ActionSheetDialog_exit;
import com.melvalia.funparty.dialog.CustomDialog;
import com.melvalia.funparty.listener.LoginOnClickListener;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.net.AsyncDataLoaderForPost.ICallBackDataPost;
import com.melvalia.funparty.util.StaticData;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 个人设置
public class Act_personInfo_setting extends Act_base implements ICallBackDataPost,
		OnClickListener
{
	// 用户信息
	private SharedPreferences sp_userInfo;
	/**
	 * Null until the bind dialog's positive button is pressed, which creates a new instance on
	 * every press.
	 */
	private IWXAPI api;
	/**
	 * Relative image path for the QR code, appended to URL_HOST_IMAGE; the QR click listeners read
	 * this field at click time, so they open the value from the latest reply.
	 */
	private String qrcode = "";
	private List<String> array_avatar = new ArrayList<String>();
	/**
	 * Both balances come from the profile reply as strings and are passed unchanged to the wallet
	 * screen; they are empty until that reply arrives.
	 */
	private String totalMoney = "";
	private String freeMoney = "";
	/**
	 * Built once in initView before any request is sent, so the share row can show it at any time.
	 */
	private PopupWindow pw_shareSDK;
	/**
	 * Filled only by a coupon_url reply with status 200; if none arrives, the coupon list and the
	 * share sheet receive empty strings.
	 */
	private String share_imageUrl = "";
	private String share_title = "";
	/**
	 * Set from the user info response (is_wx), so until that arrives the bind row treats the user
	 * as unbound.
	 */
	private String isBindWX = "0";
	/**
	 * Taken from the profile reply and forwarded to the order list as the is_business extra.
	 */
	private String is_business = "";

	/**
	 * sp_userInfo must be read before both requests and before Share builds its URL, since each of
	 * them reads the user id from it; a missing id is sent as an empty string.
	 */
	@Override
	protected void initView()
	{
		setContentView(R.layout.act_personinfo_setting);
		setFonts();
		setBackClick(null);

		sp_userInfo = getSP_userInfo();

		// 初始化ShareSDK分享
		initPw_shareSDK();

		// 获取用户信息
		mDataLoader_post = new AsyncDataLoaderForPost();
		// A separate loader is created for each request; the field is overwritten below, so it
		// ends up pointing at the coupon loader while the profile request still reports back
		// through this activity's handleData.
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList2 = new ArrayList<NameValuePair>();
		data_trackList2.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_INDEX_GETUSERINFO), data_trackList2, getResourcesInteger(R.integer.REQUEST_MEMBER_INDEX_GETUSERINFO));

		// 拉取分享用信息
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		// Only this request turns the waiting indicator off; the profile request keeps the
		// loader's default.
		mDataLoader_post.setShowWaitingFlag(false);
		List<NameValuePair> data_trackList1 = new ArrayList<NameValuePair>();
		data_trackList1.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_COUPON_COUPON_URL),
				data_trackList1, getResourcesInteger(R.integer.REQUEST_MEMBER_COUPON_COUPON_URL));

		// Every row below is routed through this activity's onClick, which switches on the view
		// id.
		findViewById(R.id.ll_myWallet).setOnClickListener(this);
		findViewById(R.id.ll_discountCoupon).setOnClickListener(this);
		findViewById(R.id.ll_bandWX).setOnClickListener(this);
		findViewById(R.id.ll_systemSetting).setOnClickListener(this);
		findViewById(R.id.ll_exit).setOnClickListener(this);
		findViewById(R.id.tv_recommendAPP).setOnClickListener(this);
		findViewById(R.id.ll_myPersonalInfo).setOnClickListener(this);
		findViewById(R.id.ll_myOrder).setOnClickListener(this);
		findViewById(R.id.ll_aboutUs).setOnClickListener(this);
	}

	/**
	 * Applies the base class's typeface_Y4 to each label; every id here must exist in
	 * act_personinfo_setting, since findViewById returns null for a missing id and the chained
	 * call would then throw.
	 */
	@SuppressWarnings("deprecation")
	private void setFonts()
	{
		((TextView) findViewById(R.id.tv_name)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_fid)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_myOrder_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_countOrder)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_myWallet_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_money)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_discountCoupon_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_countDiscountCoupon)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_payType_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_payType)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_bandWX_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_isBandWX)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_systemSetting_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_exitAccount_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_recommendAPP)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_aboutUs_tag)).setTypeface(typeface_Y4);
	}

	/**
	 * Dispatches on the request type integer. The MEMBER_INDEX and COUPON_GETCOUNT branches expect
	 * result to be the raw JSON string, while COUPON_URL and GETUSERINFO expect an already parsed
	 * result bean; a null result in any branch leaves the screen unchanged.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void handleData(Message msg, Object result, int type)
	{
		if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_INDEX))
		{
			if (result != null)
			{
				try
				{
					// Profile fields sit under datas and the balances one level deeper under
					// account; a missing key throws JSONException, which skips the rest of this
					// branch but keeps the fields already set.
					JSONObject jsonObject1 = new JSONObject((String) result);
					JSONObject jsonObject = jsonObject1.getJSONObject("datas");

					((TextView) findViewById(R.id.tv_name)).setText(jsonObject.getString("nickname"));
					((TextView) findViewById(R.id.tv_fid)).setText("FID:" + jsonObject.getString("user_id"));
					qrcode = jsonObject.getString("qrcode");
					JSONObject jsonObject2 = jsonObject.getJSONObject("account");
					totalMoney = jsonObject2.getString("total_money");
					freeMoney = jsonObject2.getString("free_money");
					((TextView) findViewById(R.id.tv_money)).setText(totalMoney);

					// Only the exact string "1" counts as bound; any other value, such as "0",
					// shows the unbound label.
					if (jsonObject.getString("is_wx").equals("1"))
					{
						((TextView) findViewById(R.id.tv_isBandWX)).setText("已绑定");
					} else
					{
						((TextView) findViewById(R.id.tv_isBandWX)).setText("未绑定");
					}

					isBindWX = jsonObject.getString("is_wx");

					if (jsonObject.has("avatarlist"))
					{
						// avatarlist is itself a JSON array encoded as a string, so it is parsed a
						// second time; only its first entry is shown, and an empty array throws at
						// getString(0).
						String avatarlist = jsonObject.getString("avatarlist");
						JSONArray jsonArray = new JSONArray(avatarlist);

						Glide.with(mContext)
								.load(getResourcesString(R.string.URL_HOST_IMAGE) + jsonArray.getString(0))
								.into(((ImageView) findViewById(R.id.iv_avatarPresident)));

						// Captured as a final local so the click listener opens the same URL that
						// was loaded here, even if a later reply replaces the image.
						final String imageUrl = getResourcesString(R.string.URL_HOST_IMAGE) + jsonArray.getString(0);
						((ImageView) findViewById(R.id.iv_avatarPresident)).setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View view)
							{
								Intent intent = new Intent(mContext, Act_bigPicture.class);
								intent.putExtra("url", imageUrl);
								intent.putExtra("selectIndex", 0);
								startActivity(intent);
							}
						});
					}

					Glide.with(mContext)
							.load(getResourcesString(R.string.URL_HOST_IMAGE) + qrcode)
							.into(((ImageView) findViewById(R.id.iv_qrcode)));
					((ImageView) findViewById(R.id.iv_qrcode)).setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							Intent intent = new Intent(mContext, Act_bigPicture.class);
							intent.putExtra("url", getResourcesString(R.string.URL_HOST_IMAGE) + qrcode);
							intent.putExtra("selectIndex", 0);
							startActivity(intent);
						}
					});
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		} else if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_COUPON_GETCOUNT))
		{
			if (result != null)
			{
				try
				{
					JSONObject jsonObject = new JSONObject((String) result);
					// Status is compared as a string; any status other than "200" shows a zero
					// count instead of the reply's count.
					if (jsonObject.getString("status").equals("200"))
					{
						((TextView) findViewById(R.id.tv_countDiscountCoupon)).setText(jsonObject.getString("count") + "张可用");
					} else
					{
						((TextView) findViewById(R.id.tv_countDiscountCoupon)).setText("0张可用");
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		} else if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_COUPON_COUPON_URL))
		{
			if (result != null)
			{
				// Only status 200 updates the share fields; otherwise they keep their previous
				// values, which start out empty.
				Result_member_coupon_coupon_url resultData = (Result_member_coupon_coupon_url) result;
				if (resultData.getStatus().equals("200"))
				{
					share_imageUrl = ((Result_member_coupon_coupon_url) result).getDatas().getImage();
					share_title = ((Result_member_coupon_coupon_url) result).getDatas().getTitle();
				}
			}
		} else if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_INDEX_GETUSERINFO))
		{
			if (result != null)
			{
				Result_member_index_getuserInfo resultData = (Result_member_index_getuserInfo) result;
				// A non-200 status leaves every view and field untouched.
				if (resultData.getStatus().equals("200"))
				{
					Data_member_index_getuserinfo data = resultData.getDatas();
					((TextView) findViewById(R.id.tv_name)).setText(data.getNickname());
					((TextView) findViewById(R.id.tv_fid)).setText("FID:" + data.getUser_id());
					((TextView) findViewById(R.id.tv_money)).setText(data.getTotal_money());
					totalMoney = data.getTotal_money();
					freeMoney = data.getFree_money();
					// This value decides which prompt the bind row shows in onClick.
					isBindWX = data.getIs_wx();
					if (data.getIs_wx().equals("1"))
					{
						((TextView) findViewById(R.id.tv_isBandWX)).setText("已绑定");
					} else
					{
						((TextView) findViewById(R.id.tv_isBandWX)).setText("未绑定");
					}
					((TextView) findViewById(R.id.tv_countOrder)).setText(resultData.getDatas().getOrder_Count() + "笔订单");
					// The order label above is the count followed by a suffix, e.g. a count of 3
					// shows "3笔订单".
					Glide.with(mContext)
							.load(getResourcesString(R.string.URL_HOST_IMAGE) + data.getAvatar())
							.into(((ImageView) findViewById(R.id.iv_avatarPresident)));

					final String imageUrl = getResourcesString(R.string.URL_HOST_IMAGE) + data.getAvatar();
					((ImageView) findViewById(R.id.iv_avatarPresident)).setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							Intent intent = new Intent(mContext, Act_bigPicture.class);
							intent.putExtra("url", imageUrl);
							intent.putExtra("selectIndex", 0);
							startActivity(intent);
						}
					});

					// Stored in the field because the QR listener below reads qrcode at click time
					// rather than capturing it.
					qrcode = data.getQrcode();
					Glide.with(mContext)
							.load(getResourcesString(R.string.URL_HOST_IMAGE) + data.getQrcode())
							.into(((ImageView) findViewById(R.id.iv_qrcode)));
					((ImageView) findViewById(R.id.iv_qrcode)).setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							Intent intent = new Intent(mContext, Act_bigPicture.class);
							intent.putExtra("url", getResourcesString(R.string.URL_HOST_IMAGE) + qrcode);
							intent.putExtra("selectIndex", 0);
							startActivity(intent);
						}
					});

					((TextView) findViewById(R.id.tv_countDiscountCoupon)).setText(data.getCoupon_count() + "张可用");

					// Only this reply sets is_business; if the order row is tapped before it
					// arrives, the extra is an empty string.
					is_business = data.getIs_business();
				}
			}
		}
	}

	/**
	 * Several targets pass fields that handleData fills, so tapping before the replies arrive
	 * sends those fields' initial values.
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.ll_myPersonalInfo: // 设置
				toActivityWithoutParams(Act_setting.class, false);
				break;
			case R.id.ll_myOrder: // 我的订单
				Intent it = new Intent(mContext, Act_myOrderList.class);
				it.putExtra("is_business", is_business);
				// onActivityResult reacts to result code 1919 whichever screen returns it; the
				// request code given here is not checked there.
				startActivityForResult(it, 1919);
				break;
			case R.id.ll_myWallet: // 我的钱包
				Intent it1 = new Intent(mContext, Act_withdraw.class);
				it1.putExtra("totalMoney", totalMoney);
				it1.putExtra("freeMoney", freeMoney);
				startActivity(it1);
				break;
			case R.id.ll_discountCoupon: // 优惠券
				Intent it2 = new Intent(mContext, Act_couponlist.class);    //优惠券
				it2.putExtra("share_title", share_title);
				it2.putExtra("share_imageUrl", share_imageUrl);
				startActivity(it2);
				break;
			case R.id.ll_bandWX: // 绑定微信
				// isBindWX stays "0" until the profile reply arrives. Both prompts share one
				// listener, so confirming either of them starts a new WeChat authorization.
				if (isBindWX.equals("1"))
				{
					CustomDialog.Builder builder = new CustomDialog.Builder(this);
					builder.setTitle("提示");
					builder.setMessage("您已绑定微信，是否重复绑定？");
					builder.setPositiveButton("确定", dialogButtonClickListener);
					builder.setNegativeButton("取消", dialogButtonClickListener);
					builder.create().show();
				} else
				{
					CustomDialog.Builder builder = new CustomDialog.Builder(this);
					builder.setTitle("提示");
					builder.setMessage("您还未绑定微信，是否现在绑定？");
					builder.setPositiveButton("确定", dialogButtonClickListener);
					builder.setNegativeButton("取消", dialogButtonClickListener);
					builder.create().show();
				}
				break;
			case R.id.ll_systemSetting: // 系统设置
				toActivityWithoutParams(Act_systemSetting.class, false);
				break;
			case R.id.ll_aboutUs: // 关于我们
				toActivityWithoutParams(Act_aboutUsNew.class, false);
				break;
			case R.id.ll_exit: // 退出账号
				ActionSheetDialog_exit exitSheet = new ActionSheetDialog_exit(this);
				exitSheet
						.builder()
						.setCancelable(false)
						.setCanceledOnTouchOutside(false);
				// This first item only displays the notice; its click handler does nothing.
				exitSheet.addSheetItem_exit("退出后不会删除任何历史数据，下次登录依然可以使用本账号",
						ActionSheetDialog_exit.SheetItemColor_exit.Black,
						new ActionSheetDialog_exit.OnSheetItemClickListener_exit()
						{
							@Override
							public void onClick(int which)
							{

							}
						});
				exitSheet.addSheetItem_exit("退出账号",
						ActionSheetDialog_exit.SheetItemColor_exit.White,
						new ActionSheetDialog_exit.OnSheetItemClickListener_exit()
						{
							@Override
							public void onClick(int which)
							{
								// Commits synchronously, so the cleared free-login flag is written
								// before the app is torn down below.
								SharedPreferences.Editor editor = sp_userInfo.edit();
								editor.putBoolean(
										StaticData.SP_USERINFO_FREELOGIN, false);
								editor.commit();
								// 结束所有Activity
								Intent intent = new Intent();
								intent.setAction("com.melvalia.funparty.finishAll");
								sendBroadcast(intent);
								LoginOnClickListener.isLogin = false;
								MobclickAgent.onProfileSignOff();//登出
								// After the process-wide cleanup, the launcher intent for this
								// package is started with CLEAR_TOP to reopen the app at its
								// launch activity.
								MyApplication.getInstace().exit();
								Intent i = getBaseContext()
										.getPackageManager()
										.getLaunchIntentForPackage(
												getBaseContext()
														.getPackageName());
								i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(i);
							}
						});
				exitSheet.show();
				break;
			case R.id.tv_recommendAPP: // 分享
				// Anchored to the root layout with TOP gravity and zero offsets, so the popup
				// appears at the top of the window.
				pw_shareSDK.showAtLocation(findViewById(R.id.ll_personInfo_setting), Gravity.TOP, 0, 0);
				break;
		}
	}

	/**
	 * Shared by both bind prompts; only the positive button acts, and the negative one just
	 * dismisses.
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
					// StaticData holds this static value, so it stays set after the dialog and
					// this activity are gone.
					StaticData.WX_LOADING_STYLE = 1;
					// The API object is built with the WEICHATAPPID resource and signature
					// checking on (the third argument), then sends a SendAuth request for the
					// snsapi_userinfo scope.
					api = WXAPIFactory.createWXAPI(mContext, getResourcesString(R.string.WEICHATAPPID), true);
					final SendAuth.Req req = new SendAuth.Req();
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
	 * Closes this screen when any child returns result code 1919, whatever the request code; super
	 * is called first so the base class still receives the result.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1919)
		{
			finish();
		}
	}

	/**
	 * Builds the share popup once. Each of the six items calls Share with a fixed platform name,
	 * so the popup never takes Share's null-platform path.
	 */
	private void initPw_shareSDK()
	{
		RelativeLayout ll = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.pw_sharesdk1, null);
		LinearLayout ll_item3 = (LinearLayout) ll.findViewById(R.id.ll_item3);
		LinearLayout ll_item4 = (LinearLayout) ll.findViewById(R.id.ll_item4);
		LinearLayout ll_item5 = (LinearLayout) ll.findViewById(R.id.ll_item5);
		LinearLayout ll_item6 = (LinearLayout) ll.findViewById(R.id.ll_item6);
		LinearLayout ll_item7 = (LinearLayout) ll.findViewById(R.id.ll_item7);
		LinearLayout ll_item8 = (LinearLayout) ll.findViewById(R.id.ll_item8);
		TextView tv_cancel = (TextView) ll.findViewById(R.id.tv_cancel);

		ll_item3.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Share(QQ.NAME);
			}
		});
		ll_item4.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Share(QZone.NAME);
			}
		});
		ll_item5.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Share(SinaWeibo.NAME);
			}
		});
		ll_item6.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Share(Wechat.NAME);
			}
		});
		ll_item7.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Share(WechatMoments.NAME);
			}
		});
		ll_item8.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Share(WechatFavorite.NAME);
			}
		});
		tv_cancel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				pw_shareSDK.dismiss();
			}
		});

		// Focusable (the last argument is true) so the popup takes key events such as back; its
		// width fills the screen and its height wraps the item rows.
		pw_shareSDK = new PopupWindow(ll, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		pw_shareSDK.setOutsideTouchable(true);
		// 设置背景后，点击外部或返回键可关闭弹窗
		pw_shareSDK.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 通过OnekeyShare分享优惠券链接
	 *
	 * @param platformToShare 分享平台，为null时由用户选择
	 */
	private void Share(String platformToShare)
	{
		// ShareSDK is initialised on every share, before the request is built.
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		oks.setSilent(false);
		oks.setDialogMode();
		oks.setText("");
		oks.setTitle(share_title);
		// Both link fields are the coupon share URL with the stored user id appended, e.g. user id
		// 42 gives the URL_SHARE_COUPON string followed by 42.
		oks.setUrl(getResourcesString(R.string.URL_SHARE_COUPON) + sp_userInfo.getString(StaticData.SP_USERINFO_USERID, ""));
		oks.setTitleUrl(getResourcesString(R.string.URL_SHARE_COUPON) + sp_userInfo.getString(StaticData.SP_USERINFO_USERID, ""));
		// Title and image come from the coupon_url reply, so they are empty strings if that reply
		// has not arrived.
		oks.setImageUrl(share_imageUrl);
		if (platformToShare != null)
		{
			oks.setPlatform(platformToShare);
		}
		oks.show(mContext);
	}
}
