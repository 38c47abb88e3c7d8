/*
 * Lists members, showing each one's avatar, nickname, signature, age range and sex badge on rows
 * with alternating background colours. getView inflates a member-row layout only when none is
 * recycled and caches its views in a MyView holder. On every bind it hides the count, status,
 * arrow and phone views of that layout. Avatars load from a host prefix plus the bean's avatar
 * path, and tapping a row opens that member's home page. setData replaces the whole list.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.act.Act_associationmemberHomePage;
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.bean.Data_activity_member_greatactusers;
import com.melvalia.funparty.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Adapter_zambilist_hotplayDetail extends BaseAdapter {
	private Context mContext;
	private List<Data_activity_member_greatactusers> array = new ArrayList<Data_activity_member_greatactusers>();
	private Typeface typeface_Y4,typeface_Y3;
	private AsyncImageLoader asyncImageLoader;
	private ListView lv;
	private String presidentID="",presidentMobile="";
	/**
	 * Stores the list reference, the ListView and the president id and mobile strings as given. It
	 * loads the two asset typefaces once for all rows.
	 */
	public Adapter_zambilist_hotplayDetail(Context mContext,List<Data_activity_member_greatactusers> array,ListView lv,String presidentID,String presidentMobile){
		this.mContext = mContext;
		asyncImageLoader = new AsyncImageLoader(mContext);
		this.lv = lv;
		this.array = array;
		this.presidentID = presidentID;
		this.presidentMobile = presidentMobile;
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
		ImageView iv_avatar,iv_sex,iv_right,iv_phone;
		TextView tv_age,tv_name,tv_count,tv_status,tv_desc;
		LinearLayout ll_sexAge;
	}
	
	public void setData(List<Data_activity_member_greatactusers> array){
		this.array = array;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyView myView = null;
		// Fonts are applied only when a row is first inflated. tv_count gets no font because it is
		// made invisible on every bind.
		if(convertView == null){
			myView = new MyView();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_signactivitymemberlist, null);
			
			myView.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			myView.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
			myView.tv_age = (TextView) convertView.findViewById(R.id.tv_old);
			myView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			myView.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			myView.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			myView.tv_status = (TextView) convertView.findViewById(R.id.tv_statu);
			myView.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
			myView.ll_sexAge = (LinearLayout) convertView.findViewById(R.id.ll_sexAge);
			myView.iv_phone = (ImageView) convertView.findViewById(R.id.iv_phone_eventDetail);
			
			myView.tv_age.setTypeface(typeface_Y3);
			myView.tv_name.setTypeface(typeface_Y4);
			myView.tv_desc.setTypeface(typeface_Y3);
			myView.tv_status.setTypeface(typeface_Y3);
			
			convertView.setTag(myView);
		}else{
			myView = (MyView) convertView.getTag();
		}
		// Text and visibility are reset on each call, not just at inflation, so a recycled row
		// ends up with the same hidden views and current text as a fresh one.
		final Data_activity_member_greatactusers bean = array.get(position);
		myView.tv_name.setText(bean.getNickname());
		myView.tv_count.setVisibility(View.INVISIBLE);
		myView.tv_desc.setText(bean.getSignature());
		myView.iv_right.setVisibility(View.GONE);
		// Values other than "1" to "4" clear tv_age, so a recycled row does not keep the
		// previous user's age range.
		String agegroup=bean.getAgegroup();
		if(agegroup.equals("1")){
			myView.tv_age.setText("18~22");
		}else if(agegroup.equals("2")){
			myView.tv_age.setText("23~28");
		}else if(agegroup.equals("3")){
			myView.tv_age.setText("29~34");
		}else if(agegroup.equals("4")){
			myView.tv_age.setText("35~45");
		}else{
			myView.tv_age.setText("");
		}
		myView.tv_status.setVisibility(View.GONE);
		myView.iv_phone.setVisibility(View.GONE);
		//1为男，2为女
		if(bean.getSex().equals("1")){
			myView.ll_sexAge.setBackgroundResource(R.drawable.bg_sexman_associationmemberlist);
			myView.iv_sex.setImageResource(R.drawable.icon_man_nobg);
		}else{
			myView.ll_sexAge.setBackgroundResource(R.drawable.bg_sexwoman_associationmemberlist);
			myView.iv_sex.setImageResource(R.drawable.icon_woman_nobg);
		}
		// Even positions take colour bg_1 and odd ones bg_2, so rows 0, 1, 2 get bg_1, bg_2, bg_1.
		// The colour is set on every bind so recycling cannot carry an old colour over.
		if(position%2 == 0){
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_1));
		}else if(position%2 == 1){
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_2));
		}
		// The URL is the URL_HOST_IMAGE string resource with the avatar path appended. The check
		// skips loading only when both of those are empty.
		String imageurl = mContext.getResources().getString(R.string.URL_HOST_IMAGE)+bean.getAvatar();
		if(imageurl != null && !TextUtils.isEmpty(imageurl)){
			Act_home.loadImage(mContext, imageurl, myView.iv_avatar);
		}
		// The row click opens Act_associationmemberHomePage with the member's id under "user_id".
		// bean is final, so the listener keeps this row's item.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,Act_associationmemberHomePage.class);
				intent.putExtra("user_id", bean.getUser_id());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

}
