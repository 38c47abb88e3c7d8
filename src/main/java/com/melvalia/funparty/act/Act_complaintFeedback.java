/*
 * Sends one complaint about an event. The text from et_contant, the stored user id and the act_id
 * the opener passed all go to the member feedback request, and a non-null answer is passed to
 * showNoDataResult with 0.
 */
package com.melvalia.funparty.act;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
 * 投诉反馈 about an event the user joined (from Act_eventsDetail, extra act_id); Act_feedback's
 * form, sent for the event.
 */
public class Act_complaintFeedback extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {

	private EditText et_contant;

	@Override
	protected void initView() {
		// Reuses the feedback layout; only the title differs.
		setContentView(R.layout.act_feedback);
		((TextView) findViewById(R.id.tv_title)).setText("投诉反馈");
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		setBackClick(null);
		et_contant = (EditText) findViewById(R.id.et_contant);
		findViewById(R.id.btn_post).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String contant = et_contant.getText().toString();
				// Only an empty field is refused; a field of spaces alone passes.
				if (TextUtils.isEmpty(contant)) {
					showToast("内容不能为空");
				} else {
					// A new loader is made for each tap, and its answer comes back to handleData.
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(Act_complaintFeedback.this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					// With no stored user, the id is sent as an empty string.
					data_trackList.add(new BasicNameValuePair("user_id", getSP_userInfo().getString(StaticData.SP_USERINFO_USERID, "")));
					data_trackList.add(new BasicNameValuePair("act_id", getIntent().getStringExtra("act_id")));
					data_trackList.add(new BasicNameValuePair("content", contant));
					mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_ACTIVITY_MEMBER_FEEDBACK), data_trackList,
							getResourcesInteger(R.integer.REQUEST_ACTIVITY_MEMBER_FEEDBACK));
				}
			}
		});
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		// Any other request type or a null answer is ignored.
		if (type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_MEMBER_FEEDBACK) && result != null) {
			showNoDataResult(result, 0, true);
		}
	}
}
