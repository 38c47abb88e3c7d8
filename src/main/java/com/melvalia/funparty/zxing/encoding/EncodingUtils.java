/*
 * Encodes text as a QR code with ZXing, copies the module matrix into an ARGB pixel array, builds
 * a bitmap from it and, when a logo is given, stamps the logo over the centre.
 */
package com.melvalia.funparty.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片。
 */
public class EncodingUtils {

	/**
	 * 把 content 编成 widthPix x heightPix 的黑白二维码；logo 不为 null 时画在中间（边长五分之一）。
	 * 编码失败时返回 null
	 */
	public static Bitmap createQRCode(String content, int widthPix, int heightPix, Bitmap logo) {
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			// UTF-8 lets non-Latin content such as Chinese encode as bytes that scanners decode
			// correctly.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// A quiet zone one module wide, narrower than the QR default of four, so the code
			// fills more of the image.
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
			int[] pixels = new int[widthPix * heightPix];
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					// Row-major index: with widthPix 300, pixel (x=5, y=2) is entry 2*300+5 = 605.
					pixels[y * widthPix + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			if (logo != null) {
				// For a 300x300 code the logo is scaled into 60x60, from (120,120) to (180,180);
				// the null source rect takes the whole logo.
				int w = widthPix / 5, h = heightPix / 5;
				new Canvas(bitmap).drawBitmap(logo, null,
						new Rect((widthPix - w) / 2, (heightPix - h) / 2, (widthPix + w) / 2, (heightPix + h) / 2), null);
			}
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}
