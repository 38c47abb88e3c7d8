/*
 * Shows incoming friend requests. Each row shows the nickname, message, sex badge and age label,
 * and the avatar loads through Glide. A tap on accept takes no action here. It posts a Message to
 * the Handler given by the owner, with the row position in arg1, and the owner looks up the item
 * in its own list. setData swaps the list and redraws the rows.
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
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.bean.MemberFriendsapplylistitem;
import com.melvalia.funparty.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Adapter_friendRequestList extends BaseAdapter {

	private Context mContext;
	private List<MemberFriendsapplylistitem> array = new ArrayList<MemberFriendsapplylistitem>();
	Typeface typeface_Y4;
	Typeface typeface_Y3;
	private AsyncImageLoader asyncImageLoader;
	private ListView lv;
	/**
	 * Receives the accept messages; its owner must read the what code and arg1 used in the click
	 * listener below.
	 */
	private Handler handler;

	public Adapter_friendRequestList(Context mContext,
			List<MemberFriendsapplylistitem> array, ListView lv, Handler handler) {
		this.mContext = mContext;
		this.array = array;
		asyncImageLoader = new AsyncImageLoader(mContext);
		this.lv = lv;
		this.typeface_Y4 = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/FZY4JW.TTF");
		this.typeface_Y3 = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/FZY3JW.TTF");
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
	 * The list given here should be the one the handler's owner indexes, since accept messages
	 * carry only a position.
	 */
	public void setData(List<MemberFriendsapplylistitem> array) {
		this.array = array;
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		MyView view;
		if (convertview == null) {
			convertview = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_friendrequestlist, null);
			view = new MyView();
			view.iv_avatar = (ImageView) convertview.findViewById(R.id.iv_pic);
			view.tv_desc = (TextView) convertview.findViewById(R.id.tv_desc);
			view.tv_name = (TextView) convertview.findViewById(R.id.tv_name);
			view.tv_accept = (TextView) convertview.findViewById(R.id.tv_accept);
			view.ll_sexAge = (LinearLayout) convertview.findViewById(R.id.ll_sexAge);
			view.tv_age = (TextView) convertview.findViewById(R.id.tv_old);
			view.iv_sex = (ImageView) convertview.findViewById(R.id.iv_sex);
			view.tv_name.setTypeface(typeface_Y4);
			view.tv_accept.setTypeface(typeface_Y4);
			view.tv_desc.setTypeface(typeface_Y3);
			view.tv_age.setTypeface(typeface_Y4);
			convertview.setTag(view);
		} else {
			view = (MyView) convertview.getTag();
		}

		MemberFriendsapplylistitem bean = array.get(position);

		view.tv_name.setText(bean.getNickname()); // 设置姓名

		view.tv_desc.setText(bean.getMsg()); // 设置描述信息

		// Both branches set the same drawable, so every row gets one background.
		if (position % 2 == 0) {
			convertview.setBackgroundResource(R.drawable.bg_personinfo_setting1);
		} else if (position % 2 == 1) {
			convertview.setBackgroundResource(R.drawable.bg_personinfo_setting1);
		}

		// Only the value "1" selects the male icon and backgrounds; any other value selects the
		// female set.
		if (bean.getSex().equals("1")) {
			view.iv_sex.setBackgroundResource(R.drawable.bg_bountyhunterlist2);
			view.tv_age.setBackgroundResource(R.drawable.bg_bountyhunterlist3);
			view.iv_sex.setImageResource(R.drawable.icon_man_nobg);
		} else {
			view.iv_sex.setBackgroundResource(R.drawable.bg_bountyhunterlist4);
			view.tv_age.setBackgroundResource(R.drawable.bg_bountyhunterlist5);
			view.iv_sex.setImageResource(R.drawable.icon_woman_nobg);
		}

		// The age label text comes from Act_home.getAge applied to the item's age group.
		view.tv_age.setText(Act_home.getAge(bean.getAgegroup()));

		final String imageurl = mContext.getResources().getString(
				R.string.URL_HOST_IMAGE)
				+ bean.getFace_img();

		if (imageurl == null || TextUtils.isEmpty(imageurl)) {

		} else {
			// Glide ties the request to this image view, so a recycled row drops its earlier
			// avatar request when bound again.
			Glide.with(mContext).load(imageurl).into(view.iv_avatar);
		}

		// The listener is replaced on each bind so the position it sends matches the item now
		// shown.
		view.tv_accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				// The receiving handler has to match this exact what value; arg1 holds the tapped
				// row's position.
				msg.what = 343434;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
		});

		return convertview;
	}

	class MyView {
		ImageView iv_avatar;
		TextView tv_name;
		TextView tv_desc;
		TextView tv_accept;
		TextView tv_age;
		ImageView iv_sex;
		LinearLayout ll_sexAge;
	}
}
