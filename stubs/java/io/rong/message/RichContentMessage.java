// Stand-in for RongCloud 2.x's RichContentMessage: a text with a picture.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:RichMsg")
public class RichContentMessage extends MessageContent {
	private String content;

	public String getContent() {
		return content;
	}
}
