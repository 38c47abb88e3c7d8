/*
 * Shows one package offer in detail and lets the user like, comment on, collect, share or pay for
 * it. initView posts a detail request, and every server reply comes back through handleData, which
 * tells requests apart by their request code. The detail reply fills the text views, the image
 * pager, the comment list and the strip of users who liked the offer, and it also stores the
 * offer's name, id, price, address and first image in fields. The share popup and the pay screen
 * read those fields later, so they hold empty strings until the detail reply has been handled.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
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
import com.melvalia.funparty.adapters.Adapter_comment_eventdetail;
import com.melvalia.funparty.bean.Collects_eventDetail;
import com.melvalia.funparty.bean.Comments_eventDetail;
import com.melvalia.funparty.bean.Datas_activity_detail_newIndex;
import com.melvalia.funparty.bean.Result_activity_detail_newIndex;
import com.melvalia.funparty.listener.LoginOnClickListener;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;
import com.melvalia.funparty.view.View_avatar_collection_eventdetail;
import com.melvalia.funparty.view.View_point;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays three callback roles: handleData receives loader replies, onClick handles the comment and
 * collect buttons, and LoginClickListener receives the numeric flags given to each
 * LoginOnClickListener below.
 */
public class Act_hotPlayDetail extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost,
		View.OnClickListener, LoginOnClickListener.LoginListener
{

	/**
	 * Pages shown by the image pager, read by position in the adapter; handleData appends one
	 * inflated slide per image path in the detail reply.
	 */
	private List<View> viewList = new ArrayList<View>();

	private ImageView iv_right;
	private PopupWindow pw_shareSDK;
	private SharedPreferences sp_userInfo;
	DisplayMetrics dm;
	private ImageView iv_groupAvatar1;
	private LinearLayout ll_users;
	private LinearLayout ll_points;
	private ViewPager viewPager;

	private EditText et_comment;
	private ListView lv_comments;
	private Adapter_comment_eventdetail adaptr_comments;
	private ImageView iv_zambi;

	private List<String> array_images = new ArrayList<String>();
	/**
	 * Sale price from the detail reply, forwarded as the deposit to the pay screen and to the
	 * invitation screen.
	 */
	private String deposit = "";
	/**
	 * Image host plus first slide path, built in handleData and passed to the in-app share screens
	 * and the pay screen.
	 */
	private String avatar = "";
	private String act_name = "";
	/**
	 * Offer id as returned by the server; the pay screen and the share links use it, while
	 * requests read the id from the launch intent.
	 */
	private String great_act_id = "";
	private String group_id = "";

	private String act_image = "";
	private String act_address = "";
	private String act_date = "";

	private String sale_units = "";

	/**
	 * Keeps the text that was posted, so the add-comment reply can build the local comment even
	 * though the input box is cleared only after success.
	 */
	private String param_commentContent = "";

	/**
	 * The same list object is handed to the comment adapter, so appending to it and calling
	 * setData refreshes the list view.
	 */
	private List<Comments_eventDetail> array_comments = new ArrayList<Comments_eventDetail>();

	/**
	 * Users shown in the avatar strip: opposite-sex likers from the detail reply, with the current
	 * user at index 0 when they have liked.
	 */
	private List<Collects_eventDetail> array_users = new ArrayList<Collects_eventDetail>();

	/**
	 * Given to every avatar strip as it is built; on a message with what 1314 it opens that user's
	 * home page to send an invitation.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// The cast runs before the switch, so obj must be a String (for 1314 the user id) or
			// null for any message this handler gets.
			String obj = (String) msg.obj;
			switch (msg.what)
			{
			case 1314:
				// 进入用户主页并发出套餐邀请
				Intent intent = new Intent(mContext, Act_associationmemberHomePage.class);
				// The target screen receives the user id plus the package name, image, deposit and
				// address, so it can invite that user to this offer.
				intent.putExtra("user_id", obj);
				// The id comes from the launch intent, not the field, so it is set even before the
				// detail reply arrives.
				intent.putExtra("great_act_id", getIntent().getStringExtra("great_act_id"));
				intent.putExtra("greate_act_name", act_name);
				intent.putExtra("greate_act_imageurl", act_image);
				intent.putExtra("greate_act_deposit", deposit);
				intent.putExtra("greate_act_address", act_address);
				intent.putExtra("type", "invitation");
				mContext.startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void initView()
	{
		setContentView(R.layout.act_hotplaydetail);
		// The caller's title is used when given; otherwise a fixed default title is shown.
		if (getIntent().getStringExtra("title") != null)
		{
			((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		}else
		{
			((TextView) findViewById(R.id.tv_title)).setText("两人约会套餐");
		}
		setBackClick(null);
		sp_userInfo = getSP_userInfo();
		// The screen metrics must be read before findViewById(), because the first avatar strip is
		// built with dm.widthPixels.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Views are looked up before the request starts, since handleData writes straight into
		// them.
		findViewById();
		setFonts();

		// 请求数据
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		// The stored user id is sent, or an empty string when none is saved, and the server
		// decides whether the user has already liked the offer.
		data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
		data_trackList.add(new BasicNameValuePair("great_act_id", getIntent().getStringExtra("great_act_id")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_ACTIVITY_DETAIL_NEWINDEX), data_trackList,
				getResourcesInteger(R.integer.REQUEST_ACTIVITY_DETAIL_NEWINDEX));
		// 初始化分享窗口
		initPw_shareSDK();

		// 支付
		findViewById(R.id.tv_item2_status2).setOnClickListener(
				new LoginOnClickListener(Act_hotPlayDetail.this, this, 1216));
		// 点赞
		findViewById(R.id.ll_zambie).setOnClickListener(
				new LoginOnClickListener(Act_hotPlayDetail.this, this, 1212));
		// 发表评论
		findViewById(R.id.btn_sendComment).setOnClickListener(this);
		// 收藏
		findViewById(R.id.tv_item1_status2).setOnClickListener(this);
		// 点赞用户列表
		findViewById(R.id.iv_allUsers).setOnClickListener(
				new LoginOnClickListener(Act_hotPlayDetail.this, this, 1213));
		// 分享
		findViewById(R.id.tv_item3_status2).setOnClickListener(
				new LoginOnClickListener(Act_hotPlayDetail.this, this, 1214));

	}

	/*
	 * 初始化组件
	 */
	private void findViewById()
	{
		iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right.setImageResource(R.drawable.icon_share);
		iv_right.setVisibility(View.VISIBLE);
		// The title-bar share button uses flag 1215, which opens the same popup as the bottom
		// share item.
		findViewById(R.id.right).setOnClickListener(
				new LoginOnClickListener(Act_hotPlayDetail.this, this, 1215));
		findViewById(R.id.right).setVisibility(View.VISIBLE);

		iv_groupAvatar1 = (ImageView) findViewById(R.id.iv_groupAvatar1);
		ll_users = (LinearLayout) findViewById(R.id.hs);
		((ImageView) findViewById(R.id.iv_allUsers)).setImageResource(R.drawable.icon_more_eventdetail_users);
		// This local list shadows the field, so the first strip is built empty and is replaced
		// when the detail reply arrives.
		List<Collects_eventDetail> array_users = new ArrayList<Collects_eventDetail>();

		View_avatar_collection_eventdetail view_avatar_collection_eventdetail = new View_avatar_collection_eventdetail(
				mContext, array_users, dm.widthPixels, 7, handler);
		ll_users.addView(view_avatar_collection_eventdetail);

		((TextView) findViewById(R.id.tv_orignalPrice)).getPaint().setFlags(
				((TextView) findViewById(R.id.tv_orignalPrice)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		viewPager = (ViewPager) findViewById(R.id.vp);

		ll_points = (LinearLayout) findViewById(R.id.ll_point2);

		et_comment = (EditText) findViewById(R.id.et_commentContent);
		lv_comments = (ListView) findViewById(R.id.lv_comment);
		// The adapter gets the shared comment list and the ListView it fills.
		adaptr_comments = new Adapter_comment_eventdetail(mContext, array_comments, lv_comments);
		lv_comments.setAdapter(adaptr_comments);

		iv_zambi = (ImageView) findViewById(R.id.iv_zambi);

	}

	@Override
	public void handleData(Message msg, Object result, int flag_request)
	{
		// One callback serves four requests; the request code passed to execute picks the branch
		// here.
		if (flag_request == getResourcesInteger(R.integer.REQUEST_ACTIVITY_DETAIL_NEWINDEX))
		{
			// A null result (no reply) leaves the screen unchanged.
			if (result != null)
			{

				Result_activity_detail_newIndex bean = (Result_activity_detail_newIndex) result;
				// Only status "200" fills the page; any other status leaves the views and stored
				// fields as they were.
				if (bean.getStatus().equals("200"))
				{
					Datas_activity_detail_newIndex detail_newIndex = bean.getDatas();
					((TextView) findViewById(R.id.tv_actName)).setText(detail_newIndex.getGreat_act_name());
					((TextView) findViewById(R.id.tv_companyName)).setText(detail_newIndex.getBusiness_infor()
							.getBusiness_name());
					((TextView) findViewById(R.id.tv_companyphone)).setText(detail_newIndex.getBusiness_infor()
							.getBusiness_mobile());
					((TextView) findViewById(R.id.tv_actDate)).setText("套餐时间:" + detail_newIndex.getActdate() + "\n"
							+ "玩乐地址:" + detail_newIndex.getAddress());
					((TextView) findViewById(R.id.tv_salePrice)).setText(detail_newIndex.getSale_price());
					((TextView) findViewById(R.id.tv_moneyTag)).setText("元/" + detail_newIndex.getSale_units() + "位");
					((TextView) findViewById(R.id.tv_orignalPrice)).setText("门市:"
							+ detail_newIndex.getOriginal_price());

					((TextView) findViewById(R.id.tv_recommendedReasonTitle)).setText(detail_newIndex.getContent()
							.getReason_title());
					((TextView) findViewById(R.id.tv_recommendedReasonContent)).setText(detail_newIndex.getContent()
							.getReason());
					((TextView) findViewById(R.id.tv_featureTitle)).setText(detail_newIndex.getContent()
							.getFeature_title());
					((TextView) findViewById(R.id.tv_feature)).setText(detail_newIndex.getContent().getFeature());

					((TextView) findViewById(R.id.tv_packageContent)).setText(detail_newIndex.getContent()
							.getCombo_content());
					((TextView) findViewById(R.id.tv_businessInfo_title)).setText(detail_newIndex.getGreat_act_name());

					((TextView) findViewById(R.id.tv_tiShiNeiRongTag)).setText(detail_newIndex.getContent()
							.getExplain());

					// The header image URL is the image host string plus the relative path in the
					// content block.
					Glide.with(mContext).load(getResourcesString(R.string.URL_HOST_IMAGE) + detail_newIndex.getContent().getImage()).into(iv_groupAvatar1);

					// These values are stored for later: share text, pay-screen extras and the
					// invitation handler.
					share_content = detail_newIndex.getContent().getFeature();
					deposit = detail_newIndex.getSale_price();
					act_name = detail_newIndex.getGreat_act_name();
					great_act_id = detail_newIndex.getGreat_act_id();
					group_id = detail_newIndex.getGroup_id();

					act_address = detail_newIndex.getAddress();
					act_date = detail_newIndex.getActdate();

					sale_units = detail_newIndex.getSale_units();

					// Both the strip and its list are cleared first, so a repeated detail reply
					// does not duplicate avatars.
					ll_users.removeAllViews();
					array_users.clear();
					// 只显示异性用户
					for (int i = 0; i < detail_newIndex.getUsers().size(); i++)
					{
						// Keeps users whose sex value differs from the stored one; for example,
						// with stored "1" and users "1","2","2", two are kept. With no stored sex
						// the default "" is compared, so every user with a non-empty sex is kept.
						if (!detail_newIndex.getUsers()
								.get(i)
								.getSex()
								.equals(sp_userInfo.getString(StaticData.SP_USERINFO_SEX, "")))
						{
							array_users.add(detail_newIndex.getUsers().get(i));
						}

					}
					// When the server says this user already liked the offer, the filled heart is
					// shown and the user's own entry goes first, so the icon and the strip agree.
					if (detail_newIndex.getIs_zambia().equals("Y"))
					{
						iv_zambi.setImageResource(R.drawable.icon_love);
						Collects_eventDetail collects_eventDetail = new Collects_eventDetail();
						collects_eventDetail.setFace_img(sp_userInfo.getString(StaticData.SP_USERINFO_AVATAR, ""));
						collects_eventDetail.setSex(sp_userInfo.getString(StaticData.SP_USERINFO_SEX, ""));
						collects_eventDetail.setUser_id(sp_userInfo.getString(StaticData.SP_USERINFO_USERID, ""));
						array_users.add(0, collects_eventDetail);
					}else
					{
						iv_zambi.setImageResource(R.drawable.icon_love_not);
					}

					// A new strip view is built from the filtered list, because the strip is given
					// its data in the constructor.
					View_avatar_collection_eventdetail view_avatar_collection_eventdetail = new View_avatar_collection_eventdetail(
							mContext, array_users, dm.widthPixels, 7, handler);
					ll_users.addView(view_avatar_collection_eventdetail);

					((TextView) findViewById(R.id.tv_countPeople)).setText("以上" + array_users.size()
							+ "位求约，赶紧约Ta们一起共享套餐吧~~");

					// Comments from the reply are appended to whatever the shared list already
					// holds, and then the adapter is refreshed.
					array_comments.addAll(detail_newIndex.getComments());
					adaptr_comments.setData(array_comments);
					// 计算评论总条数，赋值
					((TextView) findViewById(R.id.tv_countComments)).setText(array_comments.size() + "人评论");
					// 设置滚动图片
					for (int i = 0; i < detail_newIndex.getImage().size(); i++)
					{
						// The first image path is kept as act_image for the share and pay
						// thumbnails.
						if (i == 0)
						{
							act_image = detail_newIndex.getImage().get(i);
						}
						// Each slide is inflated with no parent, because the pager adapter
						// attaches it in instantiateItem.
						LinearLayout item1 = (LinearLayout) LayoutInflater.from(mContext).inflate(
								R.layout.view_headview_iv_home, null);
						ImageView iv = (ImageView) item1.findViewById(R.id.iv_ad);

						Glide.with(mContext)
								.load(mContext.getResources().getString(R.string.URL_HOST_IMAGE)
										+ detail_newIndex.getImage().get(i))
								.into(iv);
						viewList.add(item1);
					}

					// The share and pay image is the first slide, kept above; with no slides it
					// is the image host alone.
					avatar = mContext.getResources().getString(R.string.URL_HOST_IMAGE)
							+ act_image;
					// The adapter serves the views in viewList directly, so each page's key object
					// is its own view.
					PagerAdapter pagerAdapter = new PagerAdapter()
					{

						@Override
						public boolean isViewFromObject(View arg0, Object arg1)
						{
							// instantiateItem returns the view itself, so a page matches only when
							// the objects are identical.
							return arg0 == arg1;
						}

						@Override
						public int getCount()
						{
							return viewList.size();
						}

						@Override
						public void destroyItem(ViewGroup container, int position, Object object)
						{
							// Removes the same view instance that instantiateItem added for this
							// position.
							container.removeView(viewList.get(position));

						}

						@Override
						public Object instantiateItem(ViewGroup container, int position)
						{

							container.addView(viewList.get(position));

							return viewList.get(position);

						}
					};
					viewPager.setAdapter(pagerAdapter);
					viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
					{

						@Override
						public void onPageSelected(int arg0)
						{
							// The dot indicator is rebuilt on each page change from the page count
							// and the selected index; for example, 3 slides with page 1 selected
							// gives three dots with the second one marked.
							View_point view_point = new View_point(mContext, viewList.size(), arg0);
							ll_points.removeAllViews();
							ll_points.addView(view_point);
						}

						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2)
						{

						}

						@Override
						public void onPageScrollStateChanged(int arg0)
						{

						}
					});
					// 初始化point
					View_point view_point = new View_point(mContext, viewList.size(), 0);
					ll_points.removeAllViews();
					ll_points.addView(view_point);

				}
			}
		}else if (flag_request == getResourcesInteger(R.integer.REQUEST_ACTIVITY_MEMBER_NEWACTZAMBIA))
		{
			if (result != null)
			{
				try
				{
					String string = (String) result;
					JSONObject jsonObject = new JSONObject(string);
					// A missing "success" key throws JSONException, which is caught below, so
					// nothing on screen changes.
					String data = jsonObject.getString("success");
					{
						// Entry for the current user, built from stored profile values; only the
						// add branch inserts it.
						Collects_eventDetail collects_eventDetail = new Collects_eventDetail();
						collects_eventDetail.setFace_img(sp_userInfo.getString(StaticData.SP_USERINFO_AVATAR, ""));
						collects_eventDetail.setSex(sp_userInfo.getString(StaticData.SP_USERINFO_SEX, ""));
						collects_eventDetail.setUser_id(sp_userInfo.getString(StaticData.SP_USERINFO_USERID, ""));
						// The server's success text picks the branch: this exact message means the
						// like was removed, and any other message is treated as a new like.
						if (data.equals("取消赞"))
						{
							showToastYes(data);
							iv_zambi.setImageResource(R.drawable.icon_love_not);
							// Entries whose user id matches the stored id are removed from the
							// list before the strip is rebuilt.
							for (int i = 0; i < array_users.size(); i++)
							{
								if (array_users.get(i).getUser_id().equals(sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")))
								{
									array_users.remove(i);
								}
							}
							ll_users.removeAllViews();
							View_avatar_collection_eventdetail view_avatar_collection_eventdetail = new View_avatar_collection_eventdetail(
									mContext, array_users, dm.widthPixels, 7, handler);
							ll_users.addView(view_avatar_collection_eventdetail);
						}else
						{
							// A new like opens the result screen with tag "success" and puts the
							// user's own avatar at the front of the strip.
							Intent intent = new Intent(mContext, Act_zambiResult_hotplay.class);
							intent.putExtra("tag", "success");
							startActivity(intent);
							array_users.add(0, collects_eventDetail);
							ll_users.removeAllViews();
							View_avatar_collection_eventdetail view_avatar_collection_eventdetail = new View_avatar_collection_eventdetail(
									mContext, array_users, dm.widthPixels, 7, handler);
							ll_users.addView(view_avatar_collection_eventdetail);
							iv_zambi.setImageResource(R.drawable.icon_love);
						}
					}

				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		} else if (flag_request == getResourcesInteger(R.integer.REQUEST_ACTIVITY_COMMENT_ADD))
		{
			if (result != null)
			{
				try
				{
					JSONObject jsonObject = new JSONObject((String) result);
					// Only status "200" adds the comment locally; otherwise the server's "error"
					// text is shown and the input keeps its text.
					if (jsonObject.getString("status").equals("200"))
					{
						// The new comment is the current user's, on top as the detail lists newest first.
						Comments_eventDetail comment = new Comments_eventDetail();
						comment.setUser_id(sp_userInfo.getString(StaticData.SP_USERINFO_USERID, ""));
						comment.setNickname(sp_userInfo.getString(StaticData.SP_USERINFO_NICKNAME, ""));
						comment.setFace_img(sp_userInfo.getString(StaticData.SP_USERINFO_AVATAR, ""));
						comment.setContent(param_commentContent);
						// Time is taken from the device clock in the server's date pattern, so it
						// can differ from the time the server recorded.
						comment.setCreate_date(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
						array_comments.add(0, comment);
						adaptr_comments.setData(array_comments);
						((TextView) findViewById(R.id.tv_countComments)).setText(array_comments.size() + "人评论");
						// The input is cleared only here, after the server has accepted the
						// comment.
						et_comment.setText("");
					} else
					{
						showToast(jsonObject.getString("error"));
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		} else if (flag_request == getResourcesInteger(R.integer.REQUEST_ACTIVITY_MEMBER_NEWACTCOLLECT))
		{
			if (result != null)
			{
				try
				{
					String string = (String) result;
					JSONObject jsonObject = new JSONObject(string);
					String data = jsonObject.getString("success");

					showToastYes(data);
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
		case R.id.btn_sendComment:
			param_commentContent = et_comment.getText().toString();
			// TextUtils.isEmpty rejects "" (and null); text made only of spaces, such as " ", is
			// still posted.
			if (TextUtils.isEmpty(param_commentContent))
			{
				showToast("评论内容不能为空");

			}else
			{
				// A new loader is made for each request, and the shared mDataLoader_post field is
				// pointed at the newest one.
				mDataLoader_post = new AsyncDataLoaderForPost();
				mDataLoader_post.setCallBack(this);
				List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
				data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
				data_trackList.add(new BasicNameValuePair("content", param_commentContent));
				data_trackList.add(new BasicNameValuePair("act_id", getIntent().getStringExtra("great_act_id")));
				data_trackList.add(new BasicNameValuePair("type", "1"));

				mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_ACTIVITY_COMMENT_ADD),
						data_trackList, getResourcesInteger(R.integer.REQUEST_ACTIVITY_COMMENT_ADD));
			}
			break;
		// Collect is bound straight to this listener, unlike like, share and pay, which go through
		// LoginOnClickListener.
		case R.id.tv_item1_status2:
			mDataLoader_post = new AsyncDataLoaderForPost();
			mDataLoader_post.setCallBack(this);
			List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
			data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
			data_trackList.add(new BasicNameValuePair("great_act_id", getIntent().getStringExtra("great_act_id")));
			mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_ACTIVITY_MEMBER_NEWACTCOLLECT),
					data_trackList, getResourcesInteger(R.integer.REQUEST_ACTIVITY_MEMBER_NEWACTCOLLECT));

			break;
		default:
			break;
		}

	}

	/*
	 * 初始化分享窗口
	 */
	private void initPw_shareSDK()
	{
		// The popup's content is inflated once here and reused each time flag 1214 or 1215 shows
		// it.
		RelativeLayout ll = (RelativeLayout) getLayoutInflater().inflate(R.layout.pw_sharesdk, null);
		LinearLayout ll_item1 = (LinearLayout) ll.findViewById(R.id.ll_item1);
		LinearLayout ll_item2 = (LinearLayout) ll.findViewById(R.id.ll_item2);
		LinearLayout ll_item3 = (LinearLayout) ll.findViewById(R.id.ll_item3);
		LinearLayout ll_item4 = (LinearLayout) ll.findViewById(R.id.ll_item4);
		LinearLayout ll_item5 = (LinearLayout) ll.findViewById(R.id.ll_item5);
		LinearLayout ll_item6 = (LinearLayout) ll.findViewById(R.id.ll_item6);
		LinearLayout ll_item7 = (LinearLayout) ll.findViewById(R.id.ll_item7);
		LinearLayout ll_item8 = (LinearLayout) ll.findViewById(R.id.ll_item8);

		((TextView) ll.findViewById(R.id.tv_item1_share)).setTypeface(typeface_Y3);
		((TextView) ll.findViewById(R.id.tv_item2_share)).setTypeface(typeface_Y4);
		((TextView) ll.findViewById(R.id.tv_item3_share)).setTypeface(typeface_Y3);
		((TextView) ll.findViewById(R.id.tv_item4_share)).setTypeface(typeface_Y3);
		((TextView) ll.findViewById(R.id.tv_item5_share)).setTypeface(typeface_Y3);
		((TextView) ll.findViewById(R.id.tv_item6_share)).setTypeface(typeface_Y3);
		((TextView) ll.findViewById(R.id.tv_item7_share)).setTypeface(typeface_Y3);
		((TextView) ll.findViewById(R.id.tv_item8_share)).setTypeface(typeface_Y3);
		((TextView) ll.findViewById(R.id.tv_cancel)).setTypeface(typeface_Y4);

		TextView tv_cancel = (TextView) ll.findViewById(R.id.tv_cancel);

		// A tap on the root layout outside the share items dismisses the popup.
		ll.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				pw_shareSDK.dismiss();
			}
		});

		// 站内
		ll_item1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// In-app sharing reads the fields at click time, so before the detail reply they
				// are empty strings.
				Intent intent = new Intent(mContext, Act_friendList_share.class);
				intent.putExtra("act_id", great_act_id);
				intent.putExtra("act_name", act_name);
				intent.putExtra("act_imageUrl", avatar);
				intent.putExtra("titleString", sp_userInfo.getString(StaticData.SP_USERINFO_NICKNAME, "") + "邀请您参加套餐活动");
				intent.putExtra("tag", 2);
				startActivity(intent);
				pw_shareSDK.dismiss();
			}
		});

		// 社团
		ll_item2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Same extras as the friend share, sent to the group share screen.
				Intent intent = new Intent(mContext, Act_associationList_share.class);
				intent.putExtra("act_id", great_act_id);
				intent.putExtra("act_name", act_name);
				intent.putExtra("act_imageUrl", avatar);
				intent.putExtra("titleString", sp_userInfo.getString(StaticData.SP_USERINFO_NICKNAME, "") + "邀请您参加套餐活动");
				intent.putExtra("tag", 2);
				startActivity(intent);
				pw_shareSDK.dismiss();
			}
		});

		// QQ
		ll_item3.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Goes through the one-key share helper below instead of building ShareParams for
				// one platform.
				Share(QQ.NAME);
				pw_shareSDK.dismiss();
			}
		});
		// QQ空间
		ll_item4.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The popup is dismissed before sharing, so it is not left open behind the share
				// screen.
				pw_shareSDK.dismiss();
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(act_name);
				// The title link is the share URL base followed by the offer id.
				sp.setTitleUrl(getResourcesString(R.string.URL_SHARE_HOTPLAY) + great_act_id); // 标题的超链接
				sp.setText(share_content);
				sp.setImageUrl(act_imageUrl);
				sp.setSite("玩乐派");
				Platform qzone = ShareSDK.getPlatform(QZone.NAME);
				qzone.setPlatformActionListener(new PlatformActionListener()
				{

					@Override
					public void onError(Platform platform, int arg1, Throwable arg2)
					{

					}

					@Override
					public void onComplete(Platform platform, int arg1, HashMap arg2)
					{

					}

					@Override
					public void onCancel(Platform platform, int arg1)
					{

					}
				});
				qzone.share(sp);

			}
		});

		// 微博
		ll_item5.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				pw_shareSDK.dismiss();
				Platform.ShareParams sp = new Platform.ShareParams();
				// The link is appended to the text, because only text and an image are set for
				// this platform.
				sp.setText(share_content + getResourcesString(R.string.URL_SHARE_HOTPLAY) + great_act_id);
				sp.setImageUrl(act_imageUrl);
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				weibo.setPlatformActionListener(new PlatformActionListener()
				{

					@Override
					public void onError(Platform arg0, int arg1, Throwable arg2)
					{

					}

					@Override
					public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2)
					{

					}

					@Override
					public void onCancel(Platform arg0, int arg1)
					{

					}
				});
				weibo.share(sp);

			}
		});
		// 微信
		ll_item6.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				pw_shareSDK.dismiss();

				Platform weixin = ShareSDK.getPlatform(mContext, Wechat.NAME);
				Wechat.ShareParams sp = new Wechat.ShareParams();
				// SHARE_WEBPAGE makes the post a link card: the URL is opened, and the title, text
				// and image describe it.
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setUrl(getResourcesString(R.string.URL_SHARE_HOTPLAY) + great_act_id);
				sp.setText(share_content);
				sp.setTitle(act_name);
				sp.setImageUrl(act_imageUrl);
				weixin.share(sp);

			}
		});
		// 朋友圈
		ll_item7.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				pw_shareSDK.dismiss();

				// Same parameters as the chat share, sent to the moments platform instead.
				Platform weixin = ShareSDK.getPlatform(mContext, WechatMoments.NAME);
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setUrl(getResourcesString(R.string.URL_SHARE_HOTPLAY) + great_act_id);
				sp.setText(share_content);
				sp.setTitle(act_name);
				sp.setImageUrl(act_imageUrl);
				weixin.share(sp);

			}
		});
		// 微信收藏
		ll_item8.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				pw_shareSDK.dismiss();

				// Same parameters again, sent to the favorites platform.
				Platform weixin = ShareSDK.getPlatform(mContext, WechatFavorite.NAME);
				Wechat.ShareParams sp = new Wechat.ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setUrl(getResourcesString(R.string.URL_SHARE_HOTPLAY) + great_act_id);
				sp.setText(share_content);
				sp.setTitle(act_name);
				sp.setImageUrl(act_imageUrl);
				weixin.share(sp);

			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				pw_shareSDK.dismiss();
			}
		});
		// The last argument makes the popup focusable, so it takes touches and the back key while
		// it is open.
		pw_shareSDK = new PopupWindow(ll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw_shareSDK.setOutsideTouchable(true);
		// PopupWindow needs a background drawable for outside touches and the back key to dismiss
		// it; an empty BitmapDrawable meets that need.
		pw_shareSDK.setBackgroundDrawable(new BitmapDrawable());
	}

	private String act_id = "";
	private String user_id = "";
	/**
	 * Filled from the detail reply's feature text and used as the body of the platform shares.
	 */
	private String share_content = "";
	private String act_imageUrl = "";
	private String act_content = "";

	/*
	 * 点击分享QQ
	 */
	private void Share(String string)
	{
		// The SDK is initialised before the OnekeyShare is built and shown.
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setText("text");
		oks.setTitle("title");
		oks.setUrl("http://share.example/");
		oks.setTitleUrl("http://share.example/");
		oks.setImageUrl("http://share.example/Public/ttwebsite/theme1/style/img/special-1.jpg");
		// 启动分享GUI
		oks.show(mContext);
	}

	/**
	 * Applies the base class's two typefaces; it must run after setContentView, since it looks up
	 * the views.
	 */
	private void setFonts()
	{

		((TextView) findViewById(R.id.tv_actName)).setTypeface(typeface_Y4);

		((TextView) findViewById(R.id.tv_companyName)).setTypeface(typeface_Y3);

		((TextView) findViewById(R.id.tv_companyphone)).setTypeface(typeface_Y3);

		((TextView) findViewById(R.id.tv_actDate)).setTypeface(typeface_Y3);

		((TextView) findViewById(R.id.tv_salePrice)).setTypeface(typeface_Y4);

		((TextView) findViewById(R.id.tv_orignalPrice)).setTypeface(typeface_Y4);

		((TextView) findViewById(R.id.tv_recommendedReasonTitle)).setTypeface(typeface_Y4);

		((TextView) findViewById(R.id.tv_recommendedReasonContent)).setTypeface(typeface_Y3);

		((TextView) findViewById(R.id.tv_feature)).setTypeface(typeface_Y3);

		((TextView) findViewById(R.id.tv_packageContent)).setTypeface(typeface_Y3);

		((TextView) findViewById(R.id.tv_businessInfo_title)).setTypeface(typeface_Y4);

		((TextView) findViewById(R.id.tv_countPeople)).setTypeface(typeface_Y4);

		((TextView) findViewById(R.id.tv_countComments)).setTypeface(typeface_Y4);

		((TextView) findViewById(R.id.tv_moneyTag)).setTypeface(typeface_Y4);

		((TextView) findViewById(R.id.tv_shangJiaXinXiTag)).setTypeface(typeface_Y4);

		((TextView) findViewById(R.id.tv_weiXinTiShiTag)).setTypeface(typeface_Y4);

		((TextView) findViewById(R.id.tv_tiShiNeiRongTag)).setTypeface(typeface_Y3);

		((EditText) findViewById(R.id.et_commentContent)).setTypeface(typeface_Y4);

		((Button) findViewById(R.id.btn_sendComment)).setTypeface(typeface_Y4);

		((TextView) findViewById(R.id.tv_item3_status2)).setTypeface(typeface_Y4);

		((TextView) findViewById(R.id.tv_item2_status2)).setTypeface(typeface_Y4);

		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);

		((TextView) findViewById(R.id.tv_featureTitle)).setTypeface(typeface_Y4);

		((TextView) findViewById(R.id.tv_item11)).setTypeface(typeface_Y4);
	}

	@Override
	public void LoginClickListener(int flag)
	{
		// Flags match those given to each LoginOnClickListener in initView and findViewById().
		switch (flag)
		{
		case 1212:
			// Sends the like toggle; the reply arrives in handleData under
			// REQUEST_ACTIVITY_MEMBER_NEWACTZAMBIA.
			mDataLoader_post = new AsyncDataLoaderForPost();
			mDataLoader_post.setCallBack(this);
			List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
			data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
			data_trackList.add(new BasicNameValuePair("great_act_id", getIntent().getStringExtra("great_act_id")));
			mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_ACTIVITY_MEMBER_NEWACTZAMBIA),
					data_trackList, getResourcesInteger(R.integer.REQUEST_ACTIVITY_MEMBER_NEWACTZAMBIA));
			break;
		case 1213:
			// 跳转至新的点赞用户列表
			Intent intent1 = new Intent(mContext, Act_zambiList_hotplayDetail.class);
			intent1.putExtra("great_act_id", getIntent().getStringExtra("great_act_id"));
			startActivity(intent1);
			break;
		case 1214:
			// The popup is shown at the top of the root layout with no offset.
			pw_shareSDK.showAtLocation(findViewById(R.id.ll_bg_hotplayDetail), Gravity.TOP, 0, 0);
			break;
		case 1215:
			pw_shareSDK.showAtLocation(findViewById(R.id.ll_bg_hotplayDetail), Gravity.TOP, 0, 0);
			break;
		case 1216:
			// 跳转至支付界面
			Intent intent = new Intent(mContext, Act_pay_hotplay.class);
			intent.putExtra("deposit", deposit);
			intent.putExtra("avatar", avatar);
			intent.putExtra("actname", act_name);

			intent.putExtra("great_act_id", great_act_id);
			intent.putExtra("group_id", group_id);

			intent.putExtra("actDate", act_date);

			intent.putExtra("sale_units", sale_units);

			startActivity(intent);

			break;
		default:
			break;
		}

	}
}
