/*
 * Edits an association's profile: initView fills the form from Intent extras, parses a JSON array
 * of image URLs into array_avatars and shows them in a horizontal strip whose message 1001 reaches
 * handler_addPic. That handler offers a gallery pick or a camera shot. Both results pass through
 * onActivityResult into photoZoom, which asks a crop activity to write a 200 by 200 JPEG to the
 * cache. The crop result is then shrunk, saved under a timestamp name and uploaded, and
 * onUploadDone appends the returned URL to array_avatars. The save button posts every field plus
 * the indexed image list, and handleData closes the screen once a non-null result arrives.
 */
package com.melvalia.funparty.act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.dialog.ActionSheetDialog;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.PictureUtil;
import com.melvalia.funparty.util.StaticData;
import com.melvalia.funparty.util.UploadUtil;
import com.melvalia.funparty.view.View_avatar_editPersonalInfo;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Act_modifyInformationAssociation extends Act_base implements
		UploadUtil.OnUploadProcessListener, AsyncDataLoaderForPost.ICallBackDataPost {
	/**
	 * MIME type used both for the gallery picker and for the data of the crop request.
	 */
	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Request codes given to startActivityForResult and matched in onActivityResult, so the three
	 * values must stay distinct.
	 */
	public static final int PHOTO_ZOOM = 0;
	public static final int TAKE_PHOTO = 1;
	public static final int PHOTO_RESULT = 2;
	/**
	 * File name under the external storage root that the camera writes to; set just before capture
	 * and read again in the TAKE_PHOTO branch to rebuild the same path.
	 */
	private String imageDir;
	// 控件声明
	private EditText et_groupName, et_groupDesc;
	private TextView tv_groupID, tv_groupProvince, tv_groupCity, tv_groupArea;
	private HorizontalScrollView hs;
	// 传入属性 判断用的
	private String group_id = "";
	private String avatarLists = "";
	private String group_name = "";
	private String group_desc = "";
	private String group_province = "";
	private String group_city = "";
	private String group_area = "";
	private String category_id = "";
	/**
	 * Image URLs in display and submit order: index i is sent as group_img[i], and each successful
	 * upload appends to the end.
	 */
	private List<String> array_avatars = new ArrayList<String>();
	// 生成缩略图
	private String pic_path = "";
	/**
	 * Screen metrics; only widthPixels is used, as the width handed to the avatar strip.
	 */
	private DisplayMetrics dm;
	/**
	 * Shown when an upload starts and dismissed in onUploadDone.
	 */
	private ProgressDialog progressdialog;
	// 从相册或者照片获取的图片
	private byte[] picdata;

	@Override
	protected void initView() {
		setContentView(R.layout.act_modifyinformationassociations);
		MyApplication.getInstace().addActivity(this);

		((TextView) findViewById(R.id.tv_title)).setText("社团资料");
		setFonts();
		setBackClick(null);

		// Measured before the avatar strip is built, because the strip takes dm.widthPixels.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		tv_groupID = (TextView) findViewById(R.id.tv_groupID);
		tv_groupProvince = (TextView) findViewById(R.id.tv_groupProvince);
		tv_groupCity = (TextView) findViewById(R.id.tv_groupCity);
		tv_groupArea = (TextView) findViewById(R.id.tv_groupArea);
		et_groupName = (EditText) findViewById(R.id.et_groupName);
		et_groupDesc = (EditText) findViewById(R.id.et_groupDesc);
		hs = (HorizontalScrollView) findViewById(R.id.hs);
		Intent intent = getIntent();
		group_id = intent.getStringExtra("groupID");
		group_name = intent.getStringExtra("groupName");
		group_province = intent.getStringExtra("groupProvince");
		group_city = intent.getStringExtra("groupCity");
		group_area = intent.getStringExtra("groupArea");
		group_desc = intent.getStringExtra("group_desc");
		avatarLists = intent.getStringExtra("avatarlist");
		category_id = intent.getStringExtra("category_id");

		et_groupName.setText(group_name);
		et_groupDesc.setText(group_desc);
		tv_groupID.setText("AID:" + group_id);
		tv_groupProvince.setText(group_province);
		tv_groupCity.setText(group_city);
		tv_groupArea.setText(group_area);

		// Opens the address picker with request code 444445; its answer is recognised by result
		// code in onActivityResult.
		findViewById(R.id.ll_address).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mContext,
								Act_setAddress.class);
						startActivityForResult(intent, 444445);
					}
				});
		// 进行JSONARRAY解析
		if (!TextUtils.isEmpty(avatarLists)) {
			array_avatars.clear();
			// On malformed JSON the entries read before the error are kept and the strip is still
			// built; for example, ["a","b"] yields two entries.
			try {
				JSONArray jsonArray = new JSONArray(avatarLists);
				for (int i = 0; i < jsonArray.length(); i++) {
					array_avatars.add(jsonArray.getString(i));
					Log.e("iamgeurl--1", jsonArray.getString(i));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A HorizontalScrollView may host only one direct child, so the old child is removed
			// before the new strip is added.
			hs.removeAllViews();
			View_avatar_editPersonalInfo view_avatar_editPersonalInfo = new View_avatar_editPersonalInfo(
					mContext, array_avatars, dm.widthPixels, handler_addPic);
			hs.addView(view_avatar_editPersonalInfo);
		}

		((ImageView) findViewById(R.id.iv_right)).setImageBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.icon_save_personinfo));
		findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
		setRight(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reads the fields at click time so that typed edits are the values validated and
				// sent.
				group_name = et_groupName.getText().toString();
				group_desc = et_groupDesc.getText().toString();
				if (TextUtils.isEmpty(group_name)) {
					showToast("社团名称不能为空");
				} else {
					if (TextUtils.isEmpty(group_desc)) {
						showToast("社团介绍不能为空");
					} else {
						mDataLoader_post = new AsyncDataLoaderForPost();
						mDataLoader_post.setCallBack(Act_modifyInformationAssociation.this);
						List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
						// With two images this adds group_img[0] and group_img[1] ahead of the
						// other fields.
						for (int i = 0; i < array_avatars.size(); i++) {
							data_trackList.add(new BasicNameValuePair(
									"group_img[" + i + "]", array_avatars
											.get(i)));
						}
						data_trackList.add(new BasicNameValuePair("group_id",
								group_id));
						data_trackList.add(new BasicNameValuePair("group_name",
								group_name));
						data_trackList.add(new BasicNameValuePair(
								"category_id", category_id));
						data_trackList.add(new BasicNameValuePair("province",
								group_province));
						data_trackList.add(new BasicNameValuePair("city",
								group_city));
						data_trackList.add(new BasicNameValuePair("district",
								group_area));
						data_trackList.add(new BasicNameValuePair("group_desc",
								group_desc));
						data_trackList.add(new BasicNameValuePair(
								"category_id", category_id));
						// The response comes back through handleData with type
						// REQUEST_GROUP_MODIFY.
						mDataLoader_post.execute(mContext,
								getResourcesString(R.string.PARAM_GROUP_MODIFY),
								data_trackList,
								getResourcesInteger(R.integer.REQUEST_GROUP_MODIFY));
					}
				}
			}
		});
	}

	// 用上，为头像选项的添加添加两种事件
	private Handler handler_addPic = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message 1001 from the avatar strip opens the sheet; other messages are ignored.
			if (msg.what == 1001) {
				// 选择拍照，还是从相册中，抽出图片
				ActionSheetDialog sheet = new ActionSheetDialog(
						Act_modifyInformationAssociation.this);
				sheet.builder().setCancelable(false)
						.setCanceledOnTouchOutside(false);
				sheet.addSheetItem("选择图片", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							// 选择图片
							@Override
							public void onClick(int which) {
								// Picks any image through a chooser; the content URI returns under
								// PHOTO_ZOOM.
								Intent intent = new Intent(
										Intent.ACTION_GET_CONTENT);
								intent.setType(IMAGE_UNSPECIFIED);
								Intent wrapperIntent = Intent.createChooser(
										intent, null);
								// 启动照相裁剪 剪切成功后得到的路径是这个。StaticData.CACHEPATH+"small.jpg"
								startActivityForResult(wrapperIntent,
										PHOTO_ZOOM);

							}
						});
				sheet.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Stored in the field so that onActivityResult can find the
								// captured file after the camera returns.
								imageDir = "temp.jpg";
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// EXTRA_OUTPUT makes the camera write the full image to this file,
								// so the TAKE_PHOTO branch reads the file instead of the result
								// Intent.
								intent.putExtra(MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(new File(Environment
												.getExternalStorageDirectory(),
												imageDir)));
								startActivityForResult(intent, TAKE_PHOTO);
							}
						});
				sheet.show();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picture steps run only on RESULT_OK and branch by request code; the address screen is
		// instead recognised by its custom result codes 444444 and 444445.
		if (resultCode == RESULT_OK) {
			if (requestCode == PHOTO_ZOOM) {
				photoZoom(data.getData());
			}
			if (requestCode == TAKE_PHOTO) {
				File picture = new File(Environment.getExternalStorageDirectory()
						+ "/" + imageDir);
				photoZoom(Uri.fromFile(picture));
			}
			// The crop step wrote small.jpg to the cache; it is reloaded through
			// PictureUtil.resizeImage with 120 by 120.
			if (requestCode == PHOTO_RESULT) {
				data.getExtras();
				try {
					Bitmap bit = PictureUtil.resizeImage(StaticData.CACHEPATH
							+ "small.jpg", 120, 120);
					if (bit == null) {
						showToast("图片处理失败");
						return;
					}
					// 为缩略图随机命名
					long times = System.currentTimeMillis();
					FileOutputStream fos = new FileOutputStream(new File(
							StaticData.CACHEPATH, times + ".jpg"));
					// Re-encodes as JPEG at quality 80; the stream is closed before the path is
					// recorded.
					bit.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					fos.close();
					pic_path = StaticData.CACHEPATH + times + ".jpg";
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				File file = new File(pic_path);
				// Indeterminate and cancelable, so the user may dismiss it before the upload ends.
				progressdialog = ProgressDialog.show(mContext, "", "上传图片...",
						true, true);
				UploadUtil uploadUtil = UploadUtil.getInstance();
				uploadUtil
						.setOnUploadProcessListener(Act_modifyInformationAssociation.this);
				// Sends the file as form field "avatar" to URL_HOST followed by URL_UPLOADAVATAR;
				// the result arrives in onUploadDone.
				uploadUtil
						.uploadFile(
								file,
								"avatar",
								new StringBuilder()
										.append(getResourcesString(R.string.URL_HOST))
										.append(getResourcesString(R.string.URL_UPLOADAVATAR))
										.toString(),
								null);
			}
		} else if (resultCode == 444444) {// 地址选择
			group_province = data.getStringExtra("provinceName");
			group_city = data.getStringExtra("cityName");
			group_area = data.getStringExtra("districtName");
			tv_groupProvince.setText(group_province);
			tv_groupCity.setText(group_city);
			tv_groupArea.setText(group_area);
		} else if (resultCode == 444445) {
			group_province = data.getStringExtra("province");
			group_city = data.getStringExtra("city");
			group_area = data.getStringExtra("area");
			tv_groupProvince.setText(group_province);
			tv_groupCity.setText(group_city);
			tv_groupArea.setText(group_area);
		}

	}

	/**
	 * Launches the system crop action on a picked or captured image; a null URI does nothing. On
	 * API 19 and above the URI is turned into a file path through Act_registSecond.getPath and
	 * passed as a file URI, while older versions pass the URI unchanged. The cropped 1:1 image of
	 * 200 by 200 is written to CACHEPATH small.jpg, and the step returns under PHOTO_RESULT.
	 */
	public void photoZoom(Uri uri) {
		// 裁剪图片意图
		if (uri != null) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			if (Build.VERSION.SDK_INT >= 19) {
				String url = Act_registSecond.getPath(mContext, uri);
				intent.setDataAndType(Uri.fromFile(new File(url)), IMAGE_UNSPECIFIED);

			} else {
				intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
			}
			intent.putExtra("crop", "true");
			// 裁剪框的比例，1：1
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// 裁剪后输出图片的尺寸大小
			intent.putExtra("outputX", 200);
			intent.putExtra("outputY", 200);
			// With return-data false the crop result goes to EXTRA_OUTPUT instead of the Intent,
			// which is why the PHOTO_RESULT branch reads small.jpg from disk.
			intent.putExtra("return-data", false);
			intent.putExtra("scale", true);
			Uri uritempFile = Uri.parse("file:///" + StaticData.CACHEPATH
					+ "small.jpg");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			// 回到本页面
			startActivityForResult(intent, PHOTO_RESULT);
		}
	}

	@Override
	public void onUploadDone(int responseCode, String message) {
		// Guarded because the cancelable dialog may already have been dismissed by the user.
		if (progressdialog != null && progressdialog.isShowing()) {
			progressdialog.dismiss();
		}
		try {
			// 解析上传结果，取得头像地址
			JSONObject jsonObject = new JSONObject(message);
			// Status is compared as the string "200"; any other status, or a JSON error, leaves
			// array_avatars unchanged.
			if (jsonObject.getString("status").equals("200")) {
				String avatar = jsonObject.getJSONObject("datas").getString(
						"avatar");
				// 得到头像
				String imageUrl[] = new String[1];
				imageUrl[0] = avatar;
				Gson gson = new Gson();
				// Appended last, so this URL gets the highest group_img index on the next save.
				array_avatars.add(avatar);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Progress callbacks required by the listener interface; nothing is tracked.
	 */
	@Override
	public void onUploadProcess(int uploadSize) {

	}

	@Override
	public void initUpload(int fileSize) {

	}

	@Override
	public void handleData(Message msg, Object result, int type) {
		// Any non-null result for the modify request closes the screen; its content is not
		// inspected.
		if (type == getResourcesInteger(R.integer.REQUEST_GROUP_MODIFY)) {
			if (null != result) {
				finish();
			}
		}
	}

	/**
	 * Applies typeface_Y4 to the form's labels and fields; it must run after setContentView
	 * because it looks up the views.
	 */
	private void setFonts() {
		((TextView) findViewById(R.id.tv_groupID)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_groupArea)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_groupCity)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_groupProvince)).setTypeface(
				typeface_Y4);
		((TextView) findViewById(R.id.tv_address_tag)).setTypeface(typeface_Y4);
		((EditText) findViewById(R.id.et_groupDesc)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_introduction_tag)).setTypeface(
				typeface_Y4);
		((EditText) findViewById(R.id.et_groupName)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_associationName_tag))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
	}
}
