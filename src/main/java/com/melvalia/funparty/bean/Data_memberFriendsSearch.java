/*
 * Holds one user found by a friend search: id, nickname, avatar and signature, all text and null
 * until set; unlike the member records it has no sex or agegroup.
 */
package com.melvalia.funparty.bean;

public class Data_memberFriendsSearch {
	private String user_id;
	private String nickname;
	private String avatar;
	private String signature;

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

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
