/*
 * Holds one entry of a join list: nickname, sex, agegroup, signature and face_img, all text and
 * null until set. It carries no user id, so entries cannot be matched back to a user by this class
 * alone.
 */
package com.melvalia.funparty.bean;

public class Male_activity_normal_joinlist {
	private String nickname;
	private String sex;
	private String agegroup;
	private String signature;
	private String face_img;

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

	public String getFace_img() {
		return face_img;
	}

	public void setFace_img(String face_img) {
		this.face_img = face_img;
	}
}
