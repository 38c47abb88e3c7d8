/*
 * Lets the user pick one of their available coupons and hands it back to the calling screen.
 * initView requests the coupon list for the user id stored in the user-info preferences, and
 * handleData either fills the list or shows a no-coupon panel. Tapping a coupon returns its fields
 * through setResult and finishes. Tapping the no-coupon panel opens a share popup built once by
 * initPw_shareSDK, and each platform button calls Share with that platform's name.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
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

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_couponlist;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.Data_memberCoupon;
import com.melvalia.funparty.bean.Result_memberCoupon;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 点单优惠卡券（显示可用卡券）
 * 
 */
public class Act_orderCouponAvailable extends Act_base implements
		AsyncDataLoaderForPost.ICallBackDataPost, View.OnClickListener {
	/**
	 * Starts empty and is replaced by the server's list in handleData; item clicks read it by
	 * position.
	 */
	private List<Data_memberCoupon> array = new ArrayList<Data_memberCoupon>();
	private Adapter_couponlist adapter;
	private ListView lv;
	private SharedPreferences sp_userInfo;
	// 分享
	private PopupWindow pw_shareSDK;
	/**
	 * Passed to OnekeyShare as the share title.
	 */
	private String share_title = "";
	private String share_imageUrl = "";

	@Override
	protected void initView() {
		setContentView(R.layout.act_couponlist);
		((TextView) findViewById(R.id.tv_title)).setText("我的优惠卡券");
		MyApplication.getInstace().addActivity(this);
		sp_userInfo = getSP_userInfo();
		setBackClick(null);
		setFonts();

		lv = (ListView) findViewById(R.id.cnl);
		adapter = new Adapter_couponlist(mContext, array);
		lv.setAdapter(adapter);

		// 请求数据
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		// The user id comes from the user-info preferences; if it is missing, an empty string is
		// sent.
		data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo
				.getString(getResourcesString(R.string.SP_USERINFO_USERID), "")));
		mDataLoader_post.execute(mContext,getResourcesString(R.string.PARAM_MEMBER_COUPON_USER_AVI_LIST),
				data_trackList,getResourcesInteger(R.integer.REQUEST_MEMBER_COUPON_USER_AVI_LIST));

		// 点击卡券，返回上次界面
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the clicked position, which lines up with array because handleData gives
				// the adapter that same list.
				Data_memberCoupon bean = array.get(arg2);
				Intent intent = new Intent();
				intent.putExtra("title", bean.getTitle());
				intent.putExtra("id", bean.getId());
				intent.putExtra("money", bean.getMoney());
				intent.putExtra("consume_fee", bean.getConsume_fee());
				// The caller recognises this result by code 121213 and reads the title, id, money
				// and consume_fee extras.
				setResult(121213, intent);
				finish();
			}
		});

		// Both this row and ll_noCoupon are handled by this activity's onClick, which switches on
		// the view id.
		findViewById(R.id.ll_couponUseRule).setOnClickListener(this);

		// The popup must exist before ll_noCoupon can be tapped, because onClick shows it without
		// checking for null.
		initPw_shareSDK();
		findViewById(R.id.ll_noCoupon).setOnClickListener(this);
	}

	/** 设置字体 */
	private void setFonts() {
		((TextView) findViewById(R.id.tv_title))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_partyCoupon_tag))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_getCoupon_tag))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_signRole))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_noCoupon_tag2))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_noCoupon_tag1))
				.setTypeface(typeface_Y4);
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_COUPON_USER_AVI_LIST)
				&& result != null) {
			Result_memberCoupon bean = (Result_memberCoupon) result;
			if (bean.getStatus().equals("200")) {
				// The server's list replaces the local one rather than being appended.
				array = bean.getDatas();
				adapter.setData(array);
				lv.setVisibility(View.VISIBLE);
			} else {// 没有优惠卡券
				// Any non-200 status hides the list and shows the panel that leads to the share
				// popup; a null result changes nothing and leaves the empty list showing.
				lv.setVisibility(View.GONE);
				findViewById(R.id.ll_noCoupon).setVisibility(View.VISIBLE);
			}
		}
	}

	private void initPw_shareSDK() {
		RelativeLayout ll = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.pw_sharesdk1, null);
		View view_nothing = ll.findViewById(R.id.view_nothing);
		// An alpha of 150 out of 255 makes the backdrop partly see-through. Tapping the backdrop
		// dismisses the popup, as the cancel button does.
		view_nothing.getBackground().setAlpha(150);
		// QQ
		LinearLayout ll_item3 = (LinearLayout) ll.findViewById(R.id.ll_item3);
		// QQ空间
		LinearLayout ll_item4 = (LinearLayout) ll.findViewById(R.id.ll_item4);
		// 新浪微博
		LinearLayout ll_item5 = (LinearLayout) ll.findViewById(R.id.ll_item5);
		// 微信
		LinearLayout ll_item6 = (LinearLayout) ll.findViewById(R.id.ll_item6);
		// 微信朋友圈
		LinearLayout ll_item7 = (LinearLayout) ll.findViewById(R.id.ll_item7);
		// 微信收藏
		LinearLayout ll_item8 = (LinearLayout) ll.findViewById(R.id.ll_item8);
		TextView tv_cancel = (TextView) ll.findViewById(R.id.tv_cancel);
		view_nothing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pw_shareSDK.dismiss();
			}
		});
		ll_item3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Share(QQ.NAME);
			}
		});
		ll_item4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Share(QZone.NAME);
			}
		});
		ll_item5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Share(SinaWeibo.NAME);
			}
		});
		ll_item6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Share(Wechat.NAME);
			}
		});
		ll_item7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Share(WechatMoments.NAME);
			}
		});
		ll_item8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Share(WechatFavorite.NAME);
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pw_shareSDK.dismiss();
			}
		});

		// The popup spans the full width, takes its height from the layout and is focusable, so it
		// takes touches and the back key while shown.
		pw_shareSDK = new PopupWindow(ll, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		pw_shareSDK.setOutsideTouchable(true);
		// A background drawable is set so that outside touches can dismiss the popup, together
		// with setOutsideTouchable.
		pw_shareSDK.setBackgroundDrawable(new BitmapDrawable());
	}

	/** 分享 , 平台名称platform */
	private void Share(String platform) {
		// ShareSDK is initialised before each share, ahead of building the OnekeyShare request.
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();

		// Non-silent mode shows the edit page before sending, and dialog mode presents it as a
		// dialog.
		oks.setSilent(false);
		oks.setDialogMode();
		// text是分享文本
		// title标题，titleUrl是标题的网络链接
		// url是分享内容的链接
		oks.setText("");
		oks.setTitle(share_title);
		// The link and the title link are the same: the share-coupon base address followed by the
		// user id from preferences, or nothing if it is absent.
		oks.setUrl(getResourcesString(R.string.URL_SHARE_COUPON)
				+ sp_userInfo.getString(StaticData.SP_USERINFO_USERID, ""));
		oks.setTitleUrl(getResourcesString(R.string.URL_SHARE_COUPON)
				+ sp_userInfo.getString(StaticData.SP_USERINFO_USERID, ""));
		oks.setImageUrl(share_imageUrl);
		// 指定分享平台
		if (platform != null) {
			// Every call site in this class passes a platform constant, so the chosen platform is
			// always fixed here.
			oks.setPlatform(platform);
		}
		// 启动分享GUI
		oks.show(mContext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_couponUseRule:// 查看卡券使用规则
			toActivityWithoutParams(Act_couponUseRule.class, false);
			break;
		case R.id.ll_noCoupon:// 获取优惠卡券
			// The popup is anchored to the top of the coupon list root, at offset 0, 0.
			pw_shareSDK.showAtLocation(findViewById(R.id.ll_couponlist),
					Gravity.TOP, 0, 0);
			break;
		}
	}

}
