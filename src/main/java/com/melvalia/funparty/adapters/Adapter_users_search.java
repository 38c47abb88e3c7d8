/*
 * Binds a list of user search results to list rows, each showing avatar, nickname, a sex icon, an
 * age range and a signature. getView inflates the row layout only when no recycled row is given,
 * caches its child views in a MyView holder stored as the view's tag, and rebinds data on every
 * call so recycled rows get fresh values. Tapping a row opens a member home page for that user's
 * id, while tapping the search icon posts a message to the Handler given by the caller. setData
 * swaps the whole list and triggers a redraw.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.act.Act_associationmemberHomePage;
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.bean.Datas_member_users_search;

import java.util.ArrayList;
import java.util.List;

public class Adapter_users_search extends BaseAdapter {
	private Context mContext;
	/**
	 * The constructor and setData replace this, so the empty list is only a default. The adapter
	 * keeps the caller's list reference rather than a copy.
	 */
	private List<Datas_member_users_search> array = new ArrayList<Datas_member_users_search>();
	/**
	 * Loaded once per adapter from assets and shared by every row, so binding a row never re-reads
	 * font files.
	 */
	Typeface typeface_Y4, typeface_Y3;
	/**
	 * Receives the message posted when a row's search icon is tapped.
	 */
	private Handler handler;
	public Adapter_users_search(Context mContext,List<Datas_member_users_search> array,Handler handler){
		this.mContext = mContext;
		this.array = array;
		typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY4JW.TTF");
		typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY3JW.TTF");
		this.handler = handler;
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
	 * View holder with the child views found once per inflated row. It is reused through the row's
	 * tag so findViewById is not repeated on recycling.
	 */
	class MyView{
		ImageView iv_avatar,iv_sex;
		TextView tv_age,tv_nickName,tv_signature,tv_nearbyPeople;
		LinearLayout ll_sex,ll_top,ll_content;
		ImageView iv_search;
	}
	
	/**
	 * Swaps in a new list reference and notifies the list, so it asks getCount and getView again
	 * for the visible rows.
	 */
	public void setData(List<Datas_member_users_search> array){
		this.array = array;
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyView myView = null;
		// A null convertView means no recycled row is available. Only then is the layout inflated
		// and the fonts applied, because a typeface stays on a reused view.
		if(convertView == null){
			myView = new MyView();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_users_search, null);
			
			myView.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			myView.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
			myView.tv_age = (TextView) convertView.findViewById(R.id.tv_old);
			myView.tv_nickName = (TextView) convertView.findViewById(R.id.tv_nickName);
			myView.ll_sex = (LinearLayout) convertView.findViewById(R.id.ll_sexAge);
			myView.tv_signature = (TextView) convertView.findViewById(R.id.tv_signture);
			myView.ll_top = (LinearLayout) convertView.findViewById(R.id.ll_top);
			myView.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			myView.iv_search = (ImageView) convertView.findViewById(R.id.tv_searchMore);
			myView.tv_nearbyPeople = (TextView) convertView.findViewById(R.id.tv_nearbyPeople);
			
			myView.tv_age.setTypeface(typeface_Y4);
			myView.tv_nickName.setTypeface(typeface_Y4);
			myView.tv_signature.setTypeface(typeface_Y3);
			myView.tv_nearbyPeople.setTypeface(typeface_Y4);
			
			convertView.setTag(myView);
		}else{
			// Recycled row: its holder was stored by setTag when the row was first inflated.
			myView = (MyView) convertView.getTag();
		}
		
		if(position == 0){
			myView.ll_top.setVisibility(View.GONE);
		}else{
			myView.ll_top.setVisibility(View.GONE);
		}
		if(position%2 == 0){
			myView.ll_content.setBackgroundResource(R.drawable.bg_personinfo_setting1);
		}else if(position%2 == 1){
			myView.ll_content.setBackgroundResource(R.drawable.bg_personinfo_setting1);
		}
		// getSex and getAgegroup must return non-null strings, because equals is called on them
		// directly. Sex "1" picks the male drawables. Any other value, including an unexpected
		// code, falls to the female branch.
		final Datas_member_users_search bean = array.get(position);
		//1为男，2为女
		if(bean.getSex().equals("1")){
			myView.iv_sex.setBackgroundResource(R.drawable.bg_bountyhunterlist2);
			myView.tv_age.setBackgroundResource(R.drawable.bg_bountyhunterlist3);
			myView.iv_sex.setImageResource(R.drawable.icon_man_nobg);
		}else{
			myView.iv_sex.setBackgroundResource(R.drawable.bg_bountyhunterlist4);
			myView.tv_age.setBackgroundResource(R.drawable.bg_bountyhunterlist5);
			myView.iv_sex.setImageResource(R.drawable.icon_woman_nobg);
		}
		// An agegroup outside "1" to "4" clears tv_age, so a recycled row shows no age text for
		// that user.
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
		myView.tv_nickName.setText(bean.getNickname());
		// A null or empty signature is replaced by a default string chosen by the same sex test.
		// For example, sex "2" with signature "" shows signatureDefault_female.
		if(TextUtils.isEmpty(bean.getSignature())){
			if(bean.getSex().equals("1")){
				myView.tv_signature.setText(mContext.getResources().getString(R.string.signatureDefault_male));
			}else{
				myView.tv_signature.setText(mContext.getResources().getString(R.string.signatureDefault_female));
			}
		}else{
			myView.tv_signature.setText(bean.getSignature());
		}
		if(bean.getFace_img() != null){
			Act_home.loadImage(mContext, bean.getFace_img(), myView.iv_avatar);
		}
		// Listeners are set again on each bind, replacing those from the row's previous use, so
		// every click acts on the user now shown. The search icon sends a new Message with what
		// set to 12345 to the caller's Handler, which decides what follows.
		myView.iv_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 12345;
				handler.sendMessage(msg);
			}
		});
		// Tapping the row starts Act_associationmemberHomePage with the user id in the "user_id"
		// extra. bean is final, so the listener captures this position's item.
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
