/*
 * Shows the name of each Data_categoryIndexSearch in a row with a single text view, using a font
 * loaded once from assets. Rows are reused through a MyView tag, and setData swaps the list and
 * redraws. getView attaches no listeners, so the rows carry no tap handling of their own.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.Data_categoryIndexSearch;

import java.util.ArrayList;
import java.util.List;

public class Adapter_selectTypeNewEvent extends BaseAdapter {
	private List<Data_categoryIndexSearch> array = new ArrayList<Data_categoryIndexSearch>();
	private Context mContext;
	private Typeface typeface_Y4;
	private Handler handler ;
	
	/**
	 * Stores the caller's list by reference and notifies. Later edits to that same list reach the
	 * screen only after another notifyDataSetChanged.
	 */
	public void setData(List<Data_categoryIndexSearch> array) {
		this.array = array;
		this.notifyDataSetChanged();
	}
	public Adapter_selectTypeNewEvent(Context mContext,List<Data_categoryIndexSearch> array,Handler handler) {
		this.mContext = mContext;
		this.array = array;
		this.handler=handler;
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
		// The id is the position, not a category key, so it changes whenever items move.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		MyView myView;
		// A row is inflated only when there is no recycled view. The typeface is applied once per
		// inflated row and kept when the row is reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.mContext).inflate(
					R.layout.adapter_selectassociationname, null);
			myView = new MyView();
			myView.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			myView.tv_name.setTypeface(typeface_Y4);
			convertView.setTag(myView);

		} else {
			myView = (MyView) convertView.getTag();
		}
		// get(position) throws IndexOutOfBoundsException if the list shrank without a notify.
		final Data_categoryIndexSearch bean = this.array.get(position);
		myView.tv_name.setText(bean.getName());	
		return convertView;
	}
	/**
	 * Holder cached as the row tag so the name view is looked up once per inflated row.
	 */
	class MyView {
		TextView tv_name;
	}
}
