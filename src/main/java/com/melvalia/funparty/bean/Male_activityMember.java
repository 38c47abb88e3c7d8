/*
 * Holds one member signed up for an activity: id, nickname, sex, agegroup, signature, avatar and
 * sign-in flag, all text and null until set.
 */
package com.melvalia.funparty.bean;

/**
 * A member signed up for an activity; is_status "1" means signed in.
 */
public class Male_activityMember {
	private String user_id;
	private String nickname;
	private String sex;
	private String agegroup;
	private String signature;
	private String avatar;
	/**
	 * Matched as text: only the exact string "1" meets the class comment's rule; null or " 1" do
	 * not.
	 */
	private String is_status;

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

	public String getIs_status() {
		return is_status;
	}

	public void setIs_status(String is_status) {
		this.is_status = is_status;
	}
}
