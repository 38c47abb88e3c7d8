// Stand-in for RongCloud 2.x's CommandNotificationMessage: a command notice.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag("RC:CmdNtf")
public class CommandNotificationMessage extends MessageContent {
	private String data;

	public String getData() {
		return data;
	}
}
