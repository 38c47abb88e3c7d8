/*
 * Shows an event invitation from a friend and lets the user accept it. initView parses the JSON
 * string passed as the "extra" intent extra, fills the name, address, price, message and image
 * views, keeps the sender's name and image in fields, and writes the sender's id back into the
 * intent as "friend_id". Tapping accept posts the current user id with that friend id. handleData
 * then parses the JSON reply: on status "200" it adds the sender to the local chat list, shows the
 * success text and closes the screen, and otherwise it shows the error text.
 */
package com.melvalia.funparty.act;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.db.DBNullException;
import com.melvalia.funparty.db.DBhelperManager_newList;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_systemnews_eventInvitation extends Act_base implements
		View.OnClickListener, AsyncDataLoaderForPost.ICallBackDataPost {

	private SharedPreferences sp_userInfo;
	private String great_act_name = "";
	private String great_act_image = "";
	private String great_act_price = "";
	private String great_act_address = "";
	private String from_user_image = "";
	private String from_user_name = "";
	@Override
	protected void initView() {
		setContentView(R.layout.act_systemnews_eventinvitation);
		setBackClick(null);
		sp_userInfo = getSP_userInfo();
		String extra = getIntent().getStringExtra("extra");
		try {
			// Each getString throws JSONException when its key is missing, so a bad payload stops
			// filling views at that key and leaves friend_id unset if the failure comes before
			// from_user_id.
			JSONObject jsonObject = new JSONObject(extra);
			from_user_image = jsonObject.getString("from_user_image");
			from_user_name = jsonObject.getString("from_user_name");
			// the notice list passes only extra and content: the inviter (fuid) comes from extra
			getIntent().putExtra("friend_id", jsonObject.getString("from_user_id"));
			((TextView) findViewById(R.id.tv_name)).setText(jsonObject.getString("great_act_name"));
			((TextView) findViewById(R.id.tv_address)).setText("地址："
					+ jsonObject.getString("great_act_address"));
			((TextView) findViewById(R.id.tv_price)).setText("价格："
					+ jsonObject.getString("great_act_price"));
			((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));			
			// The image path in the payload is relative; it is appended to the URL_HOST_IMAGE
			// resource to form the address Glide loads.
			Glide.with(mContext).load(getResourcesString(R.string.URL_HOST_IMAGE) + jsonObject.getString("great_act_image")).into(((ImageView) findViewById(R.id.iv_pic)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Registered outside the try, so the accept button still responds after a parse failure.
		findViewById(R.id.tv_accept).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_accept:
			mDataLoader_post = new AsyncDataLoaderForPost();
			mDataLoader_post.setCallBack(this);
			List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
			// The user id falls back to an empty string when none is stored.
			data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo
					.getString(StaticData.SP_USERINFO_USERID, "")));
			// Read back from the intent, where initView stored it.
			data_trackList.add(new BasicNameValuePair("fuid", getIntent()
					.getStringExtra("friend_id")));
			mDataLoader_post.execute(
					mContext,
					getResourcesString(R.string.PARAM_MEMBER_FRIENDS_NEWACTAGREE),
					data_trackList,
					getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_NEWACTAGREE));

			break;
		default:
			break;
		}
	}

	@Override
	public void handleData(Message msg, Object obj, int what) {
		
		try {
			if (what == getResourcesInteger(R.integer.REQUEST_MEMBER_FRIENDS_NEWACTAGREE) && obj != null) {
				// For this request the loader delivers the raw reply as a String, which is parsed
				// here.
				JSONObject j = new JSONObject(((String) obj));
				if (j.getString("status").equals("200")) {
					// Record the inviting friend in the local chat list
					try {
						// A database failure is only logged, so the toast and finish still run;
						// the row keeps the sender's id, image and name with type PRIVATE and
						// leaves the other columns empty.
						DBhelperManager_newList.getInstance(mContext)
								.insertDate(new DBhelperManager_newList.chatHistory(getIntent().getStringExtra("friend_id"),
										from_user_image, "PRIVATE",
										"", "", "", "", "", from_user_name, "", ""));
					} catch (DBNullException e) {
						e.printStackTrace();
					}
					showToast(j.getString("success"));
					// The screen closes only after success; on an error the user stays on it and
					// can tap accept again.
					finish();
				}else {
					showToast(j.getString("error"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
