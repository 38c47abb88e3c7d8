/*
 * Shows the group settings screen for a group's president: it sets the shared typeface on the
 * title and rows, forwards group details from its own launch intent to the edit-group or
 * member-management screen, and toggles a shield icon. The icon state lives only in isShield, and
 * setShield reads it to pick the drawable, so iv_shield must be looked up before setShield first
 * runs.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;

public class Act_settingsManager_persident extends Act_base implements View.OnClickListener {

	private LinearLayout ll_item1;
	private LinearLayout ll_item2;
	private LinearLayout ll_item3;
	private ImageView iv_shield;

	/**
	 * Starts false, so the first setShield call shows the open icon; tapping only swaps the icon
	 * and sends no request.
	 */
	private boolean isShield = false;

	@Override
	protected void initView() {
		setContentView(R.layout.act_settingsmanager_president);

		((TextView) findViewById(R.id.tv_title)).setText("设置管理");

		MyApplication.getInstace().addActivity(this);
		setBackClick(null);

		setFonts();

		ll_item1 = (LinearLayout) findViewById(R.id.ll_item1);
		ll_item2 = (LinearLayout) findViewById(R.id.ll_item2);
		ll_item3 = (LinearLayout) findViewById(R.id.ll_item3);
		iv_shield = (ImageView) findViewById(R.id.iv_shield);

		setShield();

		ll_item1.setOnClickListener(this);
		ll_item2.setOnClickListener(this);
		ll_item3.setOnClickListener(this);
		// Flips isShield and redraws the icon; nothing else reads this flag.
		iv_shield.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isShield) {
					isShield = false;
				} else {
					isShield = true;
				}
				setShield();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_item1:
			// 修改群信息
			Intent modify = new Intent(mContext,
					Act_modifyInformationAssociation.class);
			// Copies each extra from this screen's launch intent. The description arrives under
			// "groupdesc" but is passed on as "group_desc". Any extra the caller left out is
			// forwarded as null.
			Intent intent_getDatas = getIntent();
			modify.putExtra("groupID",
					intent_getDatas.getStringExtra("groupID"));
			modify.putExtra("groupName",
					intent_getDatas.getStringExtra("groupName"));
			modify.putExtra("avatarlist",
					intent_getDatas.getStringExtra("avatarlist"));
			modify.putExtra("group_desc",
					intent_getDatas.getStringExtra("groupdesc"));
			modify.putExtra("groupProvince",
					intent_getDatas.getStringExtra("groupProvince"));
			modify.putExtra("groupCity",
					intent_getDatas.getStringExtra("groupCity"));
			modify.putExtra("groupArea",
					intent_getDatas.getStringExtra("groupArea"));
			modify.putExtra("category_id",
					intent_getDatas.getStringExtra("category_id"));
			startActivity(modify);
			break;

		case R.id.ll_item3:
			// 管理成员
			Intent manageMember = new Intent(mContext,
					Act_managerAssociiationMember.class);
			// The member screen gets the group ID under "group_id", while this screen received it
			// as "groupID".
			manageMember.putExtra("group_id",
					getIntent().getStringExtra("groupID"));
			startActivity(manageMember);
			break;
		}
	}

	// 设置所有的字体
	private void setFonts() {
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_modifyAssociationInfo_tag))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_closeNews_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_manageMember)).setTypeface(typeface_Y4);
	}

	/**
	 * True shows the close icon and false shows the open icon.
	 */
	private void setShield() {
		if (isShield) {
			iv_shield.setImageResource(R.drawable.icon_close_settingmanage);
		} else {
			iv_shield.setImageResource(R.drawable.icon_open_settingmanage);
		}
	}

}
