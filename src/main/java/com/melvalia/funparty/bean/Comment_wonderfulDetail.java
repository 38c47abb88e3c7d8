/*
 * Holds one comment as a nickname and its text, both plain strings.
 */
package com.melvalia.funparty.bean;

public class Comment_wonderfulDetail {
	private String nickName;
	private String content;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
