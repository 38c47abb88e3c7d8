/*
 * Lists the members of one group together with a header profile, both taken from a single POST
 * that is sent when the view is built, using the caller's "group_id" extra. handleData receives
 * that response, swaps the fetched member list into the shared array and the adapter, and fills
 * the header's avatar, sex badge, name, signature and age range before revealing its container.
 * Tapping a member other than the signed-in user hands that member back to the calling screen and
 * closes this one.
 */
package com.melvalia.funparty.act;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_associationMemberList;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.AssociationMemberItem;
import com.melvalia.funparty.bean.Result_associationMemberList;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.AsyncImageLoader;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Act_associationMemberListAT extends Act_base implements
		AsyncDataLoaderForPost.ICallBackDataPost {
	private Adapter_associationMemberList adapter;
	/**
	 * Backing list shared by the adapter and the click listener; handleData replaces it with the
	 * fetched list, so taps index the same list the adapter was last given.
	 */
	private List<AssociationMemberItem> array = new ArrayList<AssociationMemberItem>();
	private AsyncImageLoader asyncImageLoader;
	private ListView lv;
	private ImageView iv_avatar, iv_sex;
	private TextView tv_name, tv_desc, tv_age;
	private LinearLayout ll_sexAge;
	/**
	 * Both are passed to the adapter as empty strings, at construction and again in handleData,
	 * since nothing here assigns them.
	 */
	private String presidentID = "", presidentMobile = "";
	private SharedPreferences sp_userInfo;

	@Override
	protected void initView() {
		this.setContentView(R.layout.act_associationmemberlist);
		MyApplication.getInstace().addActivity(this);
		((TextView) findViewById(R.id.tv_title)).setText("社团成员列表");
		sp_userInfo = getSharedPreferences(StaticData.SP_USERINFO, MODE_PRIVATE);
		setBackClick(null);
		setFonts();
		asyncImageLoader = new AsyncImageLoader(mContext);
		lv = (ListView) findViewById(R.id.cnv_join);
		// The adapter starts on the empty list, so rows appear only once handleData calls setData.
		adapter = new Adapter_associationMemberList(mContext, array, lv,presidentID,presidentMobile);
		lv.setAdapter(adapter);
		iv_avatar = (ImageView) findViewById(R.id.iv_pic);
		iv_sex = (ImageView) findViewById(R.id.iv_sex);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_age = (TextView) findViewById(R.id.tv_old);
		ll_sexAge = (LinearLayout) findViewById(R.id.ll_sexAge);

		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		// The group id comes from the launching intent, and the REQUEST_GROUP_MEMBER code routes
		// the response back to handleData.
		data_trackList.add(new BasicNameValuePair("group_id",getIntent().getStringExtra("group_id")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_GROUP_MEMBER), data_trackList,
				getResourcesInteger(R.integer.REQUEST_GROUP_MEMBER));
		
		// Picking another member returns their id and the appended nickname to the caller
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				// A row whose user id matches the stored user id ("" if none is stored) is
				// ignored, so the signed-in user cannot pick themselves.
				if (!array.get(arg2).getUser_id().equals(sp_userInfo.getString(StaticData.SP_USERINFO_USERID, ""))){
					Intent intent = new Intent();
					intent.putExtra("user_id", array.get(arg2).getUser_id());
					// The picked nickname is appended to the caller's "content" extra; for example
					// "abc" plus nickname "xy" returns "abcxy".
					intent.putExtra("content",getIntent().getStringExtra("content")+array.get(arg2).getNickname());
					// The caller has to check for result code 343 to read these extras.
					setResult(343, intent);
					finish();
				}
			}
			
		});

	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		// Only a non-null response to the member request is handled, and a status other than "200"
		// leaves the list and header unchanged.
		if (type == getResourcesInteger(R.integer.REQUEST_GROUP_MEMBER)
				&& result != null) {
			Result_associationMemberList bean = (Result_associationMemberList) result;
			if (bean.getStatus().equals("200")) {
				array = bean.getDatas().getMember();
				adapter.setData(array, presidentID, presidentMobile);
				// The avatar path is relative, so it is prefixed with the image host.
				String imageurl = getResourcesString(R.string.URL_HOST_IMAGE)+ bean.getDatas().getFace_img();
				if (imageurl != null && !TextUtils.isEmpty(imageurl)) {
					Glide.with(mContext).load(imageurl).into(iv_avatar);
				}
				// Sex "1" selects the male background and icon; any other value selects the female
				// ones.
				if (bean.getDatas().getSex().equals("1")) {
					ll_sexAge.setBackgroundResource(R.drawable.bg_sexman_associationmemberlist);
					iv_sex.setImageResource(R.drawable.icon_man_nobg);
				} else {
					ll_sexAge.setBackgroundResource(R.drawable.bg_sexwoman_associationmemberlist);
					iv_sex.setImageResource(R.drawable.icon_woman_nobg);
				}
				tv_name.setText(bean.getDatas().getNickname());
				tv_desc.setText(bean.getDatas().getSignature());
				String agegroup = bean.getDatas().getAgegroup();
				// Codes "1" to "4" map to fixed age ranges; any other code leaves the age text as
				// it was.
				if (agegroup.equals("1")) {
					tv_age.setText("18~22");
				} else if (agegroup.equals("2")) {
					tv_age.setText("23~28");
				} else if (agegroup.equals("3")) {
					tv_age.setText("29~34");
				} else if (agegroup.equals("4")) {
					tv_age.setText("35~45");
				}
				// The header block is shown only after a successful response has filled it.
				findViewById(R.id.ll_sheZhang).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Applies the shared typeface to the title, tag, name, age and time labels.
	 */
	private void setFonts() {
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_president_tag)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_old)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_name)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_time)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_memeber_tag)).setTypeface(typeface_Y4);
	}
}
