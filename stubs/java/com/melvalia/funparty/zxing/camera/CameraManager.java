/*
 * Stand-in for the device camera that act.CaptureActivity scans QR codes with. There is no camera
 * here: a test (or a try) hands over the frame it would see, an image, with setFrame; the scanner
 * takes each frame once, as a camera delivers its preview frames.
 */
package com.melvalia.funparty.zxing.camera;

import android.graphics.Bitmap;

public class CameraManager {

	private static Bitmap frame;

	/** the picture in front of the camera */
	public static synchronized void setFrame(Bitmap bitmap) {
		frame = bitmap;
	}

	/** the next frame, or null while there is none */
	public static synchronized Bitmap takeFrame() {
		Bitmap next = frame;
		frame = null;
		return next;
	}
}
