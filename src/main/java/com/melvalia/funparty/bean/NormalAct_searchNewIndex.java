/*
 * Holds one search-result row for a normal activity: creator profile fields, activity id, name,
 * content, address, separate numbers and prices for men and women, timing and counts. Every field
 * is a String passed through unchanged, so any numbers, money or dates must be parsed by callers.
 * Fields never set stay null. It shares several field names with the hunter search-row bean but is
 * a separate type with no shared base.
 */
package com.melvalia.funparty.bean;

public class NormalAct_searchNewIndex {

	/**
	 * agegroup : 1
	 * sex : 1
	 * act_id : 3
	 * act_content : 在哪里在哪里
	 * act_name : 4
	 * create_user_id : 14047
	 * great_act_id : 3
	 * great_act_name : 普通活动
	 * image : u_1451357348_20_1
	 * address : 上地
	 * man_number : 1
	 * woman_number : 1
	 * man_price : 1元
	 * woman_price : 1
	 * face_img : u_1451357348_20_1
	 * time_type : 1
	 * start_date : 2016-02-03 16:59:00
	 */

	private String nickname;
	private String agegroup;
	private String sex;
	/**
	 * act_id identifies this posting; great_act_id identifies its activity type; create_user_id is
	 * the creator. These are three distinct ids, all kept as text.
	 */
	private String act_id;
	private String act_content;
	/**
	 * Despite the name, the sample holds "4", so do not assume it is readable text.
	 */
	private String act_name;
	private String create_user_id;
	private String great_act_id;
	private String great_act_name;
	private String image;
	private String address;
	/**
	 * Numbers and prices are kept per sex as four separate strings with no cross-check. In the
	 * sample, man_price is "1元" while woman_price is "1", so the same parsing breaks on one and
	 * works on the other.
	 */
	private String man_number;
	private String woman_number;
	private String man_price;
	private String woman_price;
	private String face_img;
	private String time_type;
	/**
	 * start_date is the event time and createdate is when the row was made. Both are text with no
	 * ordering enforced between them.
	 */
	private String start_date;
	private String createdate;
	/**
	 * Text count, absent from the sample, so it may be null until set.
	 */
	private String total_count;

	public String getFace_img() {
		return face_img;
	}

	public void setFace_img(String face_img) {
		this.face_img = face_img;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAgegroup() {
		return agegroup;
	}

	public void setAgegroup(String agegroup) {
		this.agegroup = agegroup;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAct_id() {
		return act_id;
	}

	public void setAct_id(String act_id) {
		this.act_id = act_id;
	}

	public String getAct_content() {
		return act_content;
	}

	public void setAct_content(String act_content) {
		this.act_content = act_content;
	}

	public String getAct_name() {
		return act_name;
	}

	public void setAct_name(String act_name) {
		this.act_name = act_name;
	}

	public String getCreate_user_id() {
		return create_user_id;
	}

	public void setCreate_user_id(String create_user_id) {
		this.create_user_id = create_user_id;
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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMan_number() {
		return man_number;
	}

	public void setMan_number(String man_number) {
		this.man_number = man_number;
	}

	public String getWoman_number() {
		return woman_number;
	}

	public void setWoman_number(String woman_number) {
		this.woman_number = woman_number;
	}

	public String getMan_price() {
		return man_price;
	}

	public void setMan_price(String man_price) {
		this.man_price = man_price;
	}

	public String getWoman_price() {
		return woman_price;
	}

	public void setWoman_price(String woman_price) {
		this.woman_price = woman_price;
	}

	public String getTime_type() {
		return time_type;
	}

	public void setTime_type(String time_type) {
		this.time_type = time_type;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getTotal_count() {
		return total_count;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}
}
