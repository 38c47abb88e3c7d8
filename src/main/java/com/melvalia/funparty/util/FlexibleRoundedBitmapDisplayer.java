/*
 * Shows a loaded image with only the chosen corners rounded. It first draws the whole bitmap as a
 * rounded rectangle through a bitmap shader, then paints square patches of the same image back
 * over each corner whose flag is not set.
 */
package com.melvalia.funparty.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 只把指定的角画成圆角的图片显示器。corners 为下面几个角的组合，如 3 是上面两个角，5 是左边两个角。
 */
public class FlexibleRoundedBitmapDisplayer implements BitmapDisplayer {
	/**
	 * One bit per corner, combined with OR; for example CORNER_TOP_LEFT | CORNER_BOTTOM_RIGHT is 1
	 * + 8 = 9.
	 */
	public static final int CORNER_TOP_LEFT = 1;
	public static final int CORNER_TOP_RIGHT = 2;
	public static final int CORNER_BOTTOM_LEFT = 4;
	public static final int CORNER_BOTTOM_RIGHT = 8;

	private int cornerRadius;
	private int corners;

	public FlexibleRoundedBitmapDisplayer(int cornerRadius, int corners) {
		this.cornerRadius = cornerRadius;
		this.corners = corners;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// The radius is measured in bitmap pixels, so the same value looks smaller on a larger
		// source image.
		int w = bitmap.getWidth(), h = bitmap.getHeight(), r = cornerRadius;
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Drawn over the bitmap's own bounds, the shader maps each output pixel to the same source
		// pixel, so the corner patches below repaint the original image rather than a flat colour.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
		// 不要圆角的角再补成直角
		if ((corners & CORNER_TOP_LEFT) == 0)
			canvas.drawRect(0, 0, r, r, paint);
		// Example: with corners = 3, r = 10 and a 100x80 bitmap, only the two bottom checks fire,
		// filling (0,70)-(10,80) and (90,70)-(100,80) square.
		if ((corners & CORNER_TOP_RIGHT) == 0)
			canvas.drawRect(w - r, 0, w, r, paint);
		if ((corners & CORNER_BOTTOM_LEFT) == 0)
			canvas.drawRect(0, h - r, r, h, paint);
		if ((corners & CORNER_BOTTOM_RIGHT) == 0)
			canvas.drawRect(w - r, h - r, w, h, paint);
		imageAware.setImageBitmap(output);
	}
}
