/*
 * Shows a horizontal strip of exactly four avatar slots built from a list of image URLs. An empty
 * list yields four inflated slots that keep the layout's own image and have no listeners.
 * Otherwise the first four URLs at most are loaded through Act_home.loadImage, and tapping one
 * sends what 787878 with the slot position in arg1 to the handler. Slots left over are filled with
 * icon_alldefault. Separator layouts sit between neighbouring slots.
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

import com.melvalia.funparty.R;
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.util.AsyncImageLoader;
import com.melvalia.funparty.util.Log;

import java.util.ArrayList;
import java.util.List;

public class View_avatar_personalSetting extends LinearLayout {
	private Context mContext;
	private int width;
	private List<String> array = new ArrayList<String>();
	private String imageUrl = "";
	private AsyncImageLoader asyncImageLoader;
	private Handler handler;

	public View_avatar_personalSetting(Context context, List<String> array,
			int width, Handler handler) {
		super(context);
		mContext = context;
		this.width = (width - 70) / 4;
		asyncImageLoader = new AsyncImageLoader(mContext);
		this.array = array;
		// handler is assigned after initView, which still works because the listeners read the
		// field only when tapped.
		initView();
		this.handler = handler;
	}

	private void initView() {
		setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOrientation(LinearLayout.HORIZONTAL);
		Log.error("array.size", array.size() + "");
		// With no URLs, four blank slots and three separators are added, and the method returns
		// before the loading path.
		if (array.size() == 0) {
			for (int i = 0; i < 4; i++) {
				final LinearLayout item = (LinearLayout) LayoutInflater.from(
						mContext).inflate(R.layout.view_avatar_associationhome,
						null);

				ImageView view = (ImageView) item
						.findViewById(R.id.iv_avatar);
				addView(item);

				if (i < 3) {
					LinearLayout item_line = (LinearLayout) LayoutInflater
							.from(mContext).inflate(
									R.layout.view_line_avatars_associationhome,
									null);
					addView(item_line);
				}

			}
			return;
		}

		int count = 0;
		// Only the first four URLs are used, and any further ones are ignored.
		if (array.size() > 4)
			count = 4;
		else
			count = array.size();

		for (int i = 0; i < count; i++) {
			final int index = i;
			final LinearLayout item = (LinearLayout) LayoutInflater.from(
					mContext).inflate(R.layout.view_avatar_associationhome,
					null);

			ImageView iv = (ImageView) item.findViewById(R.id.iv_avatar);
			String imageurl = array.get(i);
			// A null or empty URL leaves that slot with the layout's image and no listener.
			if (imageurl != null && !TextUtils.isEmpty(imageurl)) {
				Act_home.loadImage(mContext,imageurl,iv);
				iv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Message msg = new Message();
						msg.what = 787878;
						// arg1 is the list position of the tapped URL, from 0 to 3.
						msg.arg1 = index;
						handler.sendMessage(msg);
					}
				});
			}

			addView(item);

			if (i < count - 1) {
				LinearLayout item_line = (LinearLayout) LayoutInflater.from(
						mContext).inflate(
						R.layout.view_line_avatars_associationhome, null);
				addView(item_line);
			}
		}

		// fill the remaining slots with default avatars
		if (count < 4) {
			// The loop above adds no separator after its last slot, so one is added here before
			// the default slots. For count 2, the row is two loaded slots, a separator, then
			// default slots 2 and 3 with one separator between them.
			LinearLayout item_line = (LinearLayout) LayoutInflater.from(
					mContext).inflate(
					R.layout.view_line_avatars_associationhome, null);
			addView(item_line);
			int less_count = 4 - count;
			for (int i = count; i < 4; i++) {
				LinearLayout item = (LinearLayout) LayoutInflater.from(
						mContext).inflate(R.layout.view_avatar_associationhome,
						null);

				ImageView iv = (ImageView) item.findViewById(R.id.iv_avatar);
				iv.setImageResource(R.drawable.icon_alldefault);
				addView(item);

				// i stops before 3, so no separator follows the fourth slot.
				if (i < 3) {
					LinearLayout ll_item_line = (LinearLayout) LayoutInflater
							.from(mContext).inflate(
									R.layout.view_line_avatars_associationhome,
									null);
					addView(ll_item_line);
				}
			}

		}

	}

}
