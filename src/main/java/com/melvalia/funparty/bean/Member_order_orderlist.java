/*
 * Holds one order line: trade number, two activity ids, the activity name, date, address and
 * image, then sale price, quantity, total fee and two flags. Every value is text with no checks,
 * and each getter returns null until its setter is called.
 */
package com.melvalia.funparty.bean;

/**
 * is_refuse "1": refund asked. order_tag "2": the member's own order.
 */
public class Member_order_orderlist {
	/**
	 * Kept as text, so any leading zeros are preserved exactly as set.
	 */
	private String out_trade_no;
	/**
	 * great_act_id and hunter_act_id are separate fields; nothing here requires either, or stops
	 * both from being set.
	 */
	private String great_act_id;
	private String great_act_name;
	private String hunter_act_id;
	private String actdate;
	private String address;
	private String image;
	/**
	 * sale_price, number and total_fee are not checked against each other here; a caller parses
	 * each, e.g. "50" and "2" become 50 and 2.
	 */
	private String sale_price;
	private String number;
	private String total_fee;
	/**
	 * Both flags are matched as text, so only the exact string "1" or "2" meets the class
	 * comment's cases.
	 */
	private String is_refuse;
	private String order_tag;

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getGreat_act_id() {
		return great_act_id;
	}

	public void setGreat_act_id(String great_act_id) {
		this.great_act_id = great_act_id;
	}

	public String getGreat_act_name() {
		return great_act_name;
	}

	public void setGreat_act_name(String great_act_name) {
		this.great_act_name = great_act_name;
	}

	public String getHunter_act_id() {
		return hunter_act_id;
	}

	public void setHunter_act_id(String hunter_act_id) {
		this.hunter_act_id = hunter_act_id;
	}

	public String getActdate() {
		return actdate;
	}

	public void setActdate(String actdate) {
		this.actdate = actdate;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getSale_price() {
		return sale_price;
	}

	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getIs_refuse() {
		return is_refuse;
	}

	public void setIs_refuse(String is_refuse) {
		this.is_refuse = is_refuse;
	}

	public String getOrder_tag() {
		return order_tag;
	}

	public void setOrder_tag(String order_tag) {
		this.order_tag = order_tag;
	}
}
