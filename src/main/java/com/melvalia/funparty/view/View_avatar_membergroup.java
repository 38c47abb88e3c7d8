/*
 * Builds, during construction, a horizontal row of six avatar slots from a list of User_group
 * entries. With no entries it inflates six slots and five separators and sets nothing on them.
 * Otherwise the first entries, up to six, load their face picture through Glide over a default
 * image, and the remaining slots are padded with default pictures. Every slot in that branch posts
 * message 666667 to the handler when tapped, with no slot or user data attached.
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
import com.melvalia.funparty.bean.User_group;
import com.melvalia.funparty.util.AsyncImageLoader;
import com.melvalia.funparty.util.Log;

import java.util.ArrayList;
import java.util.List;

public class View_avatar_membergroup extends
		LinearLayout {
	private Context mContext;
	private int width;
	private List<User_group> array = new ArrayList<User_group>();
	private String imageUrl = "";
	private Handler handler;

	private AsyncImageLoader asyncImageLoader;// 图片异步读取

	public View_avatar_membergroup(Context context, List<User_group> array,
			int width, Handler handler) {
		super(context);
		this.mContext = context;
		this.width = (width - 70) / 8;
		asyncImageLoader = new AsyncImageLoader(context);
		this.array = array;
		this.handler = handler;

		initView();
	}

	private void initView() {
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		this.setOrientation(LinearLayout.HORIZONTAL);
		Log.error("array.size", array.size() + "");
		// num = min(size, 6); entries past the sixth are not shown.
		int num = array.size() >= 6 ? 6 : array.size();
		if (num == 0) {
			for (int i = 0; i < 6; i++) {
				// These empty-case slots keep whatever the inflated layout shows, with no image or
				// listener set.
				LinearLayout item = (LinearLayout) LayoutInflater.from(
						mContext).inflate(
						R.layout.view_avatar_3387, null);
				this.addView(item);
				if (i < 5) {
					LinearLayout item_line = (LinearLayout) LayoutInflater
							.from(mContext).inflate(
									R.layout.view_line_334,
									null);
					this.addView(item_line);
				}
			}
		} else {
			for (int i = 0; i < num; i++) {
				LinearLayout item = (LinearLayout) LayoutInflater.from(
						mContext).inflate(
						R.layout.view_avatar_3387, null);
				ImageView iv = (ImageView) item.findViewById(R.id.iv_avatar);
				iv.setImageResource(R.drawable.icon_avatardefault_eventdetail_users);
				// The address is the host string resource followed by the entry's face path.
				String imageurl = mContext.getResources().getString(
						R.string.URL_HOST_IMAGE)
						+ array.get(i).getFace_img();
				if (imageurl != null && !TextUtils.isEmpty(imageurl)) {
					Glide.with(mContext).load(imageurl).into(iv);
				}
				iv.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Message msg = new Message();
						msg.what = 666667;
						handler.sendMessage(msg);
					}
				});
				this.addView(item);
				// Lines go between real slots only; the padding branch adds the line that joins
				// them to the defaults.
				if (i < num - 1) {
					LinearLayout item_line = (LinearLayout) LayoutInflater
							.from(mContext).inflate(
									R.layout.view_line_334,
									null);
					this.addView(item_line);
				}
			}
			// Example with four entries: four real slots with three lines, this bridging line,
			// then num2 = 2 default slots with one line. That makes six slots and five lines in
			// all, matching the empty case.
			if (num < 6) {
				int num2=6-num;
				LinearLayout item_line = (LinearLayout) LayoutInflater.from(
						mContext)
						.inflate(R.layout.view_line_334,
								null);
				this.addView(item_line);
				for (int i = 0; i < num2; i++) {
					LinearLayout item = (LinearLayout) LayoutInflater.from(
							mContext).inflate(
							R.layout.view_avatar_3387, null);
					ImageView iv = (ImageView) item.findViewById(R.id.iv_avatar);
					iv.setImageResource(R.drawable.icon_avatardefault_eventdetail_users);
					iv.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Message msg = new Message();
							msg.what = 666667;
							handler.sendMessage(msg);
						}
					});
					this.addView(item);
					// i < num2 - 1 keeps a line off the last slot.
					if (i < num2 - 1) {
						LinearLayout item_line1 = (LinearLayout) LayoutInflater
								.from(mContext)
								.inflate(
										R.layout.view_line_334,
										null);
						this.addView(item_line1);
					}

				}
			}
		}
	}

}
