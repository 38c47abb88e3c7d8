/*
 * Loads the user agreement from the server and shows it in the content view. initView sets up the
 * page and starts a POST with an empty parameter list. The loader then calls handleData, which
 * only acts on a non-null reply whose type matches this request code.
 */
package com.melvalia.funparty.act;

import android.os.Message;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户协议 (from Act_systemSetting): the agreement text the server keeps, on the page of
 * Act_xieYi_payHotPlay.
 */
public class Act_userAgreement extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {

	@Override
	protected void initView() {
		setContentView(R.layout.act_xieyi_hotplay);
		((TextView) findViewById(R.id.tv_title)).setText("用户协议");
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_content)).setTypeface(typeface_Y3);
		setBackClick(null);
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(this);
		// The last argument is the same request code that handleData compares its type against, so
		// replies to any other request are ignored.
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_MEMBER_USERS_USERPROTOCOL), new ArrayList<NameValuePair>(),
				getResourcesInteger(R.integer.REQUEST_MEMBER_USERS_USERPROTOCOL));
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		// A null result is dropped quietly, so the content view stays empty and no toast is shown.
		if (type == getResourcesInteger(R.integer.REQUEST_MEMBER_USERS_USERPROTOCOL) && result != null) {
			try {
				JSONObject jsonObject = new JSONObject((String) result);
				// A reply with any status but "200" shows its error text as a toast. A reply that
				// is not valid JSON, or lacks one of these keys, is only logged.
				if (jsonObject.getString("status").equals("200")) {
					((TextView) findViewById(R.id.tv_content)).setText(jsonObject.getJSONObject("datas").getString("content"));
				} else {
					showToast(jsonObject.getString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
