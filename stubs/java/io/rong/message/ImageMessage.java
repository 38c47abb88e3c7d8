// Stand-in for RongCloud 2.x's ImageMessage: an image by its URLs.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:ImgMsg")
public class ImageMessage extends MessageContent {
	private String remoteUri;
	private String thumUri;

	public Uri getRemoteUri() {
		return remoteUri == null ? null : Uri.parse(remoteUri);
	}

	public Uri getThumUri() {
		return thumUri == null ? null : Uri.parse(thumUri);
	}
}
