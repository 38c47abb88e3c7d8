/*
 * Shows CityModel names one per row, in the adapter_setaddress layout shared with the area and
 * province adapters. A recycled row keeps its cached name view and font through a MyView tag, and
 * setData swaps the list and redraws it.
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
import com.melvalia.funparty.bean.CityModel;

import java.util.ArrayList;
import java.util.List;

public class Adapter_setAddressCity extends BaseAdapter {
	/**
	 * Replaced by the constructor's list. A null list makes getCount throw.
	 */
	private List<CityModel> array = new ArrayList<CityModel>();
	private Context mContext;

	protected Typeface typeface_Y4;

	/**
	 * Holds the caller's list by reference and asks the view to redraw.
	 */
	public void setData(List<CityModel> array) {
		this.array = array;
		this.notifyDataSetChanged();
	}

	public Adapter_setAddressCity(Context mContext, List<CityModel> array) {
		this.mContext = mContext;
		this.array = array;
		this.typeface_Y4 = Typeface.createFromAsset(
				this.mContext.getAssets(), "fonts/FZY4JW.TTF");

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
		// The position doubles as the item id.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		MyView myView;
		// The row is inflated and its font set only on first use, and reused rows go through the
		// tag.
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

		// Reading by position throws if the list got shorter without a notify.
		final CityModel bean = this.array.get(position);

		myView.tv_name.setText(bean.getName());

		return convertView;
	}

	/**
	 * Row holder with the single name view.
	 */
	class MyView {
		TextView tv_name;
	}
}
