/*
 * Binds association members into rows showing a sex badge, an age range, nickname, signature and a
 * Glide-loaded avatar. setData replaces the list along with the president id and mobile, then asks
 * the ListView to redraw. getView builds or recycles a row holder and rewrites sex, age, name,
 * signature and avatar from the member at that position, so a recycled row does not keep those
 * fields from another member.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.AssociationMemberItem;
import com.melvalia.funparty.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Adapter_associationMemberList extends BaseAdapter{
	private Context mContext;
	private List<AssociationMemberItem> array = new ArrayList<AssociationMemberItem>();
	
	private AsyncImageLoader asyncImageLoader;  
	
	private ListView lv ;
	/**
	 * Starts as an empty string and is replaced by the constructor and by setData.
	 */
	private String presidentID = "";
	
	private String presidentMobile = "";
	
	public Adapter_associationMemberList(Context mContext,List<AssociationMemberItem> array,ListView lv,String presidentID,String presidentMobile){
		this.mContext = mContext;
		this.array = array;
		asyncImageLoader  = new AsyncImageLoader(mContext);
		this.presidentID = presidentID;
		this.presidentMobile = presidentMobile;
		this.lv = lv;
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
	 * Swaps in the new members and president details together, then notifies so the visible rows
	 * are bound again.
	 */
	public void setData(List<AssociationMemberItem> array,String presidentID,String presidentMobile){
		this.array = array;
		this.presidentID = presidentID;
		this.presidentMobile = presidentMobile;
		this.notifyDataSetChanged();
	}
	

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		final MyView view ;
		// Fonts are created from assets only when a row is inflated; a recycled row reuses the
		// holder stored as its tag.
		if(convertview==null){
			convertview = LayoutInflater.from(mContext).inflate(R.layout.adapter_myassociationmemberlist, null);
			view = new MyView();
			
			view.iv_avatar = (ImageView) convertview.findViewById(R.id.iv_pic);
			view.iv_sex = (ImageView) convertview.findViewById(R.id.iv_sex);
			view.tv_age = (TextView) convertview.findViewById(R.id.tv_old);
			view.tv_name = (TextView) convertview.findViewById(R.id.tv_name);
			view.tv_desc = (TextView) convertview.findViewById(R.id.tv_desc);
			view.ll_sexAge = (LinearLayout) convertview.findViewById(R.id.ll_sexAge);
			
			view.tv_time = (TextView) convertview.findViewById(R.id.tv_time);
			
			view.tv_management = (TextView) convertview.findViewById(R.id.tv_management);
			
			Typeface typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY4JW.TTF");
			Typeface typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY3JW.TTF");
			view.tv_name.setTypeface(typeface_Y4);
			view.tv_desc.setTypeface(typeface_Y3);
			view.tv_age.setTypeface(typeface_Y4);
			convertview.setTag(view);
		}else{
			view = (MyView) convertview.getTag();
		}
		final AssociationMemberItem bean = array.get(position);
		// A sex value of "1" picks the male badge and icon, and any other value, including an
		// empty one, picks the female ones. getSex must not return null.
		if(bean.getSex().equals("1")){
			view.ll_sexAge.setBackgroundResource(R.drawable.bg_sexman_associationmemberlist);
			view.iv_sex.setImageResource(R.drawable.icon_man_nobg);
		}else{
			view.ll_sexAge.setBackgroundResource(R.drawable.bg_sexwoman_associationmemberlist);
			view.iv_sex.setImageResource(R.drawable.icon_woman_nobg);
		}
		// Both parities set the same drawable, so every row has one background.
		if (position % 2 == 0) {
			convertview
					.setBackgroundResource(R.drawable.bg_personinfo_setting1);
		} else if (position % 2 == 1) {
			convertview
					.setBackgroundResource(R.drawable.bg_personinfo_setting1);
		}
		// agegroup must not be null. Codes "1" to "4" map to age ranges, e.g. "2" shows 23~28. Any
		// other code clears the text.
		String agegroup = bean.getAgegroup();
		if(agegroup.equals("1")){
			view.tv_age.setText("18~22");
		}else if(agegroup.equals("2")){
			view.tv_age.setText("23~28");
		}else if(agegroup.equals("3")){
			view.tv_age.setText("29~34");
		}else if(agegroup.equals("4")){
			view.tv_age.setText("35~45");
		}else{
			view.tv_age.setText("");
		}
		
		view.tv_name.setText(bean.getNickname());
		view.tv_desc.setText(bean.getSignature());
	
		// The avatar URL is the image host string resource followed by the member's face_img path.
		String imageurl = mContext.getResources().getString(R.string.URL_HOST_IMAGE)+bean.getFace_img();
		if(imageurl!=null && !TextUtils.isEmpty(imageurl)){
			Glide.with(mContext).load(imageurl).into(view.iv_avatar);
		}
		
		return convertview;
	}
	
	/**
	 * Holds the row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	class MyView{
		ImageView iv_avatar,iv_sex;
		TextView tv_name,tv_desc,tv_time,tv_management;
		TextView tv_age;
		LinearLayout ll_sexAge;
	}

	
	
}
