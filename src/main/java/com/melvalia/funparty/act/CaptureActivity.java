package com.melvalia.funparty.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melvalia.funparty.Act_base;
import com.melvalia.funparty.R;
import com.melvalia.funparty.zxing.camera.CameraManager;

import java.util.Collections;

/**
 * 扫一扫: reads camera frames until one holds a QR code, then returns its text as RESULT_OK with
 * the extra "result", which the four openers read.
 */
public class CaptureActivity extends Act_base {

	private Handler handler = new Handler();

	private Runnable scan = new Runnable() {
		@Override
		public void run() {
			Bitmap frame = CameraManager.takeFrame();
			String text = frame == null ? null : decode(frame);
			if (text != null) {
				Intent intent = new Intent();
				intent.putExtra("result", text);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				handler.postDelayed(this, 300);
			}
		}
	};

	@Override
	protected void initView() {
		setContentView(R.layout.act_capture);
		((TextView) findViewById(R.id.tv_title)).setText("扫一扫");
		((TextView) findViewById(R.id.tv_title)).setTypeface(typeface_Y4);
		setBackClick(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.post(scan);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(scan);
	}

	/** the QR code's text, or null when the frame holds none */
	private static String decode(Bitmap frame) {
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		try {
			Result result = new QRCodeReader().decode(bitmap);
			return result.getText();
		} catch (Exception e) {
			// a second try reads a clean frame as nothing but the code, which finds some that the first misses
			try {
				return new QRCodeReader().decode(bitmap, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
			} catch (Exception pure) {
				return null;
			}
		}
	}
}
