/*
 * Holds one search result row with six strings: marrow_name, group_name, image, comment, sendtime
 * and zambia. Each has a getter and setter, and none is converted or checked here.
 */
package com.melvalia.funparty.bean;

public class Data_activity_marrow_search {
	private String marrow_name;
	private String group_name;
	private String image;
	/**
	 * Kept as a string; nothing here turns it into a number or a list.
	 */
	private String comment;
	private String sendtime;
	/**
	 * Kept as a string; nothing here turns it into a number.
	 */
	private String zambia;

	public String getMarrow_name() {
		return marrow_name;
	}

	public void setMarrow_name(String marrow_name) {
		this.marrow_name = marrow_name;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getZambia() {
		return zambia;
	}

	public void setZambia(String zambia) {
		this.zambia = zambia;
	}
}
