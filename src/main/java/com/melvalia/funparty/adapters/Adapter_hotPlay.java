/*
 * Binds rows that each hold one or two ActivitySearchNewIndex packages, shown side by side as
 * item1 and item2. Fonts are loaded once in the constructor and applied when a row is inflated.
 * getView then sets the images, names, sale price and struck-through original price, and attaches
 * click listeners that open Act_hotPlayDetail for the tapped package. The first row also shows a
 * heading and its own background, and the last row shows an end marker.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.act.Act_homeOld;
import com.melvalia.funparty.act.Act_hotPlayDetail;
import com.melvalia.funparty.bean.ActivitySearchNewIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * 热玩
 * 
 */
public class Adapter_hotPlay extends BaseAdapter {
	/**
	 * Each inner list is one row; getView always reads index 0 and reads index 1 when present, so
	 * every inner list needs at least one element.
	 */
	private List<List<ActivitySearchNewIndex>> array = new ArrayList<List<ActivitySearchNewIndex>>();

	private Context mContext;
	private Typeface typeface_Y3;
	private Typeface typeface_Y4;

	public Adapter_hotPlay(Context context, List<List<ActivitySearchNewIndex>> array) {
		this.mContext = context;
		this.array = array;
		// Created once per adapter rather than per row, and shared by all inflated rows.
		this.typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY4JW.TTF");
		this.typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY3JW.TTF");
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
	 * Replaces the list reference and rebinds; first-row and last-row styling then follow the new
	 * list's size.
	 */
	public void setData(List<List<ActivitySearchNewIndex>> searchResultList) {
		this.array = searchResultList;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {

		MyView myView;
		if (convertview == null) {
			convertview = LayoutInflater.from(mContext).inflate(R.layout.view_adapter_hotplay, null);
			myView = new MyView();
			myView.iv1 = (ImageView) convertview.findViewById(R.id.iv1);
			myView.iv2 = (ImageView) convertview.findViewById(R.id.iv2);
			myView.ll_item1 = (LinearLayout) convertview.findViewById(R.id.ll_item1);
			myView.ll_item2 = (LinearLayout) convertview.findViewById(R.id.ll_item2);
			myView.ll_title = (LinearLayout) convertview.findViewById(R.id.ll_title);
			myView.tv_name = (TextView) convertview.findViewById(R.id.tv_name);
			myView.tv_money = (TextView) convertview.findViewById(R.id.tv_money);
			myView.tv_name2 = (TextView) convertview.findViewById(R.id.tv_name2);
			myView.tv_money2 = (TextView) convertview.findViewById(R.id.tv_money2);
			myView.tv_title = (TextView) convertview.findViewById(R.id.tv_hotplay_group);
			myView.ll_bg = (LinearLayout) convertview.findViewById(R.id.ll_bg);
			myView.tv_original_price1 = (TextView) convertview.findViewById(R.id.tv_orignalPrice1);
			myView.tv_original_price2 = (TextView) convertview.findViewById(R.id.tv_orignalPrice2);
			myView.tv_end = (TextView) convertview.findViewById(R.id.tv_end);
			myView.line = convertview.findViewById(R.id.view_line);

			myView.tv_name.setTypeface(typeface_Y3);
			myView.tv_name2.setTypeface(typeface_Y3);
			myView.tv_money2.setTypeface(typeface_Y3);
			myView.tv_money.setTypeface(typeface_Y3);
			myView.tv_title.setTypeface(typeface_Y4);
			myView.tv_original_price1.setTypeface(typeface_Y3);
			myView.tv_original_price2.setTypeface(typeface_Y3);
			// The strike-through flag is OR'ed into the existing paint flags so the other flags
			// stay set. It is applied only at inflation because it stays on the recycled view.
			myView.tv_original_price1.getPaint().setFlags(myView.tv_original_price1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			myView.tv_original_price2.getPaint().setFlags(myView.tv_original_price2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			convertview.setTag(myView);

		} else {
			myView = (MyView) convertview.getTag();
		}
		final List<ActivitySearchNewIndex> bean = array.get(position);

		// One-item rows make ll_item2 INVISIBLE rather than GONE, so it still takes up its space
		// in the layout; its texts keep whatever the recycled row had, hidden.
		if (bean.size() == 1) {
			myView.ll_item2.setVisibility(View.INVISIBLE);
		} else if (bean.size() > 1) {
			myView.ll_item2.setVisibility(View.VISIBLE);
		}
		// Row 0 carries the section heading and a drawable background, while every other row hides
		// the heading and uses a flat color. The divider line is hidden in both cases.
		if (position == 0) {
			myView.ll_title.setVisibility(View.VISIBLE);
			myView.ll_bg.setBackgroundResource(R.drawable.bg_hotplay1);
			myView.line.setVisibility(View.GONE);

		} else {
			myView.ll_title.setVisibility(View.GONE);
			myView.ll_bg.setBackgroundColor(mContext.getResources().getColor(R.color.bg_hotplay));
			myView.line.setVisibility(View.GONE);
		}

		// With a single row, position 0 is also the last, so that row shows both the heading and
		// the end marker.
		if (position == array.size() - 1) {
			myView.tv_end.setVisibility(View.VISIBLE);
		} else {
			myView.tv_end.setVisibility(View.GONE);
		}

		
		// Image values starting with "http" are used as full addresses. Anything else is treated
		// as a path under the image host and gets a different placeholder drawable.
		if (bean.get(0).getImage().startsWith("http")) {
			Act_homeOld.setRoundedImage(bean.get(0).getImage(), 10, 2, R.drawable.ic_launcher,
					myView.iv1);
		} else {
			Act_homeOld.setRoundedImage(mContext.getResources().getString(R.string.URL_HOST_IMAGE)
					+ bean.get(0).getImage(), 10, 2, R.drawable.icon_alldefault, myView.iv1);
		}
		myView.tv_name.setText(bean.get(0).getGreat_act_name());
		// For example, sale price "99" and units "4" give "99元/4位".
		myView.tv_money.setText(bean.get(0).getSale_price() + "元/" + bean.get(0).getSale_units()
				+ "位");
		// 原价
		myView.tv_original_price1.setText("￥" + bean.get(0).getOriginal_price());

		if (bean.size() > 1) {

			myView.tv_name2.setText(bean.get(1).getGreat_act_name());
			myView.tv_money2.setText(bean.get(1).getSale_price() + "元/" + bean.get(1).getSale_units()
					+ "位");
			myView.tv_original_price2.setText("￥" + bean.get(1).getOriginal_price());

			if (bean.get(1).getImage().startsWith("http")) {
				Act_homeOld.setRoundedImage(bean.get(1).getImage(), 10, 1, R.drawable.ic_launcher,
						myView.iv2);
			} else {
				Act_homeOld.setRoundedImage(mContext.getResources().getString(R.string.URL_HOST_IMAGE)
						+ bean.get(1).getImage(), 10, 1, R.drawable.icon_alldefault, myView.iv2);
			}
		}

		// Listeners are set on every bind and capture this call's final bean, so a recycled row
		// opens the package it currently shows.
		myView.ll_item1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, Act_hotPlayDetail.class);
				intent.putExtra("great_act_id", bean.get(0).getGreat_act_id());
				intent.putExtra("title", "朋友聚会套餐");
				mContext.startActivity(intent);
			}
		});
		// Reads bean.get(1); for one-item rows it relies on ll_item2 being INVISIBLE, which keeps
		// the view from receiving taps.
		myView.ll_item2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, Act_hotPlayDetail.class);
				intent.putExtra("great_act_id", bean.get(1).getGreat_act_id());
				intent.putExtra("title", "朋友聚会套餐");
				mContext.startActivity(intent);
			}
		});

		return convertview;
	}


	class MyView {
		LinearLayout ll_title;
		ImageView iv1;// 照片
		ImageView iv2;// 照片
		LinearLayout ll_item1;
		LinearLayout ll_item2;
		TextView tv_name;
		TextView tv_money;// 费用
		TextView tv_name2;
		TextView tv_title;
		TextView tv_money2;// 费用
		TextView tv_end;
		View line;
		TextView tv_original_price1;// 原价
		TextView tv_original_price2;// 原价
		LinearLayout ll_bg;
	}

}
