/*
 * Gives the folder where pictures are stored, creating it if needed, and rescales picture files.
 */
package com.melvalia.funparty.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片文件的存放目录与缩放。
 */
public class PictureUtil {

	/**
	 * 存放图片的目录，不存在时建好
	 */
	public static File getAlbumDir(String path) {
		File dir = new File(path);
		if (!dir.exists())
			dir.mkdirs();
		return dir;
	}

	/**
	 * 读入图片并缩放成 width x height
	 */
	public static Bitmap resizeImage(String path, int width, int height) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		// A missing or undecodable file gives null rather than an exception.
		if (bitmap == null)
			return null;
		// Scales to exactly width x height, so the aspect ratio is not kept, with filtering on.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
