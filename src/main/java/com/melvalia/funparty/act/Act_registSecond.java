/*
 * Collects a nickname and an optional avatar for the user_id the opener passed. Picking a photo
 * shows it, finds its file path with getPath and uploads it to OSS in uploadData, whose success
 * stores the object key in avatar. tv_next then posts user_id, nickname and avatar. A 200 answer
 * opens Act_registThird; when that screen answers 111112, the opener's phone and password are
 * stored and this step closes. getPath and postMultipart are static helpers that do not touch this
 * screen's state.
 */
package com.melvalia.funparty.act;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.StaticData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second registration step: nickname and avatar. The avatar goes to OSS with the keys that
 * Act_registFirst fetched, and its object key goes with the nickname. Then Act_registThird.
 */
public class Act_registSecond extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {

	/**
	 * Request code of the gallery pick; onActivityResult checks it before the result codes.
	 */
	private static final int PHOTO_PICK = 1;

	/**
	 * Comes from the opener; it is sent with the nickname and used in the avatar's object key.
	 */
	private String user_id = "";

	/** OSS object key of the uploaded avatar; empty while there is none */
	private String avatar = "";

	private EditText et_nickName;

	/**
	 * Created along with the activity on the UI thread, so runnables posted from the OSS callbacks
	 * run there.
	 */
	protected Handler mHandler = new Handler();

	@Override
	protected void initView() {
		setContentView(R.layout.act_registsecond);
		((TextView) findViewById(R.id.tv_title)).setText("完善资料");
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		setBackClick(null);
		user_id = getIntent().getStringExtra("user_id");
		et_nickName = (EditText) findViewById(R.id.et_nickName);

		findViewById(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_PICK on the external image store opens the gallery.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, PHOTO_PICK);
			}
		});
		findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String nickname = et_nickName.getText().toString();
				// The nickname is required but the avatar is not: with no finished upload, avatar
				// goes as an empty string.
				if (TextUtils.isEmpty(nickname)) {
					showToast("昵称不能为空");
				} else {
					mDataLoader_post = new AsyncDataLoaderForPost();
					mDataLoader_post.setCallBack(Act_registSecond.this);
					List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
					data_trackList.add(new BasicNameValuePair("user_id", user_id));
					data_trackList.add(new BasicNameValuePair("nickname", nickname));
					data_trackList.add(new BasicNameValuePair("avatar", avatar));
					// The answer comes back to handleData as REQUEST_LOGIN_SIGNUP2.
					mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_LOGIN_SIGNUP2), data_trackList, getResourcesInteger(R.integer.REQUEST_LOGIN_SIGNUP2));
				}
			}
		});
	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		if (type == getResourcesInteger(R.integer.REQUEST_LOGIN_SIGNUP2) && result != null) {
			try {
				JSONObject jsonObject = new JSONObject((String) result);
				// Only status 200 moves on; any other status shows the server's error and stays on
				// this step.
				if (jsonObject.getString("status").equals("200")) {
					Intent intent = new Intent(mContext, Act_registThird.class);
					intent.putExtra("user_id", user_id);
					// Act_registThird answers 111112 when it is done
					startActivityForResult(intent, 111112);
				} else {
					showToast(jsonObject.getString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick has no data and skips this branch; the preview shows at once while
		// avatar stays empty until the upload succeeds.
		if (requestCode == PHOTO_PICK && data != null && data.getData() != null) {
			String path = getPath(mContext, data.getData());
			((ImageView) findViewById(R.id.iv_avatar)).setImageBitmap(BitmapFactory.decodeFile(path));
			uploadData(path);
		} else if (resultCode == 111112) {
			// registered: Act_login logs in with these, through Act_registFirst's 111112
			getSP_userInfo().edit()
					.putString(StaticData.SP_USERINFO_USERNAME, getIntent().getStringExtra("userName"))
					.putString(StaticData.SP_USERINFO_PASSWORD, getIntent().getStringExtra("password"))
					.commit();
			// The opener gets 111111 and this step closes.
			setResult(111111);
			finish();
		}
	}

	private void uploadData(String uploadFilePath) {
		progressDialog_loading.show();
		// The full key is uploads/user/ plus Act_homeOld.getImageObjectKey, for example
		// uploads/user/u_<seconds>_<user_id>_1 for the first upload in this run.
		PutObjectRequest put = new PutObjectRequest("tlkj", "uploads/user/" + Act_homeOld.getImageObjectKey(user_id), uploadFilePath);
		// the callbacks come on the SDK's thread
		MyApplication.oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

			@Override
			public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The key is set only on success, so a failed upload leaves the previous
						// avatar, or none, to be sent.
						avatar = request.getObjectKey();
						progressDialog_loading.dismiss();
					}
				});
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						progressDialog_loading.dismiss();
						showToast("头像上传失败");
					}
				});
			}
		});
	}

	/**
	 * File path of a picked image: a file uri, a media content uri, or (from API 19) a media
	 * document, whose id is "image:<row id>".
	 */
	public static String getPath(Context context, Uri uri) {
		if (DocumentsContract.isDocumentUri(context, uri)
				&& "com.android.providers.media.documents".equals(uri.getAuthority())) {
			// A document id such as "image:123" splits into "image" and "123", and row id 123
			// selects the file's row in the media store.
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[] { split[1] });
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			// Other content uris are queried as they are.
			return getDataColumn(context, uri, null, null);
		}
		// A file uri, or any other kind, gives its path part.
		return uri.getPath();
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		String path = null;
		// Only the DATA column is requested; it holds the file path.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, selection, selectionArgs, null);
		if (cursor != null) {
			// When there is no row the result is null; the cursor is closed in either case.
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * Posts the fields and the file part fileKey as multipart/form-data and returns the reply
	 * text. fileName names the file part; empty means fileKey + ".jpg".
	 */
	public static String postMultipart(String url, List<BasicNameValuePair> params, String fileName, String fileKey, byte[] data) throws Exception {
		// The time makes the boundary differ between calls; it must not occur inside the data.
		String boundary = "----funparty" + System.currentTimeMillis();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		StringBuilder sb = new StringBuilder();
		// Each field becomes one part: for params [a=1] the text starts
		// "--<boundary>\r\nContent-Disposition: form-data; name="a"\r\n\r\n1\r\n".
		for (BasicNameValuePair param : params) {
			sb.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(param.getName())
					.append("\"\r\n\r\n").append(param.getValue()).append("\r\n");
		}
		// The file part's header always declares image/jpeg, whatever the bytes are.
		sb.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fileKey)
				.append("\"; filename=\"").append(TextUtils.isEmpty(fileName) ? fileKey + ".jpg" : fileName)
				.append("\"\r\nContent-Type: image/jpeg\r\n\r\n");
		try {
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.write(sb.toString().getBytes("UTF-8"));
			// The file bytes are written raw, between the UTF-8 header text and the closing
			// boundary.
			out.write(data);
			// The CRLF ends the file part, and the boundary with its trailing "--" ends the body.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();

			// An error status makes getInputStream throw, and the exception goes to the caller.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} finally {
			// Runs on success and on any exception, so the connection is released either way.
			conn.disconnect();
		}
	}
}
