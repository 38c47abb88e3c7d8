/*
 * Lists group names for selection, one text row per item, using a font loaded once from assets and
 * a holder cached in each row's tag.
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
import com.melvalia.funparty.bean.Data_groupIndexItems;

import java.util.ArrayList;
import java.util.List;

public class Adapter_selectAssociationName extends BaseAdapter {

	private List<Data_groupIndexItems> array = new ArrayList<Data_groupIndexItems>();
	private Context mContext;
	private Handler handler;

	private Typeface typeface_Y4;

	public Adapter_selectAssociationName(Context mContext,List<Data_groupIndexItems> array,Handler handler) {
		this.mContext = mContext;
		this.array=array;
		this.handler=handler;
		// Loaded once here so every inflated row shares one typeface instead of reading the asset
		// again for each row.
		typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/FZY4JW.TTF");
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
	
		// The position serves as the id, so ids shift if the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MyView myView;
		if (convertView==null) {
			convertView=LayoutInflater.from(mContext).inflate(R.layout.adapter_selectassociationname, null);
			myView=new MyView();
			
			myView.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			
			myView.tv_name.setTypeface(typeface_Y4);
			
			convertView.setTag(myView);
		}else {
			myView=(MyView) convertView.getTag();
		}
		// Only the name is rebound on reuse. The typeface was applied when the row was first
		// inflated and carries over with the recycled view.
		myView.tv_name.setText(array.get(position).getGroup_name());
		
		return convertView;
	}
	class MyView {
		TextView tv_name;
	}

}
