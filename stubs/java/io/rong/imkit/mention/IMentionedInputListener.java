// Stand-in for RongCloud IMKit 2.x's IMentionedInputListener: told when "@" is typed in a
// conversation.
package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {
	boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
