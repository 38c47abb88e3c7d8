/*
 * Builds a vertical grid of avatars from a list of event-detail entries, with full rows of
 * totalSize avatars followed by one row holding the remainder. Each avatar shows a default
 * drawable when its entry has no face image. Otherwise it loads the host-prefixed image with
 * Glide, and a tap sends a message with what 1314 and the entry's user id to the supplied handler.
 * Separator layouts go between avatars within a row and between rows. The whole tree is built once
 * from the constructor.
 */
package com.melvalia.funparty.view;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class View_avatar_myBountyHunterDetail extends LinearLayout {
	private Context mContext;
	private int width;
	private List<Collects_eventDetail> array = new ArrayList<Collects_eventDetail>();
	private Handler handler;

	/**
	 * Avatars per full row; the constructor always replaces this default with its size argument.
	 */
	private int totalSize = 8;

	/**
	 * array must be non-null and size must be greater than zero, because initView divides and
	 * takes the remainder by it.
	 */
	public View_avatar_myBountyHunterDetail(Context context,
			List<Collects_eventDetail> array, int width, int size,
			Handler handler) {
		super(context);
		mContext = context;
		this.width = R.dimen.width_avatar_eventdetail_users;
		this.array = array;
		this.totalSize = size;
		this.handler = handler;
		initView();
		Log.e("array.size", array.size() + "");
	}

	private void initView() {
		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);

		LinearLayout ll_item;
		// For 19 entries with totalSize 8, lineCount is 2 and totalIndex is 3, giving rows of 8, 8
		// and then 3.
		int lineCount = array.size() / totalSize;
		int totalIndex = array.size() % totalSize;

		// full rows of totalSize avatars, separated by line views
		for (int i = 0; i < lineCount; i++) {
			ll_item = new LinearLayout(mContext);
			ll_item.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			ll_item.setOrientation(LinearLayout.HORIZONTAL);

			for (int j = 0; j < totalSize; j++) {
				// Entries are taken in list order, row by row, so row i holds indices i*totalSize
				// through i*totalSize+totalSize-1.
				final Collects_eventDetail bean = array.get(i * totalSize + j);
				final LinearLayout item = (LinearLayout) LayoutInflater.from(
						mContext)
						.inflate(R.layout.view_avatar_eventdetail_users, null);

				ImageView iv_pic = (ImageView) item.findViewById(R.id.iv_pic);
				// A null face image gets the default drawable and no click listener, so only
				// avatars with an image can be tapped.
				if (bean.getFace_img() == null) {
					iv_pic.setImageResource(R.drawable.icon_avatardefault_eventdetail_users);
				} else {
					String imageurl = mContext.getResources().getString(
							R.string.URL_HOST_IMAGE)
							+ bean.getFace_img();
					if (imageurl != null && !TextUtils.isEmpty(imageurl)) {
						Glide.with(mContext).load(imageurl).into(iv_pic);
						iv_pic.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								Message msg = new Message();
								msg.what = 1314;
								msg.obj = bean.getUser_id();
								handler.sendMessage(msg);
							}
						});
					}
				}

				ll_item.addView(item);

				// Separators go only between avatars, so a row of 8 holds 8 avatars and 7
				// separators.
				if (j != totalSize - 1) {
					LinearLayout item_line = (LinearLayout) LayoutInflater
							.from(mContext).inflate(
									R.layout.view_line_eventdetail_users, null);
					ll_item.addView(item_line);
				}

			}

			addView(ll_item);

			// The last full row gets no separator here; the one before the remainder row is added
			// below only when a remainder exists.
			if (i != lineCount - 1) {
				LinearLayout ll_line = (LinearLayout) LayoutInflater.from(
						mContext).inflate(R.layout.view_line_mybountyhunterdetail,
						null);
				addView(ll_line);
			}
		}

		// The separator before the remainder row is added only when full rows precede a remainder.
		if (lineCount > 0 && totalIndex > 0) {
			LinearLayout ll_line = (LinearLayout) LayoutInflater.from(mContext)
					.inflate(R.layout.view_line_mybountyhunterdetail, null);
			addView(ll_line);
		}

		// last row holding the remaining avatars
		ll_item = new LinearLayout(mContext);
		ll_item.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ll_item.setOrientation(LinearLayout.HORIZONTAL);

		for (int i = 0; i < totalIndex; i++) {
			// The remainder continues from the first unused index; with 19 entries and totalSize 8
			// it reads indices 16, 17 and 18.
			final Collects_eventDetail bean = array.get(lineCount
					* totalSize + i);
			final LinearLayout item = (LinearLayout) LayoutInflater.from(
					mContext)
					.inflate(R.layout.view_avatar_eventdetail_users, null);

			ImageView iv_pic = (ImageView) item.findViewById(R.id.iv_pic);
			if (bean.getFace_img() == null) {
				iv_pic.setImageResource(R.drawable.icon_avatardefault_eventdetail_users);
			} else {
				String imageurl = mContext.getResources().getString(
						R.string.URL_HOST_IMAGE)
						+ bean.getFace_img();
				if (imageurl != null && !TextUtils.isEmpty(imageurl)) {
					Glide.with(mContext).load(imageurl).into(iv_pic);
					iv_pic.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Message msg = new Message();
							msg.what = 1314;
							msg.obj = bean.getUser_id();
							handler.sendMessage(msg);
						}
					});
				}
			}

			ll_item.addView(item);

			if (i != totalIndex - 1) {
				LinearLayout item_line = (LinearLayout) LayoutInflater
						.from(mContext).inflate(
								R.layout.view_line_eventdetail_users, null);
				ll_item.addView(item_line);
			}

		}

		addView(ll_item);

	}

}
