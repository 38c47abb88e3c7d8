/*
 * Holds what a WeChat sign-in returned: the binding flag, user id, mobile, sex and nickname, all
 * text and null until their setters run.
 */
package com.melvalia.funparty.bean;

/**
 * The account a WeChat sign-in found; is_wx "1" means it is bound to WeChat.
 */
public class Data_memberSigninWX {
	/**
	 * Compared as text, only the exact string "1" is the bound case; null or " 1" are not.
	 */
	private String is_wx;
	private String user_id;
	private String mobile;
	private String sex;
	private String nickname;

	public String getIs_wx() {
		return is_wx;
	}

	public void setIs_wx(String is_wx) {
		this.is_wx = is_wx;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
