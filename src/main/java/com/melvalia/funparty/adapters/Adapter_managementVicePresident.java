/*
 * Binds association member rows for a ListView: each row shows the member's sex badge, age range,
 * nickname, signature and avatar, plus a management button. getView reuses inflated rows through
 * the MyView holder kept in the view's tag. Each bind resets every per-row setting, so a recycled
 * row never keeps an earlier member's look. The management flag passed to the constructor or
 * setData decides whether the button shows. A tap on the button is not handled here but reported
 * to the owner's Handler, with the row position in arg1.
 */
package com.melvalia.funparty.adapters;

import android.content.Context;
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
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.R;
import com.melvalia.funparty.bean.AssociationMemberItem;
import com.melvalia.funparty.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Adapter_managementVicePresident extends BaseAdapter {
	private Context mContext;
	private List<AssociationMemberItem> array = new ArrayList<AssociationMemberItem>();
	private AsyncImageLoader asyncImageLoader;
	Typeface typeface_Y4, typeface_Y3;
	private ListView lv;
	private String presidentID = ""; // 会长ID
	private String presidentMobile = "";
	private boolean management = false;
	private Handler handler;
	
	/**
	 * The two typefaces are loaded from assets once here and shared by every row, instead of once
	 * per getView call.
	 */
	public Adapter_managementVicePresident(Context mContext, List<AssociationMemberItem> array, ListView lv, String presidentID, String presidentMobile, Handler handler, boolean management) {
		this.mContext = mContext;
		this.array = array;
		this.asyncImageLoader = new AsyncImageLoader(mContext);
		this.presidentID = presidentID;
		this.presidentMobile = presidentMobile;
		this.handler = handler;
		this.management = management;
		this.lv = lv;
		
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
		// The id is just the row position, so it changes whenever the list is replaced through
		// setData.
		return position;
	}
	
	/**
	 * Keeps the given list itself as the backing data and calls notifyDataSetChanged, so the
	 * ListView rebinds its visible rows with the new list and flags.
	 */
	public void setData(List<AssociationMemberItem> array, String presidentID, String presidentMobile, boolean management) {
		this.array = array;
		this.presidentID = presidentID;
		this.presidentMobile = presidentMobile;
		this.management = management;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyView myView = null;
		// A new row is inflated only when there is no view to recycle. The typefaces are applied
		// at that point because a recycled view keeps them.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_myassociationmemberlist, null);
			myView = new MyView();
			myView.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_pic);
			myView.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
			myView.tv_age = (TextView) convertView.findViewById(R.id.tv_old);
			myView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			myView.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			myView.ll_sexAge = (LinearLayout) convertView.findViewById(R.id.ll_sexAge);
			myView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			myView.tv_management = (TextView) convertView.findViewById(R.id.tv_management);
			
			myView.tv_age.setTypeface(typeface_Y4);
			myView.tv_desc.setTypeface(typeface_Y3);
			myView.tv_name.setTypeface(typeface_Y4);
			myView.tv_management.setTypeface(typeface_Y4);
			
			convertView.setTag(myView);
		} else {
			myView = (MyView) convertView.getTag();
		}

		AssociationMemberItem bean = array.get(position);

		/**
		 * 性别的判断
		 * 1:男 2:女
		 */
		if (bean.getSex().equals("1")) {
			myView.ll_sexAge.setBackgroundResource(R.drawable.bg_sexman_associationmemberlist);
			myView.iv_sex.setImageResource(R.drawable.icon_man_nobg);
		} else {
			myView.ll_sexAge.setBackgroundResource(R.drawable.bg_sexwoman_associationmemberlist);
			myView.iv_sex.setImageResource(R.drawable.icon_woman_nobg);
		}
		// Whatever the parity, the last row (position == size - 1) gets the drawable background
		// and every other row gets the plain color. With 3 items, positions 0 and 1 get the color
		// and position 2 gets the drawable. Setting it on each bind undoes the drawable a recycled
		// last row may carry.
		if (position % 2 == 0) {
			if (position == array.size() - 1) {
				convertView.setBackgroundResource(R.drawable.bg_1a1a1a_0044);
			} else {
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_1a1a1a));
			}
		} else if (position % 2 == 1) {
			if (position == array.size() - 1) {
				convertView.setBackgroundResource(R.drawable.bg_1a1a1a_0044);
			} else {
				convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_1a1a1a));
			}
		}

		// 判断age
		String agegroup = bean.getAgegroup();
		// Codes 1 to 4 map to these ranges. Any other code clears the text.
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

		myView.tv_name.setText(bean.getNickname());
		myView.tv_desc.setText(bean.getSignature());
		// 加载头像
		String imageurl = mContext.getResources().getString(R.string.URL_HOST_IMAGE) + bean.getFace_img();
		if (imageurl != null && !TextUtils.isEmpty(imageurl)) {
			Glide.with(mContext).load(imageurl).into(myView.iv_avatar);
		}

		if (management) {
			myView.tv_management.setVisibility(View.VISIBLE);
		} else {
			myView.tv_management.setVisibility(View.GONE);
		}

		// The listener is set again on each bind so the captured position matches the row the
		// recycled view now shows. The owner reads msg.arg1 to find the member, so a tap on the
		// third row sends arg1 = 2.
		myView.tv_management.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 353536;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
		});
		
		return convertView;
	}

	class MyView {
		ImageView iv_avatar, iv_sex;
		TextView tv_age, tv_name, tv_desc, tv_time, tv_management;
		LinearLayout ll_sexAge;
	}

}
