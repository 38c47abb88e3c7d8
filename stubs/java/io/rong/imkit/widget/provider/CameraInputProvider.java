// Stand-in for RongCloud IMKit 2.x's CameraInputProvider (the input-bar button for sending a photo
// taken with the camera). Plain: the conversation screen here sends text only.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {

	public CameraInputProvider(RongContext context) {
		super(context);
	}
}
