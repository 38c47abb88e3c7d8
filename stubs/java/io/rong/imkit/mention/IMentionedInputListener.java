package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

/** Stand-in for RongCloud IMKit 2.x's IMentionedInputListener: told when "@" is typed in a conversation. */
public interface IMentionedInputListener {
	boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
