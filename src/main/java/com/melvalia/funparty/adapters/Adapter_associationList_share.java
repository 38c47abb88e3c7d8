/*
 * Binds a list of AssociationItem groups into a ListView where each row has its own select toggle,
 * and keeps a parallel list of Boolean flags that callers read through getSelect. The constructor
 * and setData both rebuild that flag list with one false entry per item, so flag index i matches
 * item index i as long as the items are replaced only through setData. getView inflates or
 * recycles a row and paints the selection icon from its flag. It then wires a click that flips the
 * flag and icon together, and fills in the name, occupancy, description, category icon and a
 * Glide-loaded picture.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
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
import com.melvalia.funparty.bean.AssociationItem;
import com.melvalia.funparty.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Adapter_associationList_share extends BaseAdapter{
	private Context mContext;
	private List<AssociationItem> array = new ArrayList<AssociationItem>();
	/**
	 * One flag per entry in array, at the same index; true means that row is selected.
	 */
	private List<Boolean> array_select;
	
	private AsyncImageLoader asyncImageLoader;  
	
	private ListView lv ;
	
	
	public Adapter_associationList_share(Context mContext,List<AssociationItem> array){
		this.mContext = mContext;
		asyncImageLoader  = new AsyncImageLoader(mContext);
		this.array = array;
		
		array_select = new ArrayList<Boolean>();

		for(int i=0;i<array.size();i++){
			array_select.add(false);
		}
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
	 * Replaces the items and resets every selection to false, so earlier picks are dropped; the
	 * flags must be rebuilt before any row is bound, or array_select.get(position) can run past
	 * the end when the new list is longer.
	 */
	public void setData(List<AssociationItem> array){
		this.array = array;
		this.notifyDataSetChanged();
		
		array_select.clear();
		
		for(int i=0;i<array.size();i++){
			array_select.add(false);
		}
	}
	
	/**
	 * Returns the live flag list rather than a copy, so a caller sees clicks as they happen; for
	 * example [false, true] means only the second group is selected.
	 */
	public List<Boolean> getSelect(){
		return this.array_select;
	}
	

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		final MyView view ;
		// The holder and both fonts are built only when a row is inflated; a recycled row gets its
		// holder back from the tag set below.
		if(convertview==null){
			view = new MyView();
			convertview = LayoutInflater.from(mContext).inflate(R.layout.adapter_myjoingroup, null);
			
			view.iv_avatar = (ImageView) convertview.findViewById(R.id.iv_pic);
			view.tv_desc = (TextView) convertview.findViewById(R.id.tv_desc);
			view.tv_name = (TextView) convertview.findViewById(R.id.tv_name);
			view.tv_time = (TextView) convertview.findViewById(R.id.tv_time);
			view.iv_type = (ImageView) convertview.findViewById(R.id.iv_type);
			view.iv_select = (ImageView) convertview.findViewById(R.id.iv_select);
			
			Typeface typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY4JW.TTF");
			Typeface typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY3JW.TTF");
			view.tv_name.setTypeface(typeface_Y4);
			view.tv_time.setTypeface(typeface_Y4);
			
			view.tv_desc.setTypeface(typeface_Y3);
			
			// The select icon is shown on every row this adapter inflates.
			view.iv_select.setVisibility(View.VISIBLE);
			convertview.setTag(view);
		}else{
			view = (MyView) convertview.getTag();
		}
		final AssociationItem bean = array.get(position);
		
		// The icon is set from the flag on each bind because a recycled row may still show the
		// previous item's state.
		if(array_select.get(position)){
			view.iv_select.setImageResource(R.drawable.icon_select);
		}else{
			view.iv_select.setImageResource(R.drawable.icon_noselect);
		}
		
		// Toggle the selection state of this row
		view.iv_select.setOnClickListener(new View.OnClickListener() {
			
			// position and view are captured at bind time, and each bind replaces the listener, so
			// a click acts on the item the row currently shows.
			@Override
			public void onClick(View v) {
				if(array_select.get(position)){
					array_select.set(position, false);
					view.iv_select.setImageResource(R.drawable.icon_noselect);
				}else{
					array_select.set(position, true);
					view.iv_select.setImageResource(R.drawable.icon_select);
				}
			}
		});
		
		// Even rows get the first colour and odd rows the second, but the last row gets a drawable
		// instead; with 5 items, row 4 is even and last, so it uses adapter_bg_item1_myparty.
		if (position % 2 == 0) {
			convertview
					.setBackgroundColor(mContext.getResources().getColor(R.color.adapter_item_1));
			if(position==array.size()-1){
				convertview.setBackgroundResource(R.drawable.adapter_bg_item1_myparty);
			}
		} else if (position % 2 == 1) {
			convertview
					.setBackgroundColor(mContext.getResources().getColor(R.color.adapter_item_2));
			if(position==array.size()-1){
				convertview.setBackgroundResource(R.drawable.adapter_bg_item2_myparty);
			}
		}
		
		view.tv_name.setText(bean.getGroup_name());
		// Shows occupancy as user_count/max_count, e.g. 3 and 10 give "3/10".
		view.tv_time.setText(bean.getUser_count()+"/"+bean.getMax_count());
		view.tv_desc.setText(bean.getGroup_desc());
		String category_id = bean.getCategory_id();
		// Category ids "1" to "4" choose an icon; any other id leaves the icon a recycled row
		// already had. getCategory_id must not return null.
		if(category_id.equals("1")){
			view.iv_type.setImageResource(R.drawable.icon_huwai_group);
		}else if(category_id.equals("2")){
			view.iv_type.setImageResource(R.drawable.icon_sheying_group);
		}else if(category_id.equals("3")){
			view.iv_type.setImageResource(R.drawable.icon_yinyue_group);
		}else if(category_id.equals("4")){
			view.iv_type.setImageResource(R.drawable.jiu_group);
		}
		
		
		// group_img is a path that is appended to the host held in the URL_HOST_IMAGE string
		// resource.
		String imageurl = mContext.getResources().getString(R.string.URL_HOST_IMAGE)+bean.getGroup_img();
		if(imageurl!=null && !TextUtils.isEmpty(imageurl)){
			Glide.with(mContext).load(imageurl).into(view.iv_avatar);
		}
		
		return convertview;
	}
	
	class MyView{
		ImageView iv_avatar,iv_type,iv_select;
		TextView tv_name,tv_desc,tv_time;
	}
}
