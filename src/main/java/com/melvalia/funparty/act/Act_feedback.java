/*
 * Sends user feedback text. The post button reads the text box, rejects empty input with a toast,
 * and otherwise posts the text with the stored user id. handleData parses the reply as a JSON
 * string. On status "200" it shows the reply's success message and closes the screen; otherwise it
 * shows the error message.
 */
package com.melvalia.funparty.act;

import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈页
 * 
 */
public class Act_feedback extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {

	private SharedPreferences sp_userInfo;
	/**
	 * Holds the text from the most recent tap on the post button; it is re-read from the EditText
	 * on every tap.
	 */
	private String contant = "";
	private EditText et_contant;

	@Override
	protected void initView() {
		setContentView(R.layout.act_feedback);
		MyApplication.getInstace().addActivity(this);
		setBackClick(null);
		((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
		setFonts();
		et_contant = (EditText) findViewById(R.id.et_contant);
		sp_userInfo = getSP_userInfo();
		findViewById(R.id.btn_post).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				contant = et_contant.getText().toString();
				// TextUtils.isEmpty only rejects an empty string, so text made only of spaces is
				// still posted.
				if (TextUtils.isEmpty(contant)) {
					showToast("内容不能为空");
				} else {
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(Act_feedback.this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add(new BasicNameValuePair("user_id", sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
					data_trackList.add(new BasicNameValuePair("text", contant));

					mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_FEEDBACK_ADD), data_trackList,
							getResourcesInteger(R.integer.REQUEST_MEMBER_FEEDBACK_ADD));

				}
			}
		});
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_FEEDBACK_ADD)) {
			if (result != null) {
				try {
					// The result is handled as the raw JSON text of the reply, cast to String.
					JSONObject jsonObject = new JSONObject((String) result);
					if (jsonObject.getString("status").equals("200")) {
						showToast(jsonObject.getString("success"));
						// The screen closes only after the success message has been shown.
						finish();
					} else {
						showToast(jsonObject.getString("error"));
					}

				} catch (JSONException e) {
					// A malformed reply, or one missing the "status", "success" or "error" key,
					// ends up here with no toast and leaves the screen open.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The title, tag and button get typeface_Y4, while the input box gets typeface_Y3.
	 */
	private void setFonts() {
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_feedback_tag)).setTypeface(typeface_Y4);
		((EditText) findViewById(R.id.et_contant)).setTypeface(typeface_Y3);
		((Button) findViewById(R.id.btn_post)).setTypeface(typeface_Y4);
	}
}
