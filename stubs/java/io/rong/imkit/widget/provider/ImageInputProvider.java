// Stand-in for RongCloud IMKit 2.x's ImageInputProvider (the input-bar button for sending a picture
// from the gallery). Plain: the conversation screen here sends text only.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;

public class ImageInputProvider extends InputProvider.ExtendProvider {

	public ImageInputProvider(RongContext context) {
		super(context);
	}
}
