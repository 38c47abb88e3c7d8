/*
 * Binds a list of Bean_myEvents to list rows. Each row shows either a regular event (tag "1") or a
 * hunter activity, and the choice is made per item on every bind. getView reuses rows through the
 * MyView holder stored as the view tag, so each branch resets what the other branch changes:
 * visibility, the click listener and the type icon. Rows alternate two background colours by
 * position parity, and the last row gets a drawable background and no divider. Tapping a hunter
 * row opens one of two detail screens, depending on whether its owner matches the user id given to
 * the constructor.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.act.Act_bountyHunterDetail;
import com.melvalia.funparty.act.Act_myBountyHunterDetail;
import com.melvalia.funparty.bean.Bean_myEvents;
import com.melvalia.funparty.bean.Create_hunterAct_myHunAct;
import com.melvalia.funparty.bean.MyEventsItem;
import com.melvalia.funparty.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Adapter_myJoinEvent extends BaseAdapter{
	private Context mContext;
	private List<Bean_myEvents> array = new ArrayList<Bean_myEvents>();
	private AsyncImageLoader	asyncImageLoader;
	/**
	 * Compared with each hunter bean's user id when its row is tapped, to pick which detail screen
	 * opens.
	 */
	private String myUser_id;

	public Adapter_myJoinEvent(Context context, List<Bean_myEvents> array, String user_id) {
		this.mContext = context;
		this.array = array;
		this.myUser_id = user_id;
		asyncImageLoader = new AsyncImageLoader(context);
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
	 * Keeps the caller's list reference rather than a copy, then notifies so the list view calls
	 * getCount and getView again.
	 */
	public void setData(List<Bean_myEvents> array){
		this.array = array;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertview, ViewGroup arg2) {

		MyView myView = null;
		if(convertview == null){
			convertview = LayoutInflater.from(mContext).inflate(R.layout.adapter_myjoinevent, null);
			myView = new MyView();
			myView.iv_avatar = (ImageView)convertview.findViewById(R.id.iv_avatar);
			myView.iv_type = (ImageView)convertview.findViewById(R.id.iv_type);
			myView.tv_name = (TextView)convertview.findViewById(R.id.tv_name);
			myView.tv_desc = (TextView)convertview.findViewById(R.id.tv_desc);
			myView.tv_status = (TextView)convertview.findViewById(R.id.tv_statu);
			myView.iv_hunterAct = (ImageView)convertview.findViewById(R.id.iv_hunterAct);
			myView.view_line = convertview.findViewById(R.id.view_line);
			// Fonts are loaded only when a row is first inflated, so recycled rows keep the
			// typefaces set here.
			Typeface typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY4JW.TTF");
			Typeface typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY3JW.TTF");
			myView.tv_name.setTypeface(typeface_Y4);
			myView.tv_desc.setTypeface(typeface_Y3);
			myView.tv_status.setTypeface(typeface_Y3);

			convertview.setTag(myView);
		}else{
			myView = (MyView)convertview.getTag();
		}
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

		// The divider must be set back to VISIBLE on other rows, because a recycled former last
		// row would still have it hidden.
		if (position == array.size() - 1) {
			myView.view_line.setVisibility(View.GONE);
		}else{
			myView.view_line.setVisibility(View.VISIBLE);
		}
		//item的bean
		final Bean_myEvents bean_myEvents = array.get(position);
		
		// Any tag other than "1" is handled as a hunter activity in the else branch.
		if (bean_myEvents.getTag().equals("1")) {
			// 复用的view可能带有狩猎活动的点击事件
			convertview.setOnClickListener(null);
			// Paired with clearing the listener so a recycled hunter row no longer reacts to taps
			// as a regular event.
			convertview.setClickable(false);
			myView.iv_type.setVisibility(View.VISIBLE);
			myView.tv_status.setVisibility(View.VISIBLE);
			myView.iv_hunterAct.setVisibility(View.GONE);
			//活动bean
			MyEventsItem bean = bean_myEvents.getMyEventsItem();	
			//图片
			String imageurl =  mContext.getResources().getString(R.string.URL_HOST_IMAGE) + bean.getImage();
			if (imageurl != null && !TextUtils.isEmpty(imageurl)) {
				Glide.with(mContext)
				.load(imageurl)
				.into(myView.iv_avatar);
			}
			//活动名
			myView.tv_name.setText(bean.getAct_name());
			//时间
			myView.tv_desc.setText(bean.getStartdate());
			myView.tv_status.setText(bean.getStatus_msg());
			//type_id
			final String act_type_id = bean.getAct_type_id();
			// Only ids 5 to 15 set an icon. A null or any other id leaves iv_type empty.
			myView.iv_type.setImageDrawable(null);
			if (act_type_id != null) {
				if(act_type_id.equals("5")){ //格米会
					myView.iv_type.setImageResource(R.drawable.icon_gemihui_eventtype_homelist);	
				}else if (act_type_id.equals("6")) {//ktv
					myView.iv_type.setImageResource(R.drawable.icon_ktv_eventtype_homelist);
				}else if (act_type_id.equals("7")) { //自驾
					myView.iv_type.setImageResource(R.drawable.icon_ziijayou_eventtype_homelist);
				}else if (act_type_id.equals("8")) { //悦野
					myView.iv_type.setImageResource(R.drawable.icon_yueye_eventtype_homelist);
				}else if (act_type_id.equals("9")) { //fp
					myView.iv_type.setImageResource(R.drawable.icon_funpa_eventtype_homelist);
				}else if (act_type_id.equals("10")) { //就吧
					myView.iv_type.setImageResource(R.drawable.icon_jiuba_eventtype_homelist);
				}else if (act_type_id.equals("11")) { //卡丁车
					myView.iv_type.setImageResource(R.drawable.icon_kadingche_eventtype_homelist);
				}else if (act_type_id.equals("12")) { //夜吹
					myView.iv_type.setImageResource(R.drawable.icon_yechui_eventtype_homelist);
				}else if (act_type_id.equals("13")) { //烧烤
					myView.iv_type.setImageResource(R.drawable.icon_shaokao_eventtype_homelist);
				}else if (act_type_id.equals("14")) { //露营
					myView.iv_type.setImageResource(R.drawable.icon_luying_eventtype_homelist);
				}else if (act_type_id.equals("15")) { //户外
					myView.iv_type.setImageResource(R.drawable.icon_huwai_eventtype_homelist);
				}
			}

		}else{
			//活动bean
			final Create_hunterAct_myHunAct bean = bean_myEvents.getCreate_hunterAct_myHunAct();
			// Hides the type icon and status and shows the hunter marker, undoing what the
			// regular-event branch sets on a recycled view.
			myView.iv_type.setVisibility(View.GONE);
			myView.tv_status.setVisibility(View.GONE);
			myView.iv_hunterAct.setVisibility(View.VISIBLE);
			//活动名
			myView.tv_name.setText(bean.getGreat_act_name());
			//时间
			if (bean.getStart_date() == null) {
				myView.tv_desc.setText("时间待定");
			}else{
				myView.tv_desc.setText(bean.getStart_date());
			}
			//图片
			String imageurl =  mContext.getResources().getString(R.string.URL_HOST_IMAGE) + bean.getImage();
			if (imageurl != null && !TextUtils.isEmpty(imageurl)) {
				Glide.with(mContext)
				.load(imageurl)
				.into(myView.iv_avatar);
			}
			// A new listener is set on every bind, replacing the one left by the previous item on
			// this view, and it captures this row's final bean.
			convertview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Both targets receive the same two extras, hunter_act_id and great_act_id.
					// Only the activity class differs.
					if (bean.getUser_id().equals(myUser_id) ) {//自己的狩猎活动
						Intent intent = new Intent(mContext, Act_myBountyHunterDetail.class);
						intent.putExtra("hunter_act_id", bean.getHunter_act_id());
						intent.putExtra("great_act_id", bean.getGreat_act_id());
						mContext.startActivity(intent);
					}else{
						Intent intent = new Intent(mContext,Act_bountyHunterDetail.class);
						intent.putExtra("hunter_act_id", bean.getHunter_act_id());
						intent.putExtra("great_act_id", bean.getGreat_act_id());
						mContext.startActivity(intent);
					}
				}
			});

		}
		return convertview;
	}
	/**
	 * Caches the row's child views, so findViewById runs only when a row is inflated.
	 */
	class MyView{
		ImageView iv_avatar;
		ImageView iv_type;
		TextView tv_name;
		TextView tv_desc;
		TextView tv_status;
		ImageView iv_hunterAct;
		View view_line;
	}
}
