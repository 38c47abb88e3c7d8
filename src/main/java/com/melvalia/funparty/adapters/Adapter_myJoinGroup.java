/*
 * Binds AssociationItem groups to list rows showing name, member count, description and image.
 * Rows are reused through a MyView holder stored as the view tag. They alternate two background
 * colours, and the last row gets a drawable background and no divider. A marker appears on groups
 * whose user id equals the id read from shared preferences in the constructor. setData swaps the
 * backing list and notifies the list view to rebind.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

public class Adapter_myJoinGroup extends BaseAdapter{
	private Context mContext;
	private List<AssociationItem> array = new ArrayList<AssociationItem>();
	/**
	 * Read once in the constructor, so the stored id is not re-read for the life of this adapter.
	 */
	private String user_id = "";
	private AsyncImageLoader	asyncImageLoader;
	private ListView lv;
	
	public Adapter_myJoinGroup(Context context, List<AssociationItem> array) {
		this.mContext = context;
		asyncImageLoader = new AsyncImageLoader(context);
		this.array = array;
		SharedPreferences sp_userInfo = context.getSharedPreferences(
				StaticData.SP_USERINFO, Context.MODE_PRIVATE);
		// The empty-string argument is what getString returns when no id is stored under the key.
		user_id = sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "");
	}

	@Override
	public int getCount() {
		
		return array.size();
	}

	@Override
	public Object getItem(int arg0) {
		
		return array.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		
		return arg0;
	}
	/**
	 * Keeps the caller's list reference, then notifies so visible rows are rebound from it.
	 */
	public void setData(List<AssociationItem> array){
		this.array = array;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertview, ViewGroup arg2) {

		MyView myView = null;
		if (convertview == null) {
			myView = new MyView();
			convertview = LayoutInflater.from(mContext).inflate(R.layout.adapter_myjoingroup, null);
			myView.iv_avatar = (ImageView) convertview
					.findViewById(R.id.iv_pic);
			myView.tv_desc = (TextView) convertview.findViewById(R.id.tv_desc);
			myView.tv_name = (TextView) convertview.findViewById(R.id.tv_name);
			myView.tv_time = (TextView) convertview.findViewById(R.id.tv_time);
			myView.iv_type = (ImageView) convertview.findViewById(R.id.iv_type);
			myView.iv_myGroup = (ImageView) convertview.findViewById(R.id.iv_myGroup);
			myView.view_line = convertview.findViewById(R.id.view_line);
			// Fonts are loaded only for newly inflated rows. Recycled rows keep the typefaces
			// already applied.
			Typeface typeface_Y4 = Typeface.createFromAsset(
					mContext.getAssets(), "fonts/FZY4JW.TTF");
			Typeface typeface_Y3 = Typeface.createFromAsset(
					mContext.getAssets(), "fonts/FZY3JW.TTF");
			myView.tv_name.setTypeface(typeface_Y4);
			myView.tv_time.setTypeface(typeface_Y4);
			myView.tv_desc.setTypeface(typeface_Y3);
			convertview.setTag(myView);
		}else{
			myView = (MyView)convertview.getTag();
		}
		
		final AssociationItem bean = array.get(position);
		//换变色
		if (position % 2 == 0) {
			convertview.setBackgroundColor(mContext.getResources().getColor(R.color.adapter_item_1));
			//最后一项
			if (position == array.size() - 1) {
				convertview.setBackgroundResource(R.drawable.adapter_bg_item1_myparty);
			}
		}else if (position % 2 == 1) {
			convertview.setBackgroundColor(mContext.getResources().getColor(R.color.adapter_item_2));
			//最后一项
			if (position == array.size() - 1) {
				convertview.setBackgroundResource(R.drawable.adapter_bg_item2_myparty);
			}
		}
		
		// Reset to VISIBLE on other rows, since a recycled former last row would keep the divider
		// hidden.
		if (position == array.size() - 1) {
			myView.view_line.setVisibility(View.GONE);
		}else{
			myView.view_line.setVisibility(View.VISIBLE);
		}

		myView.tv_name.setText(bean.getGroup_name()); //item名
		// Shows current and maximum members joined by a slash, e.g. user_count 3 and max_count 10
		// give "3/10".
		myView.tv_time.setText(bean.getUser_count()+"/"+bean.getMax_count()); //人数
		myView.tv_desc.setText(bean.getGroup_desc()); //描述
		myView.iv_type.setVisibility(View.GONE);
		
		String category_id = bean.getCategory_id();
		String imageurl = "";
		
		// Both visibilities are set explicitly, so a recycled row never keeps the marker from a
		// previous group.
		if (bean.getUser_id().equals(user_id)) {
			myView.iv_myGroup.setVisibility(View.VISIBLE);
		}else{
			myView.iv_myGroup.setVisibility(View.GONE);
		}
		//导入图片
		imageurl =  mContext.getResources().getString(R.string.URL_HOST_IMAGE) + bean.getGroup_img();
		if (imageurl != null && !TextUtils.isEmpty(imageurl)) {
			Glide.with(mContext)
			.load(imageurl)
			.into(myView.iv_avatar);
		}
		return convertview;
	}
	class MyView {
		ImageView iv_avatar;
		ImageView iv_type; 
		TextView tv_name; 
		TextView tv_time; 
		TextView tv_desc;
		ImageView iv_myGroup;
		View view_line;
	}
}
