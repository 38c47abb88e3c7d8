/*
 * Holds one user's avatar data: user id, sex and face picture, all as strings with getters and
 * setters.
 */
package com.melvalia.funparty.bean;

/**
 * A user shown by avatar: id, sex and picture.
 */
public class Collects_eventDetail {
	private String user_id;
	private String sex;
	private String face_img;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getFace_img() {
		return face_img;
	}

	public void setFace_img(String face_img) {
		this.face_img = face_img;
	}
}
