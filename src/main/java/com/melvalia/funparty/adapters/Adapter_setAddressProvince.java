/*
 * Shows ProvinceModel names one per row, in the adapter_setaddress layout shared with the city and
 * area adapters. Fonts are loaded once in the constructor, rows are recycled through a MyView tag,
 * and setData swaps the list and redraws. Only the name text changes on each bind.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

public class Adapter_setAddressProvince extends BaseAdapter {
	/**
	 * Replaced by the constructor argument and by setData. A null list makes getCount throw.
	 */
	private List<ProvinceModel> array = new ArrayList<ProvinceModel>();
	private Context mContext;

	protected Typeface typeface_Y4;
	protected Typeface typeface_Y3;

	/**
	 * Keeps the given list by reference and triggers a rebind of the visible rows.
	 */
	public void setData(List<ProvinceModel> array) {
		this.array = array;
		this.notifyDataSetChanged();
	}

	/**
	 * Loads both typefaces from assets once for the adapter's lifetime, not once per row.
	 */
	public Adapter_setAddressProvince(Context mContext, List<ProvinceModel> array) {
		this.mContext = mContext;
		this.array = array;
		this.typeface_Y4 = Typeface.createFromAsset(
				this.mContext.getAssets(), "fonts/FZY4JW.TTF");
		this.typeface_Y3 = Typeface.createFromAsset(
				this.mContext.getAssets(), "fonts/FZY3JW.TTF");
		
	}

	@Override
	public int getCount() {
		return this.array.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.array.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The item id equals the position.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		MyView myView;
		// A fresh row is inflated and styled only when none is recycled. Reused rows keep the font
		// already set.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.mContext).inflate(
					R.layout.adapter_setaddress, null);
			myView = new MyView();
			myView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			myView.tv_name	.setTypeface(typeface_Y4);

			
			convertView.setTag(myView);

		} else {
			myView = (MyView) convertView.getTag();
		}

		// Each bind reads the province at the current position, so a reused row never shows stale
		// text.
		final ProvinceModel bean = this.array.get(position);

		myView.tv_name.setText(bean.getName());

		return convertView;
	}

	/**
	 * Holder for the row's name view, kept as the view tag.
	 */
	class MyView {
		TextView tv_name;
	}
}
