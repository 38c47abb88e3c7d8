/*
 * Binds Male_activityMember entries to member rows that show a nickname, signature, status text,
 * age range, sex badge and avatar, with row backgrounds alternating gray and blue. The row whose
 * user id equals presidentID shows a phone icon that opens the dialer for presidentMobile. Tapping
 * any row opens Act_associationmemberHomePage for that member. The fonts are loaded once in the
 * constructor and applied only when a row is first inflated, and every other property is reset on
 * each bind.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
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
import com.melvalia.funparty.act.Act_associationmemberHomePage;
import com.melvalia.funparty.bean.Male_activityMember;
import com.melvalia.funparty.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Adapter_signActivityMemberList extends BaseAdapter {
	private List<Male_activityMember> array = new ArrayList<Male_activityMember>();
	private Context mContext;
	private AsyncImageLoader asyncImageLoader;
	private ListView lv;
	/**
	 * Starts empty and is replaced in the constructor. It is compared against each member's user
	 * id, so a null here simply matches no one.
	 */
	private String presidentID = "";
	private String presidentMobile = "";

	private Typeface typeface_Y4;
	private Typeface typeface_Y3;

	/**
	 * Holds the new list by reference and asks the view to redraw.
	 */
	public void setData(List<Male_activityMember> array) {
		this.array = array;
		this.notifyDataSetChanged();
	}

	/**
	 * Both typefaces are created once here and shared by all rows.
	 */
	public Adapter_signActivityMemberList(Context mContext,
			List<Male_activityMember> array, ListView lv, String presidentID,
			String presidentMobile) {
		this.mContext = mContext;
		this.asyncImageLoader = new AsyncImageLoader(mContext);
		this.lv = lv;
		this.array = array;
		this.presidentID = presidentID;
		this.presidentMobile = presidentMobile;
		this.typeface_Y4 = Typeface.createFromAsset(this.mContext.getAssets(),
				"fonts/FZY4JW.TTF");
		this.typeface_Y3 = Typeface.createFromAsset(this.mContext.getAssets(),
				"fonts/FZY3JW.TTF");
	}

	@Override
	public int getCount() {
		return this.array.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.array.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		MyView myView;
		// A row is inflated and its views cached only when nothing is recycled. The typefaces are
		// set here once, and the count and phone views get none.
		if (convertView == null) {
			myView = new MyView();
			convertView = LayoutInflater.from(this.mContext).inflate(
					R.layout.adapter_signactivitymemberlist, null);
			myView.iv_avatar = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			myView.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
			myView.tv_age = (TextView) convertView.findViewById(R.id.tv_old);
			myView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			myView.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			myView.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			myView.tv_status = (TextView) convertView.findViewById(R.id.tv_statu);
			myView.iv_right = (ImageView) convertView
					.findViewById(R.id.iv_right);
			myView.ll_sexAge = (LinearLayout) convertView
					.findViewById(R.id.ll_sexAge);
			
			myView.iv_phone = (ImageView) convertView
					.findViewById(R.id.iv_phone_eventDetail);

			
			myView.tv_age.setTypeface(typeface_Y3);
			myView.tv_name.setTypeface(typeface_Y4);
			myView.tv_desc.setTypeface(typeface_Y3);
			myView.tv_status.setTypeface(typeface_Y3);


			convertView.setTag(myView);
		} else {
			myView = (MyView) convertView.getTag();
		}
		final Male_activityMember bean = this.array.get(position);
		myView.tv_name.setText(bean.getNickname());
		// INVISIBLE hides the count but keeps its space in the layout, while GONE removes the
		// right arrow entirely.
		myView.tv_count.setVisibility(View.INVISIBLE);
		myView.tv_desc.setText(bean.getSignature());
		myView.iv_right.setVisibility(View.GONE);

		// Status visibility and text are set again on every bind so that recycled rows stay
		// consistent.
		myView.tv_status.setVisibility(View.VISIBLE);
		myView.tv_status.setText(bean.getIs_status());
		// Age codes "1" to "4" map to fixed ranges, for example "2" shows 23~28. Any other code
		// clears the text. A null code makes equals() throw.
		String agegroup = bean.getAgegroup();
		if (agegroup.equals("1")) {
			myView.tv_age.setText("18~22");
		} else if (agegroup.equals("2")) {
			myView.tv_age.setText("23~28");
		} else if (agegroup.equals("3")) {
			myView.tv_age.setText("29~34");
		} else if (agegroup.equals("4")) {
			myView.tv_age.setText("35~45");
		} else {
			myView.tv_age.setText("");
		}
		// A null user id makes equals() throw. Only the member matching presidentID gets the phone
		// icon, and every other member has it removed.
		if (bean.getUser_id().equals(presidentID)) {
			myView.iv_phone.setVisibility(View.VISIBLE);
			// When the mobile number is empty, the icon stays visible but no tap listener is set
			// on this bind.
			if(!TextUtils.isEmpty(presidentMobile)){
				// open the dialer with the president's number when the phone icon is tapped
				myView.iv_phone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(Intent.ACTION_DIAL);
						Uri data = Uri.parse("tel:" + presidentMobile);
						intent.setData(data);
						mContext.startActivity(intent);
					}
				});
			}
		} else {
			myView.iv_phone.setVisibility(View.GONE);
		}
		// Sex "1" gets the man badge and background. Any other value gets the woman badge, and a
		// null value throws.
		if (bean.getSex().equals("1")) {
			myView.ll_sexAge.setBackgroundResource(R.drawable.bg_sexman_associationmemberlist);
			myView.iv_sex.setImageResource(R.drawable.icon_man_nobg);
		} else {
			myView.ll_sexAge
					.setBackgroundResource(R.drawable.bg_sexwoman_associationmemberlist);
			myView.iv_sex.setImageResource(R.drawable.icon_woman_nobg);
		}
		// Even positions get gray and odd positions get blue. Positions are never negative, so one
		// branch always applies: for example, position 3 gives 3 % 2 = 1, which is blue.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.bg_messageitem_gray);
		} else if (position % 2 == 1) {
			convertView.setBackgroundResource(R.drawable.bg_messageitem_blue);
		}
		// The avatar URL is the URL_HOST_IMAGE resource with the member's avatar path appended.
		String imageurl = mContext.getResources().getString(
				R.string.URL_HOST_IMAGE)
				+ bean.getAvatar();
		if (imageurl != null && !TextUtils.isEmpty(imageurl)) {
			Glide.with(mContext).load(imageurl).into(myView.iv_avatar);
		}

		// The listener is rebuilt on each bind so that it captures this row's bean, then passes
		// its user id as the user_id extra.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext,
						Act_associationmemberHomePage.class);
				intent.putExtra("user_id", bean.getUser_id());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holder for one member row's views, kept as the row tag.
	 */
	class MyView {
		ImageView iv_avatar;
		ImageView iv_sex;
		TextView tv_name;
		TextView tv_age;
		TextView tv_count;
		TextView tv_desc;
		TextView tv_status;
		ImageView iv_right;
		LinearLayout ll_sexAge;
		ImageView iv_phone;
	}
}
