// Stand-in for RongCloud 2.x's InformationNotificationMessage: a grey information line.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:InfoNtf")
public class InformationNotificationMessage extends MessageContent {
	private String message;

	public String getMessage() {
		return message;
	}
}
