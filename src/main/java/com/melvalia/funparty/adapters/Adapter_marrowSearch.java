/*
 * Lists search results for shared posts: each row shows the post name, group name, comment count,
 * send time, zambia value and an image. Only the first row shows the ll_top header. Rows are
 * recycled through the MyView holder in the view tag, and setData swaps the list and refreshes.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.Data_activity_marrow_search;

import java.util.ArrayList;
import java.util.List;

public class Adapter_marrowSearch extends BaseAdapter {
	private Context mContext;
	private List<Data_activity_marrow_search> array = new ArrayList<Data_activity_marrow_search>();
	Typeface typeface_Y4, typeface_Y3;
	
	public Adapter_marrowSearch(Context mContext, List<Data_activity_marrow_search> array) {
		this.mContext = mContext;
		this.array = array;
		
		typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY4JW.TTF");
		typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY3JW.TTF");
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
	
	public void setData(List<Data_activity_marrow_search> array) {
		this.array = array;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyView myView = null;
		// A row is inflated, and its views looked up and styled, only when there is nothing to
		// recycle. A reused row brings its holder and fonts along.
		if (convertView == null) {
			myView = new MyView();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_marrow_search, null);
			myView.ll_top = (LinearLayout) convertView.findViewById(R.id.ll_top);
			myView.tv_FUN = (TextView) convertView.findViewById(R.id.tv_funTag_group);
			myView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			myView.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_ad);
			myView.tv_marrowName = (TextView) convertView.findViewById(R.id.tv_name1);
			myView.tv_groupName = (TextView) convertView.findViewById(R.id.tv_groupName);
			myView.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			myView.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
			myView.tv_zambia = (TextView) convertView.findViewById(R.id.tv_zambia);
			
			
			myView.tv_FUN.setTypeface(typeface_Y4);
			myView.tv_title.setTypeface(typeface_Y4);
			myView.tv_marrowName.setTypeface(typeface_Y4);
			myView.tv_groupName.setTypeface(typeface_Y4);
			myView.tv_date.setTypeface(typeface_Y4);
			myView.tv_comment.setTypeface(typeface_Y4);
			myView.tv_zambia.setTypeface(typeface_Y4);
			
			convertView.setTag(myView);
		} else {
			myView = (MyView) convertView.getTag();
		}
		
		// ll_top is toggled on every bind because a recycled first row would otherwise carry its
		// visible header into a later position.
		if (position == 0) {
			myView.ll_top.setVisibility(View.VISIBLE);
		} else {
			myView.ll_top.setVisibility(View.GONE);
		}
		
		Data_activity_marrow_search bean = array.get(position);
		myView.tv_marrowName.setText(bean.getMarrow_name());
		myView.tv_groupName.setText(bean.getGroup_name());
		// The comment count is followed by the "人评论" suffix, so a count of 5 reads "5人评论".
		myView.tv_comment.setText(bean.getComment() + "人评论");
		myView.tv_date.setText(bean.getSendtime());
		myView.tv_zambia.setText(bean.getZambia());
		// A non-empty image path is loaded from the host string resource plus the path. An empty
		// or null path loads a null model into iv_avatar, which replaces any earlier Glide request
		// on this recycled view.
		if (!TextUtils.isEmpty(bean.getImage())) {
			Glide.with(mContext).load(mContext.getResources().getString(R.string.URL_HOST_IMAGE) + bean.getImage()).into(myView.iv_avatar);
		} else {
			Glide.with(mContext).load((String) null).into(myView.iv_avatar);
		}
		
		
		return convertView;
	}

	/**
	 * Holder for a row's child views, kept in the row's tag so lookups happen once per inflated
	 * row.
	 */
	class MyView {
		LinearLayout ll_top;
		ImageView iv_avatar;
		TextView tv_title, tv_FUN, tv_marrowName, tv_groupName, tv_date, tv_comment, tv_zambia;
	}

}
