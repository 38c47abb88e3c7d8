/*
 * Holds one activity entry: id, name, type id, image, start date and status message, all text and
 * null until set. NewEvent extends this class with no fields of its own, so a field added here
 * appears in NewEvent too.
 */
package com.melvalia.funparty.bean;

public class MyEventsItem {
	private String act_id;
	private String act_name;
	private String act_type_id;
	private String image;
	private String startdate;
	private String status_msg;

	public String getAct_id() {
		return act_id;
	}

	public void setAct_id(String act_id) {
		this.act_id = act_id;
	}

	public String getAct_name() {
		return act_name;
	}

	public void setAct_name(String act_name) {
		this.act_name = act_name;
	}

	public String getAct_type_id() {
		return act_type_id;
	}

	public void setAct_type_id(String act_type_id) {
		this.act_type_id = act_type_id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getStatus_msg() {
		return status_msg;
	}

	public void setStatus_msg(String status_msg) {
		this.status_msg = status_msg;
	}
}
