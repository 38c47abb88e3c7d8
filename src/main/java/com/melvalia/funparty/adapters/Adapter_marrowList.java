/*
 * Shows a ListView feed of shared posts: each row carries the poster's nickname, the activity name
 * and start time, a send date, the post text and up to four thumbnails. getView recycles rows
 * through the MyView holder kept in the view tag and rebinds every field for the row's position.
 * It also resets each thumbnail slot, so recycled rows never show stale images. Tapping a row
 * starts Act_wonderfulShareDetail with the post's marrow_id and the presidentID handed to the
 * constructor, and setData swaps in a new list and refreshes.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.act.Act_wonderfulShareDetail;
import com.melvalia.funparty.bean.Datas_marrowList;
import com.melvalia.funparty.util.AsyncImageLoader;
import com.melvalia.funparty.util.RelativeDay;

import java.util.ArrayList;
import java.util.List;

public class Adapter_marrowList extends BaseAdapter {
	private Context mContext;
	private List<Datas_marrowList> array = new ArrayList<Datas_marrowList>();
	private AsyncImageLoader asyncImageLoader;
	Typeface typeface_Y4, typeface_Y3;
	private ListView lv;
	private String presidentID = ""; // 会长ID
	private Handler handler;
	
	/**
	 * Fonts are read from assets once per adapter and reused by every row.
	 */
	public Adapter_marrowList(Context mContext, List<Datas_marrowList> array, ListView lv, Handler handler, String presidentID) {
		this.mContext = mContext;
		this.array = array;
		this.asyncImageLoader = new AsyncImageLoader(mContext);
		this.lv = lv;
		this.handler = handler;
		this.presidentID = presidentID;
		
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
	
	/**
	 * Stores the new list as the backing data and asks the ListView to rebind. From then on,
	 * positions and ids refer to this list.
	 */
	public void setData(List<Datas_marrowList> array) {
		this.array = array;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyView myView = null;
		// Typefaces are set only when a row is first inflated, since a recycled row keeps them.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_marrowlist, null);
			myView = new MyView();
			myView.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			myView.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sexPresident);
			myView.tv_age = (TextView) convertView.findViewById(R.id.tv_agePresident);
			myView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			myView.tv_time = (TextView) convertView.findViewById(R.id.tv_time_today);
			myView.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			myView.hs = (HorizontalScrollView) convertView.findViewById(R.id.hs);
			myView.ll_sexAge = (LinearLayout) convertView.findViewById(R.id.ll_sexAge);
			myView.ll_contant = (LinearLayout) convertView.findViewById(R.id.ll_contant);
			
			myView.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			myView.tv_shareName = (TextView) convertView.findViewById(R.id.tv_shareName);
			myView.tv_date = (TextView) convertView.findViewById(R.id.tv_shareDate);
			myView.tv_date_month = (TextView) convertView.findViewById(R.id.tv_time_today_month);
			myView.tv_date_day = (TextView) convertView.findViewById(R.id.tv_time_today_day);
			myView.rl_date = (RelativeLayout) convertView.findViewById(R.id.rl_date);
			
			myView.iv_pic1 = (ImageView) convertView.findViewById(R.id.iv_pic1);
			myView.iv_pic2 = (ImageView) convertView.findViewById(R.id.iv_pic2);
			myView.iv_pic3 = (ImageView) convertView.findViewById(R.id.iv_pic3);
			myView.iv_pic4 = (ImageView) convertView.findViewById(R.id.iv_pic4);
			
			myView.tv_date_month.setTypeface(typeface_Y4);
			myView.tv_date_day.setTypeface(typeface_Y4);
			
			myView.tv_content.setTypeface(typeface_Y3);
			myView.tv_time.setTypeface(typeface_Y4);
			
			myView.tv_shareName.setTypeface(typeface_Y4);
			myView.tv_date.setTypeface(typeface_Y4);
			
			convertView.setTag(myView);
		} else {
			myView = (MyView) convertView.getTag();
		}

		// Final so the click listener created below can capture this row's post.
		final Datas_marrowList bean = array.get(position);

		String imageurl = mContext.getResources().getString(R.string.URL_HOST_IMAGE) + bean.getUser().getAvatar();
		if (imageurl != null) {
			if (!TextUtils.isEmpty(imageurl)) {
			}
		}
		myView.tv_name.setText(bean.getUser().getNickname());
		myView.tv_date.setText(bean.getAct_start_time());
		
		/**
		 * 显示自定义时间
		 */
		if (new RelativeDay().dayLabel(bean.getSendtime_value().split("\\ ")[0]).equals("今天") || new RelativeDay().dayLabel(bean.getSendtime_value().split("\\ ")[0]).equals("昨天")) {
			myView.tv_time.setText(new RelativeDay().dayLabel(bean.getSendtime_value().split("\\ ")[0]));
			myView.tv_time.setVisibility(View.VISIBLE);
			myView.rl_date.setVisibility(View.GONE);
		} else {
			// Index 1 of the date is the month and index 2 the day. Only one leading zero is
			// stripped, so "03" becomes "3月" and "10" stays "10月". The month text goes into
			// tv_date_month and the day into tv_date_day.
			String month = bean.getSendtime_value().split("\\ ")[0].split("-")[1];
			if (month.startsWith("0")) {
				month = month.substring(1);
			}
			myView.tv_date_month.setText(month + "月");
			// The day is shown as given, so "07" keeps its zero. A date part with fewer than three
			// '-'-separated fields throws here or on the month line above.
			myView.tv_date_day.setText(bean.getSendtime_value().split("\\ ")[0].split("-")[2]);
			myView.tv_time.setVisibility(View.GONE);
			myView.rl_date.setVisibility(View.VISIBLE);
		}
		
		// The post text goes into both tv_desc and tv_content.
		myView.tv_desc.setText(bean.getContent().getText());
		/**
		 * 点击条目进入详情
		 */
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, Act_wonderfulShareDetail.class);
				intent.putExtra("marrow_id", bean.getMarrow_id());
				intent.putExtra("presidentID", presidentID);
				mContext.startActivity(intent);
			}
		});
		
		/**
		 * 内容
		 */
		myView.tv_content.setText(bean.getContent().getText());
		myView.tv_shareName.setText(bean.getAct_name());
		
		/**
		 * 图片
		 */
		List<String> array_iamgeUrl = new ArrayList<String>();
		// Slot n shows the nth image URL with the host prefix added. Slots past the list's end, or
		// all four when the list is null, get icon_alldefault, so a recycled row drops old
		// thumbnails. With two URLs, iv_pic1 and iv_pic2 load them and iv_pic3 and iv_pic4 show
		// the default; images past the fourth are not shown.
		if (bean.getContent().getImages() != null) {
			array_iamgeUrl = bean.getContent().getImages();
			
			if (array_iamgeUrl.size() > 0) {
				Glide.with(mContext).load(mContext.getResources().getString(R.string.URL_HOST_IMAGE) + array_iamgeUrl.get(0)).into(myView.iv_pic1);
			} else {
				myView.iv_pic1.setImageResource(R.drawable.icon_alldefault);
			}
			
			if (array_iamgeUrl.size() > 1) {
				Glide.with(mContext).load(mContext.getResources().getString(R.string.URL_HOST_IMAGE) + array_iamgeUrl.get(1)).into(myView.iv_pic2);
			} else {
				myView.iv_pic2.setImageResource(R.drawable.icon_alldefault);
			}
			
			if (array_iamgeUrl.size() > 2) {
				Glide.with(mContext).load(mContext.getResources().getString(R.string.URL_HOST_IMAGE) + array_iamgeUrl.get(2)).into(myView.iv_pic3);
			} else {
				myView.iv_pic3.setImageResource(R.drawable.icon_alldefault);
			}
			
			if (array_iamgeUrl.size() > 3) {
				Glide.with(mContext).load(mContext.getResources().getString(R.string.URL_HOST_IMAGE) + array_iamgeUrl.get(3)).into(myView.iv_pic4);
			} else {
				myView.iv_pic4.setImageResource(R.drawable.icon_alldefault);
			}
		} else {
			myView.iv_pic1.setImageResource(R.drawable.icon_alldefault);
			myView.iv_pic2.setImageResource(R.drawable.icon_alldefault);
			myView.iv_pic3.setImageResource(R.drawable.icon_alldefault);
			myView.iv_pic4.setImageResource(R.drawable.icon_alldefault);
		}
		
		
		return convertView;
	}

	/**
	 * Holder for one row's child views, stored in the row's tag so findViewById runs only once per
	 * inflated row.
	 */
	class MyView {
		ImageView iv_avatar, iv_sex;
		TextView tv_age, tv_name, tv_desc, tv_time;
		LinearLayout ll_sexAge, ll_contant;
		HorizontalScrollView hs;
		TextView tv_content, tv_shareName, tv_date, tv_date_month, tv_date_day;
		ImageView iv_pic1, iv_pic2, iv_pic3, iv_pic4;
		RelativeLayout rl_date;
	}

}
