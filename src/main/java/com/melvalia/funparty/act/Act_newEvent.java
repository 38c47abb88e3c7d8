/*
 * Collects a new party's details on one screen, uploads its images, then posts the form to create
 * it. initView wires the form and requests the user's groups. onWindowFocusChanged builds the
 * dropdown and wheel popups once view widths are known, and flag gates every popup click until
 * then. Picked or shot images are cropped and shrunk, then become either the cover or an image in
 * one of up to four content blocks held in array. On submit the cover uploads first, then each
 * block's images in order through handler code 464646, and upData posts all fields after the last
 * upload succeeds.
 */
package com.melvalia.funparty.act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.adapters.Adapter_selectAssociationName;
import com.melvalia.funparty.adapters.Adapter_selectTypeNewEvent;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.AddEventContentData;
import com.melvalia.funparty.bean.AddPic_contentItem;
import com.melvalia.funparty.bean.Data_categoryIndexSearch;
import com.melvalia.funparty.bean.Data_groupIndexItems;
import com.melvalia.funparty.bean.Result_categoryIndexSearch;
import com.melvalia.funparty.bean.Result_groupIndexItems;
import com.melvalia.funparty.datePicker.wheelview.OnWheelScrollListener;
import com.melvalia.funparty.datePicker.wheelview.WheelView;
import com.melvalia.funparty.datePicker.wheelview.adapter.NumericWheelAdapter;
import com.melvalia.funparty.datePicker.wheelview.adapter.NumericWheelMinAdapter;
import com.melvalia.funparty.dialog.ActionSheetDialog;
import com.melvalia.funparty.dialog.ActionSheetDialog.OnSheetItemClickListener;
import com.melvalia.funparty.dialog.ActionSheetDialog.SheetItemColor;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.Date_U;
import com.melvalia.funparty.util.PictureUtil;
import com.melvalia.funparty.util.StaticData;
import com.melvalia.funparty.util.UploadUtil;
import com.melvalia.funparty.view.View_addEventContent;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建派对
 */
public class Act_newEvent extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost,UploadUtil.OnUploadProcessListener{

	/**
	 * Content blocks shown by View_addEventContent, which receives this same list and the handler.
	 * Each block carries a title, a description and its image items. initView seeds one empty
	 * block, and the add button caps the count at four.
	 */
	private List<AddEventContentData>		 array				 = new ArrayList<AddEventContentData>();
	/**
	 * Groups the user belongs to, replaced wholesale by handleData. The dropdown adapter keeps the
	 * list it was built with, so initPW_selectAssociation is rerun after each replacement to show
	 * the new list.
	 */
	private List<Data_groupIndexItems>		 array_myGroup		 = new ArrayList<Data_groupIndexItems>();
	private LinearLayout					 ll_addEventContent;
	private TextView						 tv_selectAssociation, tv_selectType;
	private ImageView						 iv_addEventHomePage;
	private EditText						 et_eventTheme, et_eventAddress, et_countMan,
			et_countWoman, et_moneyMan, et_moneyWoman;
	private EditText						 et_eventTitle, et_eventDesc;
	private PopupWindow						 pw_selectAssociation, pw_selectType,
			pw_datePicker, pw_payType, pw_signTime_start, pw_signTime_end;
	private WheelView						 year, month, day, min, sec;
	private String							 imageDir;											// 存放拍照图片的路径
	/**
	 * Block index that the next cropped image is added to, set from msg.arg1 of handler code
	 * 333333 before the image source sheet opens.
	 */
	private int								 index_addPic		 = 0;
	private TextView						 tv_startDate, tv_endDate, tv_closingOf;
	private TextView						 tv_showStartDate, tv_showClosingOfDate;
	private LinearLayout					 ll_eventStartDate, ll_eventEndDate;
	private ProgressDialog					 progressdialog;
	private SharedPreferences				 sp_userInfo;
	
	/**
	 * Handler passed to View_addEventContent and to the dropdown adapters. Its cases drive the
	 * upload chain and act on add-image, text-edit and delete-image requests, each keyed by block
	 * index in msg.arg1.
	 */
	private Handler							 handler		 = new Handler() {
		
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Drives the upload chain one image at a time. The cover goes first, then the images
			// of block index_eventContent, starting at position index_eventContent_image. Each
			// successful upload moves the two indices on and sends this code again. Blocks with
			// no image at that position are skipped, and once none is left, the form is posted
			// through upData.
			case 464646 :
				//上传图片
				while (index_eventContent < array.size()
						&& index_eventContent_image >= array.get(index_eventContent).getArray().size()) {
					index_eventContent = index_eventContent + 1;
					index_eventContent_image = 0;
				}
				if (index_eventContent < array.size()) {
					if (index_eventContent_image < array.get(index_eventContent).getArray().size()) {
						String imageUrl = array.get(index_eventContent).getArray().get(index_eventContent_image).getImageCacheUrl();
						uploadData(imageUrl);
					} else {
						//不用上传图片
						upData();
					}
				} else {
					//不用上传图片
					upData();
				}
				break;
			// Opens the image source sheet for block msg.arg1. Setting isAddPicContent to true
			// tells onActivityResult to append the cropped result to that block instead of using
			// it as the cover.
			case 333333 :
				index_addPic = msg.arg1;
				Log.e("msg.arg1", msg.arg1 + "");
				ActionSheetDialog sheet = new ActionSheetDialog(Act_newEvent.this);
				sheet.builder().setCancelable(false).setCanceledOnTouchOutside(false);
				sheet.addSheetItem("选择图片", SheetItemColor.Black, new OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						isAddPicContent = true;
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType(IMAGE_UNSPECIFIED);
						Intent wrapperIntent = Intent.createChooser(intent, null);
						startActivityForResult(wrapperIntent, PHOTO_ZOOM);
					}
				});
				sheet.addSheetItem("拍照", SheetItemColor.Black, new OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						isAddPicContent = true;
						// The camera writes to temp.jpg at the external storage root.
						// onActivityResult rebuilds the same path from imageDir for TAKE_PHOTO
						// because the camera's result intent is not read.
						imageDir = "temp.jpg";
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// 指定调用相机拍照后照片的储存路径
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageDir)));
						startActivityForResult(intent, TAKE_PHOTO);
					}
				});
				sheet.show();
				break;

			// Keeps the block text in array in step with the editors. arg1 is the block index,
			// arg2 picks the field (0 is the title, 1 the description) and obj carries the edited
			// text as a SpannableStringBuilder. Any other arg2 value is ignored.
			case 666 :
				if (msg.arg2 == 0) {
					array.get(msg.arg1).setEventTitle(((SpannableStringBuilder) msg.obj).toString());
				} else if (msg.arg2 == 1) {
					array.get(msg.arg1).setEventDesc(((SpannableStringBuilder) msg.obj).toString());
				}
				break;
			
				
			// Confirms deletion of image arg2 from block arg1. Both indices are copied into finals
			// because the sheet callback runs later.
			case 444444:
				final int index = msg.arg1;
				final int imageIndex = msg.arg2;
				ActionSheetDialog deleteSheet = new ActionSheetDialog(Act_newEvent.this);
				deleteSheet.builder().setCancelable(false).setCanceledOnTouchOutside(false);
				deleteSheet.addSheetItem("删除", SheetItemColor.Black, new OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						// The local list named array shadows the field, so the field is reached
						// through Act_newEvent.this. The whole content view is then rebuilt from
						// the updated list rather than patched.
						AddEventContentData bean = array.get(index);
						List<AddPic_contentItem> array = bean.getArray();
						array.remove(imageIndex);
						bean.setArray(array);
						Act_newEvent.this.array.set(index, bean);
						ll_addEventContent.removeAllViews();
						View_addEventContent addEventContent = new View_addEventContent(mContext, Act_newEvent.this.array, handler);
						ll_addEventContent.addView(addEventContent);
					}
				});
				
				deleteSheet.show();
				
				break;
			}
		};
	};
	/**
	 * Request codes for startActivityForResult. A gallery pick (PHOTO_ZOOM) and a camera shot
	 * (TAKE_PHOTO) both lead to a crop request (PHOTO_RESULT).
	 */
	public static final int									 TAKE_PHOTO			 = 1;
	public static final int									 PHOTO_ZOOM			 = 0;
	public static final int									 PHOTO_RESULT		 = 2;
	public static final String								 IMAGE_UNSPECIFIED	 = "image/*";
	/**
	 * Set once by onWindowFocusChanged after every popup exists. Each popup click checks it
	 * because the popup fields are still null before that.
	 */
	private boolean											 flag				 = false;
	private List<Data_categoryIndexSearch>					 array_type			 = new ArrayList<Data_categoryIndexSearch>();
	/**
	 * Millisecond stamp taken in save and used as the cached file name. Each processed image
	 * therefore gets its own file under CACHEPATH, and pic_path is built from the same value.
	 */
	private long timestamp;
	private byte[] picdata;
	private Bitmap photo;
	private String pic_path = "";
	/**
	 * Decides where the next cropped image goes: true appends it to block index_addPic, false
	 * replaces the cover.
	 */
	private boolean isAddPicContent = false;
	
	/**
	 * Values sent by upData. They are filled from the form on submit or from popup choices, and
	 * the three date fields hold the "Y-M-D h:m" form built on submit.
	 */
	private String param_user_id = "";
	private String param_group_id = "";
	private String param_act_name = "";
	private String param_sub_name = "";
	private String param_describe = "";
	private String param_image = "";
	private String param_startdate = "";
	private String param_enddate = "";
	private String param_enrolldate = "";
	private String param_group_type_id = "";
	private String param_act_type_id = "";
	private String param_male = "";
	private String param_female = "";
	private String param_male_price = "";
	private String param_female_price = "";
	private String param_signin = "";
	private String param_signout = "";
	private String param_address = "";
	private String param_explain = "";
	private String param_content = "";
	private String param_imgurl = "";
	
	private String select_year = "";
	private String select_month = "";
	private String select_day =  "";
	private String select_hour = "";
	private String select_min = "";
	/**
	 * Set by each date row click before the shared wheel popup opens. scrollListener reads it to
	 * decide which date it writes.
	 */
	private int select_dateType = 1;//1.starttime 2.endtime 3.enrolltime
	/**
	 * Dates as dash-joined "year-month-day-hour-minute-00" strings, the form passed to
	 * Date_U.toSeconds throughout. initPw_datePicker gives start and end defaults, while the
	 * enroll date stays empty until the wheels are scrolled with select_dateType 3.
	 */
	private String eventStartDate = "";
	private String eventEndDate = "";
	private String eventEnrollDate = "";
	/**
	 * Cache path of the cropped cover. A non-empty value is what submit checks for a chosen cover.
	 */
	private String image_eventCover = "";
	/**
	 * Switches from 1 to 2 once the cover upload succeeds, so the same success callbacks can tell
	 * the cover from block images.
	 */
	private int imageUploadType = 1;//1.活动封面 2.活动图片
	
	/**
	 * Cursor of the upload chain: the block index, and the image index inside that block, of the
	 * image being uploaded. Both reset to 0 after the cover succeeds.
	 */
	private int index_eventContent = 0;
	private int index_eventContent_image = 0;
	/**
	 * Uploaded object keys per block, kept parallel to array. Submit rebuilds it with one empty
	 * list per block so upData can read a list at every block index.
	 */
	private List<List<String>> array_eventContentUploadImageUrl = new ArrayList<List<String>>();
	/**
	 * Measured widths of the anchor views, read in onWindowFocusChanged and used as the dropdown
	 * popup widths.
	 */
	private int width_selectAssociation;
	private int width_selectType;
	private int width_payType;
	private int width_signTime_start;
	private int width_signTime_end;
	/**
	 * -1 means no payment choice yet, which submit refuses. The values 1 and 2 come from the
	 * payment popup and decide is_deposit and whether the woman fee follows the man fee.
	 */
	private int payType = -1;
	/**
	 * Check-in and check-out windows in seconds: 1800, 3600 or 10800. 0 means not chosen, which
	 * submit refuses.
	 */
	private int signTime = 0;
	private int signOutTime = 0;
	/**
	 * Created with the activity, so runnables posted to it run on the thread that builds the
	 * views. uploadData uses it to show and dismiss the loading dialog from inside the upload
	 * callbacks.
	 */
	protected final Handler mHandler = new Handler();
	
	/**
	 * Builds the form: seeds one empty content block, wires every click and text listener, and
	 * starts the group-list request whose reply arrives in handleData. The popups that the click
	 * handlers open are built later, in onWindowFocusChanged.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.act_newevent);
		((TextView)findViewById(R.id.tv_title)).setText("填写活动信息");
		// CACHEPATH must exist before the crop writes small.jpg there and before save writes its
		// shrunk copy next to it.
		File file = new File(StaticData.CACHEPATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		MyApplication.getInstace().addActivity(Act_newEvent.this);
		
		//设置字体
		setFonts();
		setBackClick(null);
		// param_user_id is read once here and sent later by upData.
		sp_userInfo = getSP_userInfo();
		param_user_id = sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "");
		ll_addEventContent = (LinearLayout) findViewById(R.id.ll_addEventContent);
		AddEventContentData addEventContentData = new AddEventContentData("", "", new ArrayList<AddPic_contentItem>());
		array.add(addEventContentData);
		View_addEventContent addEventContent = new View_addEventContent(mContext, array, handler);
		ll_addEventContent.addView(addEventContent);
		tv_selectAssociation = (TextView) findViewById(R.id.tv_selectAssociation);
		tv_selectType = (TextView) findViewById(R.id.tv_selectType);
		iv_addEventHomePage = (ImageView) findViewById(R.id.iv_addEventHomePic);
		et_eventTheme = (EditText) findViewById(R.id.tv_theme_newEvent);
		et_eventAddress = (EditText) findViewById(R.id.tv_address_newEvent);
		et_countMan = (EditText) findViewById(R.id.et_countMan);
		et_countWoman = (EditText) findViewById(R.id.et_countWoman);
		et_moneyWoman = (EditText) findViewById(R.id.tv_moneyWomans);
		et_moneyMan = (EditText) findViewById(R.id.et_moneyMans);
		et_eventTitle = (EditText) findViewById(R.id.et_eventTitle);
		et_eventDesc = (EditText) findViewById(R.id.et_EventDesc);
		tv_startDate = (TextView) findViewById(R.id.tv_eventStartDate);
		tv_endDate = (TextView) findViewById(R.id.tv_eventEndDate);
		tv_closingOf = (TextView) findViewById(R.id.tv_closingOfDate);
		tv_showStartDate = (TextView) findViewById(R.id.tv_showStartDate);
		tv_showClosingOfDate = (TextView) findViewById(R.id.tv_showClosingOfDate);
		ll_eventStartDate = (LinearLayout) findViewById(R.id.ll_eventStartDate);
		ll_eventEndDate = (LinearLayout) findViewById(R.id.ll_eventEndDate);
		//监听
		
		et_moneyMan.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (TextUtils.isEmpty(str)) {
					return;
				}
				// With payType 1 the woman fee follows the man fee at half, with odd totals
				// rounded up. For example 7 gives (7 + 1) / 2 = 4, and 8 gives 8 / 2 = 4. With any
				// other payType the woman field is left alone, and clearing the man field returns
				// early so the woman fee keeps its last value.
				if (payType == 1) {
					int total = Integer.parseInt(str);
					if (total % 2 == 1) {
						int half = (total + 1) / 2;
						et_moneyWoman.setText(half + "");
					} else {
						et_moneyWoman.setText(total / 2 + "");
					}
				}
			}
		});
		findViewById(R.id.tv_addMoreEventContent).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//添加一个活动内容
				AddEventContentData addEventContentData = new AddEventContentData("", "", new ArrayList<AddPic_contentItem>());
				// A new block is added only while there are fewer than four, and the button hides
				// once the fourth exists. The whole content view is rebuilt so it reflects the
				// enlarged list.
				if (array.size() < 4) {
					array.add(addEventContentData);
					ll_addEventContent.removeAllViews();
					View_addEventContent addEventContent = new View_addEventContent(mContext, array, handler);
					ll_addEventContent.addView(addEventContent);
					if (array.size() == 4) {
						findViewById(R.id.tv_addMoreEventContent).setVisibility(View.GONE);
					}
				} 
			}
		});
		
		//选择社团
		tv_selectAssociation.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The -3 vertical offset draws the dropdown 3 pixels up, so it overlaps the lower
				// edge of its anchor.
				if (flag) {
					pw_selectAssociation.showAsDropDown(tv_selectAssociation,0, -3);
				}
			}
		});
		//选择类型
		tv_selectType.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The type list depends on the chosen group, so the type dropdown opens only after
				// a group name is shown.
				String selecAssociation = tv_selectAssociation.getText().toString();
				if (!TextUtils.isEmpty(selecAssociation)) {
					if (flag) {
						pw_selectType.showAsDropDown(tv_selectType, 0, -3);
					}
				} else {
					showToast("请选择社团");
				}
			}
		});
		
		//选择主页图片
		iv_addEventHomePage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActionSheetDialog sheet = new ActionSheetDialog(Act_newEvent.this);
				sheet.builder().setCancelable(false).setCanceledOnTouchOutside(false);
				sheet.addSheetItem("选择图片", SheetItemColor.Black, new OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						isAddPicContent = false;
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType(IMAGE_UNSPECIFIED);
						Intent wrapperIntent = Intent.createChooser(intent, null);
						startActivityForResult(wrapperIntent, PHOTO_ZOOM);
					}
				});
				sheet.addSheetItem("拍照", SheetItemColor.Black, new OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						isAddPicContent = false;
						imageDir = "temp.jpg";
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// 指定调用相机拍照后照片的储存路径
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageDir)));
						startActivityForResult(intent, TAKE_PHOTO);
					}
				});
				sheet.show();
			}
		});
		
		// First request: the user's groups, keyed by user_id. handleData fills the group dropdown
		// from the reply, or closes the screen when the list is empty.
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(Act_newEvent.this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("user_id",sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")));
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_GROUP_INDEX_ITEMS),
				data_trackList, getResourcesInteger(R.integer.REQUEST_GROUP_INDEX_ITEMS));
		
		findViewById(R.id.tv_next).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Submit reads the form into the param fields, then runs the checks in a fixed
				// order and shows the toast of the first one that fails. Only a form that passes
				// every check starts the uploads.
				param_act_name = et_eventTheme.getText().toString();
				param_sub_name = et_eventTitle.getText().toString();
				param_describe = et_eventDesc.getText().toString();
				String eventType = tv_selectType.getText().toString();
				// Four fixed type labels map to ids 12 to 15. Any other label, and an empty one,
				// keeps the id already set by the type dropdown.
				if (!TextUtils.isEmpty(eventType)) {
					if (eventType.equals("野炊")) {
						param_act_type_id = "12";
					} else if (eventType.equals("烧烤")) {
						param_act_type_id = "13";
					} else if (eventType.equals("露营")) {
						param_act_type_id = "14";
					} else if (eventType.equals("户外")) {
						param_act_type_id = "15";
					}
				}
				param_male = et_countMan.getText().toString();
				param_female = et_countWoman.getText().toString();
				param_male_price = et_moneyMan.getText().toString();
				param_female_price = et_moneyWoman.getText().toString();
				param_address = et_eventAddress.getText().toString();
				if (TextUtils.isEmpty(param_group_id)) {
					
					showToast("请选择社团");
				} else if (TextUtils.isEmpty(param_act_type_id)) {
					
					showToast("请选择社团类别");
				} else if (TextUtils.isEmpty(param_act_name)) {
					
					showToast("派对主题不能为空");
				} else if (TextUtils.isEmpty(param_address)) {
					
					showToast("派对地点不能为空");
				} else if (TextUtils.isEmpty(image_eventCover)) {
					
					showToast("请选择派对封面");
				} else if (TextUtils.isEmpty(eventStartDate)) {
					
					showToast("请选择派对开始时间");
				} else if (TextUtils.isEmpty(eventEndDate)) {
					
					showToast("请选择派对结束时间");
				} else if (TextUtils.isEmpty(eventEnrollDate)) {
					
					showToast("请选择报名截止时间");
				} else if (payType == -1) {
					
					showToast("请选择付费方式");
				} else if (param_male_price.equals("0")) {
					
					showToast("请填写派对费用");
				} else if (TextUtils.isEmpty(param_male) || TextUtils.isEmpty(param_female) || param_female.equals("0") || param_male.equals("0")) {
					
					showToast("请填写派对人数");
				} else if (TextUtils.isEmpty(param_sub_name)) {
					
					showToast("派对小标题不能为空");
				} else if (array.size() == 0) {
					
					showToast("请添加活动内容");
				} else if (signTime == 0 || signOutTime == 0) {
					
					showToast("请选择始末签到时间");
				} else {
					// Turns each stored dash-joined date into the server form: the first three
					// parts are joined with dashes and the next two with a colon, and the seconds
					// part is dropped. For example "Y-05-09-14-30-00" becomes "Y-05-09 14:30".
					String[] strs1 = eventStartDate.split("\\-");
					param_startdate = strs1[0] + "-" + strs1[1] + "-" + strs1[2] + " " + strs1[3] + ":" + strs1[4];
					String[] strs2 = eventEndDate.split("\\-");
					param_enddate = strs2[0] + "-" + strs2[1] + "-" + strs2[2] + " " + strs2[3] + ":" + strs2[4];
					String[] strs3 = eventEnrollDate.split("\\-");
					param_enrolldate = strs3[0] + "-" + strs3[1] + "-" + strs3[2] + " " + strs3[3] + ":" + strs3[4];
					//上传数据，先上传图片
					array_eventContentUploadImageUrl.clear();
					// Adds one empty key list per current block. The lists are rebuilt on every
					// submit, so a retry after a failed upload starts without keys left from the
					// earlier attempt.
					for (int i = 0; i < array.size(); i++) {
						List<String> array_temporary = new ArrayList<String>();
						array_eventContentUploadImageUrl.add(array_temporary);
					}
					// Type 1 marks the coming upload as the cover. Its success callback then
					// starts the block chain through handler code 464646.
					imageUploadType = 1;
					uploadData(image_eventCover);
				}
			}
		});
		
		findViewById(R.id.ll_eventStartDate).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each date row sets select_dateType before opening the one shared wheel popup,
				// telling scrollListener which date to write.
				select_dateType = 1;
				if (flag) {
					pw_datePicker.showAtLocation(findViewById(R.id.ll_newEvent), Gravity.BOTTOM, 0, 0);
				}
			}
		});
		
		findViewById(R.id.ll_eventEndDate).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				select_dateType = 2;
				if (flag) {
					// The end can be picked only after a start exists, because scrollListener
					// compares the picked end with eventStartDate.
					if (TextUtils.isEmpty(eventStartDate)) {
						showToast("请先选择开始时间");
					} else {
						pw_datePicker.showAtLocation(findViewById(R.id.ll_newEvent), Gravity.BOTTOM, 0, 0);
					}
				}
				
			}
		});
		
		findViewById(R.id.tv_closingOfDate).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				select_dateType = 3;
				if (flag) {
					pw_datePicker.showAtLocation(findViewById(R.id.ll_newEvent), Gravity.BOTTOM, 0, 0);
				}
				
			}
		});
		
		findViewById(R.id.ll_payType).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (flag) {
					pw_payType.showAsDropDown(findViewById(R.id.ll_payType),  0, 0);
				}
			}
		});
		
		findViewById(R.id.ll_signTime_start).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Sign-in windows are computed around the start date and sign-out windows around
				// the end, so each popup opens only when its date is set.
				if (flag) {
					if (!TextUtils.isEmpty(eventStartDate)) {
						pw_signTime_start.showAsDropDown(findViewById(R.id.ll_signTime_start),  0, 0);
					} else {
						showToast("请选择派对开始时间");
					}
				}
			}
		});
		
		findViewById(R.id.ll_signTime_end).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (flag) {
					if (!TextUtils.isEmpty(eventEndDate)) {
						pw_signTime_end.showAsDropDown(findViewById(R.id.ll_signTime_end),  0, 0);
					} else {
						showToast("请选择派对结束时间");
					}
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A result other than RESULT_OK or 111112 is ignored. 111112 passes result 111111 back to
		// the caller and closes this screen.
		if (resultCode == RESULT_OK) {
			// Both the gallery pick and the camera shot go to the crop step. The crop writes
			// small.jpg in the cache folder and returns with PHOTO_RESULT.
			if (requestCode == PHOTO_ZOOM) {
				photoZoom(data.getData());
			}
			if (requestCode == TAKE_PHOTO) {
				// The camera output path is rebuilt from imageDir, the same name given to
				// EXTRA_OUTPUT when the camera was started.
				File picture = new File(Environment.getExternalStorageDirectory() + "/" + imageDir);
				photoZoom(Uri.fromFile(picture));
			}
			if (requestCode == PHOTO_RESULT) {
				data.getExtras();
				// save reads the crop output small.jpg and writes a shrunk copy named by a fresh
				// timestamp, which pic_path then points at.
				String imagepath = StaticData.CACHEPATH + "small.jpg";
				save(imagepath);

				pic_path = StaticData.CACHEPATH+timestamp+".jpg";

				// File.length is 0 for a missing or empty file, which is what save leaves behind
				// when decoding or writing fails. This check turns those failures into a retry
				// toast.
				if (new File(pic_path).length() == 0) {
					showToast("图片处理失败，请重试");
				} else if (isAddPicContent) {
					Log.e("index_addpic", index_addPic +"");
					// The image joins block index_addPic with an empty second field, and the
					// content view is rebuilt to show it.
					array.get(index_addPic).getArray().add(new AddPic_contentItem(pic_path, ""));
					ll_addEventContent.removeAllViews();
					View_addEventContent addEventContent = new View_addEventContent(mContext, array, handler);
					ll_addEventContent.addView(addEventContent);
				} else {
					image_eventCover = pic_path;
					iv_addEventHomePage.setImageBitmap(BitmapFactory.decodeFile(image_eventCover));
				}
			}
		} else if (resultCode == 111112) {
			setResult(111111);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Re-encodes the image at path as JPEG into CACHEPATH/<timestamp>.jpg, lowering the quality
	 * until the result is at most 100 KB in whole kilobytes. Any exception is swallowed, and
	 * onActivityResult judges the outcome by the size of the output file.
	 */
	private void save(String path) {
		try {
			//读图片
			Bitmap bm = BitmapFactory.decodeFile(path);
			timestamp = System.currentTimeMillis();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			FileOutputStream fos = new FileOutputStream(new File(PictureUtil.getAlbumDir(StaticData.CACHEPATH),
					timestamp + ".jpg"));
			// The loop starts at quality 100 and drops by 10 per pass while the buffer holds more
			// than 100 KB after integer division, so anything up to 103423 bytes passes. For
			// example, a 300 KB first encode is redone at 100, then 90, 80 and so on until one
			// pass fits.
			int options = 100;
			while (baos.toByteArray().length / 1024 > 100) {
				baos.reset();
				bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
				options -= 10;
			}
			fos.write(baos.toByteArray());

			fos.close();

			baos.close();
			bm.compress(Bitmap.CompressFormat.JPEG, 60, fos);
		} catch (Exception e) {

		}
	}
	
	/**
	 * Uploads one file to object storage through MyApplication.oss without blocking, under
	 * "uploads/user/" plus the key from Act_homeOld.getImageObjectKey for the current user. On
	 * success the chain held in imageUploadType and the two indices moves on. On failure the
	 * loading dialog closes, a toast shows and the chain stops, and the next submit restarts from
	 * the cover.
	 */
	private void uploadData(String uploadFilePath) {
		// The dialog is shown through mHandler so it is touched on the activity's thread,
		// whichever thread calls this method.
		mHandler.post(new Runnable() {
			public void run() {
				progressDialog_loading.show();
			};
		});
		
		// 上传图片
		PutObjectRequest put = new PutObjectRequest("tlkj",
				"uploads/user/" + Act_homeOld.getImageObjectKey(sp_userInfo.getString(StaticData.SP_USERINFO_USERID, "")), uploadFilePath);
		
		// 上传进度
		put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {

			@Override
			public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
				Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
			}
		});
		
		// 上传完成
		MyApplication.oss.asyncPutObject(put,
				new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

					// A worked chain for blocks holding 2, 0 and 1 images. After the cover, (0,0)
					// uploads and its success moves to (0,1). The next success finds 0+1 < 2 false
					// and 0+1 < 3 true, so it moves to (1,0). The handler then skips empty block 1
					// to (2,0). That upload's success finds no next image and no next block, so it
					// calls upData.
					@Override
					public void onSuccess(PutObjectRequest request, PutObjectResult result) {
						
						//两种上传图片，一种是封面头图，一种是活动图片，要根据不同的上传图片进行不同的处理
						if (imageUploadType == 1) {
							//活动封面
							imageUploadType = 2;
							// The cover's object key, not its local path, becomes the image
							// parameter.
							param_image = request.getObjectKey();
							index_eventContent = 0;
							index_eventContent_image = 0;
							Message msg = new Message();
							msg.what = 464646;
							handler.sendMessage(msg);
						} else if (imageUploadType == 2) {
							//活动图片
							//判断添加在第几个模块
							if (index_eventContent < array_eventContentUploadImageUrl.size()) {
								array_eventContentUploadImageUrl.get(index_eventContent).add(request.getObjectKey());
							}
							//判断是不是该模块的最后一张图片
							if (index_eventContent_image + 1< array.get(index_eventContent).getArray().size()) {
								//添加下一张图片
								index_eventContent_image = index_eventContent_image + 1;
								Message msg = new Message();
								msg.what = 464646;
								handler.sendMessage(msg);
							} else {
								//判断是不是最后一个模块
								if (index_eventContent + 1 < array.size()) {
									index_eventContent = index_eventContent + 1;
									index_eventContent_image = 0;
									Message msg = new Message();
									msg.what = 464646;
									handler.sendMessage(msg);
								} else {
									//数据不再上传图片，上传
									upData();
								}
							}
						}
						
					}

					@Override
					public void onFailure(PutObjectRequest request, ClientException clientExcepion,
							ServiceException serviceException) {
						
						mHandler.post(new Runnable() {
							public void run() {
								progressDialog_loading.dismiss();
								showToast("图片上传失败，请重试");
							};
						});

						// 请求异常
						if (clientExcepion != null) {
							// 本地异常如网络异常等
							clientExcepion.printStackTrace();
						}
					}
				});
		
	}
	
	/**
	 * Asks a crop activity for a 2:1 crop of the image at uri, written as JPEG to small.jpg under
	 * CACHEPATH. With return-data false the result is read back from that file rather than from
	 * the intent. A null uri starts nothing, and from API 19 the uri goes through
	 * Act_registSecond.getPath and is passed as a file uri.
	 */
	public void photoZoom(Uri uri) {
		if (uri != null) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			if (Build.VERSION.SDK_INT >= 19) {

				String url = Act_registSecond.getPath(mContext, uri);
				intent.setDataAndType(Uri.fromFile(new File(url)), IMAGE_UNSPECIFIED);
			} else {
				intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
			}
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 2);
			intent.putExtra("aspectY", 1);
			intent.putExtra("return-data", false);
			intent.putExtra("scale", true);
			Uri  uritempFile= Uri.parse("file://"+StaticData.CACHEPATH+"small.jpg");
			intent.putExtra("output", uritempFile);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			startActivityForResult(intent, PHOTO_RESULT);
		}
	}
	
	/**
	 * Posts data as a multipart field named avatar to the host plus the signup URL resource. It
	 * returns the response text, or null when the call throws, and because it blocks it runs
	 * inside AvatarAsyn's background step.
	 */
	public String User_Avatar(byte[] data) {
		String model = null;

		try {

			List<BasicNameValuePair> data_trackList = new ArrayList<BasicNameValuePair>();
			model = Act_registSecond.postMultipart(getResourcesString(R.string.URL_HOST)
					+ getResourcesString(R.string.URL_LOGIN_SIGNUP2), data_trackList, "",
					"avatar", data);

		} catch (Exception e) {
		}

		com.melvalia.funparty.util.Log.error("zl", model);

		return model;
	}
	
	/**
	 * Callback of AsyncDataLoaderForPost, with replies told apart by request type. A null result
	 * is ignored for every type. Group and category replies arrive as beans with a status, and the
	 * create reply arrives as a raw JSON string.
	 */
	@Override
	public void handleData(Message msg, Object result, int type) {
		
		if (type == getResourcesInteger(R.integer.REQUEST_GROUP_INDEX_ITEMS) && null!= result) {
			Result_groupIndexItems bean = (Result_groupIndexItems) result;
			if (bean.getStatus().equals("200")) {
				array_myGroup = bean.getDatas();
				initPW_selectAssociation();
				// The popup is rebuilt before this check. With no groups, a toast shows and the
				// screen closes.
				if (array_myGroup.size() == 0) {
					
					showToast("您没有参加社团不能创建活动.");
					finish();
				}
			}
		} else if (type == getResourcesInteger(R.integer.REQUEST_CATEGORY_INDEX_SEARCH) && null != result) {
			Result_categoryIndexSearch bean = (Result_categoryIndexSearch) result;
			if (bean.getStatus().equals("200")) {
				array_type.clear();
				array_type.addAll(bean.getDatas());
				initPW_selectType();
			}
		} else if (type == getResourcesInteger(R.integer.REQUEST_ACTIVITY_CREATE) && null!= result) {
			try {
				JSONObject jsonObject = new JSONObject((String) result);
				if (jsonObject.getString("status").equals("200")) {
					// On status 200 the caller gets result code 232323 and this screen closes.
					// Otherwise the server's error text is shown and the form stays open for
					// another try.
					setResult(232323);
					finish();
				} else {
					showToast(jsonObject.getString("error"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Runs when the window gains focus, by which time the views are laid out and report real
	 * widths. The popups need those widths, so all of them are built here and flag is set. The
	 * loop body runs once because it sets flag, and later focus changes skip it.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		while (!flag) {
			width_selectAssociation = tv_selectAssociation.getWidth();
			width_selectType = tv_selectType.getWidth();
			width_payType = ((RelativeLayout)findViewById(R.id.ll_payType)).getWidth();
			width_signTime_start = 	findViewById(R.id.ll_signTime_start).getWidth();
			width_signTime_end = 	findViewById(R.id.ll_signTime_end).getWidth();
			initPw_datePicker(); 
			initPW_selectAssociation();
			initPW_selectType();
			initPW_payType();
			initPW_signTime_end();
			initPW_signTime_start();
			flag = true;
		}
	}
	
	/**
	 * Group dropdown over array_myGroup. Picking a group stores its id and category, shows the
	 * category icon for ids 1 to 4, and requests the event types of that category, which
	 * handleData loads into the type dropdown.
	 */
	private void initPW_selectAssociation() {
		View view = getLayoutInflater().inflate(R.layout.pw_selectassociationname, null);
		ListView lv = (ListView) view.findViewById(R.id.lv_selectAssociation);
		Adapter_selectAssociationName adapter_selectAssociationName = new Adapter_selectAssociationName(mContext,
				array_myGroup, handler);
		lv.setAdapter(adapter_selectAssociationName);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				pw_selectAssociation.dismiss();
				tv_selectAssociation.setText(array_myGroup.get(position).getGroup_name());
				param_group_id = array_myGroup.get(position).getGroup_id();
				param_group_type_id = array_myGroup.get(position).getCategory_id();
				ImageView iv_evnetBigType = (ImageView) findViewById(R.id.iv_eventType1);
				if (param_group_type_id.equals("1")) {
					iv_evnetBigType.setImageResource(R.drawable.icon_category1);
				} else if (param_group_type_id.equals("2")) {
					iv_evnetBigType.setImageResource(R.drawable.icon_category2);
				} else if (param_group_type_id.equals("3")) {
					iv_evnetBigType.setImageResource(R.drawable.icon_category3);
				} else if (param_group_type_id.equals("4")) {
					iv_evnetBigType.setImageResource(R.drawable.icon_category4);
				}
				
				
				mDataLoader_post = new AsyncDataLoaderForPost();
				mDataLoader_post.setCallBack(Act_newEvent.this);
				List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
				data_trackList.add(new BasicNameValuePair("group_type_id", array_myGroup.get(position)
						.getCategory_id()));
				mDataLoader_post.execute(mContext,
						getResourcesString(R.string.PARAM_CATEGORY_INDEX_SEARCH), data_trackList,
						getResourcesInteger(R.integer.REQUEST_CATEGORY_INDEX_SEARCH));
			}
		});

		// The popup is focusable and closes on an outside touch. The empty BitmapDrawable
		// background is needed for outside touches to dismiss it.
		pw_selectAssociation = new PopupWindow(view, width_selectAssociation, LayoutParams.WRAP_CONTENT, true);
		pw_selectAssociation.setOutsideTouchable(true);
		pw_selectAssociation.setBackgroundDrawable(new BitmapDrawable());
	}
	
	/**
	 * Event type dropdown over array_type. A pick stores the type id and shows the icon for ids 5
	 * to 15, and leaves the icon unchanged for any other id.
	 */
	private void initPW_selectType() {
		View view = getLayoutInflater().inflate(R.layout.pw_selectassociationname, null);
		ListView lv = (ListView) view.findViewById(R.id.lv_selectAssociation);
		Adapter_selectTypeNewEvent adapter_selectAssociationName = new Adapter_selectTypeNewEvent(mContext,
				array_type, handler);
		lv.setAdapter(adapter_selectAssociationName);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				tv_selectType.setText(array_type.get(position).getName());
				param_act_type_id = array_type.get(position).getCategory_id();
				pw_selectType.dismiss();
				
				ImageView iv_eventType = (ImageView) findViewById(R.id.iv_eventType2);
				if (param_act_type_id.equals("5")) {
					iv_eventType.setImageResource(R.drawable.icon_gemihui_eventtype_eventdetail);
				} else if (param_act_type_id.equals("6")) {
					iv_eventType.setImageResource(R.drawable.icon_ktv_eventtype_eventdetail);
				} else if (param_act_type_id.equals("7")) {
					iv_eventType.setImageResource(R.drawable.icon_zijiayou_eventtype_eventdetail);
				} else if (param_act_type_id.equals("8")) {
					iv_eventType.setImageResource(R.drawable.icon_yueye_eventtype_eventdetail);
				} else if (param_act_type_id.equals("9")) {
					iv_eventType.setImageResource(R.drawable.icon_funpa_eventtype_eventdetail);
				} else if (param_act_type_id.equals("10")) {
					iv_eventType.setImageResource(R.drawable.icon_jiuba_eventtype_eventdetail);
				} else if (param_act_type_id.equals("11")) {
					iv_eventType.setImageResource(R.drawable.icon_kadingche_eventtype_eventdetail);
				} else if (param_act_type_id.equals("12")) {
					iv_eventType.setImageResource(R.drawable.icon_yechui_eventtype_eventdetail);
				} else if (param_act_type_id.equals("13")) {
					iv_eventType.setImageResource(R.drawable.icon_shaokao_eventtype_eventdetail);
				} else if (param_act_type_id.equals("14")) {
					iv_eventType.setImageResource(R.drawable.icon_luying_eventtype_eventdetail);
				} else if (param_act_type_id.equals("15")) {
					iv_eventType.setImageResource(R.drawable.icon_huwai_eventtype_eventdetail);
				}
				
			}
		});

		pw_selectType = new PopupWindow(view, width_selectType, LayoutParams.WRAP_CONTENT, true);
		pw_selectType.setOutsideTouchable(true);
		pw_selectType.setBackgroundDrawable(new BitmapDrawable());
	}
	
	/**
	 * Check-in window popup with three choices of half an hour, one hour or three hours. Each
	 * choice stores signTime, builds param_signin as the span from start minus the window to start
	 * plus the window, and rewrites the summary label with the check-out part left empty.
	 */
	private void initPW_signTime_start() {
		View view = getLayoutInflater().inflate(R.layout.pw_signtime_start, null);
		TextView tv_item1 = (TextView) view.findViewById(R.id.tv_pwPayType_item1);
		TextView tv_item2 = (TextView) view.findViewById(R.id.tv_pwPayType_item2);
		TextView tv_item3 = (TextView) view.findViewById(R.id.tv_pwPayType_item3);
		tv_item1.setTypeface(typeface_Y4);
		tv_item2.setTypeface(typeface_Y4);
		tv_item3.setTypeface(typeface_Y4);
		tv_item1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((TextView)findViewById(R.id.tv_signTime_start)).setText("始:前后半小时");
				// Sign windows are in seconds and are added to the value from toSeconds, so 1800 is
				// half an hour. Example: the shown check-in window runs from start − 1800 to start
				// + 1800.
				signTime = 1800;//0.5小时
				long timestamp_startdate = Long.valueOf(new Date_U().toSeconds(eventStartDate));
				param_signin = new Date_U().formatSeconds((timestamp_startdate - signTime) + "") + "  -  " + new Date_U().formatSeconds((signTime + timestamp_startdate) + "");
				((TextView)findViewById(R.id.tv_checkinTime)).setText("到场签到 " + new Date_U().formatSeconds((timestamp_startdate - signTime) + "") + "  -  " 
						+ new Date_U().formatSeconds((signTime + timestamp_startdate) + "") + "\n离场签到");
				pw_signTime_start.dismiss();
			}
		});
		
		tv_item2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((TextView)findViewById(R.id.tv_signTime_start)).setText("始:前后1小时");
				signTime = 3600;//1小时
				long timestamp_startdate = Long.valueOf(new Date_U().toSeconds(eventStartDate));
				param_signin = new Date_U().formatSeconds((timestamp_startdate - signTime) + "") + "  -  " + new Date_U().formatSeconds((signTime + timestamp_startdate) + "");
				((TextView)findViewById(R.id.tv_checkinTime)).setText("到场签到 " + new Date_U().formatSeconds((timestamp_startdate - signTime) + "") + "  -  " 
						+ new Date_U().formatSeconds((signTime + timestamp_startdate) + "") + "\n离场签到");
				pw_signTime_start.dismiss();
			}
		});
		
		tv_item3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((TextView)findViewById(R.id.tv_signTime_start)).setText("始:前后3小时");
				signTime = 10800;//3小时
				long timestamp_startdate = Long.valueOf(new Date_U().toSeconds(eventStartDate));
				param_signin = new Date_U().formatSeconds((timestamp_startdate - signTime) + "") + "  -  " + new Date_U().formatSeconds((signTime + timestamp_startdate) + "");
				((TextView)findViewById(R.id.tv_checkinTime)).setText("到场签到 " + new Date_U().formatSeconds((timestamp_startdate - signTime) + "") + "  -  " 
						+ new Date_U().formatSeconds((signTime + timestamp_startdate) + "") + "\n离场签到");
				pw_signTime_start.dismiss();
			}
		});
		
		pw_signTime_start = new PopupWindow(view, width_signTime_start, LayoutParams.WRAP_CONTENT, true);
		pw_signTime_start.setOutsideTouchable(true);
		pw_signTime_start.setBackgroundDrawable(new BitmapDrawable());
	}
	
	/**
	 * Check-out window popup with the same three choices, stored in signOutTime. The summary label
	 * shows check-in around the start using signTime and check-out around the end using
	 * signOutTime. For example, an end at 22:00 with 3600 shows check-out from 21:00 to 23:00.
	 */
	private void initPW_signTime_end() {
		View view = getLayoutInflater().inflate(R.layout.pw_signtime_end, null);
		TextView tv_item1 = (TextView) view.findViewById(R.id.tv_pwPayType_item1);
		TextView tv_item2 = (TextView) view.findViewById(R.id.tv_pwPayType_item2);
		TextView tv_item3 = (TextView) view.findViewById(R.id.tv_pwPayType_item3);
		tv_item1.setTypeface(typeface_Y4);
		tv_item2.setTypeface(typeface_Y4);
		tv_item3.setTypeface(typeface_Y4);
		tv_item1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((TextView)findViewById(R.id.tv_signTime_end)).setText("始:前后半小时");
				signOutTime = 1800;//0.5小时
				long timestamp_startdate = Long.valueOf(new Date_U().toSeconds(eventStartDate));
				long timestamp_enddate = Long.valueOf(new Date_U().toSeconds(eventEndDate));
				param_signout = new Date_U().formatSeconds((timestamp_startdate - signOutTime) + "") + "  -  " + new Date_U().formatSeconds((signOutTime + timestamp_startdate) + "");
				((TextView)findViewById(R.id.tv_checkinTime)).setText("到场签到 " + new Date_U().formatSeconds((timestamp_startdate - signTime) + "") + "  -  " 
						+ new Date_U().formatSeconds((signTime + timestamp_startdate) + "") + "\n离场签到 " + new Date_U().formatSeconds((timestamp_enddate - signOutTime) + "") + "  -  " 
						+ new Date_U().formatSeconds((signOutTime + timestamp_enddate) + ""));
				pw_signTime_end.dismiss();
			}
		});
		
		tv_item2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((TextView)findViewById(R.id.tv_signTime_end)).setText("始:前后1小时");
				signOutTime = 3600;//1小时
				long timestamp_startdate = Long.valueOf(new Date_U().toSeconds(eventStartDate));
				long timestamp_enddate = Long.valueOf(new Date_U().toSeconds(eventEndDate));
				param_signout = new Date_U().formatSeconds((timestamp_startdate - signOutTime) + "") + "  -  " + new Date_U().formatSeconds((signOutTime + timestamp_startdate) + "");
				((TextView)findViewById(R.id.tv_checkinTime)).setText("到场签到 " + new Date_U().formatSeconds((timestamp_startdate - signTime) + "") + "  -  " 
						+ new Date_U().formatSeconds((signTime + timestamp_startdate) + "") + "\n离场签到 " + new Date_U().formatSeconds((timestamp_enddate - signOutTime) + "") + "  -  " 
						+ new Date_U().formatSeconds((signOutTime + timestamp_enddate) + ""));
				pw_signTime_end.dismiss();
			}
		});
		
		tv_item3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((TextView)findViewById(R.id.tv_signTime_end)).setText("始:前后3小时");
				signOutTime = 10800;//3小时
				long timestamp_startdate = Long.valueOf(new Date_U().toSeconds(eventStartDate));
				long timestamp_enddate = Long.valueOf(new Date_U().toSeconds(eventEndDate));
				param_signout = new Date_U().formatSeconds((timestamp_startdate - signOutTime) + "") + "  -  " + new Date_U().formatSeconds((signOutTime + timestamp_startdate) + "");
				((TextView)findViewById(R.id.tv_checkinTime)).setText("到场签到 " + new Date_U().formatSeconds((timestamp_startdate - signTime) + "") + "  -  " 
						+ new Date_U().formatSeconds((signTime + timestamp_startdate) + "") + "\n离场签到 " + new Date_U().formatSeconds((timestamp_enddate - signOutTime) + "") + "  -  " 
						+ new Date_U().formatSeconds((signOutTime + timestamp_enddate) + ""));
				pw_signTime_end.dismiss();
			}
		});
		
		pw_signTime_end = new PopupWindow(view, width_signTime_end, LayoutParams.WRAP_CONTENT, true);
		pw_signTime_end.setOutsideTouchable(true);
		pw_signTime_end.setBackgroundDrawable(new BitmapDrawable());
	}
	
	/**
	 * Payment popup. Choice 1 sets payType 1 before resetting the man fee to 0, so the man-fee
	 * watcher already mirrors it (0 gives 0) and the woman field becomes non-focusable. Choice 2
	 * sets payType 2, zeroes the woman fee and makes that field editable by touch. The popup is 4
	 * pixels wider than its anchor.
	 */
	private void initPW_payType() {
		View view = getLayoutInflater().inflate(R.layout.pw_paytype, null);
		TextView tv_item1 = (TextView) view.findViewById(R.id.tv_pwPayType_item1);
		TextView tv_item2 = (TextView) view.findViewById(R.id.tv_pwPayType_item2);
		tv_item1.setTypeface(typeface_Y4);
		tv_item2.setTypeface(typeface_Y4);
		
		tv_item1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payType = 1;//AA付款
				((TextView)findViewById(R.id.tv_moneyWoman)).setText("男A女免");
				((TextView)findViewById(R.id.tv_moneyWomans)).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.tv_free_woman)).setVisibility(View.VISIBLE);
				et_moneyMan.setText("0");
				et_moneyWoman.setFocusable(false);
				pw_payType.dismiss();
			}
		});
		
		tv_item2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payType = 2;//自定义
				((TextView)findViewById(R.id.tv_moneyWoman)).setText("自由设置");
				((TextView)findViewById(R.id.tv_moneyWomans)).setText("0");
				((TextView)findViewById(R.id.tv_moneyWomans)).setVisibility(View.VISIBLE);
				((TextView)findViewById(R.id.tv_free_woman)).setVisibility(View.GONE);
				et_moneyMan.setText("0");
				et_moneyWoman.setFocusable(true);
				et_moneyWoman.setFocusableInTouchMode(true);
				pw_payType.dismiss();
			}
		});
		
		pw_payType = new PopupWindow(view, width_payType + 4, LayoutParams.WRAP_CONTENT, true);
		pw_payType.setOutsideTouchable(true);
		pw_payType.setBackgroundDrawable(new BitmapDrawable());
	}
	
	/**
	 * Runs User_Avatar off the main thread with picdata. A cancelable progress dialog shows for
	 * the duration and is dismissed when the call returns.
	 */
	class AvatarAsyn extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			String model = User_Avatar(picdata);
			return model;
		}

		@Override
		protected void onPreExecute() {
			progressdialog = ProgressDialog.show(mContext, "", "正在处理中，请稍候 …", true, true);
			progressdialog.setCanceledOnTouchOutside(false);
		}

		@Override
		protected void onPostExecute(String model) {
			progressdialog.dismiss();
		}
	}
	
	/**
	 * UploadUtil completion callback that mirrors the OSS success path. It takes datas.avatar from
	 * a status 200 reply as the uploaded key and advances the same cover-then-blocks chain. A
	 * non-200 status or an unparsable message leaves the chain where it is.
	 */
	@Override
	public void onUploadDone(int responseCode, String message) {
		if (progressdialog != null && progressdialog.isShowing()) {
			progressdialog.dismiss();
		}
		try {
			JSONObject jsonObject = new JSONObject(message);
			if (jsonObject.getString("status").equals("200")) {
				JSONObject jsonObject2 = jsonObject.getJSONObject("datas");
				String avatar = jsonObject2.getString("avatar");
				String[] strs = new String[1];
				strs[0] = avatar;
				Log.e("avatars", new Gson().toJson(strs));
				//两种上传图片，一种是封面头图，一种是活动图片，要根据不同的上传图片进行不同的处理
				if (imageUploadType == 1) {
					//活动封面
					imageUploadType = 2;
					param_image = avatar;
					index_eventContent = 0;
					index_eventContent_image = 0;
					Message msg = new Message();
					msg.what = 464646;
					handler.sendMessage(msg);
				} else if (imageUploadType == 2) {
					//活动图片
					//判断添加在第几个模块
					if (index_eventContent < array_eventContentUploadImageUrl.size()) {
						array_eventContentUploadImageUrl.get(index_eventContent).add(avatar);
					}
					//判断是不是该模块的最后一张图片
					if (index_eventContent_image + 1< array.get(index_eventContent).getArray().size()) {
						//添加下一张图片
						index_eventContent_image = index_eventContent_image + 1;
						Message msg = new Message();
						msg.what = 464646;
						handler.sendMessage(msg);
					} else {
						//判断是不是最后一个模块
						if (index_eventContent + 1 < array.size()) {
							index_eventContent = index_eventContent + 1;
							index_eventContent_image = 0;
							Message msg = new Message();
							msg.what = 464646;
							handler.sendMessage(msg);
						} else {
							//数据不再上传图片，上传
							upData();
						}
					}
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onUploadProcess(int uploadSize) {
	}
	
	@Override
	public void initUpload(int fileSize) {
	}
	
	/** 跳转日期的pw begin **/
	
	private int			mYear						= 1996;
	private int			mMonth						= 0;
	private int			mDay						= 1;
	
	/**
	 * Builds the shared five-wheel popup: a year wheel holding this year and the next, months 1 to
	 * 12, days sized by initDay, hours 0 to 23, and a minute wheel starting at 1. The wheels are
	 * moved to the current month, day, hour and minute, start defaults to now and end to three
	 * hours later, and every wheel reports to scrollListener when it stops.
	 */
	private void initPw_datePicker() {
		Calendar calendar = Calendar.getInstance();
		norYear = calendar.get(Calendar.YEAR); // 取得系统日期
		int curYear = mYear;
		int curMonth = mMonth + 1;
		int curDate = mDay;

		View view = LayoutInflater.from(mContext).inflate(R.layout.wheel_date_picker, null);

		year = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, norYear, norYear + 1);
		yearAdapter.setLabel("");
		year.setViewAdapter(yearAdapter);
		year.setCyclic(false);
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
		monthAdapter.setLabel("");
		month.setViewAdapter(monthAdapter);
		month.setCyclic(false);
		month.addScrollingListener(scrollListener_month);
		month.addScrollingListener(scrollListener);

		day = (WheelView) view.findViewById(R.id.day);
		// The day count comes from the current month, and scrollListener_month resizes it when the
		// month changes.
		initDay(norYear, calendar.get(Calendar.MONTH) + 1);
		day.setCyclic(false);
		day.addScrollingListener(scrollListener);
		
		min = (WheelView) view.findViewById(R.id.min);
		// The hour wheel runs from 0 to 23.
		NumericWheelAdapter minAdapter = new NumericWheelAdapter(this, 0, 23, "%02d");
		minAdapter.setLabel("");
		min.setViewAdapter(minAdapter);
		min.setCyclic(false);
		min.addScrollingListener(scrollListener);

		sec = (WheelView) view.findViewById(R.id.sec);
		NumericWheelMinAdapter secAdapter = new NumericWheelMinAdapter(this, 1, 59, "%02d");
		secAdapter.setLabel("");

		sec.setViewAdapter(secAdapter);
		sec.setCyclic(false);
		sec.addScrollingListener(scrollListener);
		
		year.setVisibleItems(7);// 设置显示行数
		month.setVisibleItems(7);
		day.setVisibleItems(7);
		min.setVisibleItems(7);
		sec.setVisibleItems(7);

		year.setCurrentItem(curYear - 1950);
		month.setCurrentItem(3);
		day.setCurrentItem(curDate - 1);
		
		Calendar cal = Calendar.getInstance();// 获取当前日期时间
		int calMonth = cal.get(Calendar.MONTH) + 1;
		int calDay = cal.get(Calendar.DAY_OF_MONTH);
		int calHour = cal.get(Calendar.HOUR_OF_DAY);
		int calMinute = cal.get(Calendar.MINUTE);
		// These calls override the earlier setCurrentItem positions. Because the minute wheel
		// starts at 1, minute m sits at item m - 1.
		month.setCurrentItem(calMonth - 1);
		day.setCurrentItem(calDay - 1);
		sec.setCurrentItem(calMinute - 1);
		min.setCurrentItem(calHour);
		tv_startDate.setText("开始" + "  " + norYear + "-" + calMonth + "-" + calDay + " " + calHour + ":" + calMinute);//设置默认显示时间
		// The default start is unpadded, so month 5 stays "5". toSeconds therefore receives this
		// form as well as the padded form built from the wheels.
		eventStartDate = norYear + "-" + calMonth + "-" + calDay + "-" + calHour + "-" + calMinute + "-00";
		
		// The default end is start plus 10800 seconds (3 hours). The split assumes formatSeconds
		// returns the date and the time separated by one space, each part dash-separated.
		long timestamp_startdate = Long.valueOf(new Date_U().toSeconds(eventStartDate));
		String[] str = new Date_U().formatSeconds((10800 + timestamp_startdate) + "").split("\\ ");
		tv_endDate.setText("结束" + "  " + str[0].split("\\-")[0] + "-" + str[0].split("\\-")[1] + "-" + str[0].split("\\-")[2] + " " + str[1].split("\\-")[0]
				+ ":" + str[1].split("\\-")[1]);//设置默认显示时间
		eventEndDate = str[0].split("\\-")[0] + "-" + str[0].split("\\-")[1] + "-" + str[0].split("\\-")[2] + "-" + str[1].split("\\-")[0] + "-" + str[1].split("\\-")[1] + "-00";
		
		// Only the label changes here. eventEnrollDate stays empty, so submit keeps asking for a
		// deadline until the wheels are scrolled in enroll mode.
		tv_closingOf.setText(norYear + "-" + calMonth + "-" + calDay + " " + calHour + ":" + calMinute);//设置默认显示时间

		pw_datePicker = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		pw_datePicker.setOutsideTouchable(true);
		pw_datePicker.setBackgroundDrawable(new BitmapDrawable());

	}
	
	private int					norYear;
	
	/**
	 * Every wheel stop ends here. It reads all five wheels into padded select_* strings, so month
	 * item 4 gives "05" and hour item 9 gives "09", then writes them to the date chosen by
	 * select_dateType.
	 */
	OnWheelScrollListener		scrollListener						= new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}
		
		@Override
		public void onScrollingFinished(WheelView wheel) {
			int n_year = year.getCurrentItem() + norYear;// 年
			int n_month = month.getCurrentItem() + 1;// 月
			
			StringBuilder sb_str = new StringBuilder();

			sb_str.append((year.getCurrentItem() + norYear)).append("-")
					.append((month.getCurrentItem() + 1) < 10 ? "0" + (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1))
					.append("-")
					.append(day.getCurrentItem() + 1 < 10 ? "0" + (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1)).append("-")
					.append(min.getCurrentItem() + 1 < 10 ? "0" + (min.getCurrentItem() + 1) : (min.getCurrentItem() + 1)).append("-")
					.append(sec.getCurrentItem() == 0 ? "00" : "30");
			
			select_year = (year.getCurrentItem() + norYear) + "";
			select_month = (month.getCurrentItem() + 1) < 10 ? "0" + (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1) + "";
			select_day = day.getCurrentItem() + 1 < 10 ? "0" + (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1) + "";
			select_hour = min.getCurrentItem() < 10 ? "0" + min.getCurrentItem() : min.getCurrentItem() + "";
			select_min = sec.getCurrentItem() == 0 ? "00" : "30";
			
			if (select_dateType == 1) {
				tv_showStartDate.setText("时间：" + select_year + "." + select_month + "." + select_day + "—" + select_hour + ":" + select_min);
				tv_startDate.setText("开始" + "  " + select_year + "—" + select_month + "—" + select_day + "  " + select_hour + ":" + select_min);
				eventStartDate = select_year + "-" + select_month + "-" + select_day + "-" + select_hour + "-" + select_min + "-00";
				long timestamp_startdate = Long.valueOf(new Date_U().toSeconds(eventStartDate));
			} else if (select_dateType == 2) {
				// A picked end that is not later than the start shows a toast and returns before
				// eventEndDate or its label change, so the earlier end is kept. For example, a
				// start and a picked end both at 14:00 give timeDis 0, and the end is refused.
				String pickedEndDate = select_year + "-" + select_month + "-" + select_day + "-" + select_hour + "-" + select_min + "-00";
				long timeDis = Long.valueOf(new Date_U().toSeconds(pickedEndDate)) - Long.valueOf(new Date_U().toSeconds(eventStartDate));
				if (timeDis > 0) {
				} else {
					showToast("活动结束时间必须晚于活动开始时间");
					return;
				}
				eventEndDate = pickedEndDate;
				tv_endDate.setText("结束" + "  " + select_year + "—" + select_month + "—" + select_day + "  " + select_hour + ":" + select_min);
				
				//结束时间确定后在显示签到时间段
				long timestamp_startdate = Long.valueOf(new Date_U().toSeconds(eventStartDate));
				long timestamp_enddate = Long.valueOf(new Date_U().toSeconds(eventEndDate));
				// Once an end is accepted, param_signout defaults to a half-hour window around it.
				// A later choice in the check-out popup replaces it.
				param_signout = new Date_U().formatSeconds((timestamp_enddate - 1800) + "") + "  -  " 
							+ new Date_U().formatSeconds((1800 + timestamp_enddate) + "");
				
			} else if (select_dateType == 3) {
				eventEnrollDate = select_year + "-" + select_month + "-" + select_day + "-" + select_hour + "-" + select_min + "-00";
				tv_closingOf.setText(select_year + "—" + select_month + "—" + select_day + "  " + select_hour + ":" + select_min);
				tv_showClosingOfDate.setText("报名截止：" + select_year + "." + select_month + "." + select_day + "—" + select_hour + ":" + select_min);
			}
		}
	};
	
	OnWheelScrollListener	scrollListener_month		= new OnWheelScrollListener() {
		
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}
		// Called when the month wheel stops. It resizes the day wheel for the new month, which
		// also moves the day back to 01, and updates the labels; scrollListener, added after it,
		// then stores the date strings.
		public void onScrollingFinished(WheelView wheel) {
			int n_year = year.getCurrentItem() + norYear;// 年
			int n_month = month.getCurrentItem() + 1;// 月
			
			initDay(n_year, n_month);
			StringBuilder sb_str = new StringBuilder();
			sb_str.append((year.getCurrentItem() + 1950)).append("-")
					.append((month.getCurrentItem() + 1) < 10 ? "0" + (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1))
					.append("-")
					.append(day.getCurrentItem() + 1 < 10 ? "0" + (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1)).append("-")
					.append(min.getCurrentItem() + 1 < 10 ? "0" + (min.getCurrentItem() + 1) : (min.getCurrentItem() + 1)).append("-")
					.append(sec.getCurrentItem() == 0 ? "00" : "30");
			
			select_year = (year.getCurrentItem() + norYear) + "";
			select_month = (month.getCurrentItem() + 1) < 10 ? "0" + (month.getCurrentItem() + 1) : (month.getCurrentItem() + 1) + "";
			select_day = day.getCurrentItem() + 1 < 10 ? "0" + (day.getCurrentItem() + 1) : (day.getCurrentItem() + 1) + "";
			select_hour = min.getCurrentItem() < 10 ? "0" + min.getCurrentItem() : min.getCurrentItem() + "";
			select_min = sec.getCurrentItem() == 0 ? "00" : "30";
			
			if (select_dateType == 1) {
				tv_showStartDate.setText("时间：" + select_year + "." + select_month + "." + select_day + "—" + select_hour + ":" + select_min);
				tv_startDate.setText("开始" + "  " + select_year + "—" + select_month + "—" + select_day + "  " + select_hour + ":" + select_min);
			} else if (select_dateType == 2) {
				tv_endDate.setText("结束" + select_year + "—" + select_month + "—" + select_day + "  " + select_hour + ":" + select_min);
			} else if (select_dateType == 3) {
				tv_closingOf.setText(select_year + "—" + select_month + "—" + select_day + "  " + select_hour + ":" + select_min);
				tv_showClosingOfDate.setText("报名截止：" + select_year + "." + select_month + "." + select_day + "—" + select_hour + ":" + select_min);
			}
		}
	};
	
	/**
	 * Resets the day wheel to its first item and gives it the entries 1 to getDay(year, month), so
	 * a day past the end of the new month can't stay selected.
	 */
	private void initDay(int year, int month) {
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this, 1, getDay(year, month), "%02d");
		numericWheelAdapter.setLabel("");
		day.setCurrentItem(0);
		day.setViewAdapter(numericWheelAdapter);
	}
	
	/**
	 * Days in a month: 31 for months 1, 3, 5, 7, 8, 10 and 12, and 30 for the rest. Month 2 gets
	 * 29 when year % 4 is 0 and 28 otherwise, so a year with remainder 1 gives 28.
	 */
	private int getDay(int year, int month) {
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0 :
			flag = true;
			break;
		default:
			break;
		}
		switch (month) {
		case 1 :
		case 3 :
		case 5 :
		case 7 :
		case 8 :
		case 10 :
		case 12 :
			day = 31;
			break;
		case 2 :
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}
	
	/** 跳转日期的pw end **/
	
	private void setFonts() {
		((TextView)findViewById(R.id.tv_selectAssociation_tag)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_selectTheme_tag)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_selectAddress_tag)).setTypeface(typeface_Y4);
		
		((TextView)findViewById(R.id.tv_selectAssociation)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_theme_newEvent)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_address_newEvent)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_selectType)).setTypeface(typeface_Y4);
		
		((TextView)findViewById(R.id.tv_partyTime_tag)).setTypeface(typeface_Y4);//设置字体
		((TextView)findViewById(R.id.tv_start_partyTime_tag)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_eventStartDate)).setTypeface(typeface_Y4);//设置字体
		((TextView)findViewById(R.id.tv_end_partyTime_tag)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_eventEndDate)).setTypeface(typeface_Y4);//设置字体
		((TextView)findViewById(R.id.tv_signEnded_tag)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_closingOfDate)).setTypeface(typeface_Y4);//设置字体
		
		((TextView)findViewById(R.id.tv_partyFee_tag)).setTypeface(typeface_Y4);//设置字体
		((TextView)findViewById(R.id.tv_payType_tag)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_moneyWoman)).setTypeface(typeface_Y4);
		((EditText)findViewById(R.id.et_moneyMans)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_man_partyFee_tag)).setTypeface(typeface_Y4);
		((EditText)findViewById(R.id.tv_moneyWomans)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_woman_partyFee_tag)).setTypeface(typeface_Y4);
		
		((TextView)findViewById(R.id.tv_partyNumber_tag)).setTypeface(typeface_Y4);//设置字体
		((EditText)findViewById(R.id.et_countMan)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_man_partyNumber_tag)).setTypeface(typeface_Y4);
		((EditText)findViewById(R.id.et_countWoman)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_woman_partyNumber_tag)).setTypeface(typeface_Y4);
		((EditText)findViewById(R.id.et_eventTitle)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_partyContent_tag)).setTypeface(typeface_Y4);
		((EditText)findViewById(R.id.et_eventTitle)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_addMoreEventContent)).setTypeface(typeface_Y4);
		((EditText)findViewById(R.id.et_EventDesc)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_signTime_tag)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_signTime_start)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_signTime_end)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_checkinTime)).setTypeface(typeface_Y4);
		
		
		((TextView)findViewById(R.id.tv_next)).setTypeface(typeface_Y4);
		((TextView)findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		
	}
	
	/**
	 * Posts the finished form as the create-activity request, and handleData reads the reply.
	 * is_deposit is 1 for payType 1 and 0 for payType 2. The sign windows go as hours: 1800 as
	 * 0.5, 3600 as 1 and 10800 as 3, and any other value adds no signin or signout field.
	 */
	private void upData() {
		mDataLoader_post = new AsyncDataLoaderForPost();
		mDataLoader_post.setCallBack(Act_newEvent.this);
		List<NameValuePair> data_trackList = new ArrayList<NameValuePair>();
		data_trackList.add(new BasicNameValuePair("user_id", param_user_id));
		data_trackList.add(new BasicNameValuePair("group_id", param_group_id));
		data_trackList.add(new BasicNameValuePair("act_name", param_act_name));
		data_trackList.add(new BasicNameValuePair("sub_name", param_sub_name));
		data_trackList.add(new BasicNameValuePair("describe", param_describe));
		data_trackList.add(new BasicNameValuePair("image", param_image));
		data_trackList.add(new BasicNameValuePair("startdate", param_startdate));
		data_trackList.add(new BasicNameValuePair("enddate", param_enddate));
		data_trackList.add(new BasicNameValuePair("enrolldate", param_enrolldate));
		data_trackList.add(new BasicNameValuePair("group_type_id", param_group_type_id));
		data_trackList.add(new BasicNameValuePair("act_type_id", param_act_type_id));
		data_trackList.add(new BasicNameValuePair("male", param_male));
		data_trackList.add(new BasicNameValuePair("female", param_female));
		data_trackList.add(new BasicNameValuePair("male_price", param_male_price));
		data_trackList.add(new BasicNameValuePair("female_price", param_female_price));
		if (payType == 1) {//AA付款
			data_trackList.add(new BasicNameValuePair("is_deposit", "1"));
		} else if (payType == 2) {//自定义
			data_trackList.add(new BasicNameValuePair("is_deposit", "0"));
		}
		switch (signTime) {
		case 1800:
			data_trackList.add(new BasicNameValuePair("signin", "0.5"));
			break;
		case 3600:
			data_trackList.add(new BasicNameValuePair("signin", "1"));
			break;
		case 10800:
			data_trackList.add(new BasicNameValuePair("signin", "3"));
			break;
		} 
		switch (signOutTime) {
		case 1800:
			data_trackList.add(new BasicNameValuePair("signout", "0.5"));
			break;
		case 3600:
			data_trackList.add(new BasicNameValuePair("signout", "1"));
			break;
		case 10800:
			data_trackList.add(new BasicNameValuePair("signout", "3"));
			break;
		}
		data_trackList.add(new BasicNameValuePair("address", param_address));
		int i = 0;
		// Each block is sent as content[i][text] when its description is non-empty, and as
		// content[i][images][j] for each non-empty uploaded key, with i the block's position in
		// array. For example, block 1 with two keys adds content[1][images][0] and
		// content[1][images][1].
		for (i = 0; i < array.size(); i++) {
			AddEventContentData addEventContentData = array.get(i);
			if (!TextUtils.isEmpty(addEventContentData.getEventDesc())) {
				data_trackList.add(new BasicNameValuePair("content[" + i + "][text]", addEventContentData.getEventDesc()));
			}
			// array_eventContentUploadImageUrl must hold a list for every block index, which the
			// submit handler sets up before the uploads start.
			for (int j = 0; j < array_eventContentUploadImageUrl.get(i).size(); j++) {
				if (!TextUtils.isEmpty(array_eventContentUploadImageUrl.get(i).get(j))) {
					data_trackList.add(new BasicNameValuePair("content[" + i + "][images][" + j + "]", array_eventContentUploadImageUrl.get(i).get(j)));
				}
			}
		}
		for (i = 0; i < data_trackList.size(); i++) {
			Log.e(data_trackList.get(i).getName(), data_trackList.get(i).getValue());
		}
		mDataLoader_post.execute(mContext, getResourcesString(R.string.PARAM_ACTIVITY_CREATE),
				data_trackList, getResourcesInteger(R.integer.REQUEST_ACTIVITY_CREATE));
		
	}
}
