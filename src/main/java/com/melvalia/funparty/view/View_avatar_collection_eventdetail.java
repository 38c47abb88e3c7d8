/*
 * Builds one horizontal row of exactly totalSize avatar slots from a list of Collects_eventDetail
 * entries, all during construction. An empty list yields totalSize default pictures. Otherwise the
 * first entries, up to totalSize, have their picture loaded with Glide and get a click listener
 * that posts message 1314 with the user id to the handler. Any slots left over are filled with
 * default pictures, and entries past totalSize are not shown.
 */
package com.melvalia.funparty.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.Collects_eventDetail;
import com.melvalia.funparty.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class View_avatar_collection_eventdetail extends
		LinearLayout {
	private Context mContext;
	private int width;
	private List<Collects_eventDetail> array = new ArrayList<Collects_eventDetail>();
	private AsyncImageLoader asyncImageLoader;// 图片异步读取
	private Handler handler;
	private int totalSize = 8;

	public View_avatar_collection_eventdetail(Context context,
			List<Collects_eventDetail> array, int width, int totalSize,
			Handler handler) {
		super(context);
		this.mContext = context;
		this.width = R.dimen.width_avatar_eventdetail_users;
		asyncImageLoader = new AsyncImageLoader(context);
		this.array = array;
		this.totalSize = totalSize;
		this.handler = handler;
		initView();
	}

	private void initView() {
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		this.setOrientation(LinearLayout.HORIZONTAL);
		if (array.size() == 0) {
			// Empty case: every slot gets the default picture and no click listener.
			for (int i = 0; i < totalSize; i++) {
				LinearLayout item = (LinearLayout) LayoutInflater.from(
						mContext).inflate(
						R.layout.view_avatar_eventdetail_users, null);
						ImageView iv_pic = (ImageView) item
						.findViewById(R.id.iv_pic);
						iv_pic.setImageResource(R.drawable.icon_avatardefault_eventdetail_users);
				this.addView(item);
				if (i != totalSize - 1) {
					LinearLayout item_line = (LinearLayout) LayoutInflater
							.from(mContext).inflate(
									R.layout.view_line_eventdetail_users,
									null);
					this.addView(item_line);
				}
			}
		} else {
			// num = min(size, totalSize); with 12 entries and totalSize 8, only the first 8
			// appear.
			int num = array.size() >= totalSize ? totalSize : array.size();
			for (int i = 0; i < num; i++) {
				final Collects_eventDetail bean = array.get(i);
				LinearLayout item = (LinearLayout) LayoutInflater.from(
						mContext).inflate(
						R.layout.view_avatar_eventdetail_users, null);
				ImageView iv_pic = (ImageView) item.findViewById(R.id.iv_pic);
				// The address is the host string resource followed by the entry's face path.
				String imageurl = mContext.getResources().getString(
						R.string.URL_HOST_IMAGE)
						+ bean.getFace_img();
				if (imageurl != null && !TextUtils.isEmpty(imageurl)) {
					Glide.with(mContext).load(imageurl).into(iv_pic);
					iv_pic.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Message msg = new Message();
							msg.what = 1314;
							msg.obj = bean.getUser_id();
							handler.sendMessage(msg);
						}
					});
				}
				this.addView(item);
				// No line follows the last real slot here; the padding branch adds its own leading
				// line.
				if (i != num - 1) {
					LinearLayout item_line = (LinearLayout) LayoutInflater
							.from(mContext).inflate(
									R.layout.view_line_eventdetail_users,
									null);
					this.addView(item_line);
				}
			}
			// Example: 3 entries with totalSize 8 give 3 real slots and 2 lines, this bridging
			// line, then 5 default slots with 4 lines. That makes 8 slots and 7 lines in all, the
			// same count as the empty case.
			if (array.size() < totalSize) {
				LinearLayout item_line = (LinearLayout) LayoutInflater.from(
						mContext).inflate(R.layout.view_line_eventdetail_users,
						null);
				this.addView(item_line);
				// The loop runs totalSize - size times, and these default slots have no click
				// listener.
				for (int i = 0; i < totalSize - array.size(); i++) {
					LinearLayout item = (LinearLayout) LayoutInflater.from(
							mContext).inflate(
							R.layout.view_avatar_eventdetail_users, null);
					ImageView iv_pic = (ImageView) item
							.findViewById(R.id.iv_pic);
					iv_pic.setImageResource(R.drawable.icon_avatardefault_eventdetail_users);
					this.addView(item);
					if (i != totalSize - array.size() - 1) {
						LinearLayout item_line1 = (LinearLayout) LayoutInflater
								.from(mContext).inflate(
										R.layout.view_line_eventdetail_users,
										null);
						this.addView(item_line1);
					}
				}
			}
		}
	}

}
