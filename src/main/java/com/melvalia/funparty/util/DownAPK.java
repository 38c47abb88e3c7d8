/*
 * Downloads an install package on a plain background thread into a fixed file in the cache
 * directory. It then goes back to the UI thread, dismisses the progress dialog and either hands
 * the file to the system package installer or shows a failure toast. The activity passed in serves
 * the dialog, the UI-thread callback and the install intent, so it is held for the whole download.
 */
package com.melvalia.funparty.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包到缓存目录，下载完交给系统安装器。
 */
public class DownAPK {
	private Activity activity;
	private String apkUrl;

	public DownAPK(Activity activity, String apkUrl) {
		this.activity = activity;
		this.apkUrl = apkUrl;
	}

	/**
	 * 开始下载（后台线程），期间显示进度框
	 */
	public void check() {
		// Indeterminate and not cancelable, so it stays up until the UI-thread callback below
		// dismisses it.
		final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "正在下载新版本...", true, false);
		// Every download writes to the same file name, and getAlbumDir creates the cache directory
		// first if it is missing.
		final File apk = new File(PictureUtil.getAlbumDir(StaticData.CACHEPATH), "funparty.apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					try {
						conn.setConnectTimeout(10000);
						// Only status 200 counts; any other status leaves ok false and never opens
						// the file.
						if (conn.getResponseCode() == 200) {
							InputStream is = conn.getInputStream();
							try {
								FileOutputStream fos = new FileOutputStream(apk);
								try {
									byte[] buf = new byte[8192];
									int len;
									while ((len = is.read(buf)) != -1)
										fos.write(buf, 0, len);
								} finally {
									fos.close();
								}
							} finally {
								is.close();
							}
							// Reached only after both streams have closed without throwing, so a
							// failed read or write leaves ok false.
							ok = true;
						}
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A final copy, because the anonymous Runnable cannot read the reassigned local
				// ok.
				final boolean downloaded = ok;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						if (downloaded) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(intent);
						} else {
							Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}
}
