/*
 * Lists the member's coupons and, when there are none, offers to share a coupon link. initView
 * reads the share title and image URL from the launching intent, posts the coupon request and
 * prebuilds a share popup. handleData then either shows the returned coupons or hides the list and
 * reveals the no-coupon panel. Tapping that panel opens the popup, whose six platform buttons each
 * call Share with a fixed ShareSDK platform name. The rules panel opens Act_couponUseRule instead.
 */
package com.melvalia.funparty.act;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
 * 我的卡券列表页
 * 
 */
public class Act_couponlist extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost, View.OnClickListener {

	private Adapter_couponlist adapter;
	private List<Data_memberCoupon> array = new ArrayList<Data_memberCoupon>();
	private SharedPreferences sp_userInfo;
	private ListView lv;
	private PopupWindow pw_shareSDK;
	/**
	 * Replaced in initView by the intent extra, which is null when the launcher passed no such
	 * extra.
	 */
	private String share_title = "";
	private String share_imageUrl = "";
	@Override
	protected void initView() {
		setContentView(R.layout.act_couponlist);
		MyApplication.getInstace().addActivity(this);
		((TextView) findViewById(R.id.tv_title)).setText("我的优惠卡券");
		// Read once here; Share reuses both values for whichever platform is picked.
		share_imageUrl = getIntent().getStringExtra("share_imageUrl");
		share_title = getIntent().getStringExtra("share_title");
		sp_userInfo = getSP_userInfo();
		setBackClick(null);
		setFonts();
		lv = (ListView) findViewById(R.id.cnl);
		// The adapter wraps the initially empty list; handleData later supplies the server list
		// through setData.
		adapter = new Adapter_couponlist(mContext, array);
		lv.setAdapter(adapter);
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		// The user id key here comes from a string resource, while Share reads it through
		// StaticData; both read the same preferences object.
		data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(getResourcesString(R.string.SP_USERINFO_USERID), "")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_COUPON), data_trackList, getResourcesInteger(R.integer.REQUEST_MEMBER_COUPON));
		findViewById(R.id.ll_couponUseRule).setOnClickListener(this);
		// Built before the no-coupon panel gets its listener, so pw_shareSDK is already set when
		// that panel can be tapped.
		initPw_shareSDK();
		findViewById(R.id.ll_noCoupon).setOnClickListener(this);
	}

	private void setFonts() {
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_partyCoupon_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_getCoupon_tag)).setTypeface(typeface_Y4);
	}

	/**
	 * Inflates the share sheet once and maps each item view to a platform: item3 QQ, item4 QZone,
	 * item5 Sina Weibo, item6 WeChat, item7 WeChat Moments, item8 WeChat Favorites. Cancel only
	 * dismisses the popup.
	 */
	private void initPw_shareSDK() {
		RelativeLayout ll = (RelativeLayout) getLayoutInflater().inflate(R.layout.pw_sharesdk1, null);
		LinearLayout ll_item3 = (LinearLayout) ll.findViewById(R.id.ll_item3);
		LinearLayout ll_item4 = (LinearLayout) ll.findViewById(R.id.ll_item4);
		LinearLayout ll_item5 = (LinearLayout) ll.findViewById(R.id.ll_item5);
		LinearLayout ll_item6 = (LinearLayout) ll.findViewById(R.id.ll_item6);
		LinearLayout ll_item7 = (LinearLayout) ll.findViewById(R.id.ll_item7);
		LinearLayout ll_item8 = (LinearLayout) ll.findViewById(R.id.ll_item8);
		TextView tv_cancel = (TextView) ll.findViewById(R.id.tv_cancel);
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
		// Creates a focusable popup at full width and content height. The BitmapDrawable
		// background together with setOutsideTouchable is what lets a touch outside the sheet
		// dismiss it.
		pw_shareSDK = new PopupWindow(ll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw_shareSDK.setOutsideTouchable(true);
		pw_shareSDK.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Each call initialises ShareSDK and builds a fresh OnekeyShare, so no share settings carry
	 * over between taps. Both the link and the title link are the coupon share URL resource with
	 * the stored user id appended; with user id 42 that is the base URL followed by "42", and an
	 * empty id leaves just the base URL.
	 */
	private void Share(String platform) {
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		oks.setSilent(false);
		oks.setDialogMode();
		oks.setText("");
		oks.setTitle(share_title);
		oks.setUrl(getResourcesString(R.string.URL_SHARE_COUPON) + sp_userInfo.getString(StaticData.SP_USERINFO_USERID, ""));
		oks.setTitleUrl(getResourcesString(R.string.URL_SHARE_COUPON) + sp_userInfo.getString(StaticData.SP_USERINFO_USERID, ""));
		oks.setImageUrl(share_imageUrl);
		// Every caller in this class passes a platform name; with null the platform stays unset.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.show(mContext);
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_COUPON)) {
			// A null result toggles nothing, so neither the list nor the no-coupon panel changes.
			if (result != null) {
				Result_memberCoupon bean = (Result_memberCoupon) result;
				if (bean.getStatus().equals("200")) {
					// The field is replaced by the server list, not merged with it.
					array = bean.getDatas();
					adapter.setData(array);
					lv.setVisibility(View.VISIBLE);
				} else {
					lv.setVisibility(View.GONE);
					findViewById(R.id.ll_noCoupon).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_couponUseRule:
			toActivityWithoutParams(Act_couponUseRule.class, false);
			break;
		case R.id.ll_noCoupon:
			// Anchored to the root layout at the top edge with zero offset.
			pw_shareSDK.showAtLocation(findViewById(R.id.ll_couponlist), Gravity.TOP, 0, 0);
			break;
		}
	}
}
