/*
 * Shows one club's profile page. On start it sends two POST requests: one fetches the group detail
 * and one checks the current user's membership. Both answers come back through handleData, which
 * tells them apart by their request tag. The detail answer fills the header, president, member
 * avatars, recent events and shared-content strip, and stores the name, avatar, counts and
 * location in fields that later click handlers and intents read. The membership answer sets role
 * and calls setRightVisibility, which sets the bottom button and, for members of a status "1"
 * group, wires chat and settings.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_newEvent_associationHome;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.NewEvent;
import com.melvalia.funparty.bean.User_group;
import com.melvalia.funparty.db.DBNullException;
import com.melvalia.funparty.db.DBhelperManager_newList;
import com.melvalia.funparty.listener.LoginOnClickListener;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.AsyncImageLoader;
import com.melvalia.funparty.util.StaticData;
import com.melvalia.funparty.view.View_avatar_membergroup;
import com.melvalia.funparty.view.View_avatar_personalSetting;
import com.melvalia.funparty.view.View_wonderfulShare_associationHome;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the network callback, the chat library's user-info source and the target of the
 * login-gated enter-group click, so all three paths read and write the same activity fields.
 */
public class Act_associationsHome extends Act_base implements
		AsyncDataLoaderForPost.ICallBackDataPost, RongIM.UserInfoProvider,
		LoginOnClickListener.LoginListener {
	/**
	 * Filled in initView; only widthPixels is used, passed to each avatar strip view so it can
	 * size itself to the screen.
	 */
	DisplayMetrics dm;
	private ImageView iv_avatarPresident;
	private Adapter_newEvent_associationHome adapter_newEvent;
	private ListView lv_newEvent;
	private HorizontalScrollView hs_avatars, hs_wonderfulShare;
	private TextView tv_enterGroup;
	private LinearLayout hs_memberGroup;
	/**
	 * Set from the launching intent's "group_id" extra; it keys both requests, the chat
	 * conversation, the chat-history row and the user-info lookup.
	 */
	private String group_id = "";
	private SharedPreferences sp_userInfo;
	/**
	 * Refilled from the group_img JSON array on each detail answer; it is cleared first so a
	 * second answer does not append to old entries.
	 */
	private List<String> array_avatars = new ArrayList<String>();
	/**
	 * Both stay empty until the detail answer arrives; the president row click does nothing while
	 * presidentID is empty.
	 */
	private String presidentID = "", presidentMobile = "";
	private List<NewEvent> array_newEvent = new ArrayList<NewEvent>();
	private AsyncImageLoader asyncImageLoader;
	/**
	 * avatarlist keeps the raw group_img JSON text, and the big-picture viewer and the share list
	 * receive that whole array text rather than one URL.
	 */
	private String group_name = "", group_desc = "", group_province = "",
			group_city = "", group_area = "", category_id = "",avatarlist="";
	/**
	 * role "-1" is the non-member value and changes only when the membership answer has status
	 * "200"; group_status starts at "0", the same branch as a group under review.
	 */
	private String role = "-1", group_status = "0";
	/**
	 * groupAvatar holds the first group image path, relative to URL_HOST_IMAGE; the two counts
	 * stay as the server's strings and go straight into the chat-history row.
	 */
	private String groupAvatar = "",count_user="",count_max="";
	@Override
	protected void initView() {
		// The layout must be set before setFont and every findViewById below, or the lookups
		// return null.
		setContentView(R.layout.act_associationshome);
		((TextView) findViewById(R.id.tv_title)).setText("社团资料");
		MyApplication.getInstace().addActivity(this);
		setFont();
		sp_userInfo = getSP_userInfo();
		setBackClick(null);
		asyncImageLoader = new AsyncImageLoader(mContext);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);//获取分辨率
		group_id = getIntent().getStringExtra("group_id");
		hs_avatars = (HorizontalScrollView) findViewById(R.id.hs_avatars);
		iv_avatarPresident = (ImageView) findViewById(R.id.iv_avatarPresident);
		hs_memberGroup = (LinearLayout) findViewById(R.id.hs_memberGroup);
		lv_newEvent = (ListView) findViewById(R.id.cnl);
		adapter_newEvent = new Adapter_newEvent_associationHome(mContext,
				array_newEvent, lv_newEvent);
		lv_newEvent.setAdapter(adapter_newEvent);
		hs_wonderfulShare = (HorizontalScrollView) findViewById(R.id.hs_wonderfulShare);
		tv_enterGroup = (TextView) findViewById(R.id.tv_enterGroupChat);
		// The detail request leaves the loader's waiting flag as it is, while the membership check
		// below turns it off with setShowWaitingFlag(false).
		mDataLoader_post = new AsyncDataLoaderForPost();// 获取社团详情
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("group_id", group_id));
		mDataLoader_post.execute(mContext,
				getResourcesString(R.string.PARAM_GROUP_DETAIL_INDEX),
				data_trackList, getResourcesInteger(R.integer.REQUEST_GROUP_DETAIL_INDEX));
		// The field is reassigned to a second loader. Both loaders call back into this activity,
		// so handleData separates the answers only by the integer tag passed to execute.
		mDataLoader_post = new AsyncDataLoaderForPost();// 验证当前用户的成员身份
		mDataLoader_post.setCallBack(this);
		mDataLoader_post.setShowWaitingFlag(false);
		List<NameValuePair> data_trackList1 = new ArrayList<NameValuePair>();
		data_trackList1.add(new BasicNameValuePair("group_id", group_id));
		// A user who is not logged in sends an empty user_id, because the stored id defaults to
		// "".
		data_trackList1.add(new BasicNameValuePair("user_id", sp_userInfo
				.getString(StaticData.SP_USERINFO_USERID, "")));
		mDataLoader_post.execute(mContext,
				getResourcesString(R.string.PARAM_MEMBER_GROUP_VALIDATE),
				data_trackList1, getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_VALIDATE));
		// Tag 1212 is the value that LoginClickListener below matches to decide what the
		// enter-group button does.
		findViewById(R.id.tv_enterGroupChat).setOnClickListener(
				new LoginOnClickListener(this, this, 1212));
		findViewById(R.id.ll_shezhang).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(presidentID)) {
							Intent intent = new Intent(mContext,
									Act_associationmemberHomePage.class);
							intent.putExtra("user_id", presidentID);
							startActivity(intent);
						}
					}
				});
		findViewById(R.id.iv_memberlist).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext,
								Act_associationMemberList.class);
						// Reads the extra again; it is the same value initView stored in group_id.
						intent.putExtra("group_id", getIntent().getStringExtra("group_id"));//社团ID
						intent.putExtra("presidentID", presidentID);
						intent.putExtra("presidentMobile", presidentMobile);
						startActivity(intent);
					}
				});
		findViewById(R.id.ll_moreEvent).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, Act_newParty.class);
						intent.putExtra("group_id", group_id);
						startActivity(intent);
					}
				});
		// The title row and the more-events row both open the same event list for this group.
		findViewById(R.id.ll_title_newParty).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, Act_newParty.class);
						intent.putExtra("group_id", group_id);
						startActivity(intent);
					}
				});
	}

	/**
	 * Each avatar strip view is given this handler and posts the codes below; any other code is
	 * ignored.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 787878:// 查看大图
				Intent intent = new Intent(mContext, Act_bigPicture.class);
				intent.putExtra("imageUrl", avatarlist);
				// arg1 is the tapped position in the group image list, so the viewer can open at
				// that image inside the avatarlist array.
				intent.putExtra("selectIndex", msg.arg1);
				mContext.startActivity(intent);
				break;
			case 666667:// 进入成员列表
				Intent intent2 = new Intent(mContext,
						Act_associationMemberList.class);
				intent2.putExtra("group_id", getIntent().getStringExtra("group_id"));//社团ID
				intent2.putExtra("presidentID", presidentID);
				intent2.putExtra("presidentMobile", presidentMobile);
				startActivity(intent2);
				break;
			case 666668:// 进入精彩分享列表
				Intent intent3 = new Intent(mContext, Act_wonderfulShareList.class);
				intent3.putExtra("group_name", group_name);
				intent3.putExtra("group_avatars", avatarlist);
				intent3.putExtra("presidentID", presidentID);
				intent3.putExtra("group_id", group_id);
				startActivity(intent3);
				break;
			}
		}

	};

	@Override
	public void handleData(Message msg, Object data, int tag) {
		if (tag == getResourcesInteger(R.integer.REQUEST_GROUP_DETAIL_INDEX)) {
			if (data != null) {
				JSONObject jsonObject;
				try {
					// The answer is cast to String and parsed. A JSONException anywhere below
					// stops the remaining UI updates, and fields already assigned keep their new
					// values.
					jsonObject = new JSONObject((String) data);
					// Any status other than "200" leaves the page as it was.
					if (jsonObject.getString("status").equals("200")) {
						JSONObject datas = jsonObject.getJSONObject("datas");
						((TextView) findViewById(R.id.tv_nickName))
								.setText(datas.getString("group_name"));
						group_name = datas.getString("group_name");
						hs_avatars.removeAllViews();
						// Without group_img, the avatar strip stays empty, while array_avatars,
						// avatarlist and groupAvatar keep their earlier values.
						if (datas.has("group_img")) {
							array_avatars.clear();
							avatarlist=datas.getString("group_img");
							try {
								JSONArray jsonArray = new JSONArray(avatarlist);
								for (int i = 0; i < jsonArray.length(); i++) {
									array_avatars.add(jsonArray.getString(i));
									// groupAvatar always ends up as element 0. With an empty array
									// the loop never runs, and groupAvatar keeps its old value.
									groupAvatar=jsonArray.getString(0);//获取第一张
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							hs_avatars.removeAllViews();
							View_avatar_personalSetting view_avatar_personalSetting = new View_avatar_personalSetting(
									mContext, array_avatars, dm.widthPixels,
									handler);
							hs_avatars.addView(view_avatar_personalSetting);
						}
						// setRightVisibility reads this value, and only this answer sets it.
						group_status = datas.getString("status");
						JSONObject presidentObject = datas
								.getJSONObject("create_user");
						presidentID = presidentObject.getString("user_id");
						presidentMobile = presidentObject.getString("mobile");
						// The avatar field is a path relative to the image host, so the host
						// prefix is joined in front of it.
						String imageurl = getResourcesString(R.string.URL_HOST_IMAGE)	+ presidentObject.getString("avatar");
						if (imageurl != null&& !TextUtils.isEmpty(imageurl)) {
							Glide.with(mContext).load(imageurl)
									.into(iv_avatarPresident);
						}
						category_id = datas.getString("category_id");
						// Only ids "1" to "4" change the type icon; any other value leaves the
						// layout's default image.
						if (category_id.equals("1")) {
							((ImageView) findViewById(R.id.iv_groupType))
									.setImageResource(R.drawable.icon_car_eventdetail);
						} else if (category_id.equals("2")) {
							((ImageView) findViewById(R.id.iv_groupType))
									.setImageResource(R.drawable.icon_huwai_eventdetail);
						} else if (category_id.equals("3")) {
							((ImageView) findViewById(R.id.iv_groupType))
									.setImageResource(R.drawable.icon_ktv_eventdetail);
						} else if (category_id.equals("4")) {
							((ImageView) findViewById(R.id.iv_groupType))
									.setImageResource(R.drawable.icon_bar_eventdetail);
						}
						String vip = datas.getString("vip");
						// A vip value other than "0" or "1" leaves the badge's visibility
						// unchanged.
						if (vip.equals("0")) {
							((ImageView) findViewById(R.id.iv_vip))
									.setVisibility(View.GONE);
						} else if (vip.equals("1")) {
							((ImageView) findViewById(R.id.iv_vip))
									.setVisibility(View.VISIBLE);
						}
						((TextView) findViewById(R.id.tv_presidentName))
								.setText(presidentObject
										.getString("nickname") + "");
						// Only "1" picks the male icon; every other value, empty included, shows
						// the female icon.
						if (presidentObject.getString("sex").equals("1")) {
							((ImageView) findViewById(R.id.iv_sexPresident))
									.setImageResource(R.drawable.icon_man_nobg);
						} else {
							((ImageView) findViewById(R.id.iv_sexPresident))
									.setImageResource(R.drawable.icon_woman_nobg);
						}
						group_province = datas.getString("province");
						// Drops one trailing province suffix, e.g. "广东省" becomes "广东", so the
						// address line reads shorter.
						if (group_province.endsWith("省")) {
							group_province = group_province.substring(0,
									group_province.length() - 1);
						}
						group_city = datas.getString("city");
						// The same for the city, e.g. "广州市" becomes "广州". With group_id "12" and
						// district "天河区", the line reads "AID:12 | 广东广州天河区".
						if (group_city.endsWith("市")) {
							group_city = group_city.substring(0,
									group_city.length() - 1);
						}
						group_area = datas.getString("district");
						((TextView) findViewById(R.id.tv_address))
								.setText("AID:"
										+ datas.getString("group_id")
										+ " | "
										+ group_province
										+ group_city
										+ datas.getString("district"));
						// An empty description shows a fixed placeholder text instead of a blank
						// line.
						if (TextUtils.isEmpty(datas.getString("group_desc"))) {
							((TextView) findViewById(R.id.tv_qianming))
									.setText("社长很傲娇，什么介绍都没有留下");
						} else {
							((TextView) findViewById(R.id.tv_qianming))
									.setText(datas.getString("group_desc"));
						}
						group_desc = datas.getString("group_desc");
						((TextView) findViewById(R.id.tv_count_group))
								.setText(datas.getString("user_count") + "/"
										+ datas.getString("max_count"));
						count_user=datas.getString("user_count");
						count_max=datas.getString("max_count");
						((TextView) findViewById(R.id.tv_registDate))
								.setText(datas.getString("create_date"));
						// The president is put first, then each entry of "user". For example, two
						// members give a list of three with the president at index 0.
						List<User_group> array_memberGroup = new ArrayList<User_group>();
						User_group user_group1 = new User_group();
						user_group1.setFace_img(presidentObject
								.getString("avatar"));
						user_group1.setUser_id(presidentID);
						array_memberGroup.add(user_group1);
						JSONArray memberGroup = datas
								.getJSONArray("user");
						for (int i = 0; i < memberGroup.length(); i++) {
							User_group user_group = new User_group();
							JSONObject jsonObject2 = memberGroup
									.getJSONObject(i);
							user_group.setFace_img(jsonObject2
									.getString("face_img"));
							user_group.setUser_id(jsonObject2
									.getString("user_id"));
							array_memberGroup.add(user_group);
						}
						hs_memberGroup.removeAllViews();
						View_avatar_membergroup view_avatar_membergroup = new View_avatar_membergroup(
								mContext, array_memberGroup, dm.widthPixels,
								handler);
						hs_memberGroup.addView(view_avatar_membergroup);
						// Reading acts as text and parsing it again accepts either a JSON array or
						// a string holding one. The events list is rebuilt only when the key is
						// present.
						if (datas.has("acts")) {
							array_newEvent.clear();
							String acts=datas.getString("acts"); 
							JSONArray new_event = new JSONArray(acts);
							for (int i = 0; i < new_event.length(); i++) {
								JSONObject jsonObject2 = new_event
										.getJSONObject(i);
								NewEvent newEvent = new NewEvent();
								newEvent.setAct_id(jsonObject2
										.getString("act_id"));
								newEvent.setAct_name(jsonObject2
										.getString("act_name"));
								newEvent.setAct_type_id(jsonObject2
										.getString("act_type_id"));
								newEvent.setImage(jsonObject2
										.getString("image"));
								newEvent.setStartdate(jsonObject2
										.getString("startdate"));
								array_newEvent.add(newEvent);
							}
							adapter_newEvent.setData(array_newEvent);
							// With zero events, the no-event and more-event rows keep their layout
							// visibility; they switch only when at least one event arrived.
							if (array_newEvent.size() > 0) {
								findViewById(R.id.ll_noEvent).setVisibility(
										View.GONE);
								findViewById(R.id.ll_moreEvent).setVisibility(
										View.VISIBLE);
							}
						}
						((TextView) findViewById(R.id.tv_count_newEvent))
								.setText(datas.getString("act_count"));
						((TextView) findViewById(R.id.tv_count_wonderfulShare))
								.setText(datas.getString("marrow_count"));
						// The strip is first reset with an empty list, so a group without shared
						// content shows an empty strip rather than old items.
						List<String> array_memberGroup1 = new ArrayList<String>();
						View_wonderfulShare_associationHome memberGroup_avatar = new View_wonderfulShare_associationHome(
								mContext, array_memberGroup1, dm.widthPixels,
								handler);
						hs_wonderfulShare.removeAllViews();
						hs_wonderfulShare.addView(memberGroup_avatar);
						// This title click sends no presidentID, unlike the handler's 666668 path
						// and the right-side entry below.
						findViewById(R.id.ll_wonderfulShare_title)
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(mContext,
												Act_wonderfulShareList.class);
										intent.putExtra("group_name", group_name);
										intent.putExtra("group_avatars", avatarlist);
										intent.putExtra("group_id", group_id);
										startActivity(intent);
									}
								});
						if (datas.has("marrow")) {
							// A JSON null comes back from getString as the text "null", so this
							// check skips groups whose marrow is null.
							if (datas.getString("marrow") != null
									&& !datas.getString("marrow").equals(
											"null")) {
								JSONObject marrow = datas
										.getJSONObject("marrow");
								((TextView) findViewById(R.id.tv_title))
										.setText("社团资料");
								// marrow.content is itself a JSON array in text form; each element
								// becomes one item in the strip.
								JSONArray jsonArray = new JSONArray(marrow
										.getString("content"));
								array_memberGroup1.clear();
								for (int i = 0; i < jsonArray.length(); i++) {
									array_memberGroup1.add(jsonArray
											.getString(i));
								}
								memberGroup_avatar = new View_wonderfulShare_associationHome(
										mContext, array_memberGroup1,
										dm.widthPixels, handler);
								hs_wonderfulShare.removeAllViews();
								hs_wonderfulShare.addView(memberGroup_avatar);
								// The right-side entry to the share list is shown and wired only
								// when there is at least one item.
								if (array_memberGroup1.size() > 0) {
									findViewById(R.id.iv_right_systemSetting)
											.setVisibility(View.VISIBLE);
									findViewById(R.id.rl_right_wonderfulshare)
											.setVisibility(View.VISIBLE);
									findViewById(R.id.rl_right_wonderfulshare)
											.setOnClickListener(
													new View.OnClickListener() {

														@Override
														public void onClick(
																View v) {
															Intent intent3 = new Intent(
																	mContext,
																	Act_wonderfulShareList.class);
															intent3.putExtra(
																	"group_name",
																	group_name);
															intent3.putExtra("group_avatars", avatarlist);
															intent3.putExtra(
																	"presidentID",
																	presidentID);
															intent3.putExtra(
																	"group_id",
																	group_id);
															startActivity(intent3);
														}
													});
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (tag == getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_VALIDATE)) {
			if (data != null) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject((String) data);
					if (jsonObject.getString("status").equals("200")) {
						// On a status other than "200", role keeps its earlier value, yet
						// setRightVisibility still runs below.
						role = jsonObject.getString("role");
					}
					setRightVisibility();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Decides the bottom button text and the top-right settings entry from group_status and role.
	 * Status "1" is the only case that offers joining or chat; any status other than "0", "1" or
	 * "2" leaves the entries as they were.
	 */
	private void setRightVisibility() {
		if (group_status.equals("1")) {
			// A "-1" role means the user is not a member, so the settings entry is hidden and the
			// button offers to join.
			if (role.equals("-1")) {
				findViewById(R.id.iv_right).setVisibility(View.GONE);
				findViewById(R.id.rl_right_title).setVisibility(View.GONE);
				tv_enterGroup.setText("申请加入社团");
			} else {
				findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
				findViewById(R.id.rl_right_title).setVisibility(View.VISIBLE);
				tv_enterGroup.setText("进入群聊");
				try {
					// Each time this branch runs, a row for the group is written through
					// DBhelperManager_newList; a DBNullException is printed and does not stop the
					// rest.
					DBhelperManager_newList	.getInstance(mContext).insertDate(new DBhelperManager_newList.chatHistory(
										group_id,
										groupAvatar,
										"", "", count_user,count_max, "", "",group_name, "",""));
				} catch (DBNullException e) {
					e.printStackTrace();
				}
				// Registers this activity as the user-info provider and fills the cache with the
				// group's name and image, so chat views can show the group identity.
				RongIM.setUserInfoProvider(this, true);
				RongIM.getInstance()
						.refreshUserInfoCache(
								new UserInfo(
										group_id,
										group_name,
										Uri.parse(getResourcesString(R.string.URL_HOST_IMAGE)
												+ groupAvatar)));
				((ImageView) findViewById(R.id.iv_right))
						.setImageBitmap(BitmapFactory.decodeResource(
								getResources(), R.drawable.icon_dian));
				findViewById(R.id.rl_right_title).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The current user is compared with presidentID. The president
								// gets the full editor with every group field, and anyone else
								// gets the generic settings with type 1. Both use request code
								// 333.
								if (sp_userInfo.getString(
										StaticData.SP_USERINFO_USERID, "")
										.equals(presidentID)) {// 表示是社长
									Intent intent = new Intent(mContext,
											Act_settingsManager_persident.class);
									intent.putExtra("groupID", group_id);
									intent.putExtra("groupName", group_name);
									intent.putExtra("avatarlist", avatarlist);
									intent.putExtra("groupdesc", group_desc);
									intent.putExtra("groupProvince",
											group_province);
									intent.putExtra("groupCity", group_city);
									intent.putExtra("groupArea", group_area);
									intent.putExtra("category_id", category_id);
									startActivityForResult(intent, 333);
								} else {
									Intent intent = new Intent(mContext,
											Act_settingsmanager.class);
									intent.putExtra("type", 1);
									intent.putExtra("id", group_id);
									startActivityForResult(intent, 333);
								}
							}
						});
			}
		} else if (group_status.equals("0")) {
			findViewById(R.id.iv_right).setVisibility(View.GONE);
			findViewById(R.id.rl_right_title).setVisibility(View.GONE);
			tv_enterGroup.setText("审核中");
		} else if (group_status.equals("2")) {
			findViewById(R.id.iv_right).setVisibility(View.GONE);
			findViewById(R.id.rl_right_title).setVisibility(View.GONE);
			tv_enterGroup.setText("审核失败");
		}
		// The button is shown whatever the status, so its label always reflects the last branch
		// taken.
		tv_enterGroup.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The check is on the result code, not the request code. A screen that finishes with 333
		// resets role to non-member and redraws the entries.
		if (resultCode == 333) {
			role = "-1";
			setRightVisibility();
		}
	}

	@Override
	public UserInfo getUserInfo(String arg0) {
		// Only the group id gets the group identity; other ids are not known here.
		if (TextUtils.equals(arg0, group_id)) {
			// Builds the same name and image URL as the cache refresh in setRightVisibility, so
			// both paths give chat the same group identity.
			return new UserInfo(group_id, group_name, Uri.parse(getResourcesString(R.string.URL_HOST_IMAGE)+ groupAvatar));
		}
		return null;
	}

	/**
	 * typeface_Y3 is used for the description and the right-side president name, and typeface_Y4
	 * for every other label. Each id must exist in the layout, or setTypeface throws a
	 * NullPointerException.
	 */
	private void setFont() {
		((TextView) findViewById(R.id.tv_associationManage))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_associationIntroduction))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_associationMember))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_presidentName))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_nickName)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_qianming)).setTypeface(typeface_Y3);
		((TextView) findViewById(R.id.tv_count_group))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_address)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_presidentName_right))
				.setTypeface(typeface_Y3);
		((TextView) findViewById(R.id.tv_count_newEvent))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_moreParty_tag))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_newparty_tag))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_wonderfulShare_tag))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_registTime_tag))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_count_wonderfulShare))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_registDate)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_enterGroupChat))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_agePresident))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_noparty_tag))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_oldParty_tag))
				.setTypeface(typeface_Y4);
	}

	@Override
	public void LoginClickListener(int tag) {
		switch (tag) {
		case 1212:
			if (group_status.equals("1")) {
				if (role.equals("-1")) {
					// A non-member opens the request screen with type 1, and the group's
					// chat-history row is written at the same time, before any membership exists.
					Intent intent = new Intent(mContext,
							Act_friendRequest.class);
					intent.putExtra("type", 1);
					intent.putExtra("group_name", group_name);
					intent.putExtra("group_id", group_id);
					startActivity(intent);
					try {
						DBhelperManager_newList
								.getInstance(mContext)
								.insertDate(
										new DBhelperManager_newList.chatHistory(
												group_id, groupAvatar, "", "", count_user,count_max, "", "",group_name, "",""));
					} catch (DBNullException e) {
						e.printStackTrace();
					}
				} else {
					// A member goes straight into the group conversation, keyed by group_id and
					// titled with group_name.
					RongIM.getInstance().startConversation(mContext,
							Conversation.ConversationType.GROUP, group_id, group_name);
				}
			}
			break;
		}
	}

}
