/*
 * Holds one activity as listed for display: name, type id, address, start date, image, status,
 * head counts, deposit flag and per-sex prices. Every value is text with no parsing or checks, and
 * each getter returns null until its setter is called.
 */
package com.melvalia.funparty.bean;

public class Data_homeitem1 {
	private String act_name;
	private String act_type_id;
	private String address;
	private String startdate;
	private String image;
	private String status;
	/**
	 * join_user and total_user are text, so a caller parses them before comparing, e.g. "8" and
	 * "10" become 8 and 10; null or non-numeric text makes Integer.parseInt throw.
	 */
	private String join_user;
	private String total_user;
	private String is_deposit;
	/**
	 * Prices stay text as well; compare them only after parsing, since string order puts "9" after
	 * "10".
	 */
	private String male_price;
	private String female_price;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getJoin_user() {
		return join_user;
	}

	public void setJoin_user(String join_user) {
		this.join_user = join_user;
	}

	public String getTotal_user() {
		return total_user;
	}

	public void setTotal_user(String total_user) {
		this.total_user = total_user;
	}

	public String getIs_deposit() {
		return is_deposit;
	}

	public void setIs_deposit(String is_deposit) {
		this.is_deposit = is_deposit;
	}

	public String getMale_price() {
		return male_price;
	}

	public void setMale_price(String male_price) {
		this.male_price = male_price;
	}

	public String getFemale_price() {
		return female_price;
	}

	public void setFemale_price(String female_price) {
		this.female_price = female_price;
	}
}
