/*
 * Drives an auto-advancing ViewPager carousel on Act_home through messages. An update message
 * moves to the next page and posts the next update after MSG_DELAY. Keep-silent removes pending
 * updates to pause, break-silent schedules one update to resume, and page-changed resyncs the page
 * counter. The activity is held weakly, and every message is ignored once it has been collected.
 */
package com.melvalia.funparty.adapters;

import android.os.Handler;
import android.os.Message;

import com.melvalia.funparty.act.Act_home;

import java.lang.ref.WeakReference;

/**
 * 处理handler信息
 */
public class ImageHandler extends Handler {

	/**
	 * 请求更新显示的View
	 */
	public static final int MSG_UPDATE_IMAGE = 1;
	/**
	 * 请求暂停轮播
	 */
	public static final int MSG_KEEP_SILENT = 2;
	/**
	 * 请求恢复轮播
	 */
	protected static final int MSG_BREAK_SILENT = 3;
	/**
	 * 记录最新的页号
	 */
	public static final int MSG_PAGE_CHANGED = 4;

	// 轮播间隔时间
	public static final long MSG_DELAY = 3000;
	
	// 使用弱引用避免Handler泄露
	private WeakReference<Act_home> weakReference;
	/**
	 * Page index the next update advances from, kept in step with swipes by MSG_PAGE_CHANGED. For
	 * example, after arg1 = 5 the next MSG_UPDATE_IMAGE shows page 6.
	 */
	private int currentItem = 0;

	public ImageHandler(WeakReference<Act_home> wk) {
		weakReference = wk;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Act_home activity = weakReference.get();
		if (activity == null) {
			// Activity已经回收，无需再处理UI了
			return;
		}
		switch (msg.what) {
		// The next tick is posted to activity.carouselHandler, not to this instance. Pausing and
		// resuming must target that same handler for removeMessages to find the pending tick.
		case MSG_UPDATE_IMAGE:
			currentItem++;
			activity.vp_couplesPackage.setCurrentItem(currentItem);
			// 准备下次播放
			activity.carouselHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
					MSG_DELAY);
			break;
		case MSG_KEEP_SILENT:
			// 移除待处理的更新消息即暂停
			activity.carouselHandler.removeMessages(MSG_UPDATE_IMAGE);
			break;
		case MSG_BREAK_SILENT:
			activity.carouselHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
					MSG_DELAY);
			break;
		case MSG_PAGE_CHANGED:
			// 记录当前的页号，避免播放的时候页面显示不正确。
			currentItem = msg.arg1;
			break;
		default:
			break;
		}
	}
}
