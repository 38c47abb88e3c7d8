// Stand-in for RongCloud 2.x's ProfileNotificationMessage: a profile-change notice.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:ProfileNtf")
public class ProfileNotificationMessage extends MessageContent {
	private String data;

	public String getData() {
		return data;
	}
}
