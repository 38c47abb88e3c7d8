/*
 * Binds friend items into selectable rows for a share list. Alongside the items it keeps a list of
 * Boolean check flags, one per position. The constructor and setData fill every flag with false.
 * getView draws the select icon from the flag, and the icon's click listener flips it, while
 * callers read the choices through getSelect. Avatars load through AsyncImageLoader, whose
 * callback finds the row's image view in the ListView by the URL stored as its tag.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.bean.MemberFriendsapplylistitem;
import com.melvalia.funparty.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Adapter_friendList_share extends BaseAdapter {

	private Context mContext;
	private List<MemberFriendsapplylistitem> array = new ArrayList<MemberFriendsapplylistitem>();
	private Typeface typeface_Y4;
	private Typeface typeface_Y3;
	private AsyncImageLoader asyncImageLoader;
	private ListView lv;

	/**
	 * Check flags held in step with array: flag i belongs to item i, and getView reads it with the
	 * same position, so both lists must have the same size.
	 */
	private List<Boolean> array_isChecked;

	public Adapter_friendList_share(Context mContext,
			List<MemberFriendsapplylistitem> array, ListView lv) {
		this.mContext = mContext;
		this.array = array;
		asyncImageLoader = new AsyncImageLoader(mContext);
		this.lv = lv;
		// Both typefaces are loaded once per adapter and shared by every row this adapter
		// inflates.
		this.typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/FZY4JW.TTF");
		this.typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/FZY3JW.TTF");

		array_isChecked = new ArrayList<Boolean>();
		for (int i = 0; i < array.size(); i++) {
			array_isChecked.add(false);
		}
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the field itself, so later taps show up in the caller's reference; after setData the
	 * field points to a new list, and a reference taken earlier stops changing.
	 */
	public List<Boolean> getSelect() {
		return array_isChecked;
	}

	/**
	 * Replaces the items and rebuilds the flags as all false, so any earlier selection is dropped.
	 */
	public void setData(List<MemberFriendsapplylistitem> array) {
		this.array = array;
		this.notifyDataSetChanged();
		array_isChecked.clear();

		array_isChecked = new ArrayList<Boolean>();
		for (int i = 0; i < array.size(); i++) {
			array_isChecked.add(false);
		}
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		MyView view;
		// Inflates only when no recycled view is offered; the holder rides in the view's tag so a
		// reused row skips the findViewById lookups.
		if (convertview == null) {
			convertview = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_contactlist, null);
			view = new MyView();
			view.iv_avatar = (ImageView) convertview.findViewById(R.id.iv_pic);
			view.tv_name = (TextView) convertview.findViewById(R.id.tv_name);
			view.iv_select = (ImageView) convertview.findViewById(R.id.iv_select);
			view.tv_pinYin = (TextView) convertview.findViewById(R.id.tv_pinYin);
			view.tv_name.setTypeface(typeface_Y4);

			// Every row of this list shows the checkbox icon.
			view.iv_select.setVisibility(View.VISIBLE);
			convertview.setTag(view);
		} else {
			view = (MyView) convertview.getTag();
		}

		// The pinyin header is hidden on every bind, including recycled rows.
		view.tv_pinYin.setVisibility(View.GONE);

		final MemberFriendsapplylistitem bean = array.get(position);

		// Both parity branches pick the same resources, so only the position decides: with 3
		// items, row 0 gets the first drawable, row 2 the last-row drawable and row 1 the plain
		// color; with 1 item, row 0 matches the first test and gets the first drawable.
		if (position % 2 == 0) {
			if (position == 0) {
				convertview.setBackgroundResource(R.drawable.bg_252525_4400);
			} else if (position == array.size() - 1) {
				convertview.setBackgroundResource(R.drawable.bg_252525_0044);
			} else {
				convertview.setBackgroundColor(mContext.getResources().getColor(
						R.color.bg_252525));
			}
		} else if (position % 2 == 1) {
			if (position == 0) {
				convertview.setBackgroundResource(R.drawable.bg_252525_4400);
			} else if (position == array.size() - 1) {
				convertview.setBackgroundResource(R.drawable.bg_252525_0044);
			} else {
				convertview.setBackgroundColor(mContext.getResources().getColor(
						R.color.bg_252525));
			}
		}

		// Final copy so the anonymous listener below can reach this row's holder.
		final MyView view1 = view;

		if (array_isChecked.get(position)) {
			view1.iv_select.setImageResource(R.drawable.icon_select);
		} else {
			view1.iv_select.setImageResource(R.drawable.icon_noselect);
		}

		// A new listener is set on each bind so it toggles the flag for the position now shown. It
		// swaps the icon directly without notifying the adapter.
		view1.iv_select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (array_isChecked.get(position)) {
					view1.iv_select.setImageResource(R.drawable.icon_noselect);
					array_isChecked.set(position, false);
				} else {
					view1.iv_select.setImageResource(R.drawable.icon_select);
					array_isChecked.set(position, true);
				}
			}
		});

		final String imageurl = mContext.getResources().getString(
				R.string.URL_HOST_IMAGE)
				+ bean.getFace_img();
		if (imageurl == null || TextUtils.isEmpty(imageurl)) {

		} else {
			// Tags the avatar with its URL so the load callback can find it through
			// lv.findViewWithTag. If the row has since been rebound to another URL, the lookup
			// misses it and the drawable is not applied to the wrong item.
			view.iv_avatar.setTag(imageurl);
			Drawable cachedImage = asyncImageLoader.loadDrawable(imageurl,
					Act_home.getPicName(bean.getFace_img()),
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {
							ImageView imageViewByTag = (ImageView) lv
									.findViewWithTag(imageurl);
							if (imageViewByTag != null) {
								imageViewByTag.setImageDrawable(imageDrawable);
							}
						}
					});

			// A null result shows the default icon until the callback supplies the image.
			if (cachedImage == null) {
				view.iv_avatar.setImageResource(R.drawable.icon_alldefault);
			} else {
				view.iv_avatar.setImageDrawable(cachedImage);
			}
		}

		view.tv_name.setText(bean.getNickname());

		return convertview;
	}

	class MyView {
		ImageView iv_avatar;
		TextView tv_name;
		ImageView iv_select;
		TextView tv_pinYin;
	}
}
