/*
 * Shows account detail entries (amount, title, time) as list rows with alternating backgrounds and
 * separate drawables on the first and last rows. Rows are inflated only when none is recycled,
 * their text views are cached in a MyView tag holder, and the rows are rebound on each getView
 * call. setData swaps the list and refreshes it.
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
import com.melvalia.funparty.bean.Datas_memberAccountDetail;

import java.util.ArrayList;
import java.util.List;

public class Adapter_withdrawHistory extends BaseAdapter {
	private Context mContext;
	private List<Datas_memberAccountDetail> array = new ArrayList<Datas_memberAccountDetail>();
	private Typeface typeface_Y4,typeface_Y3;
	public Adapter_withdrawHistory(Context mContext,List<Datas_memberAccountDetail> array){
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
	
	class MyView{
		TextView tv_count,tv_title,tv_time;
	}
	
	public void setData(List<Datas_memberAccountDetail> array){
		this.array = array;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyView myView = null;
		// Inflation and font setup happen only for a new row. A recycled row already carries its
		// holder and typefaces.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_withdrawhistory, null);
			myView =  new MyView();
			
			myView.tv_count = (TextView) convertView.findViewById(R.id.count);
			myView.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			myView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			
			myView.tv_title.setTypeface(typeface_Y4);
			myView.tv_count.setTypeface(typeface_Y4);
			myView.tv_time.setTypeface(typeface_Y3);
			
			convertView.setTag(myView);
		}else{
			myView = (MyView) convertView.getTag();
		}
		// The background is set on every bind so a recycled row loses its old one. Even rows use
		// the 252525 family and odd rows the 1a1a1a family, with drawables instead of plain
		// colours at position 0 and at the last position. With three items, row 0 gets
		// bg_252525_4400, row 1 the bg_1a1a1a colour, and row 2 bg_252525_0044. With one item,
		// position 0 matches the first test and gets bg_252525_4400.
		if(position %2 == 0){
			if(position == 0){
				convertView.setBackgroundResource(R.drawable.bg_252525_4400);
			}else if(position == array.size()-1){
				convertView.setBackgroundResource(R.drawable.bg_252525_0044);
			}else{
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_252525));
			}
		}else if(position %2 == 1){
			if(position == array.size()-1){
				convertView.setBackgroundResource(R.drawable.bg_1a1a1a_0044);
			}else{
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_1a1a1a));
			}
		}
		// The values are shown exactly as the bean returns them, with no formatting here.
		Datas_memberAccountDetail bean = array.get(position);
		myView.tv_count.setText(bean.getMoney());
		myView.tv_title.setText(bean.getTitle());
		myView.tv_time.setText(bean.getTime());
		return convertView;
	}

}
