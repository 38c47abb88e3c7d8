// Stand-in for ShareSDK's OnekeyShare: shares to the platform that was set, or else offers the custom
// entries and the platforms in a list and shares to (or runs) the one picked. Plain: the share goes
// through cn.sharesdk.framework.Platform.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
	private final Platform.ShareParams params = new Platform.ShareParams();
	private final List<String> labels = new ArrayList<String>();
	private final List<View.OnClickListener> customers = new ArrayList<View.OnClickListener>();
	private String platform;

	/**
	 * This stub ignores the logo and lists the entry by its label only, while ShareSDK's
	 * OnekeyShare shows the bitmap as the entry's icon.
	 */
	public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
		labels.add(label);
		customers.add(listener);
	}

	/**
	 * Empty here, as are setSilent and setDialogMode; in ShareSDK these calls change how
	 * authorization and the share editor behave.
	 */
	public void disableSSOWhenAuthorize() {
	}

	public void setSilent(boolean silent) {
	}

	public void setDialogMode() {
	}

	public void setText(String text) {
		params.setText(text);
	}

	public void setTitle(String title) {
		params.setTitle(title);
	}

	public void setUrl(String url) {
		params.setUrl(url);
	}

	public void setTitleUrl(String titleUrl) {
		params.setTitleUrl(titleUrl);
	}

	public void setImageUrl(String imageUrl) {
		params.setImageUrl(imageUrl);
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void show(Context context) {
		if (platform != null) {
			ShareSDK.getPlatform(context, platform).share(params);
			return;
		}
		final List<String> items = new ArrayList<String>(labels);
		for (String name : new String[] { Wechat.NAME, WechatMoments.NAME, WechatFavorite.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME })
			items.add(name);
		new AlertDialog.Builder(context).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which < customers.size())
					customers.get(which).onClick(null);
				else
					ShareSDK.getPlatform(items.get(which)).share(params);
			}
		}).show();
	}
}
