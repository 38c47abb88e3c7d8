/*
 * Carries only an image value and a title, both text and null until set.
 */
package com.melvalia.funparty.bean;

public class Data_member_coupon_coupon_url {
	private String image;
	private String title;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
