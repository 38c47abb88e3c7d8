/*
 * Lists groups with their name, member count, description, category icon and avatar, which Glide
 * loads. Each row gets a click listener that opens Act_associationsHome with the group's id in the
 * "group_id" extra. Views are inflated once per row and cached in a holder in the view's tag.
 * setData swaps the list and redraws.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.act.Act_associationsHome;
import com.melvalia.funparty.bean.Group_personalInfo;
import com.melvalia.funparty.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Adapter_group_personalInfo extends BaseAdapter {

	private Context mContext;
	private List<Group_personalInfo> array = new ArrayList<Group_personalInfo>();
	private AsyncImageLoader asyncImageLoader;
	private ListView lv;
	private Typeface typeface_Y4;
	private Typeface typeface_Y3;

	public Adapter_group_personalInfo(Context mContext,
			List<Group_personalInfo> array, ListView lv) {
		this.mContext = mContext;
		asyncImageLoader = new AsyncImageLoader(mContext);
		this.lv = lv;
		this.array = array;
		// Typefaces are loaded once here and applied to each row when it is inflated.
		this.typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/FZY4JW.TTF");
		this.typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/FZY3JW.TTF");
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
	 * Replaces the groups and redraws; the click targets follow the new list on the next bind.
	 */
	public void setData(List<Group_personalInfo> array) {
		this.array = array;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyView view;
		// Inflates and fills the holder only when no recycled row is offered; otherwise the cached
		// holder is reused.
		if (convertView == null) {
			view = new MyView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_group_personalinfo, null);
			view.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			view.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
			view.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			view.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			view.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			view.tv_count.setTypeface(typeface_Y4);
			view.tv_name.setTypeface(typeface_Y4);
			view.tv_desc.setTypeface(typeface_Y3);
			convertView.setTag(view);
		} else {
			view = (MyView) convertView.getTag();
		}

		// Final so the click listener below can read this row's group id.
		final Group_personalInfo bean = array.get(position);

		view.tv_name.setText(bean.getGroup_name());
		// Shows current over maximum members, for example 12 and 50 give "12/50".
		view.tv_count.setText(bean.getUser_count() + "/" + bean.getMax_count());
		view.tv_desc.setText(bean.getGroup_desc());

		// Category ids "1" to "4" pick an icon; a null or other id leaves the icon as it was.
		if (bean.getCategory_id() != null) {
			String category_id = bean.getCategory_id();

			if (category_id.equals("1")) {
				view.iv_type.setImageResource(R.drawable.icon_huwai_group);
			} else if (category_id.equals("2")) {
				view.iv_type.setImageResource(R.drawable.icon_sheying_group);
			} else if (category_id.equals("3")) {
				view.iv_type.setImageResource(R.drawable.icon_yinyue_group);
			} else if (category_id.equals("4")) {
				view.iv_type.setImageResource(R.drawable.icon_meijiu_group);
			}
		}

		final String imageurl = mContext.getResources().getString(
				R.string.URL_HOST_IMAGE)
				+ bean.getGroup_img();
		if (imageurl == null || TextUtils.isEmpty(imageurl)) {

		} else {
			Glide.with(mContext).load(imageurl).into(view.iv_avatar);
		}

		// The listener is set again on each bind, so a recycled row opens the group it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, Act_associationsHome.class);
				// The target screen reads the group under the "group_id" key.
				intent.putExtra("group_id", bean.getGroup_id());
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	class MyView {
		ImageView iv_avatar;
		ImageView iv_type;
		TextView tv_name;
		TextView tv_count;
		TextView tv_desc;
	}
}
