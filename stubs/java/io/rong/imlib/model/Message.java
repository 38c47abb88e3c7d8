// Stand-in for RongCloud IMLib 2.x's Message: one message of a conversation, sent or received.
package io.rong.imlib.model;

public class Message {

	public enum MessageDirection {
		SEND, RECEIVE
	}

	Conversation.ConversationType conversationType;
	String targetId;
	int messageId;
	String senderUserId;
	String objectName;
	MessageContent content;
	long sentTime;
	long receivedTime;
	MessageDirection messageDirection;

	/** A message of the conversation (type, targetId); for a received PRIVATE one, targetId is the sender. */
	public Message(Conversation.ConversationType type, String targetId, String senderUserId, String objectName,
			MessageContent content, MessageDirection direction) {
		this.conversationType = type;
		this.targetId = targetId;
		this.senderUserId = senderUserId;
		this.objectName = objectName;
		this.content = content;
		this.messageDirection = direction;
		this.sentTime = System.currentTimeMillis();
	}

	public MessageContent getContent() {
		return content;
	}

	public String getTargetId() {
		return targetId;
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public long getSentTime() {
		return sentTime;
	}

	public long getReceivedTime() {
		return receivedTime;
	}

	public String getSenderUserId() {
		return senderUserId;
	}

	/** The local extra; this stand-in keeps none. */
	public String getExtra() {
		return null;
	}

	public int getMessageId() {
		return messageId;
	}

	public String getObjectName() {
		return objectName;
	}

	public MessageDirection getMessageDirection() {
		return messageDirection;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public void setSentTime(long sentTime) {
		this.sentTime = sentTime;
	}

	public void setReceivedTime(long receivedTime) {
		this.receivedTime = receivedTime;
	}
}
