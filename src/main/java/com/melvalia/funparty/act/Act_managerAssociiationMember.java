/*
 * Shows one group's president header together with a member list and a vice-president list, and
 * lets the viewer act on rows of either list. The group is taken from the launching intent's
 * "group_id" extra. The activity is the POST loader's callback, and handleData routes each reply
 * by its request-type integer: a member-list reply fills both adapters and the header, and a
 * successful set-admin or remove-admin reply triggers a fresh member-list request. Both adapters
 * are given the shared Handler, which reads the message's what to pick the list and arg1 as the
 * row index, then opens nested action sheets whose confirm items call setVicePresident,
 * cancelVicePresident or gagMember. The management flag is flipped by the title-bar button and
 * passed to both adapters with every data update.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_managementAssociationMember;
import com.melvalia.funparty.adapters.Adapter_managementVicePresident;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.AssociationMemberItem;
import com.melvalia.funparty.bean.Result_associationMemberList;
import com.melvalia.funparty.dialog.ActionSheetDialog_managementAssociationMember;
import com.melvalia.funparty.dialog.ActionSheetDialog_toVicePresident;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives every POST reply through handleData, so each request started here must be told apart by
 * the request-type integer passed to execute.
 */
public class Act_managerAssociiationMember extends Act_base implements
		AsyncDataLoaderForPost.ICallBackDataPost {

	/**
	 * Header views for the president, filled only by a successful member-list reply.
	 */
	private ImageView iv_avatar;
	private TextView tv_name, tv_desc, tv_age;
	private ImageView iv_sex;
	private LinearLayout ll_sexAge;
		
	private ListView lv_member;
	/**
	 * Rows of the ordinary member list. handleData replaces this reference rather than mutating
	 * it, so the new list must be handed to the adapter through setData. Click listeners and the
	 * Handler read the field at tap time, so they always index the latest list.
	 */
	private List<AssociationMemberItem> array = new ArrayList<AssociationMemberItem>();
	private Adapter_managementAssociationMember adapter;
	
	private ListView lv_vicePresident;
	/**
	 * Rows of the vice-president list, replaced and read the same way as the member list.
	 */
	private List<AssociationMemberItem> array_vicePresident = new ArrayList<AssociationMemberItem>();
	private Adapter_managementVicePresident adapter_vicePresident;
	
	private AsyncImageLoader asyncImageLoader;

	private String presidentID = "";
	private String presidentMobile = "";
	/**
	 * Starts false, so the lists first open in view mode, and only the title-bar button changes
	 * it.
	 */
	private boolean management = false;//是否可以进行管理操作，即是否点击了管理按钮

	@Override
	protected void initView() {		
		// The content view must be set before setFonts and the findViewById calls below, because
		// they look up views in this layout.
		setContentView(R.layout.act_managerassociationmember);
		setFonts();
		
		//加入队列
		MyApplication.getInstace().addActivity(this);
		
		//返回事件
		setBackClick(null);
		
		//图片加载
		asyncImageLoader = new AsyncImageLoader(mContext);
		
		//人员列表
		lv_member = (ListView) findViewById(R.id.cnv_join);
		// The adapter is built over the still-empty list, so no rows appear until handleData
		// passes in the server's lists.
		adapter = new Adapter_managementAssociationMember(mContext, array, lv_member, presidentID, presidentMobile, handler, management);
		lv_member.setAdapter(adapter);
		
		lv_vicePresident = (ListView) findViewById(R.id.cnv_vicePresident);
		adapter_vicePresident = new Adapter_managementVicePresident(mContext, array_vicePresident, lv_vicePresident, presidentID, presidentMobile, handler, management);
		lv_vicePresident.setAdapter(adapter_vicePresident);
		
		//社长信息
		iv_avatar = (ImageView) findViewById(R.id.iv_pic);
		iv_sex = (ImageView) findViewById(R.id.iv_sex);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_age = (TextView) findViewById(R.id.tv_old);
		ll_sexAge = (LinearLayout) findViewById(R.id.ll_sexAge);
		
		// The title-bar button toggles management mode for both lists at once.
		findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (management) {
					//如果是，隐藏管理图标，即停止当前的管理界面
					management = false;
				} else {
					//如果不是，显示管理图标，即进入当前的管理界面
					management = true;
				}
				// The new flag is pushed into both adapters together with the current lists,
				// because the adapters only receive the flag through their constructor and
				// setData.
				adapter.setData(array, presidentID, presidentMobile, management);
				adapter_vicePresident.setData(array_vicePresident, presidentID, presidentMobile, management);
			}
			});

		// The member-list request is tagged REQUEST_GROUP_MEMBER, so its reply is routed to the
		// branch of handleData that fills the lists and the header.
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		// getStringExtra returns null when the extra is absent, and that value is then sent as
		// group_id.
		data_trackList.add(new BasicNameValuePair("group_id", getIntent()
				.getStringExtra("group_id")));
		mDataLoader_post.execute(
				mContext,
				getResourcesString(R.string.PARAM_GROUP_MEMBER),
				data_trackList,
				getResourcesInteger(R.integer.REQUEST_GROUP_MEMBER));
		
		//进入人员详情
		lv_member.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the member list directly, which matches the rows because
				// this list view gets no header views here.
				Intent intent = new Intent(mContext,
						Act_associationmemberHomePage.class);
				// The tapped member's user_id is the only extra the profile screen receives.
				intent.putExtra("user_id", array.get(position).getUser_id());
				startActivity(intent);
			}
		});
		
		lv_vicePresident.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,
						Act_associationmemberHomePage.class);
				// Same as the member list, but the position indexes the vice-president list.
				intent.putExtra("user_id", array_vicePresident.get(position).getUser_id());
				startActivity(intent);
			}
		});
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		// Each branch also requires a non-null result, so a null reply of any type is ignored
		// without feedback.
		if (type == getResourcesInteger(R.integer.REQUEST_GROUP_MEMBER)
				&& result != null) {
			// The cast expects the loader to turn this request type into a parsed bean. The other
			// request types below arrive as raw JSON strings.
			Result_associationMemberList bean = (Result_associationMemberList) result;
			// Status is compared as a string. Any value other than "200" leaves the screen
			// unchanged and shows no message.
			if (bean.getStatus().equals("200")) {
				// 成员、副社长及社长信息
				array = bean.getDatas().getMember();
				adapter.setData(array, presidentID, presidentMobile, management);
				array_vicePresident = bean.getDatas().getVice_admin();
				adapter_vicePresident.setData(array_vicePresident, presidentID, presidentMobile, management);
				// The avatar URL is built from the host-image string resource followed by the
				// face_img path from the reply.
				String imageurl = getResourcesString(R.string.URL_HOST_IMAGE)
						+ bean.getDatas().getFace_img();
				if (imageurl != null && !TextUtils.isEmpty(imageurl)) {
					Glide.with(mContext).load(imageurl).into(iv_avatar);
				}
				// A sex value of "1" selects the male badge and background. Every other value gets
				// the female style.
				if (bean.getDatas().getSex().equals("1")) {
					ll_sexAge
							.setBackgroundResource(R.drawable.bg_sexman_associationmemberlist);
					iv_sex.setImageResource(R.drawable.icon_man_nobg);
				} else {
					ll_sexAge
							.setBackgroundResource(R.drawable.bg_sexwoman_associationmemberlist);
					iv_sex.setImageResource(R.drawable.icon_woman_nobg);
				}
				tv_name.setText(bean.getDatas().getNickname());
				tv_desc.setText(bean.getDatas().getSignature());
				// Age-group codes map to display ranges. For example, "3" shows "29~34". A code
				// outside "1" to "4" leaves tv_age showing whatever text it had before.
				String agegroup = bean.getDatas().getAgegroup();
				if (agegroup.equals("1")) {
					tv_age.setText("18~22");
				} else if (agegroup.equals("2")) {
					tv_age.setText("23~28");
				} else if (agegroup.equals("3")) {
					tv_age.setText("29~34");
				} else if (agegroup.equals("4")) {
					tv_age.setText("35~45");
				}
				
				//显示社长区域
				findViewById(R.id.ll_sheZhang).setVisibility(View.VISIBLE);				
			}
		}
		else if (type == getResourcesInteger(R.integer.REQUEST_GROUP_GAG_ADD) && result != null) {
			// A mute reply's raw string goes straight to showNoDataResult. No reload follows,
			// because muting does not change either list.
			showNoDataResult((String) result, 0, false);
		} 
		else if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_SETADMIN) && result != null) {
			// A set-admin reply is JSON with "status", plus a "success" or "error" message that is
			// shown as a toast.
			try {
				JSONObject jsonObject = new JSONObject((String) result);
				if (jsonObject.getString("status").equals("200")) {
					// After a successful promotion, the member list is requested again, so both
					// lists and the header are rebuilt from the server's current data.
					showToast(jsonObject.getString("success"));
					
					//重新加载人员数据
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add(new BasicNameValuePair("group_id", getIntent()
							.getStringExtra("group_id")));
					mDataLoader_post.execute(
							mContext,
							getResourcesString(R.string.PARAM_GROUP_MEMBER),
							data_trackList,
							getResourcesInteger(R.integer.REQUEST_GROUP_MEMBER));				} else {
					showToast(jsonObject.getString("error"));
				}
			} catch (JSONException e) {
				// Unparseable JSON is only logged, and the user sees no toast.
				e.printStackTrace();
			}
		} 
		else if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_DELADMIN) && result != null) {
			// Same handling as the set-admin branch. A successful removal reloads both lists from
			// the server.
			try {
				JSONObject jsonObject = new JSONObject((String) result);
				if (jsonObject.getString("status").equals("200")) {
					showToast(jsonObject.getString("success"));
					
					//重新加载人员数据
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add(new BasicNameValuePair("group_id", getIntent()
							.getStringExtra("group_id")));
					mDataLoader_post.execute(
							mContext,
							getResourcesString(R.string.PARAM_GROUP_MEMBER),
							data_trackList,
							getResourcesInteger(R.integer.REQUEST_GROUP_MEMBER));				} else {
					showToast(jsonObject.getString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} 
	}
		
	/**
	 * 任命成员为副社长
	 */
	private void setVicePresident(String user_id){
		// Sends the chosen user_id with this group's id. The reply comes back to handleData as
		// REQUEST_MEMBER_GROUP_SETADMIN, which reloads the lists on success.
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("user_id", user_id));
		data_trackList.add(new BasicNameValuePair("group_id", getIntent()
				.getStringExtra("group_id")));
		mDataLoader_post
				.execute(mContext,
						getResourcesString(R.string.PARAM_MEMBER_GROUP_SETADMIN),
						data_trackList,
						getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_SETADMIN));
	}
	
	/**
	 * 取消成员的副社长职位
	 */
	private void cancelVicePresident(String user_id){
		// Sends the chosen user_id with this group's id. The reply comes back as
		// REQUEST_MEMBER_GROUP_DELADMIN and is handled like a promotion reply.
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("user_id", user_id));
		data_trackList.add(new BasicNameValuePair("group_id", getIntent()
				.getStringExtra("group_id")));
		mDataLoader_post
				.execute(mContext,
						getResourcesString(R.string.PARAM_MEMBER_GROUP_DELADMIN),
						data_trackList,
						getResourcesInteger(R.integer.REQUEST_MEMBER_GROUP_DELADMIN));
	}
	
	/**
	 * 禁言
	 */
	private void gagMember(String user_id, String minute){
		// minute is sent as a string count of minutes, and the sheet items pass only "10", "30" or
		// "60". The reply is routed as REQUEST_GROUP_GAG_ADD.
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("user_id", user_id));
		data_trackList.add(new BasicNameValuePair("group_id", getIntent()
				.getStringExtra("group_id")));
		/**
		 * 1.10
		10分钟
		2.30
		30分钟
		3.60
		1小时
		 */
		data_trackList.add(new BasicNameValuePair("minute", minute));
		mDataLoader_post
				.execute(mContext,
						getResourcesString(R.string.PARAM_GROUP_GAG_ADD),
						data_trackList,
						getResourcesInteger(R.integer.REQUEST_GROUP_GAG_ADD));
	}
	
	/**
	 * Must run after setContentView. iv_right is cast to TextView here, so that layout element has
	 * to be a TextView despite its prefix.
	 */
	private void setFonts() {
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_president_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_vicePresident_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_member_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.iv_right)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_old)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_name)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_desc)).setTypeface(typeface_Y3);
	}

	/**
	 * Created in a field initializer with no Looper argument, so it binds to the thread that
	 * constructs the activity. Dialog work done in handleMessage therefore runs on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The row index is captured as final so the nested listeners can use it. It is applied
			// to the list field only when an item is tapped, so a reload in between would make it
			// index the new list.
			final int selectIndex = msg.arg1;
			// The message code picks the source list. The first case reads rows from the member
			// list, and the second reads rows from the vice-president list.
			switch (msg.what) {
			// 普通成员进行管理
			case 353535:
				// Each sheet is made non-cancelable and ignores outside touches, so it closes only
				// through its own items.
				ActionSheetDialog_managementAssociationMember dialog = new ActionSheetDialog_managementAssociationMember(
						Act_managerAssociiationMember.this);
				dialog.builder().setCancelable(false)
						.setCanceledOnTouchOutside(false);
				// The first item's listener is empty, so tapping the "管理" line runs no action.
				dialog.addSheetItem_exit("管理",
						ActionSheetDialog_managementAssociationMember.SheetItemColor_exit.White,
						new ActionSheetDialog_managementAssociationMember.OnSheetItemClickListener_exit() {
							@Override
							public void onClick(int which) {
							}
						});
				// Promotion takes two steps. The second sheet's first item only shows the member's
				// nickname, and the "确定" item then calls setVicePresident with that row's user_id.
				dialog.addSheetItem_exit("设为副社长",
						ActionSheetDialog_managementAssociationMember.SheetItemColor_exit.White,
						new ActionSheetDialog_managementAssociationMember.OnSheetItemClickListener_exit() {
							@Override
							public void onClick(int which) {
								
								//询问是否确定任命为副社长
								ActionSheetDialog_toVicePresident dialog = new ActionSheetDialog_toVicePresident(
										Act_managerAssociiationMember.this);
								dialog.builder().setCancelable(false).setCanceledOnTouchOutside(false);
								dialog.addSheetItem_toVicePresident("将“" + array.get(selectIndex).getNickname() + "”设置为副社长",
										ActionSheetDialog_toVicePresident.SheetItemColor_toVicePresident.White, new ActionSheetDialog_toVicePresident.OnSheetItemClickListener_toVicePresident() {
									
											@Override
											public void onClick(int which) {
												
											}
										});
								dialog.addSheetItem_toVicePresident("确定", 
										ActionSheetDialog_toVicePresident.SheetItemColor_toVicePresident.White, new ActionSheetDialog_toVicePresident.OnSheetItemClickListener_toVicePresident() {
											
											@Override
											public void onClick(int which) {
												setVicePresident(array.get(selectIndex).getUser_id());
											}
										});
								dialog.show();
							}
						});
				// The mute sheet maps its labels to minute strings: 10 minutes to "10", 30 minutes
				// to "30", and 1 hour to "60".
				dialog.addSheetItem_exit("禁言",
						ActionSheetDialog_managementAssociationMember.SheetItemColor_exit.White,
						new ActionSheetDialog_managementAssociationMember.OnSheetItemClickListener_exit() {
							@Override
							public void onClick(int which) {
								ActionSheetDialog_toVicePresident dialog = new ActionSheetDialog_toVicePresident(
										Act_managerAssociiationMember.this);
								dialog.builder().setCancelable(false).setCanceledOnTouchOutside(false);
								dialog.addSheetItem_toVicePresident("将“" + array.get(selectIndex).getNickname() + "”实行禁言",
										ActionSheetDialog_toVicePresident.SheetItemColor_toVicePresident.White, new ActionSheetDialog_toVicePresident.OnSheetItemClickListener_toVicePresident() {
									
											@Override
											public void onClick(int which) {
												
											}
										});
								dialog.addSheetItem_toVicePresident("禁言10分钟", 
										ActionSheetDialog_toVicePresident.SheetItemColor_toVicePresident.White, new ActionSheetDialog_toVicePresident.OnSheetItemClickListener_toVicePresident() {
											
											@Override
											public void onClick(int which) {
												gagMember(array.get(selectIndex).getUser_id(), "10");
											}
										});
								dialog.addSheetItem_toVicePresident("禁言30分钟", 
										ActionSheetDialog_toVicePresident.SheetItemColor_toVicePresident.White, new ActionSheetDialog_toVicePresident.OnSheetItemClickListener_toVicePresident() {
											
											@Override
											public void onClick(int which) {
												gagMember(array.get(selectIndex).getUser_id(), "30");
											}
										});
								dialog.addSheetItem_toVicePresident("禁言1小时", 
										ActionSheetDialog_toVicePresident.SheetItemColor_toVicePresident.White, new ActionSheetDialog_toVicePresident.OnSheetItemClickListener_toVicePresident() {
											
											@Override
											public void onClick(int which) {
												gagMember(array.get(selectIndex).getUser_id(), "60");
											}
										});
								dialog.show();
							}
						});
				dialog.addSheetItem_exit("踢出",
						ActionSheetDialog_managementAssociationMember.SheetItemColor_exit.White,
						new ActionSheetDialog_managementAssociationMember.OnSheetItemClickListener_exit() {
							@Override
							public void onClick(int which) {
								ActionSheetDialog_toVicePresident dialog = new ActionSheetDialog_toVicePresident(
										Act_managerAssociiationMember.this);
								dialog.builder().setCancelable(false).setCanceledOnTouchOutside(false);
								// The confirmation sheet quotes the nickname of the row at
								// selectIndex in the member list.
								dialog.addSheetItem_toVicePresident("将“" + array.get(selectIndex).getNickname() + "”从本社团中踢出",
										ActionSheetDialog_toVicePresident.SheetItemColor_toVicePresident.White, new ActionSheetDialog_toVicePresident.OnSheetItemClickListener_toVicePresident() {
									
											@Override
											public void onClick(int which) {
												
											}
										});
								dialog.addSheetItem_toVicePresident("确定", 
										ActionSheetDialog_toVicePresident.SheetItemColor_toVicePresident.White, new ActionSheetDialog_toVicePresident.OnSheetItemClickListener_toVicePresident() {
											
											@Override
											public void onClick(int which) {
												
											}
										});
								dialog.show();
							}
						});
				dialog.show();
				break;
			// 副社长进行管理
			case 353536:
				// Vice-president rows get the same set of sheets as members, but every lookup
				// reads array_vicePresident with the same arg1 index. Here the first item uses the
				// Black color instead of White.
				final ActionSheetDialog_managementAssociationMember dialog_two = new ActionSheetDialog_managementAssociationMember(
						Act_managerAssociiationMember.this);
				dialog_two.builder().setCancelable(false)
						.setCanceledOnTouchOutside(false);
				dialog_two.addSheetItem_exit("管理",
						ActionSheetDialog_managementAssociationMember.SheetItemColor_exit.Black,
						new ActionSheetDialog_managementAssociationMember.OnSheetItemClickListener_exit() {
							@Override
							public void onClick(int which) {
							}
						});
				// Replaces the member sheet's promote action with demotion, which is also
				// confirmed in a second sheet.
				dialog_two.addSheetItem_exit("取消副社长",
						ActionSheetDialog_managementAssociationMember.SheetItemColor_exit.White,
						new ActionSheetDialog_managementAssociationMember.OnSheetItemClickListener_exit() {
							@Override
							public void onClick(int which) {
								
								ActionSheetDialog_toVicePresident dialog = new ActionSheetDialog_toVicePresident(
										Act_managerAssociiationMember.this);
								dialog.builder().setCancelable(false).setCanceledOnTouchOutside(false);
								dialog.addSheetItem_toVicePresident("取消“" + array_vicePresident.get(selectIndex).getNickname() + "”副社长职位",
										ActionSheetDialog_toVicePresident.SheetItemColor_toVicePresident.White, new ActionSheetDialog_toVicePresident.OnSheetItemClickListener_toVicePresident() {
									
											@Override
											public void onClick(int which) {
												
											}
										});
								dialog.addSheetItem_toVicePresident("确定", 
										ActionSheetDialog_toVicePresident.SheetItemColor_toVicePresident.White, new ActionSheetDialog_toVicePresident.OnSheetItemClickListener_toVicePresident() {
											
											@Override
											public void onClick(int which) {
												// Demotion sends the vice president's user_id, and a
												// successful reply reloads both lists.
												cancelVicePresident(array_vicePresident.get(selectIndex)
														.getUser_id());
											}
										});
								dialog.show();
								
							}
						});
				
				// Same mute choices as the member sheet, applied to the vice president at the
				// selected row.
				dialog_two.addSheetItem_exit("禁言",
						ActionSheetDialog_managementAssociationMember.SheetItemColor_exit.White,
						new ActionSheetDialog_managementAssociationMember.OnSheetItemClickListener_exit() {
							@Override
							public void onClick(int which) {
								final ActionSheetDialog_toVicePresident dialog = new ActionSheetDialog_toVicePresident(
										Act_managerAssociiationMember.this);
								dialog.builder().setCancelable(false).setCanceledOnTouchOutside(false);
								dialog.addSheetItem_toVicePresident("将“" + array_vicePresident.get(selectIndex).getNickname() + "”实行禁言",
										ActionSheetDialog_toVicePresident.SheetItemColor_toVicePresident.White, new ActionSheetDialog_toVicePresident.OnSheetItemClickListener_toVicePresident() {
									
											@Override
											public void onClick(int which) {
												
											}
										});
								dialog.addSheetItem_toVicePresident("禁言10分钟", 
										ActionSheetDialog_toVicePresident.SheetItemColor_toVicePresident.White, new ActionSheetDialog_toVicePresident.OnSheetItemClickListener_toVicePresident() {
											
											@Override
											public void onClick(int which) {
												gagMember(array_vicePresident.get(selectIndex).getUser_id(), "10");
											}
										});
								dialog.addSheetItem_toVicePresident("禁言30分钟", 
										ActionSheetDialog_toVicePresident.SheetItemColor_toVicePresident.White, new ActionSheetDialog_toVicePresident.OnSheetItemClickListener_toVicePresident() {
											
											@Override
											public void onClick(int which) {
												gagMember(array_vicePresident.get(selectIndex).getUser_id(), "30");
											}
										});
								dialog.addSheetItem_toVicePresident("禁言1小时", 
										ActionSheetDialog_toVicePresident.SheetItemColor_toVicePresident.White, new ActionSheetDialog_toVicePresident.OnSheetItemClickListener_toVicePresident() {
											
											@Override
											public void onClick(int which) {
												gagMember(array_vicePresident.get(selectIndex).getUser_id(), "60");
											}
										});
								dialog.show();
							}
						});
				dialog_two.addSheetItem_exit("踢出",
						ActionSheetDialog_managementAssociationMember.SheetItemColor_exit.White,
						new ActionSheetDialog_managementAssociationMember.OnSheetItemClickListener_exit() {
							@Override
							public void onClick(int which) {
								final ActionSheetDialog_toVicePresident dialog = new ActionSheetDialog_toVicePresident(
										Act_managerAssociiationMember.this);
								dialog.builder().setCancelable(false).setCanceledOnTouchOutside(false);
								// The confirmation text quotes the vice president's nickname from
								// the row at selectIndex.
								dialog.addSheetItem_toVicePresident("将“" + array_vicePresident.get(selectIndex).getNickname() + "”从本社团中踢出",
										ActionSheetDialog_toVicePresident.SheetItemColor_toVicePresident.White, new ActionSheetDialog_toVicePresident.OnSheetItemClickListener_toVicePresident() {
									
											@Override
											public void onClick(int which) {
												
											}
										});
								dialog.addSheetItem_toVicePresident("确定", 
										ActionSheetDialog_toVicePresident.SheetItemColor_toVicePresident.White, new ActionSheetDialog_toVicePresident.OnSheetItemClickListener_toVicePresident() {
											
											@Override
											public void onClick(int which) {
												
											}
										});
								dialog.show();
							}
						});
				// The outer sheet is shown only after all its items are added, and the nested
				// sheets are built when their item is tapped.
				dialog_two.show();
				break;
			default:
				break;
			}
		};
	};
}
