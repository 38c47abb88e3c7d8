/*
 * Holds two image references, one for sign-in and one for sign-out, each stored and returned
 * unchanged, null until set.
 */
package com.melvalia.funparty.bean;

public class Qrcode_eventsDetails {
	private String signin_img;
	private String signout_img;
	public String getSignin_img() {
		return signin_img;
	}
	public void setSignin_img(String signin_img) {
		this.signin_img = signin_img;
	}
	public String getSignout_img() {
		return signout_img;
	}
	public void setSignout_img(String signout_img) {
		this.signout_img = signout_img;
	}
}
