/*
 * Shows one shared party post: its content, comments, counters and a like toggle, and lets the
 * user add a comment from a popup. Every request goes through a fresh AsyncDataLoaderForPost whose
 * callback is this activity, and each reply returns to handleData with a request-type integer that
 * selects the parsing branch. initView loads the detail once, the like icon posts a toggle, and
 * the popup's send button posts a comment. A successful comment triggers a new detail load, so the
 * list and counts are rebuilt from the server instead of being patched locally.
 */
package com.melvalia.funparty.act;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_comment_wonderfulshare;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.Comments_wonderfulshare;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;
import com.melvalia.funparty.view.View_eventsDetailsContent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_wonderfulShareDetail extends Act_base implements
		AsyncDataLoaderForPost.ICallBackDataPost {

	private LinearLayout ll_content, ll_comment;

	private ImageView iv_awesame;

	private SharedPreferences sp_userInfo;

	private ListView lv_comment;

	private Adapter_comment_wonderfulshare adapter_comment;

	/**
	 * Shared by reference with adapter_comment; the detail branch clears and refills this same
	 * list, then hands it back through setData.
	 */
	private List<Comments_wonderfulshare> array_commnet = new ArrayList<Comments_wonderfulshare>();

	private PopupWindow pw_comment;

	@Override
	protected void initView() {
		// The layout must be set first, because setFonts and every findViewById below read views
		// from it.
		setContentView(R.layout.act_wonderfulsharedetail);
		MyApplication.getInstace().addActivity(this);
		setBackClick(null);
		setFonts();
		ll_content = (LinearLayout) findViewById(R.id.ll_cotents);
		ll_comment = (LinearLayout) findViewById(R.id.ll_commentList);
		iv_awesame = (ImageView) findViewById(R.id.iv_love);

		sp_userInfo = getSP_userInfo();

		lv_comment = (ListView) findViewById(R.id.cnl_comment);

		adapter_comment = new Adapter_comment_wonderfulshare(array_commnet,
				mContext);
		lv_comment.setAdapter(adapter_comment);

		// Each request builds a new loader and registers this activity as its callback rather than
		// reusing the previous one.
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);

		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("marrow_id", getIntent()
				.getStringExtra("marrow_id")));
		// A missing user id is sent as an empty string rather than being left out.
		data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo
				.getString(StaticData.SP_USERINFO_USERID, "")));
		mDataLoader_post.execute(
				mContext,
				getResourcesString(R.string.PARAM_ACTIVITY_PARTY_DETAIL),
				data_trackList,
				getResourcesInteger(R.integer.REQUEST_ACTIVITY_PARTY_DETAIL));

		// Posts the same two parameters to the like endpoint; the reply arrives in the
		// REQUEST_ACTIVITY_MARROW_ZAMBIA branch of handleData.
		iv_awesame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDataLoader_post = new AsyncDataLoaderForPost();
				mDataLoader_post.setCallBack(Act_wonderfulShareDetail.this);

				List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
				data_trackList.add(new BasicNameValuePair("marrow_id",
						getIntent().getStringExtra("marrow_id")));
				data_trackList.add(new BasicNameValuePair("user_id",
						sp_userInfo
								.getString(StaticData.SP_USERINFO_USERID, "")));
				mDataLoader_post
						.execute(
								mContext,
								getResourcesString(R.string.PARAM_ACTIVITY_MARROW_ZAMBIA),
								data_trackList,
								getResourcesInteger(R.integer.REQUEST_ACTIVITY_MARROW_ZAMBIA));
			}
		});

		// Builds pw_comment here so it already exists when the rl_comment listener below shows it.
		initPW_comment();

		findViewById(R.id.rl_comment).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pw_comment.showAtLocation(findViewById(R.id.ll_bg),
								Gravity.BOTTOM, 0, 0);
					}
				});
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		if (type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_PARTY_DETAIL)
				&& result != null) {
			try {
				JSONObject jsonObject = new JSONObject((String) result);
				JSONObject jsonObject2 = jsonObject.getJSONObject("datas");
				// Removes the previous content view so that a reload, for example after a comment,
				// replaces it instead of stacking a second copy.
				ll_content.removeAllViews();
				jsonObject2.getString("content");
				View_eventsDetailsContent view_eventsDetailsContent = new View_eventsDetailsContent(
						mContext, jsonObject2.getString("content"));
				ll_content.addView(view_eventsDetailsContent);
				// The list is rebuilt only when the key is present; otherwise the comments from an
				// earlier load stay on screen.
				if (jsonObject2.has("comments")) {
					array_commnet.clear();
					JSONArray jsonArray = jsonObject2.getJSONArray("comments");
					// Each comment must carry all six keys; if one is missing, getString throws
					// and the loop stops, leaving array_commnet partly refilled and the adapter
					// not updated.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						Comments_wonderfulshare comments_wonderfulshare = new Comments_wonderfulshare();
						comments_wonderfulshare.setContent(jsonObject3
								.getString("content"));
						comments_wonderfulshare.setFace_img(jsonObject3
								.getString("face_img"));
						comments_wonderfulshare.setId(jsonObject3
								.getString("id"));
						comments_wonderfulshare.setNickname(jsonObject3
								.getString("nickname"));
						comments_wonderfulshare.setSendtime(jsonObject3
								.getString("sendtime"));
						comments_wonderfulshare.setUser_id(jsonObject3
								.getString("user_id"));
						array_commnet.add(comments_wonderfulshare);
					}
					adapter_comment.setData(array_commnet);
				}
				if (jsonObject2.has("zambia")) {
					String zambia = jsonObject2.getString("zambia");
					((TextView) findViewById(R.id.tv_count_awesame))
							.setText(zambia);
				}
				// Only "0" and "1" change the icon here, and any other value leaves it alone.
				if (jsonObject2.has("status")) {
					String status = jsonObject2.getString("status");
					if (status.equals("0")) {
						iv_awesame
								.setImageResource(R.drawable.icon_notlove_wonderfulshare);
					} else if (status.equals("1")) {
						iv_awesame
								.setImageResource(R.drawable.icon_love_wonderfulshare);
					}
				}
				((TextView) findViewById(R.id.tv_title_wonderfulShare))
						.setText(jsonObject2.getString("act_name"));
				((TextView) findViewById(R.id.tv_countComment))
						.setText(jsonObject2.getString("comments_count")
								+ "人评论");
				((TextView) findViewById(R.id.tv_countLove)).setText(jsonObject2
						.getString("collect"));
				((TextView) findViewById(R.id.tv_countRead))
						.setText(jsonObject2.getString("view_count") + "人浏览过");
				((TextView) findViewById(R.id.tv_countLovePary))
						.setText(jsonObject2.getString("collect") + "人喜欢这个派对");
				((TextView) findViewById(R.id.tv_countCommentNew))
						.setText(jsonObject2.getString("comments_count")
								+ "人评论");
				// This check runs after the status check above, so its icon is the one shown. For
				// example, status "1" with is_collect "N" ends on the not-loved icon.
				if (jsonObject2.getString("is_collect").equals("N")) {
					iv_awesame
							.setImageResource(R.drawable.icon_notlove_wonderfulshare);
				} else {
					iv_awesame
							.setImageResource(R.drawable.icon_love_wonderfulshare);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_MARROW_ZAMBIA)
				&& result != null) {
			try {
				String resultStr = (String) result;
				JSONObject jsonObject = new JSONObject(resultStr);
				// The outer status is compared as the string "200". On success the server's
				// message is toasted, and the count and icon are taken from datas. Otherwise the
				// error message is toasted and the views stay as they were.
				if (jsonObject.getString("status").equals("200")) {
					showToast(jsonObject.getString("success"));
					JSONObject jsonObject2 = jsonObject.getJSONObject("datas");
					String status = jsonObject2.getString("status");
					((TextView) findViewById(R.id.tv_count_awesame))
							.setText(jsonObject2.getString("count"));
					// Here "N" means not loved and any other value shows the loved icon, unlike
					// the "0"/"1" codes read in the detail branch.
					if (status.equals("N")) {
						iv_awesame
								.setImageResource(R.drawable.icon_notlove_wonderfulshare);
					} else {
						iv_awesame
								.setImageResource(R.drawable.icon_love_wonderfulshare);
					}
				} else {
					showToast(jsonObject.getString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_MARROW_ADDCOMMENT)
				&& result != null) {
			try {
				String resultStr = (String) result;
				JSONObject jsonObject = new JSONObject(resultStr);
				// After a successful comment, the whole detail is requested again with the same
				// marrow_id and user_id, so the new comment and the counts come back from the
				// server.
				if (jsonObject.getString("status").equals("200")) {
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(this);

					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add(new BasicNameValuePair("marrow_id",
							getIntent().getStringExtra("marrow_id")));
					data_trackList.add(new BasicNameValuePair("user_id",
							sp_userInfo.getString(
									StaticData.SP_USERINFO_USERID, "")));
					mDataLoader_post
							.execute(
									mContext,
									getResourcesString(R.string.PARAM_ACTIVITY_PARTY_DETAIL),
									data_trackList,
									getResourcesInteger(R.integer.REQUEST_ACTIVITY_PARTY_DETAIL));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the comment popup once and keeps it in pw_comment, so each later show reuses the same
	 * EditText and its text.
	 */
	private void initPW_comment() {
		View view = getLayoutInflater().inflate(R.layout.pw_comment, null);
		RelativeLayout rl_bg = (RelativeLayout) view.findViewById(R.id.rl_bg);
		// Sets the background alpha to 120 out of 255, which makes it partly transparent over the
		// activity.
		rl_bg.getBackground().setAlpha(120);
		final EditText et = (EditText) view.findViewById(R.id.et_commentContent);
		Button btn = (Button) view.findViewById(R.id.btn_sendComment);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String str = et.getText().toString();
				// Empty input only shows a toast and keeps the popup open, so nothing is sent.
				if (TextUtils.isEmpty(str)) {
					showToast("评论内容不能为空");
				} else {
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(Act_wonderfulShareDetail.this);

					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add(new BasicNameValuePair("marrow_id",
							getIntent().getStringExtra("marrow_id")));
					data_trackList.add(new BasicNameValuePair("user_id",
							sp_userInfo.getString(
									StaticData.SP_USERINFO_USERID, "")));
					data_trackList.add(new BasicNameValuePair("content", str));

					mDataLoader_post
							.execute(
									mContext,
									getResourcesString(R.string.PARAM_ACTIVITY_MARROW_ADDCOMMENT),
									data_trackList,
									getResourcesInteger(R.integer.REQUEST_ACTIVITY_MARROW_ADDCOMMENT));
					// Dismisses at once, without waiting for the server's reply.
					pw_comment.dismiss();
				}
			}
		});
		// Full-screen and focusable (the last argument), so the EditText can take focus and open
		// the soft keyboard.
		pw_comment = new PopupWindow(view,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
		pw_comment.setOutsideTouchable(true);
		// A non-null background drawable is set together with outside touchability so that touches
		// outside the content can close the popup.
		pw_comment.setBackgroundDrawable(new BitmapDrawable());
		// Resizes the popup when the keyboard opens, so the input row is not hidden behind it.
		pw_comment.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * Applies the typeface_Y4 face held by the base class to the six title and counter labels that
	 * handleData fills.
	 */
	private void setFonts() {
		((TextView) findViewById(R.id.tv_title_wonderfulShare))
				.setTypeface(typeface_Y4);

		((TextView) findViewById(R.id.tv_countComment))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_countLove)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_countRead)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_countLovePary))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_countCommentNew))
				.setTypeface(typeface_Y4);
	}
}
