// Stand-in for RongCloud 2.x's VoiceMessage: a recording by its URL and length in seconds.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:VoiceMsg")
public class VoiceMessage extends MessageContent {
	private String uri;
	private int duration;
	private String extra;

	public Uri getUri() {
		return Uri.parse(uri);
	}

	public int getDuration() {
		return duration;
	}

	public String getExtra() {
		return extra;
	}
}
