/*
 * Pairs a user id with a face image value; both are text and null until their setters run.
 */
package com.melvalia.funparty.bean;

public class Datas_member_users_rank {
	private String user_id;
	private String face_img;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getFace_img() {
		return face_img;
	}

	public void setFace_img(String face_img) {
		this.face_img = face_img;
	}
}
