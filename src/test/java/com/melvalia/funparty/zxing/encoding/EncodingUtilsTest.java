/*
 * Checks under Robolectric that EncodingUtils.createQRCode gives a bitmap whose pixels, read into
 * an ARGB array and decoded with ZXing's QRCodeReader, return the exact text that was encoded.
 */
package com.melvalia.funparty.zxing.encoding;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/** A ticket QR (user-act-package ids, as the party screen draws it) reads back as its text. */
@RunWith(RobolectricTestRunner.class)
public class EncodingUtilsTest {

	@Test
	public void qrDecodesBackToItsText() throws Exception {
		String content = "12-34-56";
		// The test then reads a full 200 by 200 region, so it expects the bitmap to have exactly
		// the requested size; getPixels throws if the region falls outside the bitmap.
		Bitmap qr = EncodingUtils.createQRCode(content, 200, 200, null);
		int[] pixels = new int[200 * 200];
		qr.getPixels(pixels, 0, 200, 0, 0, 200, 200);
		// RGBLuminanceSource turns the ARGB pixels into luminance, and HybridBinarizer then splits
		// it into black and white for the reader.
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels)));
		assertEquals(content, new QRCodeReader().decode(image).getText());
	}
}
