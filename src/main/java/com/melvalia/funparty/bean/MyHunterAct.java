/*
 * Holds one hunter activity owned by a user: type id and name, target sex and number, reward,
 * timing fields and an image. All values are Strings stored and returned as set, with no
 * conversion or checks. It shares field names with the search-row bean but has no nickname,
 * profile or join flags, so the two cannot stand in for each other.
 */
package com.melvalia.funparty.bean;

public class MyHunterAct {

	/**
	 * great_act_id : 2
	 * user_id : 11109
	 * sort_date : 2016-02-01 00:00:00
	 * hunter_act_id : 4
	 * reward_money : 112
	 * time_type : 1
	 * start_date : 2016-02-03 17:30:00
	 * target_sex : 2
	 * target_num : 1
	 * great_act_name : 猎人约会
	 * image : asdfasfd
	 */

	private String great_act_id;
	private String user_id;
	/**
	 * Text timestamp. In the sample its day part is earlier than start_date's, and nothing here
	 * keeps the two consistent.
	 */
	private String sort_date;
	private String hunter_act_id;
	/**
	 * Here the sample is plain digits ("112"), unlike the suffixed value in the search-row bean,
	 * so parsing code should not assume one format for both.
	 */
	private String reward_money;
	/**
	 * Kept as an opaque code. Its meaning is decided by callers and not checked here.
	 */
	private String time_type;
	private String start_date;
	/**
	 * target_sex and target_num are independent strings, and nothing ties target_num to any count
	 * of joined users.
	 */
	private String target_sex;
	private String target_num;
	private String great_act_name;
	private String image;

	public String getGreat_act_id() {
		return great_act_id;
	}

	public void setGreat_act_id(String great_act_id) {
		this.great_act_id = great_act_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getSort_date() {
		return sort_date;
	}

	public void setSort_date(String sort_date) {
		this.sort_date = sort_date;
	}

	public String getHunter_act_id() {
		return hunter_act_id;
	}

	public void setHunter_act_id(String hunter_act_id) {
		this.hunter_act_id = hunter_act_id;
	}

	public String getReward_money() {
		return reward_money;
	}

	public void setReward_money(String reward_money) {
		this.reward_money = reward_money;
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

	public String getTarget_sex() {
		return target_sex;
	}

	public void setTarget_sex(String target_sex) {
		this.target_sex = target_sex;
	}

	public String getTarget_num() {
		return target_num;
	}

	public void setTarget_num(String target_num) {
		this.target_num = target_num;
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
}
