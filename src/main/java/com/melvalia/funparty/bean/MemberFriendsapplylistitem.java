/*
 * Holds one entry of a friend or request list, from user id, nickname, face image, sex and
 * agegroup through message, type and group_id. All values are text and null until set; the two
 * pinyin fields are plain holders with nothing derived here.
 */
package com.melvalia.funparty.bean;

/**
 * A friend, or a friend / group request (type "1": a group request for group_id).
 * pinYin and firstPinYin are filled on the client for sorting.
 */
public class MemberFriendsapplylistitem {
	private String user_id;
	private String nickname;
	private String face_img;
	private String sex;
	private String agegroup;
	private String msg;
	/**
	 * Matched as text against "1"; any other value, null included, falls outside the group-request
	 * case.
	 */
	private String type;
	private String group_id;
	/**
	 * Nothing here derives these from nickname; they stay null until the sorting code sets them,
	 * and sorting before that would compare nulls.
	 */
	private String pinYin;
	private String firstPinYin;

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

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getPinYin() {
		return pinYin;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	public String getFirstPinYin() {
		return firstPinYin;
	}

	public void setFirstPinYin(String firstPinYin) {
		this.firstPinYin = firstPinYin;
	}
}
