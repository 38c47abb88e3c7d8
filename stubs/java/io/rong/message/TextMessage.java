// Stand-in for RongCloud 2.x's TextMessage: a text with an optional extra (system notices carry JSON
// there).
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:TxtMsg")
public class TextMessage extends MessageContent {
	private String content;
	private String extra;

	public static TextMessage obtain(String content) {
		TextMessage message = new TextMessage();
		message.content = content;
		return message;
	}

	public String getContent() {
		return content;
	}

	public String getExtra() {
		return extra;
	}
}
