/*
 * Describes one group for a user: ids, name, category, image key, a vip flag, member counts and a
 * description. Every value is held as a String exactly as set, and nothing is validated or
 * converted. Fields never set stay null.
 */
package com.melvalia.funparty.bean;

public class Group_personalInfo {

	/**
	 * user_id : 11109
	 * group_id : 1457
	 * group_name : asdf
	 * category_id : 1
	 * group_img : u_1455085067_20_4
	 * vip : 1
	 * user_count : 2
	 * max_count : 987
	 * group_desc : asdaf
	 */

	private String user_id;
	private String group_id;
	private String group_name;
	private String category_id;
	/**
	 * In the sample this is an image key rather than a full path, so display code must build the
	 * final location from it.
	 */
	private String group_img;
	/**
	 * Kept as text, so a check such as "1".equals(getVip()) also handles null without throwing.
	 */
	private String vip;
	/**
	 * The two counts are text and nothing here checks that user_count stays within max_count. With
	 * the sample values, parsing "2" and "987" gives 985 free places.
	 */
	private String user_count;
	private String max_count;
	private String group_desc;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getGroup_img() {
		return group_img;
	}

	public void setGroup_img(String group_img) {
		this.group_img = group_img;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getUser_count() {
		return user_count;
	}

	public void setUser_count(String user_count) {
		this.user_count = user_count;
	}

	public String getMax_count() {
		return max_count;
	}

	public void setMax_count(String max_count) {
		this.max_count = max_count;
	}

	public String getGroup_desc() {
		return group_desc;
	}

	public void setGroup_desc(String group_desc) {
		this.group_desc = group_desc;
	}
}
