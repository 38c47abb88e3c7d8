/*
 * Holds one user in a list of people tied to an activity: id, nickname, sex, agegroup, signature
 * and avatar, all as text and null until set. It has the same fields as Male_activityMember except
 * is_status, so code that needs sign-in state cannot get it from this class.
 */
package com.melvalia.funparty.bean;

public class Data_activity_member_greatactusers {
	private String user_id;
	private String nickname;
	private String sex;
	private String agegroup;
	private String signature;
	private String avatar;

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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAgegroup() {
		return agegroup;
	}

	public void setAgegroup(String agegroup) {
		this.agegroup = agegroup;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
