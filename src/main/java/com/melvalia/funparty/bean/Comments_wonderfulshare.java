/*
 * Holds one comment with its id, the author's id, nickname and picture, the text and its send
 * time. The shape matches Comments_eventDetail except that sendtime replaces create_date.
 */
package com.melvalia.funparty.bean;

public class Comments_wonderfulshare {
	private String id;
	private String user_id;
	private String nickname;
	private String face_img;
	private String content;
	/**
	 * Stored as received, with no parsing or time-zone handling here.
	 */
	private String sendtime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getFace_img() {
		return face_img;
	}

	public void setFace_img(String face_img) {
		this.face_img = face_img;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
}
