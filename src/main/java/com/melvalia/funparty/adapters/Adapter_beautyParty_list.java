/*
 * Shows party listings as cards: a rounded cover image, the poster's avatar, nickname, sex and age
 * badge, post time, activity name, and separate headcounts and per-person prices for men and
 * women. Rounded images, avatar loading and age text come from static helpers on Act_home. Fonts
 * are loaded once in the constructor and shared by every row, and setData swaps the list and
 * triggers a redraw.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalia.funparty.R;
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.bean.NormalAct_searchNewIndex;

import java.util.ArrayList;
import java.util.List;

public class Adapter_beautyParty_list extends BaseAdapter {
	private Context mContext;
	private List<NormalAct_searchNewIndex> array = new ArrayList<NormalAct_searchNewIndex>();
	private String user_id;


	/**
	 * Created once per adapter, so inflating a row does not read the font assets again.
	 */
	private Typeface typeface_Y4;
	private Typeface typeface_Y3;


	public Adapter_beautyParty_list(Context mContext, List<NormalAct_searchNewIndex> array,String uid) {
		this.mContext = mContext;
		this.array = array;
		this.user_id = uid;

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

	public void setData(List<NormalAct_searchNewIndex> array) {
		this.array = array;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		MyView view ;
		if (convertview == null) {
			convertview = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_beautyparty_list, null);

			view = new MyView();
			view.rl_title = (RelativeLayout) convertview
					.findViewById(R.id.rl_title);
			view.ll_content = (LinearLayout) convertview
					.findViewById(R.id.ll_content);
			view.tv_title = (TextView) convertview
					.findViewById(R.id.tv_funTag_group);
			view.tv_username = (TextView) convertview
					.findViewById(R.id.tv_username_bountyHunterList);
			view.tv_age = (TextView) convertview.findViewById(R.id.tv_old);
			
			view.tv_time = (TextView) convertview.findViewById(R.id.tv_time_bountyHunterList);
			view.tv_packageName = (TextView) convertview.findViewById(R.id.tv_packageName_bountyHunterList);
			
			view.tv_num = (TextView) convertview.findViewById(R.id.tv_num_bountyHunterList);
			
			view.tv_moneyTAG = (TextView) convertview.findViewById(R.id.tv_moneyTAG_bountyHunterList);

			view.tv_money = (TextView) convertview.findViewById(R.id.tv_money_bountyHunterList);
			
			view.iv_avatar = (ImageView) convertview.findViewById(R.id.iv_avatar);
			view.tv_item1 = (TextView) convertview.findViewById(R.id.tv_item1_bountyHunterList);
			view.tv_item2 = (TextView) convertview.findViewById(R.id.tv_item2_bountyHunterList);
			

			view.iv_pic = (ImageView) convertview.findViewById(R.id.iv_Pic);

			view.iv_sex = (ImageView) convertview.findViewById(R.id.iv_sex);


			view.tv_title.setTypeface(typeface_Y4);
			view.tv_username.setTypeface(typeface_Y4);

			view.tv_age.setTypeface(typeface_Y4);
			view.tv_time.setTypeface(typeface_Y3);
			view.tv_packageName.setTypeface(typeface_Y4);
			
			view.tv_num.setTypeface(typeface_Y4);
			view.tv_item1.setTypeface(typeface_Y4);
			view.tv_item2.setTypeface(typeface_Y4);
			
			view.tv_money.setTypeface(typeface_Y4);
			view.tv_moneyTAG.setTypeface(typeface_Y4);

			convertview.setTag(view);
		} else {
			view = (MyView) convertview.getTag();
		}

		// The title bar is hidden on every bind, so no card in this list shows it.
		view.rl_title.setVisibility(View.GONE);

		// Both branches set the same card background.
		if (position == 0) {
			view.ll_content
					.setBackgroundResource(R.drawable.bg_bountyhunterlist7);
		} else {
			view.ll_content
					.setBackgroundResource(R.drawable.bg_bountyhunterlist7);
		}

		final NormalAct_searchNewIndex bean = array.get(position);

		// Image values that start with "http" are used as full URLs; any other value is treated as
		// a path and prefixed with the image host, so "a/b.jpg" becomes host + "a/b.jpg". getImage
		// must not return null.
		if(bean.getImage().startsWith("http")){
			Act_home.setRoundedImage(bean.getImage(), 10, 5, R.drawable.icon_alldefault, view.iv_pic);	
		}else{
			Act_home.setRoundedImage(mContext.getResources()
					.getString(R.string.URL_HOST_IMAGE) + bean.getImage(), 10, 5, R.drawable.icon_alldefault, view.iv_pic);
		}

		view.tv_username.setText(bean.getNickname());
		Act_home.loadImage(mContext,
				bean.getFace_img(), view.iv_avatar);

		// Act_home.getAge turns the agegroup code into display text.
		view.tv_age.setText(Act_home.getAge(bean.getAgegroup()));
		// The creation date is shown followed by a fixed suffix.
		view.tv_time.setText(bean.getCreatedate()+"发布");
		view.tv_packageName.setText(bean.getAct_name());
		
		// A sex value of "1" gets the male badge colours and icon, and any other value gets the
		// female ones; the age label's background changes with it.
		if(bean.getSex().equals("1")){
			view.iv_sex.setBackgroundResource(R.drawable.bg_bountyhunterlist2);
			view.tv_age.setBackgroundResource(R.drawable.bg_bountyhunterlist3);
			view.iv_sex.setImageResource(R.drawable.icon_man_nobg);
		}else{
			view.iv_sex.setBackgroundResource(R.drawable.bg_bountyhunterlist4);
			view.tv_age.setBackgroundResource(R.drawable.bg_bountyhunterlist5);
			view.iv_sex.setImageResource(R.drawable.icon_woman_nobg);
		}
		
		// The men's count goes into tv_item2 and the women's count into tv_moneyTAG, each followed
		// by a fixed label, e.g. man_number "2" shows "2男:". The matching per-person prices go
		// into tv_num and tv_money.
		view.tv_item2.setText(bean.getMan_number()+"男:");
		view.tv_moneyTAG.setText(bean.getWoman_number()+"女:");

		view.tv_num.setText(bean.getMan_price()+"元/位");
		view.tv_money.setText(bean.getWoman_price()+"元/位");
		

		return convertview;
	}

	/**
	 * Caches the card's child views so each lookup happens once per inflated row.
	 */
	class MyView {
		RelativeLayout rl_title;
		LinearLayout ll_content;
		TextView tv_title;
		ImageView iv_avatar;
		ImageView iv_sex;
		TextView tv_username, tv_age, tv_time, tv_packageName, tv_num,
				tv_item1, tv_item2, tv_moneyTAG, tv_money;
		ImageView iv_pic;
	}
}
