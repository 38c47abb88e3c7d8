/*
 * Starts the app process. In the main process only, it sets up RongIM, its custom message types
 * and templates, and DemoContext. It also sets up the image loader and loads a shared typeface. It
 * keeps a list of activities so that exit() can finish them all together.
 */
package com.melvalia.funparty.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import com.alibaba.sdk.android.oss.OSSClient;
import com.melvalia.funparty.rong.Message_joinGroup;
import com.melvalia.funparty.rong.Message_outClubMsg;
import com.melvalia.funparty.rong.Message_shareHotPlay;
import com.melvalia.funparty.rong.Message_shareParty;
import com.melvalia.funparty.rong.RongCloudEvent;
import com.melvalia.funparty.rong.ShowMessage_joinParty;
import com.melvalia.funparty.rong.ShowMessage_outClubMsg;
import com.melvalia.funparty.rong.ShowMessage_shareHotPlay;
import com.melvalia.funparty.rong.ShowMessage_shareParty;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.rong.imkit.RongIM;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用入口：初始化融云、自定义消息、图片加载，并记录打开着的 Activity 以便一起退出。
 */
public class MyApplication extends Application {

	/**
	 * Set in onCreate, so getInstace returns null before the application object has been created.
	 */
	private static MyApplication instance;
	/**
	 * Filled by addActivity and emptied by removeActivity or exit. Duplicates are allowed, and
	 * removeActivity clears every copy.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();
	private Typeface typeface_Y4;

	// 阿里云 OSS（登录后由 STS 凭证生成）
	public static OSSClient oss;
	public static String accessKey = "";
	public static String screctKey = "";
	public static String SecurityToken = "";

	public static MyApplication getInstace() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Loaded once here and handed out through getTypeface_Y4, so screens share one Typeface
		// object.
		typeface_Y4 = Typeface.createFromAsset(getAssets(), "fonts/FZY4JW.TTF");

		// 融云只在主进程初始化
		if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
			RongIM.init(this);
			// Four custom message classes are registered, followed by four display templates, all
			// inside the main-process check.
			RongIM.registerMessageType(Message_shareParty.class);
			RongIM.registerMessageType(Message_shareHotPlay.class);
			RongIM.registerMessageType(Message_joinGroup.class);
			RongIM.registerMessageType(Message_outClubMsg.class);
			RongIM.getInstance().registerMessageTemplate(new ShowMessage_shareParty());
			RongIM.getInstance().registerMessageTemplate(new ShowMessage_shareHotPlay());
			RongIM.getInstance().registerMessageTemplate(new ShowMessage_joinParty());
			RongIM.getInstance().registerMessageTemplate(new ShowMessage_outClubMsg());
			RongCloudEvent.init(this);
			// Because this sits inside the main-process check, DemoContext.getInstance returns
			// null in any other process.
			DemoContext.init(this);
		}

		// Runs outside the process check, so every process of the app configures the image loader
		// with default settings.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public Typeface getTypeface_Y4() {
		return typeface_Y4;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// An activity that registered itself more than once leaves the list entirely.
	public void removeActivity(Activity activity) {
		activityList.removeAll(Collections.singleton(activity));
	}

	// 关闭所有记录的 Activity
	public void exit() {
		// Activities are finished in the order they were added, and then the list is cleared.
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}

	/**
	 * Finds this process's name by matching its pid among the running app processes. It returns
	 * null when none matches, and then the check in onCreate fails, so RongIM is skipped.
	 */
	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}
}
