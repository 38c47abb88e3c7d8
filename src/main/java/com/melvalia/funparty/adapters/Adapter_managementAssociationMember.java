/*
 * Shows the members of an association in a ListView, one AssociationMemberItem per row, with an
 * avatar, nickname, signature and a sex and age badge. When management is true, each row shows a
 * management button. Tapping it posts a message carrying the row position to the Handler passed
 * in, leaving the action to whoever owns that Handler. setData replaces the list, the president
 * values and the management flag together and redraws.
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

public class Adapter_managementAssociationMember extends BaseAdapter {

	private List<AssociationMemberItem> array = new ArrayList<AssociationMemberItem>();
	private Handler handler;
	private boolean management;// 有无管理功能
	private AsyncImageLoader asyncImageLoader;
	private String presidentID = "";
	private String presidentMobile = "";
	private Typeface typeface_Y3;
	private Typeface typeface_Y4;
	/**
	 * @param management
	 *            true时显示成员管理按钮
	 */
	public Adapter_managementAssociationMember(
			Context context,
			List<AssociationMemberItem> array,
			ListView lv,
			String presidentID,
			String presidentMobile,
			Handler handler,
			boolean management) {
		// Keeps the caller's list reference; getView and the position in the click message both
		// index into this same list.
		this.lv = lv;
		this.mContext = context;
		this.array = array;
		this.asyncImageLoader = new AsyncImageLoader(context);
		this.presidentID = presidentID;
		this.presidentMobile = presidentMobile;
		this.handler = handler;
		this.management = management;
		this.typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY4JW.TTF");
		this.typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(), "fonts/FZY3JW.TTF");
	}

	/**
	 * Declared after the constructor, which Java allows; the constructor assigns it before loading
	 * the typefaces from its assets, and that order is required.
	 */
	private Context mContext;

	private ListView lv;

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
	 * A caller that changes the management flag must pass it here so that visible rows show or
	 * hide the button on rebind.
	 */
	public void setData(List<AssociationMemberItem> array, String presidentID,
			String presidentMobile, boolean management) {
		this.array = array;
		this.presidentID = presidentID;
		this.presidentMobile = presidentMobile;
		this.management = management;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		MyView myView;
		if (convertview == null) {
			myView = new MyView();
			convertview = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_myassociationmemberlist, null);

			myView.iv_avatar = (ImageView) convertview
					.findViewById(R.id.iv_pic);
			myView.iv_sex = (ImageView) convertview.findViewById(R.id.iv_sex);
			myView.tv_age = (TextView) convertview.findViewById(R.id.tv_old);

			myView.tv_name = (TextView) convertview.findViewById(R.id.tv_name);
			myView.tv_desc = (TextView) convertview.findViewById(R.id.tv_desc);
			myView.ll_sexAge = (LinearLayout) convertview
					.findViewById(R.id.ll_sexAge);
			myView.tv_time = (TextView) convertview.findViewById(R.id.tv_time);
			myView.tv_management = (TextView) convertview
					.findViewById(R.id.tv_management);
			myView.tv_age.setTypeface(typeface_Y4);
			myView.tv_desc.setTypeface(typeface_Y3);
			myView.tv_management.setTypeface(typeface_Y4);
			myView.tv_name.setTypeface(typeface_Y4);
			convertview.setTag(myView);
		} else {
			myView = (MyView) convertview.getTag();
		}
		final AssociationMemberItem bean = array.get(position);
		// Sex "1" gets the male badge and any other value gets the female one; getSex must not
		// return null.
		if (bean.getSex().equals("1")) {
			myView.ll_sexAge
					.setBackgroundResource(R.drawable.bg_sexman_associationmemberlist);
			myView.iv_sex.setImageResource(R.drawable.icon_man_nobg);
		} else {
			myView.ll_sexAge
					.setBackgroundResource(R.drawable.bg_sexwoman_associationmemberlist);
			myView.iv_sex.setImageResource(R.drawable.icon_woman_nobg);
		}
		// 最后一项使用单独的背景
		if (position % 2 == 0) {
			// Even and odd positions take identical steps; only the last row differs, getting a
			// drawable background instead of the flat color.
			if (position == array.size() - 1) {
				convertview.setBackgroundResource(R.drawable.bg_1a1a1a_0044);
			} else {
				convertview.setBackgroundColor(mContext.getResources().getColor(
						R.color.bg_1a1a1a));
			}
		} else if (position % 2 == 1) {
			if (position == array.size() - 1) {
				convertview.setBackgroundResource(R.drawable.bg_1a1a1a_0044);
			} else {
				convertview.setBackgroundColor(mContext.getResources().getColor(
						R.color.bg_1a1a1a));
			}
		}

		String agegroup = bean.getAgegroup();
		// Age groups "1" to "4" map to ranges. Other values clear tv_age. agegroup must
		// not be null.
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

		String imageurl = mContext.getResources().getString(R.string.URL_HOST_IMAGE) + bean.getFace_img();
		// The avatar path is appended to the image host string and loaded into iv_avatar by Glide.
		if (imageurl != null && !TextUtils.isEmpty(imageurl)) {
			Glide.with(mContext).load(imageurl).into(myView.iv_avatar);
		}

		// 有无管理功能
		if (management) {
			// Visibility is set on each bind so that a recycled row follows the current flag.
			myView.tv_management.setVisibility(View.VISIBLE);
		} else {
			myView.tv_management.setVisibility(View.GONE);
		}

		// 成员管理的监听
		myView.tv_management.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Sends what 353535 with arg1 set to the row position. No member data travels in
				// the message, so the Handler must match that code and look the member up in its
				// own copy of the list.
				Message msg = new Message();
				msg.what = 353535;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
		});

		return convertview;
	}

	/**
	 * Holder kept in each row's tag so that child lookups happen once per inflated row.
	 */
	class MyView {
		ImageView iv_avatar;
		LinearLayout ll_sexAge;
		TextView tv_age;
		ImageView iv_sex;
		TextView tv_name;
		TextView tv_desc;
		TextView tv_time;
		TextView tv_management;
	}

}
