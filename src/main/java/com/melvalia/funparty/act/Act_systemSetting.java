/*
 * Builds the system settings screen, whose rows open the feedback, about and user agreement
 * screens, show a cache-clearing sheet, or start a version check. The version check posts an empty
 * request through AsyncDataLoaderForPost, and the result comes back in handleData. handleData
 * stores the download address in versionUrl and, when the server's version code is higher than the
 * installed one, shows a dialog whose positive button passes versionUrl to DownAPK. versionUrl is
 * therefore shared state that the dialog listener reads only after handleData has filled it.
 */
package com.melvalia.funparty.act;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.app.MyApplication;
import com.melvalia.funparty.bean.Result_member_version;
import com.melvalia.funparty.dialog.ActionSheetDialog_exit;
import com.melvalia.funparty.dialog.CustomDialog;
import com.melvalia.funparty.net.AsyncDataLoaderForPost;
import com.melvalia.funparty.util.DownAPK;
import com.melvalia.funparty.util.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class Act_systemSetting extends Act_base implements AsyncDataLoaderForPost.ICallBackDataPost {

	/**
	 * User info preferences, where handleData writes the installed version name after each
	 * successful check.
	 */
	private SharedPreferences sp_userInfo;
	private PopupWindow pw_version;
	/**
	 * Download address from the latest version response; it stays empty until a check succeeds,
	 * and both download paths pass it to DownAPK.
	 */
	private String versionUrl = "";

	@Override
	protected void initView() {
		setContentView(R.layout.act_systemsetting);
		sp_userInfo = getSP_userInfo();
		MyApplication.getInstace().addActivity(this);
		((TextView) findViewById(R.id.tv_title)).setText("系统设置");
		setFonts();
		setBackClick(null);
		findViewById(R.id.ll_item2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A fresh sheet is built on every tap; the first item has a listener with an empty
				// body, and the second item's listener shows a completion toast.
				ActionSheetDialog_exit actionSheetDialog_exit = new ActionSheetDialog_exit(
						Act_systemSetting.this);

				actionSheetDialog_exit
						.builder()
						.setCancelable(false)
						.setCanceledOnTouchOutside(false);
				actionSheetDialog_exit.addSheetItem_exit(
								"确定清空FunParty本地的缓存数据?",
								ActionSheetDialog_exit.SheetItemColor_exit.Black,
								new ActionSheetDialog_exit.OnSheetItemClickListener_exit() {
									@Override
									public void onClick(int which) {
									}
								});
				actionSheetDialog_exit.addSheetItem_exit("清空缓存数据",
								ActionSheetDialog_exit.SheetItemColor_exit.White,
								new ActionSheetDialog_exit.OnSheetItemClickListener_exit() {
									@Override
									public void onClick(int which) {
										showToast("清理完成");
									}
								});
				actionSheetDialog_exit.show();
			}
		});
		findViewById(R.id.ll_item3).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				toActivityWithoutParams(Act_feedback.class, false);
			}
		});
		findViewById(R.id.ll_item4).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				toActivityWithoutParams(Act_aboutUsNew.class, false);
			}
		});
		findViewById(R.id.ll_item5).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A new loader is made for each tap and its callback is set before execute, so the
				// result reaches handleData tagged with the REQUEST_MEMBER_VERSION code that
				// handleData filters on.
				mDataLoader_post = new AsyncDataLoaderForPost();
				mDataLoader_post.setCallBack(Act_systemSetting.this);
				// The version request sends no fields; the list is empty but not null.
				List<NameValuePair> dataList = new ArrayList<NameValuePair>();

				mDataLoader_post.execute(
						mContext,
						getResourcesString(R.string.PARAM_MEMBER_VERSION),
						dataList,
						getResourcesInteger(R.integer.REQUEST_MEMBER_VERSION));
			}
		});
		findViewById(R.id.ll_item6).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				toActivityWithoutParams(Act_userAgreement.class, false);
			}
		});
	}

	private void setFonts() {
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_getNewsTip_systemsetting_tag))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_isopen_systemsetting_tag))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_cleanCahe_systemsetting_tag))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_feedback_systemsetting_tag))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_aboutus_systemsetting_tag))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_update_systemsetting_tag))
				.setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_userAgreeement_systemsetting_tag))
				.setTypeface(typeface_Y4);
	}

	@Override
	public void handleData(Message msg, Object obj, int what) {
		// Null results and other request codes are ignored; for this code obj is cast to
		// Result_member_version.
		if (obj != null
				&& what == getResourcesInteger(R.integer.REQUEST_MEMBER_VERSION)) {
			Result_member_version resultData = (Result_member_version) obj;
			// Only a status of "200" goes on; any other status ends here with no message.
			if (resultData.getStatus().equals("200")) {
				versionUrl = resultData.getDatas().getUpload_url();
				int versionCode;
				try {
					PackageManager manager = Act_systemSetting.this
							.getPackageManager();
					PackageInfo info = manager.getPackageInfo(
							Act_systemSetting.this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
					// This is the installed package's integer build number, not the displayed
					// versionName.
					versionCode = info.versionCode;
					// The installed version name is saved on every successful check, before the
					// comparison.
					SharedPreferences.Editor edit = sp_userInfo.edit();
					edit.putString(StaticData.SP_VERSIONCODE, info.versionName);
					edit.commit();
					// Offer the download when the server reports a newer version
					if (versionCode < Integer.parseInt(resultData.getDatas().getVersionCode())) {
						// Reached when, for example, the installed versionCode is 5 and the server
						// reports "6"; a server value of "5" or "4" goes to the up-to-date toast
						// instead, and the server value must parse as a decimal integer.
						CustomDialog.Builder builder = new CustomDialog.Builder(
						Act_systemSetting.this);
						builder.setTitle("提示");
						builder.setMessage("发现新版本，是否立即下载？");
						builder.setPositiveButton("下载", dialogButtonClickListener);
						builder.setNegativeButton("取消",dialogButtonClickListener);
						builder.create().show();
					} else {
						showToastYes("当前已是最新版本");
					}
				} catch (PackageManager.NameNotFoundException e) {
					// If the package lookup fails, the error is only logged, and neither a dialog
					// nor a toast appears.
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Shared by both dialog buttons and told apart by which; it reads versionUrl at click time, so
	 * it relies on handleData having set it first.
	 */
	private DialogInterface.OnClickListener dialogButtonClickListener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface arg0, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				arg0.dismiss();
				DownAPK downAPK = new DownAPK(
						Act_systemSetting.this, versionUrl);
				downAPK.check();
				break;
			case DialogInterface.BUTTON_NEGATIVE:				
				arg0.dismiss();
				break;
		default:
			break;
		}
		}
	};
	/**
	 * Shows a wrap-content popup centred vertically on rl_all; its confirm button starts the same
	 * DownAPK check as the dialog, while its cancel button closes this screen.
	 */
	private void initPW_version() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.customdialog1, null);
		Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
		Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);
		cancel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		confirm_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DownAPK downAPK = new DownAPK(
						Act_systemSetting.this, versionUrl);
				downAPK.check();
			}
		});

		pw_version = new PopupWindow(view,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		pw_version.showAtLocation(findViewById(R.id.rl_all), Gravity.CENTER_VERTICAL, 0,
				0);
	}
}
