/*
 * A list adapter over SortModel items that reuses row views through a ViewHolder tag. Each row
 * shows the name and an avatar that Glide loads from the host string resource plus the item's
 * image path. The letter header appears only on the first row with that sort letter, found by a
 * linear scan in getPositionForSection, so the list must be grouped by letter for headers to make
 * sense.
 */
package com.melvalia.funparty.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;

import java.util.List;

/**
 * 按字母分组的通讯录列表：每组第一行上方显示组的字母。
 */
public class SortAdapter extends BaseAdapter {
	private List<SortModel> list;
	private Context mContext;

	public SortAdapter(Context mContext, List<SortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, then redraws.
	 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.adapter_sortlist, null);
			viewHolder = new ViewHolder();
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.tv_catalog_sortlist);
			viewHolder.ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar_sortlist);
			viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name_sortlist);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		SortModel model = list.get(position);
		// With sort letters A, A, B, rows 0 and 2 show a header and row 1 does not. getSortLetters
		// must be non-empty.
		if (position == getPositionForSection(model.getSortLetters().charAt(0))) {
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(model.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.tvName.setText(model.getName());
		Glide.with(mContext).load(mContext.getResources().getString(R.string.URL_HOST_IMAGE) + model.getImageUrl())
				.into(viewHolder.ivAvatar);
		return view;
	}

	/**
	 * 第一个属于该字母的位置，没有则 -1
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			// Compares the first char as an int, so 'A' matches section 65.
			if (list.get(i).getSortLetters().charAt(0) == section)
				return i;
		}
		return -1;
	}

	final static class ViewHolder {
		TextView tvLetter;
		ImageView ivAvatar;
		TextView tvName;
	}
}
