/*
 * Builds, during construction, a horizontal strip of four picture slots from a list of image
 * paths, with its height derived from the given width. The first paths, up to four, load through
 * Glide over a default image, and tapping one posts message 1002 with the slot index in arg1.
 * Every slot without a path keeps the default image and posts message 1001 with no payload.
 * Separator layouts sit between slots, so the strip always holds four slots and three lines.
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
import com.melvalia.funparty.util.AsyncImageLoader;
import com.melvalia.funparty.util.Log;

import java.util.ArrayList;
import java.util.List;

public class View_avatar_editPersonalInfo extends
		LinearLayout {
	private Context mContext;
	private int width;
	private List<String> array = new ArrayList<String>();
	private String imageUrl = "";
	private Handler handler;

	private AsyncImageLoader asyncImageLoader;// 图片异步读取

	public View_avatar_editPersonalInfo(Context context, List<String> array,
			int width, Handler handler) {
		super(context);
		this.mContext = context;
		// Example: a width of 1070 gives (1070 - 70) / 4 = 250, which initView uses as the strip
		// height; integer division drops any remainder.
		this.width = (width - 70) / 4;
		asyncImageLoader = new AsyncImageLoader(context);
		this.array = array;
		this.handler = handler;

		initView();
	}

	private void initView() {
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, width));
		this.setOrientation(LinearLayout.HORIZONTAL);
		Log.error("array.size", array.size() + "");
		if (array.size() == 0) {
			// Empty case: all four slots show the default image and post 1001.
			for (int i = 0; i < 4; i++) {
				LinearLayout item = (LinearLayout) LayoutInflater.from(
						mContext)
						.inflate(R.layout.view_avatar_associationhome, null);
				ImageView iv = (ImageView) item.findViewById(R.id.iv_avatar);
				iv.setImageResource(R.drawable.icon_alldefault);
				iv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Message message = new Message();
						message.what = 1001;
						handler.sendMessage(message);
					}
				});

				this.addView(item);
				if (i < 3) {
					LinearLayout item_line = (LinearLayout) LayoutInflater
							.from(mContext).inflate(
									R.layout.view_line_avatars_associationhome,
									null);
					this.addView(item_line);
				}
			}
		} else {
			// num = min(size, 4), so paths after the fourth are not shown.
			int num = array.size() < 4 ? array.size() : 4;
			for (int i = 0; i < num; i++) {
				// A copy of i is needed because the anonymous listener can capture only an
				// effectively final local, and i changes on each pass.
				int index = i;
				LinearLayout item = (LinearLayout) LayoutInflater.from(
						mContext)
						.inflate(R.layout.view_avatar_associationhome, null);
				ImageView iv = (ImageView) item.findViewById(R.id.iv_avatar);
				iv.setImageResource(R.drawable.icon_alldefault);
				String imageurl = mContext.getResources().getString(
						R.string.URL_HOST_IMAGE)+ array.get(i);
				if(imageurl!=null){
					if (imageurl != null && !TextUtils.isEmpty(imageurl)) {
						Glide.with(mContext).load(imageurl).into(iv);
					}
					iv.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Message message = new Message();
							message.what = 1002;
							// arg1 carries the slot position, which is also the path's index in
							// the list.
							message.arg1 = index;
							handler.sendMessage(message);
						}
					});
				}
				this.addView(item);
				// Separators go only between shown pictures, so none follows the last shown
				// slot.
				if (i < num - 1) {
					LinearLayout item_line = (LinearLayout) LayoutInflater
							.from(mContext).inflate(
									R.layout.view_line_avatars_associationhome,
									null);
					this.addView(item_line);
				}
			}
			// Example with two paths: slots 0 and 1 with one line, this bridging line, then
			// default slots 2 and 3 with one line between them, giving four slots and three lines.
			if (num < 4) {
				LinearLayout item_line = (LinearLayout) LayoutInflater.from(
						mContext)
						.inflate(R.layout.view_line_avatars_associationhome,
								null);
				this.addView(item_line);
				for (int i = num; i < 4; i++) {
					LinearLayout item = (LinearLayout) LayoutInflater.from(
							mContext).inflate(
							R.layout.view_avatar_associationhome, null);
					ImageView iv = (ImageView) item.findViewById(R.id.iv_avatar);
					iv.setImageResource(R.drawable.icon_alldefault);
					iv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Message message = new Message();
							message.what = 1001;
							handler.sendMessage(message);
						}
					});

					this.addView(item);
					// i < 3 keeps a line off the end of the fourth slot.
					if (i < 3) {
						LinearLayout item_line1 = (LinearLayout) LayoutInflater
								.from(mContext)
								.inflate(
										R.layout.view_line_avatars_associationhome,
										null);
						this.addView(item_line1);
					}

				}
			}
		}
	}

}
