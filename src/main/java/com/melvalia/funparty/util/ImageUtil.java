/*
 * Builds a thumbnail in two decodes: a bounds-only pass to choose a sample size, then a real
 * decode that ThumbnailUtils centre-crops to the exact target size.
 */
package com.melvalia.funparty.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

/**
 * 图片缩略图。
 */
public class ImageUtil {

	/**
	 * 按大致尺寸取样读入图片，再裁成 width x height 的缩略图；读不出时返回 null
	 */
	public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		// The smaller ratio keeps the sampled image at least as large as the target on both sides;
		// for example 4000x3000 into 200x200 gives min(20, 15) = 15. A width or height of 0 throws
		// ArithmeticException.
		int be = Math.min(options.outWidth / width, options.outHeight / height);
		// A source smaller than the target gives 0, and failed bounds give a negative value; both
		// are raised to 1.
		options.inSampleSize = be < 1 ? 1 : be;
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		if (bitmap == null)
			return null;
		return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
}
