/*
 * Holds a business's name and mobile number as two strings. Nothing here checks the format of the
 * number.
 */
package com.melvalia.funparty.bean;

public class Business_info {
	private String business_name;
	private String business_mobile;

	public String getBusiness_name() {
		return business_name;
	}

	public void setBusiness_name(String business_name) {
		this.business_name = business_name;
	}

	public String getBusiness_mobile() {
		return business_mobile;
	}

	public void setBusiness_mobile(String business_mobile) {
		this.business_mobile = business_mobile;
	}
}
