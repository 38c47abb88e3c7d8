/*
 * Shows a translucent result dialog for a like, with the success or failure title chosen by the
 * "tag" extra. Confirming opens the system app-details settings page for this app, where
 * notifications can be enabled, and then closes the dialog; the cancel button only closes it. Both
 * paths go through the overridden finish, so the same exit animation plays. The settings page is
 * reached through the public settings action on API 9 and above, and through an explicit settings
 * component with a version-specific extra below that.
 */
package com.melvalia.funparty.act;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;

/**
 * 点赞结果弹窗 <一点赞成功>
 */
public class Act_zambiResult_hotplay extends Act_base implements View.OnClickListener {
	private String tag = "";

	@Override
	protected void initView() {
		setContentView(R.layout.act_zambiresult_hotplay);
		// A missing "tag" extra leaves tag null, and the equals call below then throws a
		// NullPointerException.
		tag = getIntent().getStringExtra("tag");
		// Only the exact value "success" gets the success title; any other value shows the failure
		// title, while the body text is the same in both cases.
		if (tag.equals("success")) {
			((TextView) findViewById(R.id.tv_title_registrationSuccessful_bountyHunter)).setText("一点赞成功一");
			((TextView) findViewById(R.id.tv_content_registrationSuccessful_bountyHunter)).setText("完善个人资料增加照片将提升被邀请机率。请开启应用消息推送，以免错过邀请!");
		} else {
			((TextView) findViewById(R.id.tv_title_registrationSuccessful_bountyHunter)).setText("一报名失败一");

			((TextView) findViewById(R.id.tv_content_registrationSuccessful_bountyHunter)).setText("完善个人资料增加照片将提升被邀请机率。请开启应用消息推送，以免错过邀请!");
		}
		// Alpha runs from 0 to 255, so 100 leaves the background partly see-through.
		findViewById(R.id.rl_all).getBackground().setAlpha(100);
		setFonts();
		findViewById(R.id.tv_sure_registrationSuccessful_bountyHunter).setOnClickListener(this);
		findViewById(R.id.tv_sure_cancel_bountyHunter).setOnClickListener(this);
	}

	private void setFonts() {
		((TextView) findViewById(R.id.tv_title_registrationSuccessful_bountyHunter)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_content_registrationSuccessful_bountyHunter)).setTypeface(typeface_Y3);
		((TextView) findViewById(R.id.tv_sure_registrationSuccessful_bountyHunter)).setTypeface(typeface_Y4);
		((TextView) findViewById(R.id.tv_sure_cancel_bountyHunter)).setTypeface(typeface_Y4);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure_registrationSuccessful_bountyHunter://确定
			// The package name is given as a literal, so it must match this app's own package for
			// the right settings page to open.
			showInstalledAppDetails(mContext, "com.melvalia.funparty");//启动系统设置
			finish();
			break;
		case R.id.tv_sure_cancel_bountyHunter://关闭
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		// Plays the close-down animation on every finish, including both button paths.
		super.finish();
		this.overridePendingTransition(0, R.anim.activity_close_down);
	}

	/**
	 * Scheme of the data URI built for the API 9 and above path.
	 */
	private static final String SCHEME = "package";

	/**
	 * 调用系统InstalledAppDetails界面所需的Extra名称(用于Android 2.1及之前版本)
	 */
	private static final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";

	/**
	 * 调用系统InstalledAppDetails界面所需的Extra名称(用于Android 2.2)
	 */
	private static final String APP_PKG_NAME_22 = "pkg";

	/**
	 * InstalledAppDetails所在包名
	 */
	private static final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";

	/**
	 * InstalledAppDetails类名
	 */
	private static final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";

	/**
	 * 调用系统InstalledAppDetails界面显示已安装应用程序的详细信息。 对于Android 2.3（Api Level
	 * 9）以上，使用SDK提供的接口； 2.3以下，使用非公开的接口（查看InstalledAppDetails源码）。
	 * 
	 * @param context
	 *            Context对象
	 * @param packageName
	 *            应用程序的包名
	 */
	public static void showInstalledAppDetails(Context context, String packageName) {
		Intent intent = new Intent();
		final int apiLevel = Build.VERSION.SDK_INT;
		// API 9 and above use the public application-details action, with the package given as the
		// data URI.
		if (apiLevel >= 9) {
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// Gives a URI such as package:com.melvalia.funparty.
			Uri uri = Uri.fromParts(SCHEME, packageName, null);
			intent.setData(uri);
		} else {
			// API 8 takes the package under "pkg", while API 7 and below use the older extra name.
			final String appPkgName = (apiLevel == 8 ? APP_PKG_NAME_22 : APP_PKG_NAME_21);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName(APP_DETAILS_PACKAGE_NAME, APP_DETAILS_CLASS_NAME);
			intent.putExtra(appPkgName, packageName);
		}
		// No new-task flag is added, so the context passed in is expected to be able to start
		// activities directly.
		context.startActivity(intent);
	}
}
