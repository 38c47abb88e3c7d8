/*
 * Builds a vertical grid of avatar cells from a list of Collects_eventDetail entries during
 * construction, so every field initView reads must be set before it runs. Entries fill rows of
 * totalSize cells: full rows first, then one row for the remainder, with separator layouts between
 * cells and between rows. Each picture depends on whether face_img is null, on is_show, on whether
 * the entry's user id equals the id stored in the user-info SharedPreferences, and on tag. A
 * picture gets a click listener only when is_show is not "0"; the listener posts message 1315 with
 * the user id to the supplied handler.
 */
package com.melvalia.funparty.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.Collects_eventDetail;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

public class View_avatar_bountyHunterDetail extends LinearLayout {
	private Context mContext;
	private int width;
	private List<Collects_eventDetail> array = new ArrayList<Collects_eventDetail>();
	private Handler handler;
	/**
	 * Cells per row. The constructor overwrites this default, and the value must be above zero,
	 * because initView divides by it and zero throws ArithmeticException.
	 */
	private int totalSize = 8;
	/**
	 * "0" shows a real picture only for the current user; any other value loads every picture and
	 * makes it clickable.
	 */
	private String is_show = "0";
	private SharedPreferences sp_userInfo;
	private String tag = "0";// 0表示为是参加人，1表示显示我的结果
	public View_avatar_bountyHunterDetail(Context context,
			List<Collects_eventDetail> array, int width, int totalSize,
			Handler handler, String is_show,String tag) {
		super(context);
		this.mContext = context;
		this.width = R.dimen.width_avatar_eventdetail_users;
		this.array = array;
		this.totalSize = totalSize;
		this.handler = handler;
		this.is_show = is_show;
		this.tag = tag;
		sp_userInfo = context.getSharedPreferences(StaticData.SP_USERINFO, Context.MODE_PRIVATE);
		initView();
		Log.e("array.size", array.size() + "");
	}

	private void initView() {
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		this.setOrientation(LinearLayout.VERTICAL);

		// Example: 19 entries with totalSize 8 give num1 = 2 full rows and num2 = 3 left over,
		// laid out as row, line, row, line, then a row of 3.
		int num1 = array.size() / totalSize;
		int num2 = array.size() % totalSize;
		LinearLayout ll_item;
		for (int i = 0; i < num1; i++) {
			ll_item = new LinearLayout(mContext);
			ll_item.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			ll_item.setOrientation(LinearLayout.HORIZONTAL);// 添加子view
			for (int j = 0; j < totalSize; j++) {
				// 添加子View，并添加分割线
				final Collects_eventDetail bean = array.get(i*totalSize+j);
				LinearLayout item = (LinearLayout) LayoutInflater.from(
						mContext).inflate(
						R.layout.view_avatar_eventdetail_users, null);
				ImageView iv_pic = (ImageView) item
						.findViewById(R.id.iv_pic);
				if (bean.getFace_img() == null) {
					iv_pic.setImageResource(R.drawable.icon_avatardefault_eventdetail_users);
				} else {
					if(is_show.equals("0")){//个人举报详情
						// getUser_id() must be non-null here, because equals is called on it.
						if(bean.getUser_id().equals(sp_userInfo.getString(
								StaticData.SP_USERINFO_USERID, ""))){//自己的头像显示真实的头像
							// The address is the host string resource followed by the entry's
							// relative face path.
							String imageurl=mContext.getResources().getString(R.string.URL_HOST_IMAGE)+bean.getFace_img();
							if (imageurl != null
									&& !TextUtils.isEmpty(imageurl)) {
								Glide.with(mContext).load(imageurl)
										.into(iv_pic);
							}
						}else{//别人的头像显示默认头像
							if(tag.equals("1")){
								iv_pic.setImageResource(R.drawable.icon_users_bountyhunterdetail);
							}else{
								iv_pic.setImageResource(R.drawable.icon_success_bountyhunterdetail);
							}
						}
					}else{//社区群群成员去的举报详情
						String imageurl=mContext.getResources().getString(R.string.URL_HOST_IMAGE)+bean.getFace_img();
						if (imageurl != null
								&& !TextUtils.isEmpty(imageurl)) {
							Glide.with(mContext).load(imageurl)
									.into(iv_pic);
							// The listener is set only in this branch and only for entries with a
							// non-null face_img. The handler must match what 1315 and read obj as
							// the user id.
							iv_pic.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Message msg = new Message();
									msg.what = 1315;
									msg.obj = bean.getUser_id();
									handler.sendMessage(msg);
								}
							});
						}
					}
				}
				ll_item.addView(item);
				// Separators go only between cells, so a full row holds totalSize cells and
				// totalSize - 1 lines.
				if (j != totalSize - 1) {
					LinearLayout item_line = (LinearLayout) LayoutInflater
							.from(mContext).inflate(
									R.layout.view_line_eventdetail_users,
									null);
					ll_item.addView(item_line);
				}
			}
			this.addView(ll_item);
			// Lines go only between full rows; the line before the remainder row is added below.
			if(i!=num1-1){
				LinearLayout ll_line = (LinearLayout) LayoutInflater
						.from(mContext).inflate(
								R.layout.view_line_mybountyhunterdetail,
								null);
				this.addView(ll_line);
			}
		}
		// Adds the line between the last full row and the remainder row, only when both exist.
		if (num1 > 0 && array.size() % totalSize > 0) {
			LinearLayout ll_line = (LinearLayout) LayoutInflater
			.from(mContext).inflate(
					R.layout.view_line_mybountyhunterdetail,
					null);
			this.addView(ll_line);
		}
		// The remainder row is always added, so with an empty list or a size that is a multiple of
		// totalSize, the layout ends in an empty row.
		ll_item = new LinearLayout(mContext);
		ll_item.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		ll_item.setOrientation(LinearLayout.HORIZONTAL);// 添加子view
		for (int i = 0; i < num2; i++) {
			// 添加子View，并添加分割线
			final Collects_eventDetail bean = array.get(num1
					* totalSize + i);
			LinearLayout item = (LinearLayout) LayoutInflater.from(
					mContext).inflate(
					R.layout.view_avatar_eventdetail_users, null);
			ImageView iv_pic = (ImageView) item
					.findViewById(R.id.iv_pic);
			if (bean.getFace_img() == null) {
				iv_pic.setImageResource(R.drawable.icon_avatardefault_eventdetail_users);
			} else {
				if(is_show.equals("0")){//个人举报详情
					if(bean.getUser_id().equals(sp_userInfo.getString(
							StaticData.SP_USERINFO_USERID, ""))){//自己的头像显示真实的头像
						String imageurl=mContext.getResources().getString(R.string.URL_HOST_IMAGE)+bean.getFace_img();
						if (imageurl != null
								&& !TextUtils.isEmpty(imageurl)) {
							Glide.with(mContext).load(imageurl)
									.into(iv_pic);
						}
					}else{//别人的头像显示默认头像
						if(tag.equals("1")){
							iv_pic.setImageResource(R.drawable.icon_users_bountyhunterdetail);
						}else{
							iv_pic.setImageResource(R.drawable.icon_success_bountyhunterdetail);
						}
					}
				}else{//社区群群成员去的举报详情
					String imageurl=mContext.getResources().getString(R.string.URL_HOST_IMAGE)+bean.getFace_img();
					if (imageurl != null
							&& !TextUtils.isEmpty(imageurl)) {
						Glide.with(mContext).load(imageurl)
								.into(iv_pic);
						iv_pic.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Message msg = new Message();
								msg.what = 1315;
								msg.obj = bean.getUser_id();
								handler.sendMessage(msg);
							}
						});
					}
				}
			}
			ll_item.addView(item);
			if (i != num2 - 1) {
				LinearLayout item_line = (LinearLayout) LayoutInflater
						.from(mContext).inflate(
								R.layout.view_line_eventdetail_users,
								null);
				ll_item.addView(item_line);
			}
		}
		this.addView(ll_item);
	}

}
