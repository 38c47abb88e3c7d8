// Stand-in for RongCloud IMLib 2.x's MentionedInfo: who a group message mentions. Plain: kept only.
package io.rong.imlib.model;

import java.util.List;

public class MentionedInfo {

	public enum MentionedType {
		ALL, PART
	}

	private MentionedType type;
	private List<String> userIdList;
	private String mentionedContent;

	public MentionedInfo(MentionedType type, List<String> userIdList, String mentionedContent) {
		this.type = type;
		this.userIdList = userIdList;
		this.mentionedContent = mentionedContent;
	}
}
