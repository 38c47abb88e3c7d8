package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** Stand-in for RongCloud 2.x's RichContentMessage: a text with a picture. */
@MessageTag("RC:RichMsg")
public class RichContentMessage extends MessageContent {
	private String content;

	public String getContent() {
		return content;
	}
}
