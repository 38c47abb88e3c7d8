// Stand-in for RongCloud 2.x's ContactNotificationMessage: a contact (friend) notice.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:ContactNtf")
public class ContactNotificationMessage extends MessageContent {
	private String message;

	public String getMessage() {
		return message;
	}
}
