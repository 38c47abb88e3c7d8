// Stand-in for RongCloud IMLib 2.x's Conversation: only its type is used.
package io.rong.imlib.model;

public class Conversation {

	public enum ConversationType {
		PRIVATE, GROUP, SYSTEM;

		public String getName() {
			return name().toLowerCase();
		}
	}
}
