/*
 * Shows couples package offers as rows with a picture, a name, a struck-through shop price and a
 * sale price per number of people. Fonts are loaded from assets when the adapter is built and
 * applied only when a row is inflated. Reused rows take their child views from the tag. setData
 * replaces the backing list and redraws.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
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
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.bean.ActivitySearchNewIndex;

import java.util.ArrayList;
import java.util.List;

public class Adapter_couplespackagelist extends BaseAdapter {

	private List<ActivitySearchNewIndex> array = new ArrayList<ActivitySearchNewIndex>();
	private Context mContext;
	private Typeface typeface_Y4;
	private Typeface typeface_Y3;

	public Adapter_couplespackagelist(Context context, List<ActivitySearchNewIndex> array) {
		this.mContext = context;
		this.array = array;
		// The fonts are created once here, so binding rows never reads the asset files.
		typeface_Y4 = Typeface.createFromAsset(context.getAssets(),
		"fonts/FZY4JW.TTF");
		typeface_Y3 = Typeface.createFromAsset(context.getAssets(),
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

	class MyView {
		TextView tv_name;
		TextView tv_originalPrice;
		TextView tv_price;
		ImageView iv_pic;
		LinearLayout ll_bottom;
	}

	public void setData(List<ActivitySearchNewIndex> array) {
		this.array = array;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		MyView myView = null;

		if (convertview == null) {
			myView = new MyView();
			convertview = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_couplespackagelist, null);
			myView.iv_pic = (ImageView) convertview.findViewById(R.id.iv_pic);
			myView.tv_name = (TextView) convertview.findViewById(R.id.tv_couplesName);
			myView.tv_originalPrice = (TextView) convertview
					.findViewById(R.id.tv_origianlMoney);
			myView.tv_price = (TextView) convertview.findViewById(R.id.tv_money);
			myView.ll_bottom = (LinearLayout) convertview.findViewById(R.id.ll_bottom);
			// The typefaces are applied only on inflation; reused rows keep them.
			myView.tv_name.setTypeface(typeface_Y4);
			myView.tv_originalPrice.setTypeface(typeface_Y4);
			myView.tv_price.setTypeface(typeface_Y4);
			convertview.setTag(myView);
		} else {
			myView = (MyView) convertview.getTag();
		}
		ActivitySearchNewIndex bean = array.get(position);
		// Alpha runs from 0 to 255, so 180 leaves the bottom bar's background about 70% opaque
		// over the picture.
		myView.ll_bottom.getBackground().setAlpha(180);
		Act_home.loadImage(mContext, bean.getImage(), myView.iv_pic);
		myView.tv_name.setText(bean.getGreat_act_name());
		// The shop price is shown with a fixed prefix and a currency suffix around the value from
		// the item.
		myView.tv_originalPrice.setText("门市:"
				+ bean.getOriginal_price() + "元");
		// Price and units join into one string: a sale price of 99 with sale units of 2 reads
		// "99元/2位".
		myView.tv_price.setText(bean.getSale_price() + "元/"
				+ bean.getSale_units() + "位");
		// OR-ing in the strike-through flag keeps the paint's other flags. Running it again on a
		// reused row changes nothing.
		myView.tv_originalPrice.getPaint().setFlags(
				myView.tv_originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		return convertview;
	}
}
