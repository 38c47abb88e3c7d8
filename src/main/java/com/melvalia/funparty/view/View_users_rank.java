/*
 * Inflates one layout with five fixed avatar slots and fills them from the first five rank entries
 * in list order. An entry with a non-empty face image has it loaded through Act_home.loadImage.
 * Tapping it starts Act_associationmemberHomePage with that entry's user id in the "user_id"
 * extra. Slots beyond the list size, or whose entry has no image, keep the layout's image and get
 * no listener. Entries after the fifth are ignored.
 */
package com.melvalia.funparty.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvalia.funparty.R;
import com.melvalia.funparty.act.Act_associationmemberHomePage;
import com.melvalia.funparty.act.Act_home;
import com.melvalia.funparty.bean.Datas_member_users_rank;

import java.util.ArrayList;
import java.util.List;

public class View_users_rank extends LinearLayout {

	/**
	 * Ranked entries; position 0 fills the first slot, through position 4 in the fifth.
	 */
	private List<Datas_member_users_rank> array = new ArrayList<Datas_member_users_rank>();
	private Context mContext;

	public View_users_rank(Context context, List<Datas_member_users_rank> array) {
		super(context);
		this.array = array;
		mContext = context;
		initView();
	}
 
	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setGravity(Gravity.CENTER_VERTICAL);
		// All five slots come from this single inflated layout, which is added to this view only
		// after every slot is set up.
		LinearLayout item = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_users_rank, null);

		ImageView iv_avatar1 = (ImageView) item.findViewById(R.id.iv_avatar1);
		ImageView iv_avatar2 = (ImageView) item.findViewById(R.id.iv_avatar2);
		ImageView iv_avatar3 = (ImageView) item.findViewById(R.id.iv_avatar3);
		ImageView iv_avatar4 = (ImageView) item.findViewById(R.id.iv_avatar4);
		ImageView iv_avatar5 = (ImageView) item.findViewById(R.id.iv_avatar5);

		// Each block first checks the list is long enough, so a list of two fills slots 1 and 2
		// and leaves slots 3 to 5 untouched.
		if (array.size() > 0) {
			final Datas_member_users_rank bean = array.get(0);
			// An entry with a null or empty face image stays unclickable, even though its slot
			// position is used.
			if (bean.getFace_img() != null && !TextUtils.isEmpty(bean.getFace_img())) {
				Act_home.loadImage(mContext,bean.getFace_img(),iv_avatar1);
				iv_avatar1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mContext, Act_associationmemberHomePage.class);
						// bean is final and captured per block, so each slot opens the profile of
						// its own entry.
						intent.putExtra("user_id", bean.getUser_id());
						mContext.startActivity(intent);
					}
				});
			}
		}

		if (array.size() > 1) {
			final Datas_member_users_rank bean = array.get(1);
			if (bean.getFace_img() != null && !TextUtils.isEmpty(bean.getFace_img())) {
				Act_home.loadImage(mContext,bean.getFace_img(),iv_avatar2);
				iv_avatar2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mContext, Act_associationmemberHomePage.class);
						intent.putExtra("user_id", bean.getUser_id());
						mContext.startActivity(intent);
					}
				});
			}
		}

		if (array.size() > 2) {
			final Datas_member_users_rank bean = array.get(2);
			if (bean.getFace_img() != null && !TextUtils.isEmpty(bean.getFace_img())) {
				Act_home.loadImage(mContext,bean.getFace_img(),iv_avatar3);
				iv_avatar3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mContext, Act_associationmemberHomePage.class);
						intent.putExtra("user_id", bean.getUser_id());
						mContext.startActivity(intent);
					}
				});
			}
		}

		if (array.size() > 3) {
			final Datas_member_users_rank bean = array.get(3);
			if (bean.getFace_img() != null && !TextUtils.isEmpty(bean.getFace_img())) {
				Act_home.loadImage(mContext,bean.getFace_img(),iv_avatar4);
				iv_avatar4.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mContext, Act_associationmemberHomePage.class);
						intent.putExtra("user_id", bean.getUser_id());
						mContext.startActivity(intent);
					}
				});
			}
		}

		// The fifth entry is the last one read, and any later entries are never shown.
		if (array.size() > 4) {
			final Datas_member_users_rank bean = array.get(4);
			if (bean.getFace_img() != null && !TextUtils.isEmpty(bean.getFace_img())) {
				Act_home.loadImage(mContext,bean.getFace_img(),iv_avatar5);
				iv_avatar5.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mContext, Act_associationmemberHomePage.class);
						intent.putExtra("user_id", bean.getUser_id());
						mContext.startActivity(intent);
					}
				});
			}
		}

		// Added last, so the finished layout is attached once with every slot already configured.
		addView(item);

	}

}
