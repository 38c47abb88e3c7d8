/*
 * Collects a club's name, type, region and description and posts them with the stored user id as
 * one create request. Each type icon stores its number in category_id and redraws all four icons
 * so that only the chosen one looks selected. The region comes back from Act_setAddress through
 * onActivityResult. tv_done checks the fields in turn and sends only when all are set, and the
 * answer goes to showNoDataResult with 131313.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 创建社团 (from Act_myAssociations, which reloads its lists on result 131313): name, one of the
 * four club types, region and description.
 */
public class Act_createAssociation extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {

	/**
	 * Parallel to ICON_NOSELECT and to iv_types: index i holds the icon for type i + 1 in each
	 * state.
	 */
	private static final int[] ICON_SELECT = { R.drawable.icon_car_select_createassociation, R.drawable.icon_camera_select_createassociation,
			R.drawable.icon_music_select_createassociation, R.drawable.icon_party_select_createassociation };
	private static final int[] ICON_NOSELECT = { R.drawable.icon_car_noselect_createassociation, R.drawable.icon_camera_noselect_createassociation,
			R.drawable.icon_music_noselect_createassociation, R.drawable.icon_party_noselect_createassociation };

	private ImageView[] iv_types;

	/** "1" to "4" in the order of the icons; empty until one is chosen */
	private String category_id = "";

	/**
	 * Set only from Act_setAddress's answer and empty until then; only province is checked before
	 * sending.
	 */
	private String province = "", city = "", district = "";

	@Override
	protected void initView() {
		setContentView(R.layout.act_createassociation);
		((TextView) findViewById(R.id.tv_title)).setText("创建社团");
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		setBackClick(null);
		// This order fixes the numbering: iv_type1 is index 0 and so category "1".
		iv_types = new ImageView[] { (ImageView) findViewById(R.id.iv_type1), (ImageView) findViewById(R.id.iv_type2),
				(ImageView) findViewById(R.id.iv_type3), (ImageView) findViewById(R.id.iv_type4) };
		for (int i = 0; i < iv_types.length; i++) {
			// Copied into a final local so that each listener keeps its own index.
			final int index = i;
			iv_types[i].setImageResource(ICON_NOSELECT[i]);
			iv_types[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// For example, tapping the third icon (index 2) stores "3" and the loop lights
					// only that icon; tapping it again changes nothing.
					category_id = String.valueOf(index + 1);
					for (int j = 0; j < iv_types.length; j++) {
						iv_types[j].setImageResource(j == index ? ICON_SELECT[j] : ICON_NOSELECT[j]);
					}
				}
			});
		}
		findViewById(R.id.tv_address).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Act_setAddress answers 444445 with province, city and area
				startActivityForResult(new Intent(mContext, Act_setAddress.class), 444445);
			}
		});
		findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String group_name = ((EditText) findViewById(R.id.et_groupName)).getText().toString();
				String group_desc = ((EditText) findViewById(R.id.et_groupDesc)).getText().toString();
				// The checks run in this order and only the first failure is shown; the region
				// counts as chosen once province is set, and city and district are sent as
				// Act_setAddress gave them.
				if (TextUtils.isEmpty(group_name)) {
					showToast("社团名称不能为空");
				} else if (TextUtils.isEmpty(category_id)) {
					showToast("请选择社团类型");
				} else if (TextUtils.isEmpty(province)) {
					showToast("请选择地区");
				} else if (TextUtils.isEmpty(group_desc)) {
					showToast("社团介绍不能为空");
				} else {
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(Act_createAssociation.this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					// With no stored user, the id is sent as an empty string.
					data_trackList.add(new BasicNameValuePair("user_id", getSP_userInfo().getString(StaticData.SP_USERINFO_USERID, "")));
					data_trackList.add(new BasicNameValuePair("group_name", group_name));
					data_trackList.add(new BasicNameValuePair("category_id", category_id));
					data_trackList.add(new BasicNameValuePair("province", province));
					data_trackList.add(new BasicNameValuePair("city", city));
					data_trackList.add(new BasicNameValuePair("district", district));
					data_trackList.add(new BasicNameValuePair("group_desc", group_desc));
					mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_GROUP_CREATE), data_trackList,
							getResourcesInteger(R.integer.REQUEST_GROUP_CREATE));
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so any child answering 444445 sets the region; a back
		// press leaves the old one in place.
		if (resultCode == 444445) {
			province = data.getStringExtra("province");
			city = data.getStringExtra("city");
			// The picker's "area" extra is sent as district.
			district = data.getStringExtra("area");
			((TextView) findViewById(R.id.tv_address)).setText(province + " " + city + " " + district);
		}
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		if (type == getResourcesInteger(R.integer.REQUEST_GROUP_CREATE) && result != null) {
			// created: Act_myAssociations reloads on 131313
			showNoDataResult(result, 131313, true);
		}
	}
}
