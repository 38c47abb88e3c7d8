package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** Stand-in for RongCloud 2.x's ProfileNotificationMessage: a profile-change notice. */
@MessageTag("RC:ProfileNtf")
public class ProfileNotificationMessage extends MessageContent {
	private String data;

	public String getData() {
		return data;
	}
}
