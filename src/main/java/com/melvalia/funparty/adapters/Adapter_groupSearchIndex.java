/*
 * Lists group search results. Each row shows an avatar, name, ID, description, member count and
 * current activity name, plus two icons. One icon follows the activity type id and the other the
 * category id. Each row's views are inflated once and cached in a holder kept in the view's tag.
 * Later binds only refill text and images, and avatars load through Glide.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.Datas_groupSearchIndex;
import com.melvalia.funparty.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Adapter_groupSearchIndex extends BaseAdapter implements
		AbsListView.OnScrollListener {

	private Context mContext;
	private List<Datas_groupSearchIndex> array = new ArrayList<Datas_groupSearchIndex>();
	private AsyncImageLoader asyncImageLoader;
	private ListView lv;

	public Adapter_groupSearchIndex(Context mContext,
			List<Datas_groupSearchIndex> array, ListView lv) {
		this.mContext = mContext;
		this.array = array;
		asyncImageLoader = new AsyncImageLoader(mContext);
		this.lv = lv;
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
	 * Swaps in new results and redraws; rows are read by position from this list.
	 */
	public void setData(List<Datas_groupSearchIndex> array) {
		this.array = array;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		MyView view;
		// Views, holder and typefaces are created only here, when no recycled row is offered.
		if (convertview == null) {
			view = new MyView();
			convertview = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_groupsearchindex, null);
			view.iv_avatar = (ImageView) convertview.findViewById(R.id.iv_avatar);
			view.iv_groupType = (ImageView) convertview
					.findViewById(R.id.iv_type_group);
			view.tv_groupName = (TextView) convertview
					.findViewById(R.id.tv_groupName);
			view.tv_groupID = (TextView) convertview.findViewById(R.id.tv_groupID);
			view.iv_eventType = (ImageView) convertview
					.findViewById(R.id.iv_eventType_group);
			view.tv_desc = (TextView) convertview.findViewById(R.id.tv_desc);
			view.tv_countPeople = (TextView) convertview
					.findViewById(R.id.tv_countPeople);
			view.tv_eventName = (TextView) convertview
					.findViewById(R.id.tv_eventName);
			view.tv_newParty_tag = (TextView) convertview
					.findViewById(R.id.tv_newParty_tag);
			view.line = convertview.findViewById(R.id.view_line);
			// Typefaces are created for each newly inflated row, not on each bind.
			Typeface typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/FZY4JW.TTF");
			Typeface typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/FZY3JW.TTF");
			view.tv_countPeople.setTypeface(typeface_Y4);
			view.tv_desc.setTypeface(typeface_Y3);
			view.tv_eventName.setTypeface(typeface_Y3);
			view.tv_groupID.setTypeface(typeface_Y4);
			view.tv_groupName.setTypeface(typeface_Y4);
			view.tv_newParty_tag.setTypeface(typeface_Y3);
			convertview.setTag(view);
		} else {
			view = (MyView) convertview.getTag();
		}

		// The divider line shows only on the first row; the else branch hides it again on recycled
		// rows that were once row 0.
		if (position == 0) {
			view.line.setVisibility(View.VISIBLE);
		} else {
			view.line.setVisibility(View.GONE);
		}

		Datas_groupSearchIndex bean = array.get(position);

		final String imageurl = mContext.getResources().getString(
				R.string.URL_HOST_IMAGE)
				+ bean.getGroup_img();
		if (imageurl == null || TextUtils.isEmpty(imageurl)) {

		} else {
			// Glide loads the image URL into the avatar view of this row.
			Glide.with(mContext).load(imageurl).into(view.iv_avatar);
		}

		view.tv_groupName.setText(bean.getGroup_name());
		// The group id is shown after an "ID:" prefix, for example an id of 1024 displays as
		// "ID:1024".
		view.tv_groupID.setText("ID:" + bean.getGroup_id());
		// A null or empty description is replaced by a fixed placeholder sentence.
		if (TextUtils.isEmpty(bean.getGroup_desc())) {
			view.tv_desc.setText("社长很傲娇，什么介绍都没有留下");
		} else {
			view.tv_desc.setText(bean.getGroup_desc());
		}
		view.tv_eventName.setText(bean.getAct_name());
		// Shows current over maximum members, for example 3 and 20 give "3/20".
		view.tv_countPeople.setText(bean.getUser_count() + "/"
				+ bean.getMax_count());

		// A null activity type id leaves the event icon as it was on this view.
		if (bean.getAct_type_id() != null) {
			String act_type_id = bean.getAct_type_id();

			// Ids "5" to "15" each pick one event icon; any other value sets none here.
			if (act_type_id.equals("5")) {
				view.iv_eventType.setImageResource(R.drawable.icon_gemihui_event);
			} else if (act_type_id.equals("6")) {
				view.iv_eventType.setImageResource(R.drawable.icon_ktv_event);
			} else if (act_type_id.equals("7")) {
				view.iv_eventType.setImageResource(R.drawable.icon_zijiayou_event);
			} else if (act_type_id.equals("8")) {
				view.iv_eventType.setImageResource(R.drawable.icon_yueye_event);
			} else if (act_type_id.equals("9")) {
				view.iv_eventType.setImageResource(R.drawable.icon_funpa_event);
			} else if (act_type_id.equals("10")) {
				view.iv_eventType.setImageResource(R.drawable.icon_jiuba_event);
			} else if (act_type_id.equals("11")) {
				view.iv_eventType.setImageResource(R.drawable.icon_kadingche_event);
			} else if (act_type_id.equals("12")) {
				view.iv_eventType.setImageResource(R.drawable.icon_yechui_event);
			} else if (act_type_id.equals("13")) {
				view.iv_eventType.setImageResource(R.drawable.icon_shaokao_event);
			} else if (act_type_id.equals("14")) {
				view.iv_eventType.setImageResource(R.drawable.icon_luying_event);
			} else if (act_type_id.equals("15")) {
				view.iv_eventType.setImageResource(R.drawable.icon_huwai_event);
			}
		}

		// Category ids "1" to "4" pick a group icon; a null or other id sets none here.
		if (bean.getCategory_id() != null) {
			String category_id = bean.getCategory_id();

			if (category_id.equals("1")) {
				view.iv_groupType.setImageResource(R.drawable.icon_huwai_group);
			} else if (category_id.equals("2")) {
				view.iv_groupType.setImageResource(R.drawable.icon_sheying_group);
			} else if (category_id.equals("3")) {
				view.iv_groupType.setImageResource(R.drawable.icon_yinyue_group);
			} else if (category_id.equals("4")) {
				view.iv_groupType.setImageResource(R.drawable.icon_meijiu_group);
			}
		}

		return convertview;
	}

	class MyView {
		ImageView iv_avatar;
		ImageView iv_groupType;
		TextView tv_groupName;
		TextView tv_groupID;
		TextView tv_desc;
		TextView tv_eventName;
		/**
		 * Only its typeface is set in this adapter; no text is assigned to it here.
		 */
		TextView tv_newParty_tag; // 社团最新派对显示符
		TextView tv_countPeople;
		ImageView iv_eventType;
		View line;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
